/*
 * Shows a web page whose address and title arrive as intent extras. The page loads in a WebView
 * with JavaScript on, DOM storage and the file URL access settings turned off, and three built-in
 * interface names removed. Page script can call openWebView on the bridge named nativeObj, which
 * opens one of four bundled asset pages in a new instance of this same activity, so these pages
 * can chain into one another.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;

public class PrivacyCusWebActivity extends FragmentActivity {

    String url;
    String title;

    /**
     * Strips these three interface names from the WebView before this class adds its own bridge.
     */
    @TargetApi(11)
    private void removeJsInterfaces(WebView wv) {
        wv.removeJavascriptInterface("searchBoxJavaBridge_");
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
    }

    private void onBackClick(View v) {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        // Storage and file access settings are applied before JavaScript is switched on and the
        // bridge is attached.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        removeJsInterfaces(webView);
        webView.getSettings().setJavaScriptEnabled(true);

        // Page script reaches the bridge as nativeObj.openWebView(key), and the bridge keeps this
        // activity to launch further pages from it.
        webView.addJavascriptInterface(new JavascriptAct(this), "nativeObj");
    }

    /**
     * The extras use the keys url and title, which onCreate reads back.
     */
    public static void startPrivacyCusWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, PrivacyCusWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_webview);

        // Both values are null when the intent lacks the extras; the title view then shows empty
        // text.
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");

        TextView titleView = findViewById(R.id.top_bar_title);
        titleView.setText(title);

        WebView webView = findViewById(R.id.webview);
        setupWebView(webView);
        webView.loadUrl(url);

        findViewById(R.id.top_bar_l_button).setOnClickListener(this::onBackClick);
    }

    /**
     * Bridge object exposed to page script, holding the activity that new pages are started from.
     */
    static class JavascriptAct {
        Activity hostActivity;
        public JavascriptAct(Activity hostActivity) {
            this.hostActivity = hostActivity;
        }

        /**
         * Only four known keys open a page, each a fixed asset file with its own title; an empty
         * key, an unknown key or a null host does nothing.
         */
        @JavascriptInterface
        public void openWebView(String key) {
            if (TextUtils.isEmpty(key) || hostActivity == null) {
                return;
            }
            if ("sdk".equals(key)) {
                PrivacyCusWebActivity.startPrivacyCusWebActivity(hostActivity,
                        "file:///android_asset/html/sdk.html",
                        "第三方sdk清单");
            } else if ("system".equals(key)) {
                PrivacyCusWebActivity.startPrivacyCusWebActivity(hostActivity,
                        "file:///android_asset/html/systemPermission.html",
                        "系统权限清单");
            } else if ("userInfo".equals(key)) {
                PrivacyCusWebActivity.startPrivacyCusWebActivity(hostActivity,
                        "file:///android_asset/html/userInfo.html",
                        "个人信息收集清单");
            } else if ("childRules".equals(key)) {
                PrivacyCusWebActivity.startPrivacyCusWebActivity(hostActivity,
                        "file:///android_asset/html/childRules.html",
                        "儿童个人信息保护规则");
            }
        }
    }
}
