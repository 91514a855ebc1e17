/*
 * Loads one AdMob native ad for a slot and turns it into an AdMobFeedAd that is handed to a
 * NativeLoader. loadAd builds an AdLoader with muted video, a native-ad callback and an
 * AdListener, then starts the request. On success the callback wraps the ad, records its actual
 * source and placement, and notifies the loader. The listener forwards failures, clicks and
 * delayed impressions. The feedAd field is shared by all callbacks and paid-event reports and is
 * replaced by each successful load, so they act on whichever ad this loader instance loaded last.
 */
package com.evveza.sea.ad.partner.admobs.feed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class AdMobFeedLoader {
    private static final String TAG = "AdMobFeed";

    /**
     * Null until the first ad loads; read by every listener callback and by reportPaidEvent at the
     * moment they run.
     */
    AdMobFeedAd feedAd;


    // 通过自定义回调来获取广告的收益信息，并设置真实Ecpm给Ad对象
    private void reportPaidEvent(AdValue paidValue) {
        YYLog.logD(TAG, "setOnPaidEventListener: obj =" + feedAd);

        if (feedAd == null) {
            return;
        }

        // The micros value is divided by 10 and rounded: 25,000 micros gives 2,500, while anything
        // under 5 micros rounds to 0 and is skipped by the check below.
        int realEcpm = Math.round(paidValue.getValueMicros() / 10.0f);
        YYLog.logD(TAG, "onPaidEvent: " + paidValue.getValueMicros() + " real:" + realEcpm);
        if (realEcpm > 0) {
            feedAd.setBidFloor(realEcpm);
            YYLog.logD(TAG, "loadAd setRealEcpm: " + realEcpm);
        }
    }

    /***
     * 广告加载成功的自定义回调
     */
    private void handleNativeAdLoaded(AdRequest2 adRequest, AdViewFactory adViewFactory, NativeLoader listener, NativeAd nativeAd) {
        // Runs once per loaded native ad; the paid-event listener is attached before wrapping, and
        // it reads feedAd only when a paid event actually arrives.
        YYLog.logD(TAG, "onNativeAdLoaded: ---- 广告加载成功");

        // 设置广告收益回调，当收益产生时返回
        nativeAd.setOnPaidEventListener( paidValue -> reportPaidEvent(paidValue));

        List<NativeAd2> nativeAd2List = new ArrayList<>();
        // Each load replaces feedAd, so clicks, impressions and paid events handled afterwards
        // refer to this newest ad.
        feedAd = new AdMobFeedAd(nativeAd, adRequest);
        feedAd.setViewFactory(adViewFactory);
        feedAd.setRetryCount(adRequest.adType);
        feedAd.setNotifyLevel(2);
        feedAd.setBehavior(0);
        feedAd.setTitle("admob");
        feedAd.setExtra("");
        feedAd.setRateFactor(0);
        nativeAd2List.add(feedAd);
        // 获取广告来源、广告位ID
        feedAd.getAdInfo().getResponse().actualSource = AdMobSourceUtils.getSource(nativeAd.getResponseInfo());
        feedAd.getAdInfo().getResponse().actualPlacementId = AdMobSourceUtils.getPlacementId(nativeAd.getResponseInfo());
        YYLog.logD(TAG, "adSource : ---- 广告实际来源 = " + feedAd.getAdInfo().getResponse().actualSource);
        YYLog.logD(TAG, "adSource : ---- 广告位实际代码位 = " + feedAd.getAdInfo().getResponse().actualPlacementId);

        // The loader receives the single ad first, then a one-element list holding the same
        // object.
        listener.onAdLoaded(feedAd);
        listener.setNativeAds(nativeAd2List);
    }

    public void loadAd(final Context context, AdRequest2 adRequest, AdViewFactory adViewFactory, NativeLoader nativeLoader) {
        // The AdMob ad unit id is the slot's placeId.
        AdLoader.Builder builder = new AdLoader.Builder(context, adRequest.slot.content.placeId);
        // 设置广告加载成功的回调
        builder.forNativeAd(nativeAd -> handleNativeAdLoaded(adRequest, adViewFactory, nativeLoader, nativeAd));
        // Video starts muted; these options must be put on the builder before it is built below.
        VideoOptions videoOptions = new VideoOptions.Builder()
                // 设置视频初始为静音
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                YYLog.logD(TAG, "onAdClicked: ---- 广告点击,obj = " + feedAd);
                if (feedAd != null) {
                    feedAd.reportClick();
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failure reaches both onLoadError and onLoadFailure with the same code and
                // message; nothing is reported when no NativeLoader was given.
                if (nativeLoader != null) {
                    nativeLoader.onLoadError(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                    nativeLoader.onLoadFailure(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                }
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded.
                if (feedAd == null) {
                    return;
                }
                // The report is posted 100 ms later on the shared handler, and reportImpression
                // checks feedAd again because it reads the field when the delayed task runs.
                YYLog.logD(TAG, "onAdImpression: ---- 广告曝光,obj = " + feedAd);
                // 延迟发送曝光通知
                YYHandler.getInstance().weakHandler.postDelayed( () -> reportImpression(), 100);
            }

            private void reportImpression() {
                if (feedAd == null) {
                    return;
                }
                feedAd.onShow();
                YYLog.logD(TAG, "onAdImpression report realEcpm: " + feedAd.getViewCount() + " obj = " + feedAd);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                YYLog.logD(TAG, "onAdOpened: ---- 广告打开,obj = " + feedAd);
            }
        };

        // The listener is attached on the builder, then the loader is built and a single load
        // starts with a default AdRequest.
        AdLoader adLoader = builder.withAdListener(adListener).build();

        // Load the native ad
        adLoader.loadAd(new AdRequest.Builder().build());
    }



}
