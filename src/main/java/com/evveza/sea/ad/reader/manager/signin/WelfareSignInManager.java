/*
 * Pools native render ads and passes them one at a time to waiting requests. beginLoad turns each
 * candidate config for siteId into a render request, skipping a fixed set of types, and starts it
 * with loadRender. onAdsLoaded drops ads that match the filter words in AdManager's settings and
 * pools the rest through addToCache. At the end of a round, onLoadFinished either delivers the
 * best ready ad through deliverCachedAds or calls beginLoad again with the current entry's config.
 * onError passes an error on to the listener of the next waiting entry.
 */
package com.evveza.sea.ad.reader.manager.signin;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.utils.AdUtils;

import lanbelor.ErrorCodes;
import app.ad.core.AdInfo;
import app.ad.info.AdRequest2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WelfareSignInManager extends AbsPoolManager<NativeAd2> {

    final static String TAG = "YYWelfareSignInManager";


    /**
     * Additions lock on pendingAds, the same monitor deliverCachedAds holds while it sorts, picks
     * and removes, so an add cannot fall between those steps.
     */
    private void addToCache(NativeAd2 ad) {
        if (AdManager.DebugFlags.enabled)
            YYLog.logD(TAG, "添加广告到缓存中 cp: " + ad.getAdInfo().getChannel() + " 广告Bidding价格: " + ad.getAdInfo().getIndex() + " 广告保价: " + ad.getAdInfo().getMediaType()
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
        synchronized (pendingAds) {
            pendingAds.add(ad);
        }
    }

    /**
     * A null ad is ignored. This method takes no lock itself; its only caller here runs it inside
     * the pendingAds block.
     */
    private void removeAd(NativeAd2 ad) {
        if (ad == null) {
            return;
        }
        pendingAds.remove(ad);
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
        // removed.
        if (AdManager.DebugFlags.enabled)
            YYLog.logD(TAG, "广告返回错误 cp: " + request.slot.content.cp + " 错误码: " + code + " 错误信息: " + message + " 是否是开屏: " + (11 == request.type)
                    + " 是否是插屏广告: " + (13 == request.type) + " placeId: " + request.slot.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level + " 是否是Bidding竞价:" + request.slot.isBidding());
    }

    @Override
    public void onAdsLoaded(List<NativeAd2> ads) {
        for (int i = 0; i < ads.size(); i++) {
            final NativeAd2 ad = ads.get(i);
            // An ad that matches the filter words never reaches the pool. With debug flags on, its
            // config, codes, prices, title, description and app name are gathered first, and the
            // app name stays empty when getAppInfo is null.
            if (AdUtils.matchesFilterWords(AdManager.getAdSettings(), ad)) {//属于出现广告屏蔽的广告
                if (AdManager.DebugFlags.enabled) {
                    AdInfo adInfo = ad.getAdInfo();
                    AdContentConfig config = adInfo.getAdConfig().slot.content;
                    String appName = "";
                    if (ad.getAppInfo() != null) {
                        appName = ad.getAppInfo().appName;
                    }
                    // the message is built but not logged
                    new StringBuilder().append("广告因屏蔽词被过滤掉，不放入池子中 cp: ")
                            .append(config.cp).append(" 配置代码位: ").append(adInfo.getConfigAdCode())
                            .append(" 实际请求代码位: ").append(adInfo.getAdCode())
                            .append(" 广告类型type: ").append(adInfo.getAdSize())
                            .append(" 广告竞价价格: ").append(adInfo.getIndex())
                            .append(" 广告价格权重: ").append(adInfo.getFloorPrice())
                            .append(" 广告排序价格: ").append(adInfo.getPrice())
                            .append(" 广告保价: ").append(adInfo.getMediaType())
                            .append(" 广告标题: ").append(ad.getTitle())
                            .append(" 广告描述: ").append(ad.getDescription2())
                            .append(" 应用名称: ").append(appName);
                }
                continue;
            }
            // Only ads that pass the filter-word check reach addToCache.
            addToCache(ad);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // The error goes to a single entry taken with pollPendingEntry(true); if none is waiting,
        // only the superclass handling runs.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<NativeAd2>> entry = pollPendingEntry(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError(code, message);
    }

    @Override
    public void beginLoad(Context activity, AdRequestInfo requestInfo) {
        // Only a null requestInfo stops the call; there is no check for empty configs, so
        // super.beginLoad runs even if no request follows.
        if (requestInfo == null) {
            return;
        }
        super.beginLoad(activity, requestInfo);
        List<AdContentItem> list = getCandidateConfigs(siteId);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : list) {
            int type = item.content.adType;
            // an unset type falls back to 63
            type = type == 0 ? 63 : type;
            // Types 10 to 15 and 69 are never requested here. For example, adType 0 becomes 63 and
            // is loaded, adType 14 is skipped, and adType 20 is requested.
            if (10 == type
                    || 11 == type
                    || 12 == type
                    || 13 == type
                    || 14 == type
                    || 15 == type
                    || 69 == type) {
                continue;
            }
            // Every request from this pool asks for a 1080 by 670 size.
            int width = 1080;
            int height = 670;

            AdRequest2 request = buildRequest(item, requestInfo, type, width, height).build();

            // Each key is registered while the list is built, so the whole batch is pending before
            // loadRender is first called.
            addPendingKey(request.globalRequestId);
            requests.add(request);

            if (AdManager.DebugFlags.enabled)
                YYLog.logE(TAG, "开始请求广告 cp: " + item.content.cp + " placeId: " + item.content.placeId + " 数量: " + item.content.count + " 阶数: " + item.content.level + " 位置: " + item.content.position + " 请求数量：" + item.content.count);
        }

        for (AdRequest2 request : requests) {
            // Every kept request goes through loadRender, whatever its type.
            loadRender(request);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Delivery is tried if the pool holds an ad or the adapter reports ready; otherwise
        // beginLoad runs again with the current entry's config.
        if (pendingAds.size() > 0 || isAdapterReady()) {
            if (AdManager.DebugFlags.enabled)
                YYLog.logE(TAG, "当前层请求结束，匹配广告: ");
            deliverCachedAds();
            return;
        }

        if (AdManager.DebugFlags.enabled)
            YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
        beginLoad(context, currentEntry.config);
    }

    private void deliverCachedAds() {
        // The target entry comes from pollPendingEntry(true); an entry already marked isShow gets
        // nothing.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<NativeAd2>> entry = pollPendingEntry(true);
        if (null == entry) {
            return;
        }
        if (entry.getValue().isShow) {
            return;
        }
        //排序
        sortAscending(pendingAds);
        // The pool is first pruned outside the lock with pickFirstReady and removeNotReady. If
        // that empties it, the 20005 no-fit error is sent only when isPoolEmpty also holds.
        NativeAd2 adView = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, adView);
        if (pendingAds.size() <= 0) {
            if (isPoolEmpty() && entry.getValue() != null) {
                entry.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            }
            return;
        }
        // Sorting again under the lock means an addToCache made after the prune still counts when
        // the first ad is chosen and removed.
        synchronized (pendingAds) {
            //排序
            sortAscending(pendingAds);
            NativeAd2 ad = pendingAds.get(0);
            removeAd(ad);
            // The show style (layout) 700 and index 0 are set before delivery, so the listener gets
            // the ad already configured.
            ad.setLayout(700);
            ad.setShowIndex(0);

            List<NativeAd2> arrayList = new ArrayList<>();
            int siteId = entry.getKey();
            // The entry key is written into the ad's response as siteId, and the ad is delivered
            // alone in a one-element list.
            ad.getAdInfo().getResponse().siteId = siteId;
            arrayList.add(ad);
            entry.getValue().listener.onAdsLoaded(arrayList);
        }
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
