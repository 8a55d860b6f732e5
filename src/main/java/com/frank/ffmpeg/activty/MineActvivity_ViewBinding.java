/*
 * Binds MineActvivity's views for ButterKnife: the constructor finds the top bar and four
 * clickable rows in the given root view, and sends each row's click to the activity's single
 * onClick, which tells the rows apart by the view it receives.
 */
package com.frank.ffmpeg.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class MineActvivity_ViewBinding implements Unbinder {
    public MineActvivity_ViewBinding(MineActvivity mineActvivity, View view) {
        // Throws IllegalStateException naming 'topBar' if R.id.topbar is missing or is not a
        // QMUITopBarLayout.
        mineActvivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick once.
        Utils.findRequiredView(view, R.id.about, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineActvivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.feedback, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineActvivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.privacy, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineActvivity.onClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.userrule, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineActvivity.onClick(view);
            }
        });
    }

    /**
     * Empty, so the fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
