/*
 * Loads an adaptive AdMob banner for a slot and, once it loads, wraps the AdView in an
 * AdMobBannerAd and reports it to a TemplateLoader. The ad size is derived from the screen width,
 * with a fixed fallback, and is set before the unit id and the request. The AdListener forwards
 * failures, clicks and delayed impressions, and the paid-event listener turns reported value into
 * a bid floor. All of these read the bannerAd field, which stays null until onAdLoaded runs, so
 * clicks, impressions or paid events that arrive earlier are dropped.
 */
package com.evveza.sea.ad.partner.admobs.template.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

public class AdMobBannerLoader {
    private static final String TAG = "AdmobBanner";
    /**
     * Null until onAdLoaded runs; replaced by a new wrapper on each load callback.
     */
    AdMobBannerAd bannerAd;
    
    private AdSize createAdSize(Context context) {
        AdSize adSize;

        // Determine the screen width to use for the ad width.
        float density = context.getResources().getDisplayMetrics().density;
        // A width of 0 skips the adaptive size and falls back to a fixed 360 by 60 size.
        float width = ScreenUtils.getScreenWidth(context);
        if (width == 0f) {
            return new AdSize(360, 60);
        }

        // Divides the screen width by the display density and truncates: 1080 at density 3.0 gives
        // 360, and 1000 at 2.75 gives 363.
        int adWidth = (int) (width / density);

        // Get adaptive ad size and return for setting on the ad view.
        adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth);
        com.evveza.common.YYLog.logD(TAG, "adWidth*adHeight = " + adSize.getWidth() + "*" + adSize.getHeight());
        return adSize;
    }



    // 通过自定义回调来获取广告的收益信息，并设置真实Ecpm给Ad对象
    private void reportPaidEvent(AdValue paidValue) {
        if (bannerAd == null) {
            return;
        }

        // Divides the micros by 10 and rounds half up: 12,345 micros gives 1,235, while anything
        // under 5 micros gives 0 and leaves the bid floor unchanged.
        int realEcpm = Math.round(paidValue.getValueMicros() / 10.0f);
        com.evveza.common.YYLog.logD(TAG, "onPaidEvent: " + paidValue.getValueMicros() + " real:" + realEcpm);
        if (realEcpm > 0) {
            bannerAd.setBidFloor(realEcpm);
        }
    }

    public void loadAd(Context context, final AdRequest2 adRequest, AdViewFactory adViewFactory, TemplateLoader templateLoader) {
        AdView adView = new AdView(context);
        // The size is set before the unit id and before the load call at the end of this method.
        adView.setAdSize(createAdSize(context));
        adView.setAdUnitId(adRequest.slot.content.placeId);
        com.google.android.gms.ads.AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (bannerAd != null) {
                    bannerAd.reportClick();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // templateLoader is used without a null check here and in onAdLoaded, so callers
                // must pass a non-null loader.
                templateLoader.onLoadError(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                templateLoader.onLoadFailure(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
            }

            @Override
            public void onAdImpression() {
                // The impression is reported 100 ms later through the shared handler;
                // reportImpression skips it if bannerAd is still null at that moment.
                super.onAdImpression();
                // Code to be executed when an impression is recorded.
                // 延迟发送曝光通知
                YYHandler.getInstance().weakHandler.postDelayed(() -> reportImpression(), 100);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Each load callback builds a new wrapper around the same AdView and stores it in
                // bannerAd.
                bannerAd = new AdMobBannerAd(adView, adRequest);
                bannerAd.setViewFactory(adViewFactory);
                bannerAd.setRetryCount(16);
                bannerAd.setNotifyLevel(4);
                bannerAd.setBehavior(0);
                bannerAd.setTitle("admob");
                bannerAd.setExtra("");
                bannerAd.setRateFactor(0);
                // Actual source and placement come from the AdView's response info for this load.
                bannerAd.getAdInfo().getResponse().actualSource = AdMobSourceUtils.getSource(adView.getResponseInfo());
                bannerAd.getAdInfo().getResponse().actualPlacementId = AdMobSourceUtils.getPlacementId(adView.getResponseInfo());
                com.evveza.common.YYLog.logD(TAG, "实际的广告cp：" + bannerAd.getAdInfo().getResponse().actualSource + " 代码位id：" + bannerAd.getAdInfo().getResponse().actualPlacementId);
                // The loader is notified twice, once through each onAdLoaded overload, the second
                // time through a cast to app.ad.core.AdView.
                templateLoader.onAdLoaded(bannerAd);
                templateLoader.onAdLoaded((app.ad.core.AdView) bannerAd);
            }

            private void reportImpression() {
                if (bannerAd != null) {
                    bannerAd.onShow();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // Paid events go to reportPaidEvent, which turns them into a bid floor on the current
        // bannerAd.
        adView.setOnPaidEventListener(paidValue -> {
            reportPaidEvent(paidValue);
        });
        adView.loadAd(request);
    }
}
