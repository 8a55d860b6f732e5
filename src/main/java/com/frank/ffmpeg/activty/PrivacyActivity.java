/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the type extra that start puts in
 * the intent. When each page finishes loading, two JavaScript calls pass the app name and company
 * name from string resources into it. That is why JavaScript is turned on before any page loads.
 * The top bar's back item closes the screen.
 */
package com.frank.ffmpeg.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.frank.ffmpeg.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import voice.util.ddd.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * type selects the page: 0 for the privacy policy, 2 for the purchase notes, and any other value
     * for the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView2() {
        // A missing extra defaults to 0, so the privacy policy page is shown.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the first page's finish event is seen.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fill the app name and company name into the loaded page
                StringBuilder titleScript = new StringBuilder();
                // The resource text goes between single quotes with no escaping, so it must not
                // contain a quote or a backslash; with an app name of Memo, the script is
                // textModify('Memo').
                titleScript.append("textModify('");
                titleScript.append(PrivacyActivity.this.getString(R.string.app_name));
                titleScript.append("')");
                // The callbacks ignore the returned values; the calls are made only for their
                // effect on the page.
                PrivacyActivity.this.webView.evaluateJavascript(titleScript.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                StringBuilder companyScript = new StringBuilder();
                companyScript.append("setCompany('");
                companyScript.append(PrivacyActivity.this.getString(R.string.companyname));
                companyScript.append("')");
                PrivacyActivity.this.webView.evaluateJavascript(companyScript.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (type == 0) {
            this.topBar.t("隐私政策");
            this.webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            this.topBar.t("购买须知");
            this.webView.loadUrl("file:///android_asset/vip.html");
        } else {
            this.topBar.t("用户协议");
            this.webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // Set after the page is chosen; the back item only finishes this activity.
        this.topBar.o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }
}
