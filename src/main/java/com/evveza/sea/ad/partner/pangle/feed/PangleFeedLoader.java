/*
 * Requests one Pangle native ad for the slot's placeId and hands the result to a NativeLoader. On
 * success the SDK ad is wrapped in a PangleFeedAd and configured. It is then reported through
 * onAdLoaded and delivered as a one-element list through setNativeAds. On failure, onLoadError and
 * onLoadFailure are both called with the same code and message.
 */
package com.evveza.sea.ad.partner.pangle.feed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class PangleFeedLoader {
    public void loadAd(Context context, AdRequest2 request, AdViewFactory viewFactory, NativeLoader listener) {
        PAGNativeRequest adSlot = new PAGNativeRequest();
        PAGNativeAd.loadAd(request.slot.content.placeId, adSlot, new PAGNativeAdLoadListener() {
            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                // A null ad is handled as an empty result: code 0 with "list empty" goes to both
                // error callbacks, and no wrapper is built.
                if (pagNativeAd == null) {
                    listener.onLoadError(0, "list empty", request);
                    listener.onLoadFailure(0, "list empty", request);
                    return;
                }
                List<NativeAd2> nativeAdObjs = new ArrayList<>();
                PangleFeedAd nativeAdObj = new PangleFeedAd(pagNativeAd, request);
                nativeAdObj.setViewFactory(viewFactory);
                // The retry count is copied from the request; the other settings are fixed values.
                nativeAdObj.setRetryCount(request.retryCount);
                nativeAdObj.setNotifyLevel(2);
                nativeAdObj.setBehavior(0);
                nativeAdObj.setTitle("pangle");
                nativeAdObj.setExtra("");
                nativeAdObj.setRateFactor(0);
                nativeAdObjs.add(nativeAdObj);
                listener.onAdLoaded(nativeAdObj);
                listener.setNativeAds(nativeAdObjs);
            }

            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message, request);
                listener.onLoadFailure(code, message, request);
            }
        });
    }
}
