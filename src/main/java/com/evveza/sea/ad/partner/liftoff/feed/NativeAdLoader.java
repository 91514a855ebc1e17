/*
 * Requests one Liftoff native ad for a placement and reports the result to a NativeLoader. loadAd
 * builds a NativeAd, attaches a listener and starts the load. On success, the listener wraps the
 * ad in a NativeAdResponse, sets its fields and hands it over twice: once alone, then as a
 * one-element list. On failure, it forwards the SDK error code and message. The adResponse field
 * is shared with the click and impression callbacks, which do something only after a load has
 * succeeded.
 */
package com.evveza.sea.ad.partner.liftoff.feed;

import android.content.Context;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.BaseAdListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {

    /**
     * Set only in onAdLoaded and null until then, so click or impression callbacks that arrive
     * earlier are ignored; a later successful load on this instance replaces it.
     */
    NativeAdResponse adResponse;

    public void loadAd(Context context, AdRequest2 adRequest, AdViewFactory adView, NativeLoader nativeLoader) {

        NativeAd nativeAd = new NativeAd(context, adRequest.slot.content.placeId);
        nativeAd.setAdListener(new BaseAdListener() {

            @Override
            public void onAdLoaded(BaseAd baseAd) {
                // The loader gets the response itself first, then a list that holds just that one
                // response.
                List<NativeAd2> nativeAd2List = new ArrayList<>();
                adResponse = new NativeAdResponse(nativeAd, adRequest);
                adResponse.setViewFactory(adView);
                adResponse.setRetryCount(adRequest.retryCount);
                adResponse.setNotifyLevel(2);
                adResponse.setBehavior(0);
                adResponse.setTitle("liftoff");
                adResponse.setExtra("");
                adResponse.setRateFactor(0);
                nativeAd2List.add(adResponse);
                nativeLoader.onAdLoaded(adResponse);
                nativeLoader.setNativeAds(nativeAd2List);
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                // Both error hooks get the same code and message.
                nativeLoader.onLoadError(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
                nativeLoader.onLoadFailure(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
            }

            @Override
            public void onAdClicked(BaseAd baseAd) {
                if (adResponse != null) {
                    adResponse.reportClick();
                }
            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(BaseAd baseAd) {
                if (adResponse != null) {
                    adResponse.onShow();
                }
            }

            @Override
            public void onAdStart(BaseAd baseAd) {

            }

            @Override
            public void onAdEnd(BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {

            }
        });
        // Loading starts only after the listener is attached, so the load callbacks have a
        // receiver.
        nativeAd.load(null);

    }


}
