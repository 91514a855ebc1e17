/*
 * Loads splash ads through the partner API's loadReward call and hands them to a NativeLoader.
 * loadAd builds an AdSlot from the request the same way the floating loader does, except that the
 * ratio comes from the slot content's sensitivity. Each returned SDK object with a non-zero
 * template id is wrapped in a SplashAd, set up with the view factory, retry count, mapped codes
 * and prices, and announced through onAdCreated. The whole batch is then passed once to
 * setNativeAds. A null or empty list, a null first entry, or an SDK error is reported through
 * onLoadFailure, preceded by onLoadError except for two error codes.
 */
package com.evveza.sea.ad.partner.NewApi.splash;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.partner.NewApi.NewApiTypeMapper;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;

import java.util.ArrayList;
import java.util.List;

import app.ad.info.AdRequest2;
import splashad.SplashLoadCallback;
import splashad.SplashSdkAdObject;

public class SplashAdLoader {
    public void loadAd(Context context, AdRequest2 adRequest2, AdViewFactory adViewFactory, NativeLoader loader) {
        // A reqCount of zero or less becomes 1, so 0 gives 1 while 3 stays 3.
        int reqCount = adRequest2.slot.content.reqCount <= 0 ? 1 : adRequest2.slot.content.reqCount;
        // The setter mapping matches the floating loader, apart from setRatio, which gets the
        // content's sensitivity.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdId(adRequest2.slot.content.cp)
                .setSlotName(adRequest2.slot.content.appKey)
                .setAppId(adRequest2.slot.content.placeId)
                .setCount(reqCount)
                .setTimeout(adRequest2.timeout)
                .setWidth(adRequest2.width)
                .setClickable(adRequest2.slot.isMultiLevel())
                .setHeight(adRequest2.slot.content.ecpmLevel)
                .setPosition(adRequest2.position)
                .setTitle(adRequest2.slot.content.style)
                .setExtras(adRequest2.slot.content.extra)
                .setAutoPlay(!adRequest2.slot.isShowDlPopup())
                .setSkippable(AdManager.isReaderNightMode())
                .setRatio(adRequest2.slot.content.sensitivity)
                .setAdStrategy(adRequest2.adStrategy)
                .setTargetUrl(adRequest2.targetUrl)
                .setPriority(adRequest2.priority)
                .setDescription(adRequest2.description)
                .build();
        // The same AdSlot both selects the partner and is passed to loadReward.
        ApiSdk.getPartner()
                .getPartner(adSlot)
                .loadReward(context, adSlot, new SplashLoadCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Codes -100810 and -100811 skip onLoadError. All other codes get
                        // onLoadError first, then onLoadFailure.
                        if (code != -100810 && code != -100811) {
                            loader.onLoadError(code, msg, adRequest2);
                        }
                        loader.onLoadFailure(code, msg, adRequest2);
                    }

                    @Override
                    public void onAdsLoaded(List<SplashSdkAdObject> sdkAds) {
                        // Only the list itself and its first entry are checked. If either fails,
                        // both notices are sent with code 0.
                        if (null == sdkAds || sdkAds.isEmpty() || null == sdkAds.get(0)) {
                            loader.onLoadError(0, "list empty", adRequest2);
                            loader.onLoadFailure(0, "list empty", adRequest2);
                            return;
                        }

                        List<NativeAd2> ads = new ArrayList<>();
                        for (SplashSdkAdObject sdkAd : sdkAds) {
                            // Entries with template id 0 are skipped. If every entry has it,
                            // setNativeAds receives an empty list and no error is reported.
                            if (sdkAd.getTemplateId() == 0) {
                                continue;
                            }
                            SplashAd res = new SplashAd(sdkAd, adRequest2);
                            res.setViewFactory(adViewFactory);
                            res.setRetryCount(adRequest2.retryCount);

                            res.setNotifyLevel(NewApiTypeMapper.getRenderType(sdkAd));
                            res.setBehavior(NewApiTypeMapper.getBehaviorCode(sdkAd));
                            res.setTitle(sdkAd.getDspName());
                            res.setExtra("");
                            res.getResponse().price = sdkAd.getPrice();
                            res.setRateFactor(sdkAd.getRealPrice());

                            // Each ad is announced as soon as it is built. The complete list
                            // follows after the loop.
                            loader.onAdCreated(res);

                            ads.add(res);
                        }
                        loader.setNativeAds(ads);
                    }
                });
    }
}
