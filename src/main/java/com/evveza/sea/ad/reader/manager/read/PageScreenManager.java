/*
 * Pools render objects for a page screen slot and hands one at a time to a waiting caller.
 * beginLoad builds one single-ad request for each candidate config whose style is allowed,
 * registers its id as pending, then starts a splash or render load per request. onAdsLoaded
 * screens native results against filter words and pools the rest. onLoadFinished either calls
 * beginLoad again when the pool is empty or calls dispatchFirstAd, which sorts and prunes the
 * pool, picks a layout from the object's type and delivers it through the pending entry's
 * listener. onConfigApplied and onError also act on that pending entry.
 */
package com.evveza.sea.ad.reader.manager.read;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.utils.AdTypeNames;
import com.evveza.sea.ad.utils.AdUtils;

import app.ad.core.AdInfo;

import lanbelor.ErrorCodes;

import app.ad.info.AdRequest2;

import app.ad.render.AdSlotData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pools RenderObj, so splash adapters, AdSlotData and native ads share one pool.
 */
public class PageScreenManager extends AbsPoolManager<RenderObj> {
    final String tag = "YYPageScreenManager";

    public PageScreenManager() {
    }

    @Override
    public int getAdCategory() {
        // Returns how many objects are pooled right now, a count that grows in onAdsLoaded and
        // shrinks as ads are delivered.
        return pendingAds.size();
    }

    @Override
    public int resolveSlotType(int minSlotCount) {
        return pendingAds.size();
    }

