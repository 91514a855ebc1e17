/*
 * Loads a floating ad through the partner API and reports the outcome to an AdCallback. loadAd
 * copies the request and slot content into an AdSlot, asks ApiSdk for the matching partner and
 * starts loadInterstitial with that slot. On success the returned display is wrapped in a
 * SplashSdkAdObject inside a FloatingAd. The wrapper is set up with the view factory, retry count,
 * mapped render and behavior codes, and prices, then announced as created and then loaded. A null
 * display or an SDK error ends with onLoadFinished, preceded by onLoadFailed except for two error
 * codes.
 */
package com.evveza.sea.ad.partner.NewApi.floating;

import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.NewApi.NewApiTypeMapper;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;

import app.ad.callback.AdCallback;
import ad.render.AdLoadCallback;
import ad.render.NativeAdDisplay;
import app.ad.info.AdRequest2;
import splashad.SplashSdkAdObject;

public class FloatingAdLoader {
    public void loadAd(Context context, AdRequest2 adRequest2, AdViewFactory adViewFactory, AdCallback callback) {
        // A reqCount of zero or less becomes 1, so -3 gives 1 while 2 stays 2.
        int reqCount = adRequest2.slot.content.reqCount <= 0 ? 1 : adRequest2.slot.content.reqCount;
        // Fields are carried over by position, not by name. ecpmLevel goes into setHeight, style
        // into setTitle, the inverse of isShowDlPopup into setAutoPlay and the reader night-mode
        // flag into setSkippable. The ratio is fixed at 0 here.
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
                .setRatio(0.0F)
                .setAdStrategy(adRequest2.adStrategy)
                .setTargetUrl(adRequest2.targetUrl)
                .setPriority(adRequest2.priority)
                .setDescription(adRequest2.description)
                .build();
        // The same slot object is passed both to getPartner and to loadInterstitial.
        ApiSdk.getPartner()
                .getPartner(adSlot)
                .loadInterstitial(context, adSlot, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(NativeAdDisplay adDisplay) {
                        // A null display counts as a failed load: both the failure and finished
                        // notices are sent with code 0.
                        if (null == adDisplay) {
                            callback.onLoadFailed(0, "obj is null", adRequest2);
                            callback.onLoadFinished(0, "obj is null", adRequest2);
                            return;
                        }
                        FloatingAd floatingAd = new FloatingAd(new SplashSdkAdObject(adDisplay), adRequest2);
                        floatingAd.setViewFactory(adViewFactory);
                        floatingAd.setRetryCount(adRequest2.retryCount);

                        floatingAd.setNotifyLevel(NewApiTypeMapper.getRenderType(adDisplay));
                        floatingAd.setBehavior(NewApiTypeMapper.getBehaviorCode(adDisplay));
                        floatingAd.setTitle(adDisplay.getDspName());
                        floatingAd.setExtra("");
                        // The bid price is stored on the response, while getRealPrice becomes the
                        // rate factor.
                        floatingAd.getResponse().price = adDisplay.getPrice();
                        floatingAd.setRateFactor(adDisplay.getRealPrice());

                        // On success onAdCreated comes before onAdLoaded, and onLoadFinished is
                        // not sent.
                        callback.onAdCreated(floatingAd);
                        callback.onAdLoaded(floatingAd);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // For codes -100810 and -100811 only the finished notice is sent. Every
                        // other code gets the failure notice first, then the finished notice.
                        if (code != -100810 && code != -100811) {
                            callback.onLoadFailed(code, msg, adRequest2);
                        }
                        callback.onLoadFinished(code, msg, adRequest2);
                    }
                });
    }
}
