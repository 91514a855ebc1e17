/*
 * Pools interstitial ads per tier and races each load against a timer. loadNextAd starts a
 * countdown of getTimeoutMillis, and beginLoad fires one request per type-13 config. onAdsLoaded
 * admits ads, letting multi-level ones in only at or above their reserve. onLoadFinished, reached
 * from the superclass or from the countdown expiring, dispatches the best pooled ad. countdownId
 * pairs each timer with its load, so a timer that outlives its load does nothing. After a delivery
 * the whole pool is cleared.
 */
package com.evveza.sea.ad.reader.manager.pop;

import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.control.AdBiddingControl;

import lanbelor.ErrorCodes;

import app.ad.info.AdRequest2;

import app.ad.core.AdView;

import config.ExtraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsertScreenAdManager extends AbsPoolManager<AdView> {
    final static String TAG = "YYInsertScreenManager";
    /**
     * Bumped by each loadNextAd and each onLoadFinished; a posted timer acts only if the value
     * still equals the one it captured. It is volatile because the posted callback reads it.
     */
    private volatile int countdownId;

    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    @Override
    public int resolveSlotType(int adType) {
        return pendingAds.size();
    }

    /**
     * Uses the current entry's configured timeout, falling back to the superclass value when no
     * entry is set; the countdown reads this value.
     */
    @Override
    public int getTimeoutMillis() {
        com.evveza.sea.ad.base.manager.AdRequest2<AdView> request = currentEntry;
        if (request == null)
            return super.getTimeoutMillis();

        return request.config.timeout;
    }

    /**
     * Returns false when getIndex, logged as the actual price, is below getMediaType, logged as
     * the reserve. For example, 80 against 100 is rejected while 100 against 100 passes. A
     * rejected ad first gets requestAd with a report built from its view count, slot id, reserve
     * and shown flag.
     */
    private boolean isPriceAboveReserve(AdView adView) {
        if (adView.getAdInfo().getIndex() < adView.getAdInfo().getMediaType()) {
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("广告价格小于保价，不放入池子中 cp: ").append(adView.getAdInfo().getSlotId())
                        .append(" networkCp: ").append(adView.getAdInfo().getFallbackId()).append("[")
                        .append(adView.getAdInfo().getBidToken()).append("] 广告实际价格:").append(adView.getAdInfo().getIndex())
                        .append(" 广告保价:").append(adView.getAdInfo().getMediaType());
            }
            String slotId = adView.getAdInfo().getSlotId();
            ExtraInfo report = AdBiddingControl.getBiddingReport(adView.getAdInfo().getViewCount(), slotId,
                    adView.getAdInfo().getMediaType(), slotId, adView.getAdInfo().isShown());
            adView.requestAd(report.level, 0, report.label, report);
            return false;
        }
        return true;
    }

    @Override
    public void onAdsLoaded(List<AdView> list) {
        for (AdView view : list) {
            // Only ads from multi-level configs face the reserve check; all others are added as
            // they come.
            if (view.getAdInfo().getAdConfig().slot.isMultiLevel()) {
                if (!isPriceAboveReserve(view)) continue;
            }
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("addAd 添加广告到共用列表 cp: ").append(view.getAdInfo().getSlotId())
                        .append(" 配置代码位: ").append(view.getAdInfo().getConfigAdCode())
                        .append(" 实际请求代码位: ").append(view.getAdInfo().getAdCode())
                        .append(" 阶数: ").append(view.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 广告实际价格:").append(view.getAdInfo().getIndex())
                        .append(" 广告保价:").append(view.getAdInfo().getMediaType());
            }
            pendingAds.add(view);
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("拉取广告配置失败--- ").append(msg);
        }
        // The error is then passed to the next waiting entry, if there is one.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> midAd = pollPendingEntry(true);
        if (midAd == null) return;
        midAd.getValue().listener.onAdError(code, msg);
    }

    @Override
    public void onConfigApplied(Context context, boolean result) {
        super.onConfigApplied(context, result);
        if (AdManager.DebugFlags.enabled) {

        }
    }

    @Override
    public void onLoadFinished() {
        // Incrementing first invalidates the running countdown, so a load that ends before the
        // timeout gets no second dispatch from the timer.
        countdownId++;
        super.onLoadFinished();
        // Exceptions from dispatch are printed and swallowed, so they never leave this callback.
        try {
            dispatchBestAd();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onRequestFailed(int code, String msg, AdRequest2 request) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("插屏广告返回错误 cp: ").append(request.slot.content.cp)
                    .append(" 错误码: ").append(code).append(" 错误信息: ").append(msg)
                    .append(" placeId: ").append(request.slot.content.placeId)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 是否是Bidding竞价:").append(request.slot.isMultiLevel());
        }
    }

    @Override
    public void loadNextAd(Context context) {
        super.loadNextAd(context);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append(getTimeoutMillis() / 1000).append("秒计时开始 -----");
        }
        // Each load captures a fresh id. For example, if load one captures 5 and a finish bumps
        // countdownId to 6 first, the timer holding 5 finds a mismatch and does nothing.
        final int id = ++countdownId;
        YYHandler.getInstance().weakHandler.postDelayed(() -> {
            if (id == countdownId) onCountdownFinished();
        }, getTimeoutMillis());
    }

    private void onCountdownFinished() {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append(getTimeoutMillis() / 1000).append("秒计时已到 -----");
        }
        // The adapter is marked done, then the normal finish path runs, which also bumps
        // countdownId.
        if (adapter != null)
            adapter.setDone(true);
        onLoadFinished();
    }

    /**
     * 选择本阶最优资源
     */
    private void dispatchBestAd() {
        // Returns before any check on the ad count when isPoolEmpty reports true.
        if (isPoolEmpty()) {
            return;
        }

        // Here getAdCategory is the pool size. With no ads, a not-ready adapter leads to the next
        // tier through beginLoad, and a ready one leads to error 20005 for the waiting entry.
        if (getAdCategory() <= 0) {
            if (!isAdapterReady()) {
                beginLoad(context, currentEntry.config);
            } else {
                Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> midAd = pollPendingEntry(true);
                if (midAd != null)
                    midAd.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            }
        } else {
            // The head after sortAscending is taken as best; no readiness pruning happens in this
            // manager.
            sortAscending(pendingAds);
            AdView ad = pendingAds.get(0);
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("获取最优广告 cp: ").append(ad.getAdInfo().getSlotId())
                        .append(" networkCp: ").append(ad.getAdInfo().getFallbackId()).append("[").append(ad.getAdInfo().getBidToken())
                        .append("] 配置代码位: ").append(ad.getAdInfo().getConfigAdCode())
                        .append(" 实际请求代码位: ").append(ad.getAdInfo().getAdCode())
                        .append(" 阶数: ").append(ad.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 阶数: ").append(ad.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 是否是Bidding竞价:").append(ad.getAdInfo().isShown())
                        .append(" 广告实际价格:").append(ad.getAdInfo().getIndex())
                        .append(" 广告保价:").append(ad.getAdInfo().getMediaType());
            }

            // If no entry waits, the chosen ad is not delivered and the pool is kept.
            Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> midAd = pollPendingEntry(true);
            if (midAd == null) return;

            List<AdView> ads = new ArrayList<>();
            ad.getAdInfo().getResponse().entryKey = midAd.getKey();
            ads.add(ad);
            midAd.getValue().listener.onAdsLoaded(ads);
            // The pool is cleared after delivery, so the other ads from this tier are not kept for
            // a later entry.
            pendingAds.clear();
        }

    }

    @Override
    public void beginLoad(Context context, AdRequestInfo requestInfo) {
        List<AdContentItem> adItems = getCandidateConfigs(siteId);
        // An empty config list or a null request info returns before the superclass beginLoad.
        if (adItems.size() <= 0 || requestInfo == null) {
            return;
        }
        // When the first config is multi-level, the result of a second getCandidateConfigs call is
        // appended, and the count logged below covers both lists.
        if (adItems.get(0).isMultiLevel()) {
            List<AdContentItem> extraItems = getCandidateConfigs(siteId);
            if (extraItems != null)
                adItems.addAll(extraItems);
        }

        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("loadTierAd: 并发请求数量：").append(adItems.size());
        }
        super.beginLoad(context, requestInfo);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : adItems) {
            int adType = item.content.adType;
            // A type of 0 is taken as 13. Any other type is logged and skipped, even outside debug
            // mode.
            if (adType == 0) {
                adType = 13;
            }
            if (adType != 13) {
                YYLog.logI(TAG, "配置的类型不是插屏广告类型，不请求 cp: " + item.content.cp +
                        " placeId: " + item.content.placeId +
                        " adType: " + adType);
                continue;
            }
            // No setAdCount call is made here, unlike in the check manager, so the count is
            // whatever buildRequest sets.
            AdRequest2 adRequest = buildRequest(item, requestInfo, adType, 690, 338)
                    .setRenderType(0)
                    .build();
            addPendingKey(adRequest.globalRequestId);
            requests.add(adRequest);
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append(item.isMultiLevel() ? "loadBidding ad " : "loading ad ")
                        .append(" 缓存池开始请求广告 cp: ").append(item.content.cp)
                        .append(" placeId: ").append(item.content.placeId)
                        .append(" 数量: ").append(item.content.count)
                        .append(" 阶数: ").append(item.content.level)
                        .append(" 位置: ").append(item.content.position)
                        .append(" 请求数量：").append(item.content.count);
            }
        }
        // Loads start only after every pending key has been registered.
        for (AdRequest2 request : requests) loadInsert(request);
    }


}