    /**
     * Synchronized on the manager, so concurrent dispatches take pending entries and pooled
     * objects one at a time.
     */
    private synchronized void dispatchFirstAd() {
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<RenderObj>> request = pollPendingEntry(true);
        // No waiting entry, or one already shown, leaves the pool untouched for a later request.
        if (null == request || request.getValue().isShow) {
            return;
        }
        // Sorting, picking target and pruning happen in that order; the object delivered below is
        // whatever remains at index 0, not target itself.
        sortAscending(pendingAds);
        RenderObj target = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, target);
        // An emptied pool ends dispatch; error 20005 goes out only when isPoolEmpty also holds.
        if (pendingAds.size() <= 0) {
            if (isPoolEmpty()) {
                if (null != request.getValue()) {
                    request.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
                }
            }
            return;
        }
        RenderObj fit = pendingAds.get(0);
        // the layout depends on the kind of ad object
        if (fit instanceof SplashAdapter) {
            fit.setLayout(408);
        } else if (fit instanceof AdSlotData) {
            // Layout follows runtime type: SplashAdapter gets 408, AdSlotData gets 407 when
            // half-screen and 402 otherwise, and any other object 402. A full-screen AdSlotData,
            // for example, ends with 402.
            if (((AdSlotData) fit).isHalfScreen()) {
                fit.setLayout(407);
            } else {
                fit.setLayout(402);
            }
        } else {
            fit.setLayout(402);
        }
        // Removed from the pool before delivery, so no later dispatch can hand it out again.
        removeAd(fit);
        List<RenderObj> res = new ArrayList<>();
        // Unlike the banner pool, no rsv3 copy happens here; only the request key is stamped
        // before delivery.
        fit.getAdInfo().getResponse().requestKey = request.getValue().config.key;
        res.add(fit);
        request.getValue().listener.onAdsLoaded(res);
    }

    private void removeAd(RenderObj fit) {
        // Null is ignored; otherwise List.remove drops the first element equal to fit.
        if (null == fit) {
            return;
        }
        pendingAds.remove(fit);
    }

    @Override
    public void onRequestFailed(int errCode, String msg, AdRequest2 request) {
        // Failures are only logged under the debug flag; pool and listener stay as they are.
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(tag, "广告返回错误 cp: " + request.contentItem.content.cp + " 错误码: " + errCode + " 错误信息: " + msg + " placeId: " + request.contentItem.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level + " 是否是Bidding竞价:" + request.slot.isBidding());
        }
    }

    @Override
    public void onAdsLoaded(List<RenderObj> newAds) {
        //新广告放入池子中
        for (RenderObj ad : newAds) {
            // Only NativeAd2 entries are screened against the filter words; any other RenderObj is
            // pooled without that check.
            if (ad instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) ad;
                if (AdUtils.matchesFilterWords(AdManager.getAdSettings(), nativeAd2)) {
                    if (AdManager.DebugFlags.enabled) {
                        AdInfo adInfo = nativeAd2.getAdInfo();
                        AdRequest2 adRequest = adInfo.getAdConfig();
                        AdContentConfig adConfig = adRequest.slot.content;

                        String appName = "";
                        if (nativeAd2.getAppInfo() != null) {
                            appName = nativeAd2.getAppInfo().appName;
                        }
                        String errorStr = "广告因屏蔽词被过滤掉，不放入池子中 " +
                                "cp: " + adConfig.cp +
                                " 配置代码位: " + adInfo.getConfigAdCode()
                                + " 实际请求代码位: " + adInfo.getAdCode()
                                + " 广告类型type: " + adInfo.getAdSize()
                                + " 广告竞价价格: " + adInfo.getIndex()
                                + " 广告价格权重: " + adInfo.getFloorPrice()
                                + " 广告排序价格: " + adInfo.getPrice()
                                + " 广告保价: " + adInfo.getMediaType()
                                + " 广告标题: " + nativeAd2.getTitle()
                                + " 广告描述: " + nativeAd2.getDescription2()
                                + " 应用名称: " + appName;
                    }
                    continue;
                }
            }

            if (AdManager.DebugFlags.enabled) {
                AdRequest2 adRequest = ad.getAdInfo().getAdConfig();
                YYLog.logD(tag, "广告返回成功 cp: " + adRequest.slot.content.cp
                        + " 配置代码位: " + ad.getAdInfo().getConfigAdCode()
                        + " 实际请求代码位: " + ad.getAdInfo().getAdCode()
                        + " 阶数: " + adRequest.slot.content.level
                        + " 阶数: " + adRequest.slot.content.level + " 是否是Bidding竞价:" + adRequest.slot.isBidding());
            }
            pendingAds.add(ad);
        }
    }

    @Override
    public void onError(int rCode, String msg) {
        super.onError(rCode, msg);
        // After the superclass handles the error, the waiting entry, if any, receives the same
        // code and message.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<RenderObj>> request = pollPendingEntry(true);
        if (null == request) {
            return;
        }
        request.getValue().listener.onAdError(rCode, msg);
    }

    @Override
    public void onConfigApplied(Context context, boolean isTimeOut) {
        super.onConfigApplied(context, isTimeOut);
        // After the superclass applies config, the entry polled with false has its listener asked
        // to request ads, passing false for both flags.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<RenderObj>> request = pollPendingEntry(false);
        if (null == request) {
            return;
        }
        request.getValue().listener.requestAds(context, false, false);
    }

    @Override
    public void beginLoad(Context context, AdRequestInfo info) {
        // Empty candidate configs for siteId or null info return before super.beginLoad runs, so
        // nothing is requested.
        List<AdContentItem> configs = getCandidateConfigs(siteId);
        if (configs.size() <= 0 || info == null) {
            return;
        }

        super.beginLoad(context, info);
        List<AdRequest2> reqs = new ArrayList<>();
        for (AdContentItem adContentItem : configs) {
            int style = adContentItem.content.requestType;
            // an unset style falls back to 63
            if (style == 0) {
                style = 63;
            }
            // these styles are not requested for the page screen
            if (style != 11
                    && style != 12
                    && style != 13
                    && style != 14
                    && style != 15
                    && style != 69
            ) {
                // One request per allowed config, offset 0 and count 1, registered as pending.
                // Style 10 is allowed here, unlike the banner manager; for example, requestType 0
                // becomes 63 and is requested, while 11 is skipped.
                AdRequest2 adRequest = buildRequest(adContentItem, info, style, 690, 338).setOffset(0).setCount(1).build();

                addPendingKey(adRequest.globalRequestId);
                reqs.add(adRequest);
                if (AdManager.DebugFlags.enabled) {
                    YYLog.logE(tag, " 开始请求广告 cp: " + adContentItem.content.cp + " placeId: " + adContentItem.content.placeId + " 数量: " + adContentItem.content.count + " 阶数: " + adContentItem.content.level + " 位置: " + adContentItem.content.position + " 请求数量：" + adContentItem.content.count + " 广告类型：" + AdTypeNames.nameOf(adContentItem.content.style));
                }
            }

        }
        // After every request is registered, adType 10 goes to loadSplash and any other to
        // loadRender.
        for (AdRequest2 adRequest : reqs) {
            if (adRequest.adType == 10) {
                loadSplash(adRequest);
            } else {
                loadRender(adRequest);
            }
        }

    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            //所有的适配器都加载完毕了，且池子中没有广告数据，说明本阶都没有返回广告，直接加载下一阶
            beginLoad(context, currentEntry.config);
        } else {
            // Reached when objects are pooled or isAdapterReady is true; dispatch can still end
            // with error 20005 if pruning empties the pool.
            dispatchFirstAd();
        }
    }

    @Override
    public void reset() {
        super.reset();
        clearConfig();
    }

    @Override
    public void loadNextAd(Context context) {
        super.loadNextAd(context);
    }

}
