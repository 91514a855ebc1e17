/*
 * Keeps a pool of loaded AdView results for reward-video and interstitial requests and hands them
 * to waiting requests one at a time. beginLoad builds a request from each candidate config for
 * siteId, registers the request key and starts the load, and onAdsLoaded collects what comes back
 * in pendingAds. When a round ends, onLoadFinished either delivers the best ready ad to the next
 * waiting entry or calls beginLoad again with the current entry's config. onError passes an error
 * on to the listener of the next waiting entry.
 */
package com.evveza.sea.ad.reader.manager.reward;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;

import lanbelor.ErrorCodes;
import app.ad.core.AdView;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckRewardManager extends AbsPoolManager<AdView> {
    final static String TAG = "CheckRewardInfo";

    private void removeReward(AdView advertInfo) {
        if (advertInfo == null) {
            return;
        }
        pendingAds.remove(advertInfo);
    }

    /**
     * This method and resolveSlotType both return the pool size; resolveSlotType ignores
     * slotCount.
     */
    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    @Override
    public int resolveSlotType(int slotCount) {
        return pendingAds.size();
    }

    @Override
    public void onRequestFailed(int code, String message, AdRequest2 request) {
        // A failed request is only logged, and only when debug flags are on; nothing is retried or
        // taken out of the pool here.
        if (AdManager.DebugFlags.enabled)
            YYLog.logD(TAG, "广告返回错误 cp: " + request.slot.content.cp + " 错误码: " + code + " 错误信息: " + message + " 是否是激励视频: " + (11 == request.type)
                    + " 是否是插屏广告: " + (13 == request.type) + " placeId: " + request.slot.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level + " 是否是Bidding竞价:" + request.slot.isBidding());
    }

    @Override
    public void onAdsLoaded(List<AdView> ads) {
        // Every loaded ad goes into the pool unchanged, with no filtering.
        pendingAds.addAll(ads);
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // The error goes to a single entry taken with pollPendingEntry(true); if no entry is
        // waiting, only the superclass handling runs.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError(code, message);
    }

    @Override
    public void beginLoad(Context activity, AdRequestInfo requestInfo) {
        // With no candidate configs the method returns before super.beginLoad, so no load round
        // starts.
        List<AdContentItem> configItems = getCandidateConfigs(siteId);
        if (configItems.size() <= 0) {
            return;
        }

        if (requestInfo == null) {
            return;
        }
        super.beginLoad(activity, requestInfo);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : configItems) {
            int type = item.content.adType;
            // an unset type falls back to 11
            type = type == 0 ? 11 : type;
            // Only types 11 and 13 are requested, matching the loadRewardVideo and loadInsert
            // paths below; for example adType 0 becomes 11 and is loaded, while adType 12 is
            // skipped.
            if (11 != type && 13 != type) {
                continue;
            }

            AdRequest2 request = buildRequest(item, requestInfo, type, 690, 338)
                    .setPosition(0)
                    .setLayout(1)
                    .build();

            // Each key is registered while the list is built, so the whole batch is pending before
            // the first load call starts.
            addPendingKey(request.globalRequestId);
            requests.add(request);
            if (AdManager.DebugFlags.enabled)
                YYLog.logE(TAG, " 缓存池开始请求广告 cp: " + item.content.cp + " placeId: " + item.content.placeId + " 数量: " + item.content.count + " 阶数: " + item.content.level + " 位置: " + item.content.position + " 请求数量：" + item.content.count);
        }


        for (AdRequest2 request : requests) {
            // Type 13 goes to loadInsert, and type 11 falls through to the default
            // loadRewardVideo.
            switch (request.adType) {
                case 13:
                    loadInsert(request);
                    break;
                case 17:
                    loadRewardVideoAlt(request);
                    break;
                default:
                    loadRewardVideo(request);
            }


        }
    }


    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Delivery is tried if the pool holds an ad or the adapter reports ready; otherwise
        // beginLoad runs again with the current entry's config, which the log calls requesting the
        // next level.
        if(pendingAds.size() > 0 || isAdapterReady()) {
            dispatchCachedRewards();
            return;
        }
        if (AdManager.DebugFlags.enabled)
            YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: ");
        beginLoad(context, currentEntry.config);
    }

    private synchronized void dispatchCachedRewards() {
        // The target entry comes from pollPendingEntry(true); an entry already marked isShow gets
        // nothing.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(true);
        if (null == entry){
            return;
        }

        if (entry.getValue().isShow) {
            return;
        }

        //排序
        sortAscending(pendingAds);
        // The pool is pruned with pickFirstReady and removeNotReady; if that empties it, the 20005
        // no-fit error is sent only when isPoolEmpty also holds.
        AdView adView = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, adView);
        if(pendingAds.size() <= 0){
            if(isPoolEmpty() && entry.getValue()!=null){
                entry.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            }
            return;
        }
        // The first remaining ad leaves the pool, is stamped with the entry key as its response
        // siteId, and is delivered alone in a one-element list.
        AdView advertInfo = pendingAds.get(0);
        removeReward(advertInfo);

        List<AdView> arrayList = new ArrayList<>();
        int siteId = entry.getKey();
        advertInfo.getAdInfo().getResponse().siteId = siteId;
        arrayList.add(advertInfo);
        entry.getValue().listener.onAdsLoaded(arrayList);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void loadNextAd(Context activity) {
        super.loadNextAd(activity);
    }
}
