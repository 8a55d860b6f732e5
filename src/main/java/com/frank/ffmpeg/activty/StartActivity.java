/*
 * Sends startup through PermissionHelper and then on to LauncherActivity; each branch below ends
 * with finish(), so this screen does not stay in the back stack.
 */
package com.frank.ffmpeg.activty;

import android.content.Intent;

import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.view.PermissionHelper;

import voice.util.ddd.R;

public class StartActivity extends BaseActivity {
    @Override
    protected void initView2() {
        // When request returns false, the launcher opens at once; when it returns true, the
        // callback decides, and a denial only closes the screen.
        if (!PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                StartActivity.this.startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                StartActivity.this.finish();
            }

            @Override
            public void onDenied() {
                StartActivity.this.finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }
}
