/*
 * Requests one Liftoff interstitial for a placement and reports it to an InsertLoader. loadAd
 * builds the InterstitialAd with its own AdConfig, attaches a listener and starts loading. On
 * success, the listener wraps the ad in an InterstitialAdResponse, sets its fields, binds it to
 * the loader and then announces it. On failure, both error hooks receive the SDK code and message.
 * Click and impression callbacks reach the stored response only after a successful load.
 */
package com.evveza.sea.ad.partner.liftoff.template.insert;

import android.content.Context;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.AdConfig;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import app.ad.info.AdRequest2;

public class InterstitialAdLoader {

    /**
     * Null until the first successful load, and shared by every callback of listeners created by
     * this instance; each later successful load overwrites it.
     */
    InterstitialAdResponse adResponse;

    public void loadAd(Context context, AdRequest2 adRequest, InsertLoader insertLoader) {

        // A new AdConfig object is created for each load.
        InterstitialAd interstitialAd = new InterstitialAd(context, adRequest.slot.content.placeId, new AdConfig());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {

                adResponse = new InterstitialAdResponse(interstitialAd, adRequest);
                // No view factory is set on this response, unlike the feed and banner loaders; the
                // retry count comes from the request.
                adResponse.setRetryCount(adRequest.retryCount);
                adResponse.setNotifyLevel(4);
                adResponse.setBehavior(0);
                adResponse.setRateFactor(0);
                adResponse.setTitle("liftoff");
                adResponse.setExtra("");
                // Binding comes before onAdLoaded so the loader already holds the response.
                insertLoader.bindListener(adResponse);
                insertLoader.onAdLoaded(adResponse);
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                insertLoader.onLoadError(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
                insertLoader.onLoadFailure(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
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
        // Loading starts only after the listener is attached, so the success and failure callbacks
        // have a receiver.
        interstitialAd.load(null);

    }


}
