package com.evveza.adreader.view.webview;

import android.app.Dialog;

import com.evveza.adreader.view.dlg.GCCommonDialog;

class CommonDialogCallback implements GCCommonDialog.Callback{
    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }

    CommonDialogCallback(final WebViewJsBridge webViewJsBridge) {
        this.bridge = webViewJsBridge;
    }

    final WebViewJsBridge bridge;
}
