/*
 * Binds MineVoiceActivity's banner container, top bar and list from the given root view for
 * ButterKnife; each lookup throws IllegalStateException naming its field when the id is missing or
 * has another type, so all three must exist in R.layout.activity_main.
 */
package com.frank.ffmpeg.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class MineVoiceActivity_ViewBinding implements Unbinder {
    public MineVoiceActivity_ViewBinding(MineVoiceActivity mineVoiceActivity, View view) {
        mineVoiceActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        mineVoiceActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        mineVoiceActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
