/*
 * Dialog listener whose confirm handler only dismisses the dialog it is given; it also keeps a
 * reference to the bridge that created it.
 */
package com.evveza.adreader.view.webview;

import android.app.Dialog;

import com.evveza.adreader.view.dlg.GCCommonDialog;

class CommonDialogCallback implements GCCommonDialog.CommonDialogListener{
    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    CommonDialogCallback(final WebViewJsBridge webViewJsBridge) {
        this.bridge = webViewJsBridge;
    }

    final WebViewJsBridge bridge;
}
