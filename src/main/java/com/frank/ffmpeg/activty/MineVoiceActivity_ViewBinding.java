package com.frank.ffmpeg.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class MineVoiceActivity_ViewBinding implements Unbinder {
    public MineVoiceActivity_ViewBinding(MineVoiceActivity mineVoiceActivity, View view) {
        // Assigns the three @BindView fields of MineVoiceActivity; the quoted text names each
        // target field.
        mineVoiceActivity.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        mineVoiceActivity.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        mineVoiceActivity.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    }
}
