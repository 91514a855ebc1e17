/*
 * Builds an AdSlot from the request's slot configuration and asks the partner returned by ApiSdk
 * to load a splash ad, reporting the outcome through the supplied SplashLoadCallback. On success
 * the first returned ad is wrapped in SplashAd and tagged with ad type, notify level, behaviour,
 * rate factor, source and creative id before it is handed to the callback. On an error or an empty
 * result the callback receives a failure instead.
 */
package com.evveza.sea.ad.partner.NewApi.template.splash;

import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.response.splash.SplashLoadCallback;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.splash.ApiSplashAd;
import com.evveza.sea.api.response.splash.SplashAdListener;

import java.util.List;

import app.ad.info.AdRequest2;

public class SplashLoader {
    public void load(Context context, AdRequest2 adRequest, AdViewFactory adViewFactory, SplashLoadCallback loader) {
        AdContentConfig content = adRequest.slot.content;

        // A load timeout of zero or less falls back to 3000; for example, loadTimeout -1 gives
        // 3000. This value goes to loadSplash, while the slot's own timeout comes from
        // adRequest.timeout.
        int time = content.loadTimeout;
        if (time <= 0) {
            time = 3000;
        }

        // At least one ad is requested: a reqCount of 0 or below becomes 1.
        int count = content.reqCount;
        if (count <= 0) {
            count = 1;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setAdId(adRequest.slot.content.cp)
                .setSlotName(adRequest.slot.content.appKey)
                .setAppId(adRequest.slot.content.placeId)
                .setCount(count)
                .setTimeout(adRequest.timeout)
                .setWidth(adRequest.width)
                .setHeight(adRequest.slot.getHeight())
                .setClickable(adRequest.slot.isMultiLevel())
                .setPosition(adRequest.position)
                .setTitle(adRequest.slot.content.style)
                .setExtras(adRequest.slot.content.extra)
                .setAutoPlay(!adRequest.slot.isAutoPlayDisabled())
                .setSkippable(AdManager.isReaderNightMode())
                .setRatio(adRequest.slot.content.sensitivity)
                .setAdStrategy(adRequest.adStrategy)
                .setTargetUrl(adRequest.targetUrl)
                .setPriority(adRequest.priority)
                .setDescription(adRequest.description)
                .build();
        ApiSdk.getPartner().getPartner(adSlot)
                .loadSplash(context, adSlot, time, new SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Every error reaches onLoadFail, but codes -100810 and -100811 skip reportError.
                if (code != -100810 && code != -100811) {
                    loader.reportError(code, msg, adRequest);
                }
                loader.onLoadFail(code, msg, adRequest);
            }

            @Override
            public void onAdLoaded(List<ApiSplashAd> list) {
                // Only the first ad is used and any further entries are ignored; a null first
                // entry counts as an empty result.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    ApiSplashAd apiAd = list.get(0);
                    SplashAd impl = new SplashAd(apiAd, adRequest);
                    impl.setViewFactory(adViewFactory);
                    impl.getResponse().adType = 10;
                    impl.setNotifyLevel(4);
                    impl.setBehavior(0);
                    impl.setRateFactor(apiAd.getEcpm());
                    impl.setExtra("");
                    // The numeric ad source is stored as its decimal string.
                    impl.getAdInfo().getResponse().adSource = String.valueOf(apiAd.getAdSource());
                    impl.getResponse().creativeId = apiAd.getCreativeId();
                    // The ad is added to the callback before onLoadSuccess is signalled.
                    loader.addAd(impl);
                    loader.onLoadSuccess(impl);
                } else {
                    loader.reportError(0, "list empty", adRequest);
                    loader.onLoadFail(0, "list empty", adRequest);
                }
            }
        });
    }
}
