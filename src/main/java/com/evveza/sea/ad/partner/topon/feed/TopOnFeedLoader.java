/*
 * Requests one TopOn native ad for the placement in the request and turns the result into a
 * TopOnFeedAd handed to the NativeLoader. Every failure path calls both onLoadError and
 * onLoadFailure with the same code and message. On success the ad gets a notify level chosen by
 * whether a media view exists, a price taken from the ad's eCPM, and the real network name and
 * placement id.
 */
package com.evveza.sea.ad.partner.topon.feed;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class TopOnFeedLoader {
    private static final String TAG = "TopOnFeed";
    /**
     * Kept as a field so the load callback can read the ad from the same ATNative that sent the
     * request; each loadAd call replaces it.
     */
    ATNative atNative;

    public void loadAd(Context context, AdRequest2 request, AdViewFactory adViewFactory,
                       NativeLoader loader) {
        YYLog.logD(TAG, "loadAd context: " + context);
        // The listener is attached in the constructor, and makeAdRequest is only called after
        // atNative is assigned.
        atNative = new ATNative(context, request.slot.content.placeId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                YYLog.logD(TAG, "onNativeAdLoadFail: code:" + adError.getCode() + " message:" + adError.getDesc());
                // A non-numeric SDK error code leaves the code at 0.
                int code = 0;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loader.onLoadError(code, adError.getDesc(), request);
                loader.onLoadFailure(code, adError.getDesc(), request);
            }

            @Override
            public void onNativeAdLoaded() {
                YYLog.logD(TAG, "onNativeAdLoaded: ");
                if (atNative == null) {
                    loader.onLoadError(0, "ad is null", request);
                    loader.onLoadFailure(0, "ad is null", request);
                    return;
                }
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd == null || nativeAd.getAdMaterial() == null) {
                    loader.onLoadError(0, "ad is null", request);
                    loader.onLoadFailure(0, "ad is null", request);
                    return;
                }
                YYLog.logD("CheckIdxInfo", "onNativeAdLoaded atNative: " + atNative + " nativeAd: " + nativeAd);
                TopOnFeedAd topOnFeedAd;
                List<NativeAd2> nativeAds = new ArrayList<>();
                topOnFeedAd = new TopOnFeedAd(nativeAd, request);
                topOnFeedAd.setViewFactory(adViewFactory);
                topOnFeedAd.setRetryCount(request.retryCount);
                // A usable ad needs either a media view or a main image URL; otherwise it is
                // reported as failed.
                if (nativeAd.getAdMaterial() != null && (nativeAd.getAdMaterial().getAdMediaView() != null
                        || nativeAd.getAdMaterial().getMainImageUrl() != null)) {
                    if (nativeAd.getAdMaterial().getAdMediaView() == null) {
                        // Level 1 means only a main image URL is present; level 2 means a media
                        // view is available.
                        topOnFeedAd.setNotifyLevel(1);
                    } else {
                        topOnFeedAd.setNotifyLevel(2);
                    }
                    topOnFeedAd.setBehavior(0);
                    topOnFeedAd.setTitle("topon");
                    topOnFeedAd.setExtra("");
                    int ecpm = 0;
                    if (nativeAd.getAdInfo() != null) {
                        // eCPM is scaled by 100 and truncated, e.g. 1.234 becomes 123; without ad
                        // info the price stays 0.
                        ecpm = (int) (nativeAd.getAdInfo().getEcpm() * 100);
                        YYLog.logD(TAG, "nativeAd.getAdInfo().getEcpm(): " + nativeAd.getAdInfo().getEcpm());
                        YYLog.logD(TAG, "price: " + ecpm);
                    }
                    topOnFeedAd.setRateFactor(ecpm);
                    // The flag is true only when ad info exists and its network firm id is 1.
                    topOnFeedAd.getResponse().networkFirmFlag = nativeAd.getAdInfo() != null
                            && nativeAd.getAdInfo().getNetworkFirmId() == 1;
                    topOnFeedAd.getAdInfo().getResponse().realCp = AdNetworkUtils.getNetworkName(nativeAd.getAdInfo());
                    topOnFeedAd.getAdInfo().getResponse().realPlacementId = AdNetworkUtils.getPlacementId(nativeAd.getAdInfo());
                    YYLog.logD(TAG, "实际的cp:" + topOnFeedAd.getAdInfo().getResponse().realCp + " 实际的代码位id：" + topOnFeedAd.getAdInfo().getResponse().realPlacementId);
                    nativeAds.add(topOnFeedAd);
                    // The ad is reported individually first, then as a one-item list.
                    loader.onAdLoaded(topOnFeedAd);
                    loader.setNativeAds(nativeAds);
                } else {
                    loader.onLoadError(0, "AdMaterial is null", request);
                    loader.onLoadFailure(0, "AdMaterial is null", request);
                    return;
                }
            }
        });
        atNative.makeAdRequest();
    }


}
