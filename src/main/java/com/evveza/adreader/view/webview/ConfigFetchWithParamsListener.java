/*
 * Handles the result of a config request whose coin and count values are supplied by the caller.
 * On success it posts the dialog's dismissal to the UI thread, copies the title, totalCoin and
 * totalToast into static WebViewJsBridge fields, then builds a RewardHandle from the returned
 * config, wired to the bridge's reward listener and activity. On failure it only shows a toast and
 * keeps the dialog open.
 */
package com.evveza.adreader.view.webview;

import android.app.Activity;

import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import signin.SignInData;

class ConfigFetchWithParamsListener implements NewApiListener<SignInData>{
    @Override
    public void onSuccess(SignInData signInData) {
        YYHandler.getInstance().runOnUi(() -> {
            dialog.dismiss();
        });
        WebViewJsBridge.rewardPlacement = dlgTitle;
        WebViewJsBridge.coinCount = totalCoin;
        WebViewJsBridge.requestCount = totalToast;
        // A null response yields an empty config string rather than an exception.
        String payload = signInData != null ? signInData.getConfig() : "";

        RewardHandle rewardSheet = new RewardHandle(18,
                0,
                0,
                payload);
        rewardSheet.setLoader(bridge.rewardAdListener);
        // The web view's context must be an Activity, or this cast throws ClassCastException.
        rewardSheet.setActivity((Activity)bridge.webView.getContext());
    }

    @Override
    public void onFailure(int code, String msg) {
        bridge.toast("获取配置失败，请稍后重试");
    }

    ConfigFetchWithParamsListener(final WebViewJsBridge webViewJsBridge, final BaseDialogFragment2 baseDialogFragment2, final String dlgTitle, final int totalCoin, final int totalToast) {
        this.bridge = webViewJsBridge;
        this.dialog = baseDialogFragment2;
        this.dlgTitle = dlgTitle;
        this.totalCoin = totalCoin;
        this.totalToast = totalToast;
    }

    final WebViewJsBridge bridge;
    final BaseDialogFragment2 dialog;
    final String dlgTitle;
    final int totalCoin;
    final int totalToast;
}
