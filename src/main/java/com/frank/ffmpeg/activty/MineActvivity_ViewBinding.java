package com.frank.ffmpeg.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class MineActvivity_ViewBinding implements Unbinder {
    /**
     * Assigns topBar and sends the about, feedback, privacy and userrule clicks to the same
     * onClick, so that method has to tell them apart by the view it is given.
     */
    public MineActvivity_ViewBinding(MineActvivity mineActvivity, View view) {
        mineActvivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        c.b(view, R.id.about, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                mineActvivity.onClick(view);
            }
        });
        c.b(view, R.id.feedback, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                mineActvivity.onClick(view);
            }
        });
        c.b(view, R.id.privacy, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                mineActvivity.onClick(view);
            }
        });
        c.b(view, R.id.userrule, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                mineActvivity.onClick(view);
            }
        });
    }
}
