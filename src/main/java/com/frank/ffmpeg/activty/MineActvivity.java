/*
 * Profile menu screen. onClick is bound to the feedback, about, privacy and user-rule items: it
 * opens FeedBackActivity or AboutActivity directly, and calls PrivacyActivity.start with 1 for the
 * user-rule item or 0 for the privacy item. The top bar's back item finishes the screen.
 */
package com.frank.ffmpeg.activty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.frank.ffmpeg.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class MineActvivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Target of the method reference used for the back item; the view argument is ignored.
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView2() {
        topBar.t("我的");
        topBar.o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
    }

    @Override
    @OnClick(value = {R.id.feedback, R.id.about, R.id.privacy, R.id.userrule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about:
                startActivity(new Intent(MineActvivity.this, AboutActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(MineActvivity.this, FeedBackActivity.class));
                break;
            case R.id.userrule:
                PrivacyActivity.start(MineActvivity.this, 1);
                break;
            case R.id.privacy:
                PrivacyActivity.start(MineActvivity.this, 0);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_ui;
    }
}
