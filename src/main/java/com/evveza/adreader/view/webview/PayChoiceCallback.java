/*
 * Pay-channel dialog listener. Both outcomes dismiss the dialog, and a selection also calls the
 * page's JavaScript function named by callback, passing the channel index.
 */
package com.evveza.adreader.view.webview;

import android.app.Dialog;

import com.evveza.adreader.view.dlg.GCChoicePayDialog;

class PayChoiceCallback implements GCChoicePayDialog.PayChoiceListener{
    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPayChannelSelected(Dialog dialog, int i) {
        dialog.dismiss();

        // E.g. callback "onPay" with i 2 loads "javascript:onPay(2)".
        bridge.webView.loadUrl("javascript:" + callback + "(" + i + ")");

    }

    PayChoiceCallback(final WebViewJsBridge webViewJsBridge, final String s) {
        this.bridge = webViewJsBridge;
        this.callback = s;
    }

    final WebViewJsBridge bridge;
    final String callback;
}
