/*
 * Requests one standard-size Liftoff banner for a placement and reports the result to a
 * TemplateLoader. loadAd creates the BannerAd, attaches a listener and starts loading. On success,
 * the listener wraps the ad in a BannerAdResponse, sets its fields and delivers it. On failure, it
 * forwards the SDK error code and message to both error hooks. Clicks and impressions go to the
 * stored response once one exists; playback failures are only logged.
 */
package com.evveza.sea.ad.partner.liftoff.template.banner;

import android.content.Context;

import com.vungle.ads.BannerAdSize;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BaseAdListener;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import app.ad.info.AdRequest2;

public class BannerAdLoader {

    public static final String LOG_TAG = "LiftoffBanner";
    /**
     * Written in onAdLoaded and read by the click and impression callbacks; a later successful
     * load on this instance replaces it.
     */
    BannerAdResponse adResponse;

    public void loadAd(Context context, AdRequest2 adRequest, AdViewFactory adView, TemplateLoader templateLoader) {

        BannerAd bannerAd = new BannerAd(context, adRequest.slot.content.placeId, BannerAdSize.BANNER);
        bannerAd.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                adResponse = new BannerAdResponse(bannerAd, adRequest);
                adResponse.setViewFactory(adView);
                // The retry count is fixed at 16 here instead of being taken from the request.
                adResponse.setRetryCount(16);
                adResponse.setNotifyLevel(4);
                adResponse.setBehavior(0);
                adResponse.setTitle("liftoff");
                adResponse.setExtra("");
                adResponse.setRateFactor(0);
                // The cast selects the AdView overload of onAdLoaded, so the loader is notified
                // twice with the same response, once through each overload.
                templateLoader.onAdLoaded((app.ad.core.AdView) adResponse);
                templateLoader.onAdLoaded(adResponse);
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                templateLoader.onLoadError(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
                templateLoader.onLoadFailure(vungleError.getCode(), vungleError.getErrorMessage(), adRequest);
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
                YYLog.logE(LOG_TAG, "onAdFailedToPlay : code = " + vungleError.getCode() + " message : " + vungleError.getErrorMessage());
            }
        });
        // Loading starts only after the listener is attached, so every outcome reaches it.
        bannerAd.load(null);

    }


}
