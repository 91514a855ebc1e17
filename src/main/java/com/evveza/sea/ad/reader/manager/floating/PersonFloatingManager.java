/*
 * Pools native feed ads for a floating slot and hands them out one at a time to waiting requests.
 * beginLoad requests only config items of ad type 69 at 160×160, registering each request id as
 * pending before loading it as a feed, and onAdsLoaded drops whatever returns into the shared
 * pendingAds pool. When a load round finishes, an empty pool with no ready adapter triggers
 * another beginLoad from the current entry's config; otherwise dispatchCachedAd serves one ad.
 * Errors and config changes each poll one pending entry and forward the event to its listener.
 */
package com.evveza.sea.ad.reader.manager.floating;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;

import lanbelor.ErrorCodes;

import feed.FeedAd;

import app.ad.info.AdRequest2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PersonFloatingManager extends AbsPoolManager<FeedAd> {

    final String TAG = "YYPersonFloatingManager";



    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    @Override
    public int resolveSlotType(int slotType) {
        return pendingAds.size();
    }

    @Override
    public void onRequestFailed(int code, String message, AdRequest2 request) {
        if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "广告返回错误" + " cp: " + request.slot.content.cp + " 错误码: " + code + " 错误信息: " + message +
                    " placeId: " + request.slot.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level +
                    " 是否是Bidding竞价:" + request.slot.isMultiLevel());
        }
    }

    @Override
    public void onAdsLoaded(List<FeedAd> ads) {
        // Every returned ad is added as-is with no filtering, so choosing which ad to serve is
        // left entirely to dispatchCachedAd.
        pendingAds.addAll(ads);
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // The polled entry, if any, is the one request told about the error; null means nothing is
        // waiting.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<FeedAd>> entry = pollPendingEntry(true);
        // 如果已经结束，则返回
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError(code, message);
    }


    @Override
    public void onConfigApplied(Context context, boolean isCache) {
        super.onConfigApplied(context, isCache);
        // pollPendingEntry(false) is used here, unlike the error and dispatch paths, so the config notice
        // goes out through the entry without that same polling flag.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<FeedAd>> entry = pollPendingEntry(false);
        // 如果已经结束，则返回
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdExpired();
    }

    @Override
    public void beginLoad(Context context, AdRequestInfo info) {
        if (info == null) {
            return;
        }
        super.beginLoad(context, info);
        // siteId is read only after super.beginLoad(context, info) has run.
        List<AdContentItem> filterItems = getCandidateConfigs(siteId);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem tempItem : filterItems) {
            int filterType = tempItem.content.adType;
            // An unset type counts as 69; for example, adType 0 becomes a 69 request at 160×160,
            // while adType 14 hits continue and is neither requested nor logged.
            if (filterType == 0) {
                filterType = 69;
            }
            switch (filterType) {
                case 69:
                    AdRequest2 request = buildRequest(tempItem, info, filterType, 160, 160).build();
                    // Requests are collected first, so every id is registered as pending before
                    // the first loadFeed call below.
                    addPendingKey(request.globalRequestId);
                    requests.add(request);
                    break;
                default:
                    continue;
            }
            if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "开始请求广告" + " cp: " + tempItem.content.cp +
                        " placeId: " + tempItem.content.placeId
                        + " 数量: " + tempItem.content.count + " 阶数: " + tempItem.content.level + " 位置: " + tempItem.content.position + " 请求数量：" + tempItem.content.count);
            }
        }
        for (AdRequest2 request : requests) {
            loadFeed(request);
        }
    }


    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The retry happens only when both the pool is empty and isAdapterReady() is false; any
        // pooled ad sends control to dispatching instead.
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            // Re-enters beginLoad with the stored config, so rounds repeat until some ad arrives
            // or the adapter reports ready.
            beginLoad(context, currentEntry.config);
        } else {
            if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前层请求结束，匹配广告: ");
            }
            dispatchCachedAd();
        }
    }

    @Override
    public void reset() {
        super.reset();
    }


    @Override
    public void loadNextAd(Context context) {
        super.loadNextAd(context);

    }

    /**
     * Hands at most one pooled ad to the next waiting request. pollPendingEntry(true) takes the entry, so
     * each request is served once; an entry flagged enabled is skipped.
     */
    private void dispatchCachedAd() {
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<FeedAd>> entry = pollPendingEntry(true);
        // 如果已经结束，则返回
        if (entry == null || entry.getValue().isShow) {
            return;
        }
        // Sorting, pickFirstReady and removeNotReady prune the pool first; the size check after
        // them decides whether anything is left to serve.
        sortAscending(pendingAds);
        FeedAd ad = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, ad);
        if (pendingAds.size() <= 0) {
            // 没有可用广告时回调错误
            if (isPoolEmpty()) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
                }
            }
            return;
        }
        // The pool is sorted again under its lock, and index 0 is the ad served.
        synchronized (pendingAds) {
            sortAscending(pendingAds);
            FeedAd pickedAd = pendingAds.get(0);
            removeAd(pickedAd);
            if (com.evveza.sea.ad.AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, "使用广告" + " cp: " + pickedAd.getAdInfo().getSlotId() + " 是否是竞价广告: " + pickedAd.getAdInfo().isShown() + " 广告Bidding价格: " + pickedAd.getAdInfo().getIndex() + " 广告保价: " + pickedAd.getAdInfo().getMediaType() +
                        " 配置代码位: " + pickedAd.getAdInfo().getConfigAdCode() + " 实际请求代码位: " + pickedAd.getAdInfo().getAdCode() +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(pickedAd.getAdInfo().getRequestTime())));
            }
            List<FeedAd> ads = new ArrayList<>();
            // Layout 900 is set on the ad, and the entry's key is copied into the response
            // position so the listener receives the slot it asked for.
            pickedAd.setLayout(900);
            pickedAd.getAdInfo().getResponse().position = entry.getKey();
            ads.add(pickedAd);
            entry.getValue().listener.onAdsLoaded(ads);
        }
    }

    // 从池中移除广告
    private void removeAd(FeedAd ad) {
        // A null ad leaves the pool untouched.
        if (ad == null) {
            return;
        }
        synchronized (pendingAds) {
            pendingAds.remove(ad);
        }
    }
}
