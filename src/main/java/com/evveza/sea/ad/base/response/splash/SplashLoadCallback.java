package com.evveza.sea.ad.base.response.splash;

import app.ad.core.AdEventHandler;
import app.ad.info.AdRequest2;

/**
 * What a partner's splash loader reports while it loads: an error to report, the failed load, the
 * ad it built and the ad ready to be shown. Each maps onto the event handler's callbacks.
 */
public interface SplashLoadCallback extends AdEventHandler {

    void onSplashLoaded(SplashAdapter response);

    /** Reports the error event of the request. */
    default void reportError(int code, String msg, AdRequest2 request) {
        onLoadError(code, msg, request);
    }

    /** The request ended without an ad. */
    default void onLoadFail(int code, String msg, AdRequest2 request) {
        onLoadFailure(code, msg, request);
    }

    /** The ad object was built. */
    default void addAd(SplashAdapter ad) {
        onAdLoaded(ad);
    }

    /** The ad loaded and can be shown. */
    default void onLoadSuccess(SplashAdapter ad) {
        onSplashLoaded(ad);
    }
}
