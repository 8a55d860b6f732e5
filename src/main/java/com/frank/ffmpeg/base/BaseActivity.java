/*
 * Abstract base Activity that also owns the screen's single progress dialog and short-lived tips.
 * onViewClick is an empty hook, so a registered click does nothing unless a subclass overrides it.
 */
package com.frank.ffmpeg.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then calls initView2. Clicks registered
 * through setOnClickListeners arrive at onViewClick.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Context context;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // ButterKnife looks the annotated views up in the content view, so setContentView must run
        // before it.
        ButterKnife.bind(this);
        context = this;
        initView2();
    }

    protected void setOnClickListeners(int... ids) {
        for (int id : ids) {
            // Every id must exist in the current layout, because findViewById returns null for an
            // id that is absent.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    protected void onViewClick(View view) {
    }

    public void showLoading(String message) {
        // Any earlier dialog is dismissed first, so the field never loses track of one still
        // showing.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows a short tip, which the given view dismisses after 1.5 seconds.
     */
    public void showTip(View view, String message) {
        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setPadding(40, 30, 40, 30);
        Dialog tip = new Dialog(this);
        tip.setContentView(textView);
        tip.show();
        // The dismissal is queued on the given view's handler, 1500 ms after the tip is shown.
        view.postDelayed(tip::dismiss, 1500);
    }
}
