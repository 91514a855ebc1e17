/*
 * Real-name dialog listener that dismisses the dialog on either outcome and, on confirm, passes
 * the entered name and id to a page JavaScript function as a JSON object.
 */
package com.evveza.adreader.view.webview;

import android.app.Dialog;

import com.google.gson.Gson;
import com.evveza.adreader.view.dlg.GCAuthRealNameDialog;

import java.util.HashMap;
import java.util.Map;

class RealNameDialogCallback implements GCAuthRealNameDialog.RealNameListener{
    @Override
    public void onConfirm(Dialog dialog, String uname, String uid) {
        dialog.dismiss();

        Map<String, String> data = new HashMap<>();

        // Concatenating with an empty string turns a null value into the text "null" instead of
        // dropping the key.
        data.put("uname", "" + uname);
        data.put("uid", "" + uid);

        String toJson = new Gson().toJson(data).toString();

        bridge.webView.loadUrl("javascript:" + callback + "(" + toJson + ")");

    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    RealNameDialogCallback(final WebViewJsBridge webViewJsBridge, final String callback) {
        this.bridge = webViewJsBridge;
        this.callback = callback;
    }

    final WebViewJsBridge bridge;
    final String callback;
}
