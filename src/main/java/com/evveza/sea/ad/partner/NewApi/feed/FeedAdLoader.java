/*
 * Requests feed ads from the API SDK for one AdRequest2 and turns the returned SDK objects into
 * FeedAdView items for a NativeLoader. Values from the request's slot content are copied into an
 * AdSlot. The partner that ApiSdk selects for that slot performs the load. The callback then
 * either reports failure through onLoadError and onLoadFailure, or announces each accepted item
 * with onAdCreated before handing the whole list to setNativeAds.
 */
package com.evveza.sea.ad.partner.NewApi.feed;

import android.content.Context;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.NewApi.NewApiTypeMapper;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;

import java.util.ArrayList;
import java.util.List;

import app.ad.info.AdRequest2;
import splashad.SplashLoadCallback;
import splashad.SplashSdkAdObject;

/**
 * 详描：信息流加载
 */
public class FeedAdLoader {

    /**
     * desc：加载信息流广告
     */
    public void loadFeedAds(Context context, AdRequest2 request,
                            AdViewFactory factory, NativeLoader loader) {

        // request.slot and its content must be non-null here. A count of zero or less is raised to
        // 1, so a slot configured with reqCount 0 still asks for one ad.
        int reqCount = request.slot.content.reqCount;
        if (reqCount <= 0) reqCount = 1;


        // Several builder fields take differently named request values: cp becomes the ad id,
        // placeId the app id, ecpmLevel the height. Auto-play is the inverse of isShowDlPopup, and
        // skippable follows reader night mode, so both can change between two requests for the
        // same slot.
        AdSlot slot = new AdSlot.Builder()
                .setAdId(request.slot.content.cp)
                .setSlotName(request.slot.content.appKey)
                .setAppId(request.slot.content.placeId)
                .setCount(reqCount)
                .setTimeout(request.timeout)
                .setWidth(request.width)
                .setClickable(request.slot.isMultiLevel())
                .setHeight(request.slot.content.ecpmLevel)
                .setPosition(request.position)
                .setTitle(request.slot.content.style)
                .setExtras(request.slot.content.extra)
                .setAutoPlay(!request.slot.isShowDlPopup())
                .setSkippable(AdManager.isReaderNightMode())
                .setRatio(request.slot.content.sensitivity)
                .setAdStrategy(request.adStrategy)
                .setTargetUrl(request.targetUrl)
                .setPriority(request.priority)
                .setDescription(request.description)
                .build();

        // The SDK chooses the concrete partner from the slot. All results arrive asynchronously in
        // the callback below, not as a return value.
        ApiSdk.getPartner().getPartner(slot).loadFeed(context, slot, new SplashLoadCallback() {

            @Override
            public void onError(int code, String message) {
                //-100810、-100811 不上报错误
                if (code != -100810 && code != -100811) {
                    loader.onLoadError(code, message, request);
                }
                loader.onLoadFailure(code, message, request);
            }

            @Override
            public void onAdsLoaded(List<SplashSdkAdObject> result) {

                // A null or empty list, or a null first element, fails with code 0 before any item
                // is built. The error and failure messages differ only in the method they go to.
                if (result == null || result.isEmpty() || result.get(0) == null) {
                    loader.onLoadError(0, "list empty", request);
                    loader.onLoadFailure(0, "list empty", request);
                    return;
                }

                List<NativeAd2> nativeAds = new ArrayList<>();
                for (SplashSdkAdObject renderData : result) {

                    int loadState = renderData.getTemplateId();
                    // Objects with template id 0 are skipped without any report. For example,
                    // three results with one zero id yield two items.
                    if (loadState == 0) continue;

                    FeedAdView item = new FeedAdView(renderData, request);
                    item.setViewFactory(factory);
                    // The request's slot id is stored as the item's title.
                    item.setTitle(request.slotId);
                    // getRenderType and getBehaviorCode read this object as a RenderAdApi.
                    // Template id 2 gives notify level 2, and behaviour 13 gives code 12.
                    item.setNotifyLevel(NewApiTypeMapper.getRenderType(renderData));
                    item.setBehavior(NewApiTypeMapper.getBehaviorCode(renderData));
                    // Creative id, request id, DSP id and ad type are copied onto the item's
                    // response so that later reports carry the SDK's values.
                    item.getResponse().creativeId = renderData.getCreativeId();
                    item.setExtra("");

                    item.getResponse().requestId = renderData.getRequestId();
                    item.setRateFactor(renderData.getEcpm());
                    item.getResponse().dspId = renderData.getDspId();
                    item.getResponse().adType = renderData.getAdType();

                    // onAdCreated fires per item during the loop, before setNativeAds delivers the
                    // complete list.
                    loader.onAdCreated(item);
                    nativeAds.add(item);
                }
                // If every object was skipped, the load fails with 20009 instead of passing an
                // empty list to setNativeAds.
                if (nativeAds.size() > 0) {
                    loader.setNativeAds(nativeAds);
                } else {
                    loader.onLoadError(20009, "invalid_ad", request);
                    loader.onLoadFailure(20009, "invalid ad", request);
                }

            }


        });

    }


}
