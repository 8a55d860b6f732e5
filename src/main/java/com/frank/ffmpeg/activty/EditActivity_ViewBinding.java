/*
 * Binds EditActivity's top bar by id and gives each of menu1 to menu4 a DebouncingOnClickListener
 * that calls target.onClick with the clicked view, so EditActivity's switch on the view id decides
 * the action. The debouncing listener drops rapid repeat clicks, so a quick double tap on menu2 or
 * menu3 does not open the next screen twice. findRequiredView fails with an error if any of the
 * four ids is missing from the layout.
 */
package com.frank.ffmpeg.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    Utils.findRequiredView(source, R.id.menu1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.menu2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.menu3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.menu4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
