/*
 * Shows a fixed about screen: getLayoutId names the about_ui layout, and initView2 sets the top
 * bar title, wires a back item that finishes the activity, and fills the version label with a
 * constant string.
 */
package com.frank.ffmpeg.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.frank.ffmpeg.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView2() {
        topBar.t("关于我们");
        topBar.o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);

        tvVersion.setText("V1.0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }
}
