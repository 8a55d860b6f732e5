/*
 * Offers a menu of editing tools for one MediaModel carried in the "model" extra. start puts the
 * model into the intent, initView2 reads it back with getSerializableExtra, and onClick forwards
 * it unchanged under the same key to CutterAudioActivity for menu2 or ToTextActivity for menu3.
 * Clicks on menu1 and menu4 open nothing.
 */
package com.frank.ffmpeg.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class EditActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private MediaModel mediaModel;

    public static void start(Context context, MediaModel model) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void initView2() {
        topBar.t("编辑工具");
        topBar.o(R.mipmap.bar_backicon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSerializableExtra returns null when the extra is absent, and that null is then
        // forwarded as-is by onClick.
        mediaModel = (MediaModel) getIntent().getSerializableExtra("model");
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Assigned only in the menu2 and menu3 branches.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.menu1:
                break;
            case R.id.menu2:
                intent = new Intent(this, CutterAudioActivity.class);
                intent.putExtra("model", mediaModel);
                startActivity(intent);
                break;
            case R.id.menu3:
                intent = new Intent(this, ToTextActivity.class);
                intent.putExtra("model", mediaModel);
                startActivity(intent);
                break;
            case R.id.menu4:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_ui;
    }
}
