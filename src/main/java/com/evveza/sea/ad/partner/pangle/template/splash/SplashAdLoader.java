/*
 * Requests a Pangle app-open ad for a slot and turns the SDK's result into splash-loader
 * callbacks. load reads the slot's place id and timeout and starts the asynchronous SDK load. On
 * success it wraps the ad in a PangleSplashAd carrying the view factory and fixed metadata, then
 * hands it to the loader. On failure it forwards the SDK's code and message.
 */
package com.evveza.sea.ad.partner.pangle.template.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;

import app.ad.info.AdRequest2;

public class SplashAdLoader {
    public void load(Context context, AdRequest2 adRequest2, AdViewFactory factory, SplashLoader loader) {

        // fall back to 3000 ms when no timeout is configured
        int timeout = adRequest2.slot.content.loadTimeout;
        // A configured 1500 stays 1500, while 0 or -1 becomes 3000.
        timeout = (timeout <= 0) ? 3000 : timeout;
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        request.setTimeout(timeout);
        PAGAppOpenAd.loadAd(adRequest2.slot.content.placeId, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // The loader hears of the failure twice, once as a load error and once as a
                // failure, with the same code and message each time.
                loader.onLoadError(code, msg, adRequest2);
                loader.onLoadFailure(code, msg, adRequest2);
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
                // Every setter runs before onAdLoaded, so the loader receives a wrapper that
                // already has the factory, the retry count and the fixed metadata.
                PangleSplashAd pangleSplashAd = new PangleSplashAd(pagAppOpenAd, adRequest2);
                pangleSplashAd.setViewFactory(factory);
                pangleSplashAd.setRetryCount(adRequest2.retryCount);
                pangleSplashAd.setNotifyLevel(4);
                pangleSplashAd.setBehavior(0);
                pangleSplashAd.setTitle("pangle");
                pangleSplashAd.setExtra("");
                pangleSplashAd.setRateFactor(0);
                loader.onAdLoaded(pangleSplashAd);
                // Readiness is reported straight after load, in the same callback, before bindView
                // runs.
                loader.onSplashLoaded(pangleSplashAd);
            }
        });
    }
}
