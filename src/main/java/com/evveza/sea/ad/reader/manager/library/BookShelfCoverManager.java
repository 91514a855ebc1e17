/*
 * Pools ad views for bookshelf cover slots, sized 90×120 dp, and serves them to waiting requests
 * one at a time. beginLoad skips config types 16, 69, 10, 11, 12 and 13 and requests every other
 * type at the cover size, routing type 14 to the express template loader, 15 to the template
 * loader and the rest to the render loader. Each loaded ad passes through addAdToCache, which
 * keeps NativeAd2 ads that match the settings' filter words out of the pool. When a round ends, an
 * empty pool with no ready adapter starts another round; otherwise dispatchCachedAd picks the
 * first ad of the sorted pool, sets its layout by kind and returns it to the polled entry's
 * listener.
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
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.utils.AdUtils;

import lanbelor.ErrorCodes;

import app.ad.core.AdInfo;
import app.ad.core.AdView;

import app.ad.info.AdRequest2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookShelfCoverManager extends AbsPoolManager<AdView> {

    final static String TAG = "YYBookShelfCoverManager";
    /**
     * Cover size in pixels; it stays 0 until loadNextAd sets it, and beginLoad passes it into
     * every request it builds.
     */
    int coverWidth;
    int coverHeight;



    /**
     * Adds one ad to the pool under the pendingAds lock unless the filter-word check rejects it; a
     * rejected ad is dropped, so later dispatching never sees it.
     */
    private void addAdToCache(AdView ad) {
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "添加广告到缓存中" + " cp: " + ad.getAdInfo().getSlotId() + " 是否是竞价广告: " + ad.getAdInfo().isShown() + " 广告Bidding价格: " + ad.getAdInfo().getIndex() + " 广告保价: " + ad.getAdInfo().getMediaType() +
                    " 配置代码位: " + ad.getAdInfo().getConfigAdCode() + " 实际请求代码位: " + ad.getAdInfo().getAdCode() +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.getAdInfo().getRequestTime())));
        }
        synchronized (pendingAds) {
            // 检查是否包含屏蔽词，被过滤掉
            if(ad instanceof NativeAd2 && AdUtils.matchesFilterWords(AdManager.getAdSettings(), (NativeAd2) ad)){
                if (AdManager.DebugFlags.enabled) {
                    NativeAd2 nativeAd = (NativeAd2) ad;
                    AdInfo adData = ad.getAdInfo();
                    String appName = "";
                    if(nativeAd.getAppInfo() != null){
                        appName = nativeAd.getAppInfo().appName;
                    }
                    String filterLog = "广告因屏蔽词被过滤掉，不放入池子中" + " cp: " + ad.getAdInfo().getSlotId()
                            + " 配置代码位: " + adData.getConfigAdCode() + " 实际请求代码位: " + adData.getAdCode()
                            + " 广告类型type: " + adData.getAdSize() + " 广告竞价价格: " + adData.getIndex() + " 广告价格权重: " + adData.getFloorPrice()
                            + " 广告排序价格: " + adData.getPrice() + " 广告保价: " + adData.getMediaType()
                            + " 广告标题: " + nativeAd.getTitle() + " 广告描述: "+nativeAd.getDescription2()+" 应用名称: "+appName;
                }
            }else{
                pendingAds.add(ad);
            }
        }
    }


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
        if (AdManager.DebugFlags.enabled) {
            YYLog.logD(TAG, "广告返回错误" + " cp: " + request.slot.content.cp + " 错误码: " + code + " 错误信息: " + message + " 是否是开屏: " + (request.type == 11) +
                    " 是否是插屏广告: " + (request.type == 13) + " placeId: " + request.config.content.placeId + " 阶数: " + request.slot.content.level + " 阶数: " + request.slot.content.level + " 是否是Bidding竞价:" + request.slot.isMultiLevel());
        }
    }


    @Override
    public void onAdsLoaded(List<AdView> ads) {
        // Each ad goes through addAdToCache on its own, so one filtered ad does not stop the
        // others from being pooled.
        for (AdView ad : ads) {
            addAdToCache(ad);
        }
    }


    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Polling with true takes the entry, so the error reaches only one waiting request; null
        // means none is waiting.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(true);
        // 如果已经结束，则返回
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError(code, message);
    }

    @Override
    public void onConfigApplied(Context context, boolean isCache) {
        super.onConfigApplied(context, isCache);
        // The polled entry gets onAdExpired rather than an error when the config is applied.
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(false);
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
        List<AdContentItem> filterItems = getCandidateConfigs(siteId);
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem tempItem : filterItems) {
            int filterType = tempItem.content.adType;
            if (filterType == 0) {
                // An unset type becomes 63, which falls to the default branch and is requested.
                filterType = 63;
            }
            // For example, adType 13 hits continue and sends no request, while adType 14 builds a
            // cover-size request that the second loop hands to loadExpressTemplate.
            switch (filterType) {
                case 16:
                case 69:
                case 10:
                case 11:
                case 12:
                case 13:
                    continue;
                default: {
                    AdRequest2 request = buildRequest(tempItem, info, filterType, coverWidth, coverHeight)
                            .build();
                    // The pending id is registered here, before the second loop starts any load.
                    addPendingKey(request.globalRequestId);
                    requests.add(request);
                    if (AdManager.DebugFlags.enabled) {
                        YYLog.logE(TAG, "开始请求广告" + " cp: " + tempItem.content.cp +
                                " placeId: " + tempItem.content.placeId
                                + " 数量: " + tempItem.content.count + " 阶数: " + tempItem.content.level + " 位置: " + tempItem.content.position + " 请求数量：" + tempItem.content.count);
                    }
                }
            }
        }
        for (AdRequest2 request : requests) {
            // Routing uses the type stored on the built request, which is the defaulted
            // filterType.
            switch (request.adType) {
                case 14:
                    loadExpressTemplate(request);
                    break;
                case 15:
                    loadTemplate(request);
                    break;
                default: {
                    loadRender(request);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The next round is requested only when the pool is empty and isAdapterReady() is false;
        // any pooled ad leads to dispatching.
        if (pendingAds.size() <= 0 && !isAdapterReady()) {
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE(TAG, "当前请求阶中没有返回广告，直接请求下一阶: " + adapter.getClass().getSimpleName());
            }
            // Recurses through beginLoad with the stored config, so rounds continue until an ad
            // arrives or the adapter is ready.
            beginLoad(context, currentEntry.config);
        } else {
            if (AdManager.DebugFlags.enabled) {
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
        // The 90×120 dp cover (a 3:4 ratio) is converted to pixels here; a beginLoad run before
        // this call would request size 0×0.
        coverWidth = YYUtils.dp2px(90.0F);
        coverHeight = YYUtils.dp2px(120.0F);
    }

    private void dispatchCachedAd() {
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> entry = pollPendingEntry(true);
        // 如果已经结束，则返回
        if (entry == null || entry.getValue().isShow) {
            return;
        }
        sortAscending(pendingAds);
        AdView ad = pickFirstReady(pendingAds);
        removeNotReady(pendingAds, ad);
        // If pruning left nothing, the 20005 error goes out only when isPoolEmpty() also holds;
        // otherwise the polled entry gets no callback.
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
            AdView pickedAd = pendingAds.get(0);
            removeAd(pickedAd);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logD(TAG, "使用广告" + " cp: " + pickedAd.getAdInfo().getSlotId() + " 是否是竞价广告: " + pickedAd.getAdInfo().isShown() + " 广告Bidding价格: " + pickedAd.getAdInfo().getIndex() + " 广告保价: " + pickedAd.getAdInfo().getMediaType() +
                        " 配置代码位: " + pickedAd.getAdInfo().getConfigAdCode() + " 实际请求代码位: " + pickedAd.getAdInfo().getAdCode() +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(pickedAd.getAdInfo().getRequestTime())));
            }
            // Template ads get layout 201 and native render ads get layout 200, both with sort
            // order 0; any other AdView kind is served unchanged.
            if (pickedAd instanceof TemplateAdapter) {
                ((TemplateAdapter) pickedAd).setLayout(201);
                ((TemplateAdapter) pickedAd).setSortOrder(0);
            } else if (pickedAd instanceof NativeAd2) {
                ((NativeAd2) pickedAd).setLayout(200);
                ((NativeAd2) pickedAd).setSortOrder(0);
            }
            List<AdView> ads = new ArrayList<>();
            // The entry's key becomes the response position so the listener can place the ad in
            // the slot it asked for.
            pickedAd.getAdInfo().getResponse().position = entry.getKey();
            ads.add(pickedAd);
            entry.getValue().listener.onAdsLoaded(ads);
        }
    }

    // 从池中移除广告
    private void removeAd(AdView ad) {
        if (ad == null) {
            return;
        }
        // No lock is taken here; the only call, in dispatchCachedAd, already holds the pendingAds
        // lock.
        pendingAds.remove(ad);
    }
}
