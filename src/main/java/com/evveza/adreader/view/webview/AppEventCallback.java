/*
 * Listener for an app-state request: on success it stores AppConstants.JS_RED_DOT through
 * AppPrefs.setJsRedDot, and on failure it does nothing, so the stored value stays as it was.
 */
package com.evveza.adreader.view.webview;

import com.evveza.adreader.service.app.AppStateHelper;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppConstants;

class AppEventCallback implements AppStateHelper.AppStateListener{
    @Override
    public void onSuccess() {
        AppPrefs.setJsRedDot(AppConstants.JS_RED_DOT);
    }

    @Override
    public void onFailure() {
    }

    AppEventCallback(final WebViewJsBridge webViewJsBridge) {
        this.bridge = webViewJsBridge;
    }

    final WebViewJsBridge bridge;
}
