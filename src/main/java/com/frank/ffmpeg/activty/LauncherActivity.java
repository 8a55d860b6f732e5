/*
 * Splash screen shown on a fresh launch. onCreate makes the window full screen with no title ahead
 * of super.onCreate; initView2 initialises the Umeng analytics SDK and posts a one-second delayed
 * jump to MainActivity. finish is overridden so every exit has no animation, and onDestroy removes
 * the pending jump and clears the splash container.
 */
package com.frank.ffmpeg.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.frank.ffmpeg.MainActivity;
import com.frank.ffmpeg.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import voice.util.ddd.R;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Holds the delayed jump to MainActivity; bound to the looper of the thread that constructs
     * the activity.
     */
    private final Handler handler = new Handler();

    private void navigateToMain() {
        // finish runs right after startActivity, so the splash is not left in the back stack.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initSdk() {
        // Runs on every fresh launch before the delay starts; the channel comes from the channel
        // string resource.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void onSplashEnd() {
        navigateToMain();
    }

    private void scheduleSplashEnd() {
        // The jump fires after 1000 ms unless onDestroy removes it first.
        handler.postDelayed(() -> onSplashEnd(), 1000);
    }

    @Override
    protected void initView2() {
        // Started again from the launcher while the task is already running
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here skips SDK initialisation and the delayed jump, so this launch does
            // not open a second MainActivity.
            finish();
            return;
        }

        initSdk();
        scheduleSplashEnd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the switch instantaneous; this covers navigateToMain
        // and the early brought-to-front exit.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate, because a window feature has
        // to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Pressing back during the splash leaves the app; the main screen no longer opens.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
