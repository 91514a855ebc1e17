/*
 * Pools interstitial responses for a check slot. beginLoad builds one single-ad 690 by 338 request
 * for each candidate config of type 13, with 0 taken as 13. onAdsLoaded adds every returned
 * response to pendingAds without any filter. onLoadFinished either asks for the next tier when
 * nothing came back and the adapter is not ready, or delivers the head of the pruned pool to the
 * next waiting entry. dispatchFirstAd is synchronized on the manager rather than on the list.
 */
package com.evveza.sea.ad.reader.manager.pop;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.insert.InsertResponse;

import lanbelor.ErrorCodes;

import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckInsertAdManager extends AbsPoolManager<InsertResponse> {

    final static String TAG = "CheckInsertInfo";

    /**
     * Both this and resolveSlotType report the pool size regardless of their input.
     */
    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    @Override
    public int resolveSlotType(int adType) {
        return pendingAds.size();
    }

    @Override
    public void onRequestFailed(int code, String msg, AdRequest2 request) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("插屏广告返回错误 cp: ").append(request.slot.content.cp)
                    .append(" 错误码: ").append(code).append(" 错误信息: ").append(msg)
                    .append(" 是否是激励视频: ").append(request.adType == 11)
                    .append(" 是否是插屏广告: ").append(request.adType == 13)
                    .append(" placeId: ").append(request.slot.content.placeId)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 是否是Bidding竞价:").append(request.slot.isMultiLevel());
        }
    }

    @Override
    public void onAdsLoaded(List<InsertResponse> list) {
        // Responses join the pool as they arrive, with no filter-word or price check.
        pendingAds.addAll(list);
    }

    @Override
    public void onLoadFinished() {
        // An empty pool with the adapter not ready reruns beginLoad with the current entry's
        // config to fetch the next tier.
        super.onLoadFinished();
        // 判断下当前阶数是否有广告返回了，
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            beginLoad(context, currentEntry.config);
        } else {
            // Also reached with an empty pool when the adapter is ready, which ends in error 20005
            // for the waiting entry.
            dispatchFirstAd();
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void loadNextAd(Context context) {
        super.loadNextAd(context);
        if (AdManager.DebugFlags.enabled) {
            // config is read only inside this debug branch.
            YYLog.logD(TAG, "startLoadAd siteCfgId: " + config.config.siteCfgId);
        }
    }

    private synchronized void dispatchFirstAd() {
        // Nothing is delivered when no entry waits or the polled entry is already shown.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<InsertResponse>> midAd = pollPendingEntry(true);
        if (midAd == null) return;
        if (midAd.getValue().isShow) return;
        // After sorting, pickFirstReady and removeNotReady prune the pool. If it ends up empty,
        // the entry gets error 20005 without any isPoolEmpty check.
        sortAscending(pendingAds);
        InsertResponse bid = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, bid);
        if (pendingAds.size() <= 0) {
            if (midAd.getValue() != null)
                midAd.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            return;
        }
        // The head of the pruned pool is removed before delivery, so no other entry can receive
        // it.
        InsertResponse ad = pendingAds.get(0);
        removeAd(ad);
        List<InsertResponse> ads = new ArrayList<>();
        ad.getAdInfo().getResponse().entryKey = midAd.getKey();
        ads.add(ad);
        midAd.getValue().listener.onAdsLoaded(ads);

    }

    private void removeAd(InsertResponse ad) {
        if (ad == null) return;
        pendingAds.remove(ad);
    }

    @Override
    public void beginLoad(Context context, AdRequestInfo requestInfo) {
        List<AdContentItem> adItems = getCandidateConfigs(siteId);
        // An empty config list or a null request info returns before the superclass beginLoad, so
        // no load begins.
        if (adItems.size() <= 0 || requestInfo == null) {
            return;
        }
        super.beginLoad(context, requestInfo);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : adItems) {
            int adType = item.content.adType;
            if (adType == 0) {
                adType = 13;
            }
            if (adType != 13) {
                continue;
            }
            // Every request asks for exactly one ad at a fixed 690 by 338 size with render type 0.
            AdRequest2 adRequest = buildRequest(item, requestInfo, adType, 690, 338)
                    .setRenderType(0)
                    .setAdCount(1)
                    .build();
            addPendingKey(adRequest.globalRequestId);
            requests.add(adRequest);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, " 缓存池开始请求广告 " + "cp: " + item.content.cp +
                        " placeId: " + item.content.placeId +
                        " 数量: " + item.content.count +
                        " 阶数: " + item.content.level +
                        " 位置: " + item.content.position +
                        " 请求数量：" + item.content.count);
            }
        }
        // Loads start only after all pending keys have been registered.
        for (AdRequest2 request : requests) loadInsert(request);
    }

}
