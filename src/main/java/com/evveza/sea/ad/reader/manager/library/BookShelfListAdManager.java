/*
 * Keeps a pool of native ads for a bookshelf list slot. beginLoad turns each candidate config
 * whose type is 60–63, 66 or 67 into a render request. onAdsLoaded sends every returned ad through
 * addToPool's filter-word check into pendingAds. onLoadFinished then either requests the next tier
 * when nothing came back, or hands the head of the sorted pool to the next waiting entry.
 * pendingAds is shared by these callbacks: addToPool and the final pick in dispatchFirstAd both
 * lock on it. itemWidth and itemHeight stay 0 until loadNextAd has run, and beginLoad passes them
 * to buildRequest as they stand.
 */
package com.evveza.sea.ad.reader.manager.library;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.utils.AdUtils;

import lanbelor.ErrorCodes;

import app.ad.info.AdRequest2;

import app.ad.core.AdInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookShelfListAdManager extends AbsPoolManager<NativeAd2> {

    final static String TAG = "YYBookShelfListStyle";
    /**
     * Request size in pixels derived from 60 by 80 dp; both are recomputed on each loadNextAd call
     * after the superclass step runs.
     */
    int itemWidth, itemHeight;

    /**
     * Answers with the current number of pooled ads, whatever adType is passed in.
     */
    @Override
    public int resolveSlotType(int adType) {
        return pendingAds.size();
    }

    @Override
    public int getAdCategory() {
        return pendingAds.size();
    }

    @Override
    public void onAdsLoaded(List<NativeAd2> list) {
        // Ads are added one at a time, so a filtered ad is dropped on its own and the rest of the
        // batch still enters the pool.
        for (NativeAd2 nativeAd : list) {
            addToPool(nativeAd);
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // After the superclass handles the error, the next waiting entry, polled with true as in
        // dispatchFirstAd, gets the same code and message; with no entry waiting, nothing more
        // happens.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<NativeAd2>> adConfig = pollPendingEntry(true);
        if (adConfig == null) return;
        adConfig.getValue().listener.onAdError(code, msg);
    }

    @Override
    public void onConfigApplied(Context context, boolean result) {
        super.onConfigApplied(context, result);
        // Polls with false, unlike the error and dispatch paths, and tells that entry its ad
        // expired; returns quietly when no entry is waiting.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<NativeAd2>> adConfig = pollPendingEntry(false);
        if (adConfig == null) return;
        adConfig.getValue().listener.onAdExpired();
    }

    @Override
    public void loadNextAd(Context context) {
        super.loadNextAd(context);
        itemWidth = YYUtils.dp2px(60.0F);
        itemHeight = YYUtils.dp2px(80.0F);
    }

    private void addToPool(NativeAd2 ad) {
        // Debug logging only; it formats the request time with a fixed pattern and reads several
        // fields of the ad's info.
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "添加广告到缓存中 " + "cp: " + ad.getAdInfo().getSlotId() +
                    " 是否是竞价广告: " + ad.getAdInfo().isShown() +
                    " 广告Bidding价格: " + ad.getAdInfo().getIndex() +
                    " 广告保价: " + ad.getAdInfo().getMediaType() +
                    " 配置代码位: " + ad.getAdInfo().getConfigAdCode() +
                    " 实际请求代码位: " + ad.getAdInfo().getAdCode() + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
        }
        // The filter check and the add run under the pendingAds lock that dispatchFirstAd also
        // takes for its final pick, so they cannot interleave with that pick.
        synchronized (pendingAds) {
            // An ad matching the filter words from the ad settings is discarded and never reaches
            // pendingAds; in debug mode its details are gathered first.
            if (AdUtils.matchesFilterWords(AdManager.getAdSettings(), ad)) {
                if (AdManager.DebugFlags.enabled) {
                    AdInfo info = ad.getAdInfo();
                    // appName stays empty when the ad has no app info, so building the message
                    // does not dereference a null.
                    String appName = "";
                    if (ad.getAppInfo() != null) {
                        appName = ad.getAppInfo().appName;
                    }
                    new StringBuilder().append("广告因屏蔽词被过滤掉，不放入池子中 cp: ").append(ad.getAdInfo().getSlotId())
                            .append(" 配置代码位: ").append(info.getConfigAdCode())
                            .append(" 实际请求代码位: ").append(info.getAdCode())
                            .append(" 广告类型type: ").append(info.getAdSize())
                            .append(" 广告竞价价格: ").append(info.getIndex())
                            .append(" 广告价格权重: ").append(info.getFloorPrice())
                            .append(" 广告排序价格: ").append(info.getPrice())
                            .append(" 广告保价: ").append(info.getMediaType())
                            .append(" 广告标题: ").append(ad.getTitle())
                            .append(" 广告描述: ").append(ad.getDescription2())
                            .append(" 应用名称: ").append(appName);
                }
                return;
            }
            pendingAds.add(ad);
        }
    }

    @Override
    public void onRequestFailed(int code, String msg, AdRequest2 request) {
        // A single failed request is only logged here; whether to move to another tier is decided
        // later in onLoadFinished.
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "开屏广告返回错误 " + "cp: " + request.contentItem.content.cp + " 错误码: " + code + " 错误信息: " + msg + " 是否是开屏: " + (request.adType == 11) + " 是否是插屏广告: " + (request.adType == 13) + " placeId: " + request.contentItem.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level + " 是否是Bidding竞价:" + request.slot.isMultiLevel());
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // 判断下当前阶数是否有广告返回了，
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            // Re-enters beginLoad with the current entry's config to request the next tier, as the
            // log line states.
            beginLoad(context, currentEntry.config);
        } else {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前层请求结束，匹配广告: ");
            }
            // Also reached when the pool is empty but the adapter is ready; dispatchFirstAd
            // handles that empty case itself.
            dispatchFirstAd();
        }
    }

    private void dispatchFirstAd() {
        // Returns without delivering when no entry is waiting or the polled entry is already
        // marked shown; the pooled ads remain for a later dispatch.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<NativeAd2>> adConfig = pollPendingEntry(true);
        if (adConfig == null) return;
        if (adConfig.getValue().isShow) return;
        // pickFirstReady picks an ad from the sorted pool and removeNotReady prunes the pool
        // against it. If nothing survives, error 20005 goes to the entry, but only when
        // isPoolEmpty also holds.
        sortAscending(pendingAds);
        NativeAd2 bid = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, bid);
        if (pendingAds.size() <= 0) {
            if (isPoolEmpty() && adConfig.getValue() != null)
                adConfig.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            return;
        }

        synchronized (pendingAds) {
            // Sorted again under the lock because onAdsLoaded may have added ads since the first
            // sort. The ad at index 0 is removed before delivery, so it cannot be handed out
            // twice.
            sortAscending(pendingAds);
            NativeAd2 ad = pendingAds.get(0);
            removeAd(ad);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, "使用广告 " + "cp: " + ad.getAdInfo().getSlotId() +
                        " 是否是竞价广告: " + ad.getAdInfo().isShown() +
                        " 广告Bidding价格: " + ad.getAdInfo().getIndex() +
                        " 广告保价: " + ad.getAdInfo().getMediaType() +
                        " 配置代码位: " + ad.getAdInfo().getConfigAdCode() +
                        " 实际请求代码位: " + ad.getAdInfo().getAdCode() + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
            }
            // Every ad delivered from this manager gets layout 202 and sort order 0. entryKey ties
            // the response to the entry it fills, and the listener receives a list of exactly one
            // ad.
            ad.setLayout(202);
            ad.setSortOrder(0);
            List<NativeAd2> ads = new ArrayList<>();
            ad.getAdInfo().getResponse().entryKey = adConfig.getKey();
            ads.add(ad);
            adConfig.getValue().listener.onAdsLoaded(ads);
        }
    }

    private void removeAd(NativeAd2 ad) {
        if (ad == null) return;
        pendingAds.remove(ad);
    }


    @Override
    public void beginLoad(Context context, AdRequestInfo adInfo) {
        // A null request info returns before the superclass sees it, so no load state changes.
        if (adInfo == null) {
            return;
        }
        super.beginLoad(context, adInfo);
        List<AdContentItem> adItems = getCandidateConfigs(siteId);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : adItems) {
            int adType = item.content.adType;
            // A type of 0 is taken as 63. Any type outside 60–63, 66 and 67 is skipped without a
            // request.
            if (adType == 0) {
                adType = 63;
            }
            if (adType != 60 && adType != 61
                    && adType != 62 && adType != 63 && adType != 66 && adType != 67) {
                continue;
            }
            // Each request carries the current itemWidth and itemHeight. Its globalRequestId is
            // registered as pending before any load starts.
            AdRequest2 adRequest = buildRequest(item, adInfo, adType, itemWidth, itemHeight).build();
            addPendingKey(adRequest.globalRequestId);
            requests.add(adRequest);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "开始请求广告 " + "cp: " + item.content.cp +
                        " placeId: " + item.content.placeId +
                        " 数量: " + item.content.count +
                        " 阶数: " + item.content.level +
                        " 位置: " + item.content.position +
                        " 请求数量：" + item.content.count);
            }
        }
        // Loads start only after every request is built, so all pending keys exist before the
        // first result can come back.
        for (AdRequest2 request : requests) loadRender(request);
    }
}
