/*
 * Requests one Pangle interstitial for the slot's placeId and reports the outcome to an
 * InsertLoader. Errors go to both onLoadError and onLoadFailure. A loaded ad is wrapped in a
 * PangleInsertAd with fixed settings and the request's retry count.
 */
package com.evveza.sea.ad.partner.pangle.template.insert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import app.ad.info.AdRequest2;

public class PangleInsertLoader {
    public void loadInterstitialAd(Context context, AdRequest2 request, InsertLoader listener) {
        PAGInterstitialRequest adSlot = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(request.slot.content.placeId, adSlot, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message, request);
                listener.onLoadFailure(code, message, request);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                PangleInsertAd ad = new PangleInsertAd(pagInterstitialAd, request);
                ad.setRetryCount(request.retryCount);
                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setRateFactor(0);
                ad.setTitle("pangle");
                ad.setExtra("");
                // The loader is bound to the ad before onAdLoaded announces it. No view factory is
                // set for interstitials.
                listener.bindListener(ad);
                listener.onAdLoaded(ad);
            }
        });
    }
}
