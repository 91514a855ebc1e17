/*
 * Confirm-dialog listener that asks the bridge to open the stored URL in a browser when the user
 * confirms; cancelling and view creation are ignored, so nothing opens.
 */
package com.evveza.adreader.view.webview;

import com.evveza.adreader.view.dlg.ConfirmDialogHelper;

class ConfirmCallback implements ConfirmDialogHelper.ConfirmDialogListener{
    @Override
    public void onConfirm() {
        bridge.openBrowser(finalUrl);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onViewCreate() {
    }

    ConfirmCallback(final WebViewJsBridge webViewJsBridge, final String finalUrl) {
        this.bridge = webViewJsBridge;
        this.finalUrl = finalUrl;
    }

    final WebViewJsBridge bridge;
    final String finalUrl;
}
