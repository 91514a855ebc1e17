/*
 * Keeps the reading-page ad cache. It issues layered ad requests from slot configs and files each
 * returned ad into a shared pool, a bidding ready pool or one of four side pools tagged by the
 * response's poolType. It then hands ads to waiting banner (slot type 5) and insert (slot type 15)
 * requests. Control runs beginLoad → dispatchRequests → loaders, then onAdsLoaded →
 * filterBlockedAds places ads, and onLoadFinished rebalances, serves one waiting slot and picks
 * the next step. The poolRefilling and priceFilling flags carry state between rounds and are
 * cleared when a round ends.
 */
package com.evveza.sea.ad.reader.manager.read.pool;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.partner.PartnerAdManager;
import com.evveza.sea.ad.ReadCounter;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.config.AdConfigHelper;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdListener;
import com.evveza.sea.ad.base.manager.adapter.AdAdapter;
import com.evveza.sea.ad.base.manager.adapter.OptimizedAdapter;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.base.manager.controller.FailTimeController;
import com.evveza.sea.ad.base.manager.controller.UserValueManager;
import com.evveza.sea.ad.base.manager.strategy.DynamicRequestStrategy;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.reader.manager.read.pool.frequency.FrequencyGate;
import com.evveza.sea.ad.touch.TouchStrategyManager;
import com.evveza.sea.ad.touch.FullScreenChecker2;
import com.evveza.sea.ad.touch.FullScreenClickManager;
import com.evveza.sea.ad.utils.AdTypeNames;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.ad.utils.StringArrayUtils;
import com.evveza.sea.api.ApiSdk;

import app.ad.core.AdInfo;

import config.ExtraInfo;

import lanbelor.ErrorCodes;

import app.config.model.ReadSiteConfig;
import app.config.model.ReadStatusInfo;

import app.ad.info.AdRequest2;

import app.ad.render.AdSlotData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 正文缓存池
 * 负责正文、二拼各类广告缓存池
 */
public class ReadPoolManager extends AbsPoolManager<RenderObj> {
    /**
     * Commerce config with siteType 5, read by loadMixtureConfig. Its readMinutes, minAdCount and
     * minExposureCount gate the two-ad banner layout in loadBannerAds, and reset sets it back to
     * null.
     */
    ReadSiteConfig bannerConfig;
    /**
     * Commerce config with siteType 15. tryMixtureLoad returns false while it is null, so insert
     * requests then get a single ad.
     */
    ReadSiteConfig mixtureInfo;
    /**
     * Commerce config with siteType 1. loadInsertAds uses it to decide whether the
     * splash-compatible pool's head is shown, and a null value turns that path off.
     */
    ReadSiteConfig splashMixInfo;
    /**
     * Counts non-bidding ads added to the shared pool during the current layer. beginLoad zeroes
     * it before dispatch, and onLoadFinished treats zero as a cue to load the next layer at once.
     */
    int returnedAdCount;
    /**
     * Passed unchanged to FullScreenChecker2.applyTouch for each native ad that loadBannerAds and
     * selectBestAd put through touch handling.
     */
    protected boolean touchFlag;
    final String logTag = "YYReadPoolManager";
    final String mixtureLogTag = "CheckMixtureInfo";
    final String optimizeLogTag = "OptimizeRequestAdapter";
    /**
     * Holds SplashAdapter instances (poolType 3). Only loadInsertAds draws from it, and only its
     * head is compared with the best other candidate.
     */
    final List<RenderObj> splashCompatPool = new ArrayList<>();
    /**
     * Holds ads whose ad type is 65 (poolType 4). loadBannerAds serves its head when that head's
     * sort price is at least the best non-video candidate's.
     */
    final List<RenderObj> bannerPool = new ArrayList<>();
    // 插屏专用广告池
    final List<RenderObj> insertOnlyPool = new ArrayList<>();
    // 仅Banner可用广告池
    final List<RenderObj> bannerOnlyPool = new ArrayList<>();
    /**
     * Last-resort show value used by resolveShowValue and applyValueFallback when every configured
     * value is below 5. It starts at 0 and is changed only through setDefaultPrice.
     */
    int defaultPrice = 0;
    /**
     * Set by onLoadFinished while extra rounds run to reach lowerLimit. While it or priceFilling
     * is set, finished layers do not serve waiting slots.
     */
    boolean poolRefilling = false;
    /**
     * Set for the dynamic price-filling round that follows a full pass. Only while it is set, and
     * an adapter exists, does shouldFilterRequest drop any config.
     */
    boolean priceFilling = false;
    /**
     * Set by onRequestStart once an insert slot (type 15) asks for ads. preloadPendingSlots then
     * refreshes partner priorities for that slot on every later call, until reset clears it.
     */
    boolean insertEventFlag = false;
    /**
     * Banner (slot type 5) counterpart of insertEventFlag, set and cleared the same way.
     */
    boolean bannerEventFlag = false;

    /**
     * Reads the three commerce configs once. reset nulls them, so they stay null afterwards unless
     * loadMixtureConfig runs again.
     */
    public ReadPoolManager() {
        loadMixtureConfig();
    }

    /**
     * Sum over all six pools. It is used as the trim threshold and as the size sent with every
     * pool report; getAdCategory computes the same sum.
     */
    private int getAdCount() {
        return getSharedCount() + getReadyCount() + bannerPool.size() + splashCompatPool.size() + insertOnlyPool.size() + bannerOnlyPool.size();
    }

    /**
     * Turns configs into requests for the non-optimized path, dropping any that
     * shouldFilterRequest rejects or that FrequencyGate blocks for the requesting slot type. Each
     * kept config goes through buildRequest, which also registers its request id as pending.
     */
    private List<AdRequest2> convertAndFilter(List<AdContentItem> list, AdRequestInfo requestInfo) {
        List<AdRequest2> items = new ArrayList<>();
        for (AdContentItem itemConfig : list) {
            if (this.shouldFilterRequest(itemConfig)) {
                new StringBuilder().append("动态请求过滤，广告商: ")
                        .append(itemConfig.content.cp).append(" 代码位: ").append(itemConfig.content.placeId);
                continue;
            }
            if (FrequencyGate.getInstance().isBlocked(itemConfig, requestInfo.type)) {
                new StringBuilder().append("广告进行频控，广告商: ")
                        .append(itemConfig.content.cp).append(" 代码位: ").append(itemConfig.content.placeId);
                continue;
            }
            int nativeSlot = itemConfig.content.requestType;
            // A config with request type 0 is requested as type 63. For example, a config with
            // requestType 0 yields a request built with 63, while one with 12 yields nothing.
            if (nativeSlot == 0) {
                nativeSlot = 63;
            }
            // These request types are skipped by both converters, so this pool does not request
            // them.
            if (nativeSlot == 11 || nativeSlot == 12 || nativeSlot == 13 || nativeSlot == 14 || nativeSlot == 15 || nativeSlot == 69) {
                continue;
            }
            AdRequest2 adRequest = this.buildRequest(itemConfig, requestInfo, nativeSlot);
            items.add(adRequest);
        }
        return items;
    }

    /**
     * Used for OptimizedAdapter. It applies the same type defaulting and skipping as
     * convertAndFilter, but without the dynamic-price and frequency filters.
     */
    private List<AdRequest2> convertRequests(List<AdContentItem> list, AdRequestInfo requestInfo) {
        List<AdRequest2> items = new ArrayList<>();
        for (AdContentItem itemConfig : list) {
            int nativeSlot = itemConfig.content.requestType;
            if (nativeSlot == 0) {
                nativeSlot = 63;
            }
            if (nativeSlot == 11 || nativeSlot == 12 || nativeSlot == 13 || nativeSlot == 14 || nativeSlot == 15 || nativeSlot == 69) {
                continue;
            }
            AdRequest2 adRequest = buildRequest(itemConfig, requestInfo, nativeSlot);
            items.add(adRequest);
        }
        return items;
    }

    /**
     * Builds the request list for one layer. applyCacheConfig runs first so the load strategy's
     * report setting matches the current config. list must be non-empty because list.get(0) is
     * read, and beginLoad calls this only when it is.
     */
    private List<AdRequest2> prepareRequests(List<AdContentItem> list, AdRequestInfo requestInfo) {
        applyCacheConfig();
        int requestType = requestInfo.type;
        List<AdRequest2> requests = convertAndFilter(list, requestInfo);
        // 竞价层且非仅竞价请求时，继续向下取配置，直到取到可发起的请求或配置用完
        if (list.get(0).isMultiLevel() && !requestInfo.isBiddingOnly()) {
            boolean isFull = false;
            // Pulls further candidate configs for the same slot type. An empty candidate list ends
            // the loop; a list that yields no request after filtering is passed over and the next
            // list is fetched; the first list that yields requests is appended and ends the loop.
            while (!isFull) {
                List<AdContentItem> candidate = getCandidateConfigs(requestType);
                if (candidate.size() > 0) {
                    List<AdRequest2> extra = convertAndFilter(candidate, requestInfo);
                    if (extra.size() <= 0) {
                        continue;
                    }
                    requests.addAll(extra);
                }
                isFull = true;
            }
        }
        // A bidding-only request whose first config is not multi-level gets no requests, so
        // beginLoad ends the layer through notifyPendingLoad.
        if (requestInfo.isBiddingOnly() && !list.get(0).isMultiLevel()) {
            requests.clear();
        }
        return requests;
    }

    /**
     * Returns the walk order used for touch and video handling. When TouchStrategyManager favours
     * bidding, list is returned as given, or as a copy ordered by compareByPriceFirst when
     * priority trigger is on. Otherwise list is not read: the result is rebuilt from readyAds,
     * sharedAds and extra and ordered by compareByDisplayPrice, so callers pass as extra the pool
     * slice they also put into list.
     */
    private List<RenderObj> sortAds(List<RenderObj> list, List<RenderObj> extra) {
        if (TouchStrategyManager.getInstance().isBiddingHighest()) {
            if (TouchStrategyManager.getInstance().isPriorityTrigger()) {
                List<RenderObj> sorted = new ArrayList<>(list);
                Collections.sort(sorted, (a, b) -> compareByPriceFirst(a, b));
                return sorted;
            }
            return list;
        }
        List<RenderObj> sorted = new ArrayList<>();
        // Type code 6 keeps ready ads' touch weights as they are. Any other code first sets each
        // ready ad's touch weight to its average eCPM from TouchStrategyManager.
        if (TouchStrategyManager.getInstance().getTypeCode() == 6) {
            sorted.addAll(readyAds);
        } else {
            for (RenderObj ad : readyAds) {
                ad.getAdInfo().setTouchWeight(TouchStrategyManager.getInstance().getAverageEcpm(ad));
                sorted.add(ad);
            }
        }
        sorted.addAll(sharedAds);
        sorted.addAll(extra);
        Collections.sort(sorted, (a, b) -> compareByDisplayPrice(a, b));
        if (AdManager.DebugFlags.enabled) {
            for (RenderObj ad : sorted) {
                AdInfo adInfo = ad.getAdInfo();
                AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
                new StringBuilder().append("预留前广告列表 缓存池广告: ").append(adInfo.getChannel())
                        .append(" 类型: ").append(adInfo.getAdType())
                        .append(" 代码位: ").append(adContentConfig.placeId)
                        .append(" 阶数: ").append(adContentConfig.tier)
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice())
                        .append(" 广告均价: ").append(adInfo.getAveragePrice())
                        .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                        .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                        .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                        .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
            }
        }
        return sorted;
    }

    /**
     * Decides whether a held earlier ad keeps precedence over ad. It returns true only with
     * priority trigger on, lastAd from a priority network and pre-sort ranked, and ad from a
     * non-priority network; for insert slots (15) with touch type 2 it also sets lastAd's screen
     * mode to 2. A null lastAd gives false, and a true result stops callers' touch handling of
     * later ads.
     */
    private boolean checkFullScreenPriority(RenderObj lastAd, RenderObj ad, int slotType) {
        if (lastAd == null) {
            return false;
        }
        if (!TouchStrategyManager.getInstance().isPriorityTrigger()) {
            return false;
        }
        if (FullScreenClickManager.getInstance().isPriorityNetwork(lastAd.getAdInfo().getNetworkCp())
                && TouchStrategyManager.getInstance().isPreSortRanked((NativeAd2) lastAd)
                && !FullScreenClickManager.getInstance().isPriorityNetwork(ad.getAdInfo().getNetworkCp())) {
            if (FullScreenChecker2.getTouchType(lastAd) == 2 && slotType == 15) {
                if (AdManager.DebugFlags.enabled) {
                    YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足，旧广告设置满上执行");
                }
                lastAd.setScreenMode(2);
            }
            return true;
        }
        return false;
    }

    /**
     * Comparator that first applies read settings to both ads, which can change their priority and
     * sort price. It orders higher priority first, then higher sort price, then earlier request
     * time. Example: with equal priority, a at 30 and b at 50 gives 20, so b comes first; equal
     * prices fall back to request time.
     */
    private int compareByPriceFirst(RenderObj a, RenderObj b) {
        this.stats.applyReadSetting(a);
        this.stats.applyReadSetting(b);
        int aType = a.getAdInfo().getPriority();
        int bType = b.getAdInfo().getPriority();
        if (aType != bType) {
            return bType - aType;
        }
        int priceDiff = (b.getAdInfo().getSortPrice() - a.getAdInfo().getSortPrice());
        if (priceDiff == 0) {
            return Long.compare(a.getAdInfo().getRequestTime(), b.getAdInfo().getRequestTime());
        }
        return priceDiff;
    }

    /**
     * Ranks on priority like compareByPriceFirst, but prices count only when the touch type code
     * is 4 or 5, where a bidding ad with a positive average price is ranked by that average.
     * Example: a bidding with sort price 80 and average 60, b non-bidding at 70, gives 70 - 60 =
     * 10, so b leads. Under other codes, equal-priority ads are ordered by request time only.
     */
    private int compareByDisplayPrice(RenderObj a, RenderObj b) {
        this.stats.applyReadSetting(a);
        this.stats.applyReadSetting(b);
        int aType = a.getAdInfo().getPriority();
        int bType = b.getAdInfo().getPriority();
        if (aType != bType) {
            return bType - aType;
        } else {
            int priceDiff = 0;
            if (TouchStrategyManager.getInstance().getTypeCode() == 4
                    || TouchStrategyManager.getInstance().getTypeCode() == 5) {
                int bPrice = b.getAdInfo().getSortPrice();
                if (b.getAdInfo().isBidding()) {
                    int average = b.getAdInfo().getAveragePrice();
                    if (average > 0) {
                        bPrice = average;
                    }
                }
                int aPrice = a.getAdInfo().getSortPrice();
                if (a.getAdInfo().isBidding()) {
                    int average = a.getAdInfo().getAveragePrice();
                    if (average > 0) {
                        aPrice = average;
                    }
                }
                priceDiff = (bPrice - aPrice);
            }
            if (priceDiff == 0) {
                return Long.compare(a.getAdInfo().getRequestTime(), b.getAdInfo().getRequestTime());
            }
            return priceDiff;
        }
    }

    /**
     * Routes each request to a loader by requestAdType: 10 to loadSplash, 16 to loadInsert,
     * anything else to loadRender. beginLoad may run this on a background executor.
     */
    private void dispatchRequests(List<AdRequest2> requests) {
        for (AdRequest2 adRequest : requests) {
            int requestAdType = adRequest.requestAdType;
            if (requestAdType == 10) {
                loadSplash(adRequest);
                continue;
            }
            if (requestAdType == 16) {
                loadInsert(adRequest);
                continue;
            }
            loadRender(adRequest);
        }
    }

    /**
     * Debug-only summary of pool sizes and contents; it returns at once when debug flags are off.
     */
    private void logPoolStatus() {
        if (!AdManager.DebugFlags.enabled) {
            return;
        }
        new StringBuilder().append("缓存池 广告数量: ").append(getAdCount())
                .append(" 竞价池子数量: ").append(getReadyCount())
                .append(" 共用数量: ").append(getSharedCount())
                .append(" 20:3Banner数量: ").append(bannerPool.size())
                .append(" 开屏兼容插屏数量: ").append(splashCompatPool.size())
                .append(" 仅插屏可用数量: ").append(insertOnlyPool.size())
                .append(" 仅Banner可用数量: ").append(bannerOnlyPool.size());
        logReadyAds(logTag);
        logSharedAds(logTag);
        for (RenderObj ad : bannerPool) {
            AdInfo adInfo = ad.getAdInfo();
            AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
            new StringBuilder().append("Banner20:3 缓存池广告: ").append(adInfo.getChannel())
                    .append(" 类型: ").append(adInfo.getAdType())
                    .append(" 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 阶数: ").append(adContentConfig.tier)
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                    .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
        for (RenderObj ad : splashCompatPool) {
            AdInfo adInfo = ad.getAdInfo();
            AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
            new StringBuilder().append("插屏兼容开屏 缓存池广告: ").append(adInfo.getChannel())
                    .append(" 类型: ").append(adInfo.getAdType())
                    .append(" 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 阶数: ").append(adContentConfig.tier)
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                    .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
        for (RenderObj ad : insertOnlyPool) {
            AdInfo adInfo = ad.getAdInfo();
            AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
            new StringBuilder().append("仅插屏可用广告 缓存池广告: ").append(adInfo.getChannel())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                    .append("] 类型: ").append(adInfo.getAdType())
                    .append(" 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 阶数: ").append(adContentConfig.tier)
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                    .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
        for (RenderObj ad : bannerOnlyPool) {
            AdInfo adInfo = ad.getAdInfo();
            AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
            new StringBuilder().append("仅Banner可用广告 缓存池广告: ").append(adInfo.getChannel())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                    .append("] 类型: ").append(adInfo.getAdType())
                    .append(" 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 阶数: ").append(adContentConfig.tier)
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice())
                    .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                    .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
        }
    }

    /**
     * Takes an ad out of every pool it may sit in. The side-pool helpers check poolType, so only
     * the tagged pool is locked and searched; a null item is ignored.
     */
    private void removeFromPools(RenderObj item) {
        if (item == null) {
            return;
        }
        this.removeShared(item);
        this.removeReady(item);
        this.removeFromSplashPool(item);
        this.removeFromInsertOnlyPool(item);
        this.removeFromBannerOnlyPool(item);
        this.removeFromBannerPool(item);
    }

    /**
     * Removal locks the list, matching addToBannerPool, which adds under the same lock.
     */
    private void removeFromBannerPool(RenderObj item) {
        if (item.getAdInfo().getResponse().poolType != 4) {
            return;
        }
        synchronized (bannerPool) {
            bannerPool.remove(item);
        }
    }

    /**
     * Runs only when getAdCount exceeds upperLimit. The best lowerLimit ads of the shared and
     * ready pools are kept; the rest join every side-pool ad in a discard list, of which the first
     * upperLimit - targetCount survive. Example: upper 10, lower 4, 8 shared/ready ads and 5 side
     * ads keep 4, discard holds 4 + 5 = 9, its first 6 survive and 3 are removed, leaving 10.
     */
    private void trimExcessAds() {
        if (getAdCount() <= upperLimit) {
            return;
        }
        // 公共池与竞价池至少保留的数量
        int targetCount = lowerLimit;
        // With fewer than lowerLimit ads in the shared and ready pools, all of them are kept and
        // only that many places are reserved, leaving more room for discard-list ads.
        if (getTotalCount() < lowerLimit) {
            targetCount = getTotalCount();
        }
        List<RenderObj> sorted = new ArrayList<>();
        sorted.addAll(sharedAds);
        sorted.addAll(readyAds);
        sortDescending(sorted);
        List<RenderObj> discard = new ArrayList<>();
        for (int i = lowerLimit; i < sorted.size(); i++) {
            discard.add(sorted.get(i));
        }
        discard.addAll(bannerPool);
        discard.addAll(splashCompatPool);
        discard.addAll(insertOnlyPool);
        discard.addAll(bannerOnlyPool);
        sortDescending(discard);
        List<RenderObj> targets = new ArrayList<>();
        for (int i = upperLimit - targetCount; i < discard.size(); i++) {
            targets.add(discard.get(i));
        }

        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("移除多余广告之前，广告池广告数量: ").append(getAdCount())
                    .append(" 下限: ").append(lowerLimit).append(" 上限: ").append(upperLimit)
                    .append(" 公共广告池: ").append(getSharedCount())
                    .append(" 竞价广告池: ").append(getReadyCount())
                    .append(" 插屏兼容开屏广告池: ").append(splashCompatPool.size())
                    .append(" Banner20:3广告池: ").append(bannerPool.size())
                    .append(" 仅插屏可用广告池: ").append(insertOnlyPool.size())
                    .append(" 仅Banner可用广告池: ").append(bannerOnlyPool.size());
        }
        // 取两组中排序价格较高的首条广告作为被移除竞价广告的胜出方
        RenderObj firstSortAd = getFirstAd(sorted);
        RenderObj firstDiscardAd = getFirstAd(discard);
        // The discard head wins a tie on sort price. If sorted is empty the discard head is used,
        // and both can be null.
        if (firstDiscardAd != null && (firstSortAd == null || firstSortAd.getAdInfo().getSortPrice() <= firstDiscardAd.getAdInfo().getSortPrice())) {
            firstSortAd = firstDiscardAd;
        }
        for (RenderObj ad : targets) {
            // 被移除的是竞价广告时，回传竞价失败信息
            RenderObj winner = null;
            int price = 0;
            // A removed bidding ad gets a bidding-loss report against the winner's sort price and
            // channel, applied with reason 4, and the report level becomes the price sent with
            // event 5. A non-bidding ad is reported with no winner and price 0.
            if (ad.getAdInfo().isBidding()) {
                // winPrice stays 0 and winnerCp stays empty when no winner exists. That happens only
                // when both lists are empty.
                int winPrice = 0;
                String winnerCp = "";
                if (firstSortAd != null) {
                    winPrice = firstSortAd.getAdInfo().getSortPrice();
                    winnerCp = firstSortAd.getAdInfo().getChannel();
                }
                ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(ad.getAdInfo().getEcpm(), ad.getAdInfo().getChannel(), winPrice, winnerCp, ad.getAdInfo().isBidding());
                ad.applyExtraInfo(extraInfo.level, 4, extraInfo.label, extraInfo);
                price = extraInfo.level;
                winner = firstSortAd;
            }
            removeFromPools(ad);
            // Reported after removal, so the size sent reflects the smaller pool.
            reportAdEvent(ad, 5, ad.getAdInfo().getRequestId(), getAdCount(), "", winner, price);
        }
        logPoolStatus();
        boolean debugEnabled = AdManager.DebugFlags.enabled;
    }

    /**
     * Orders every pooled ad with sortAscending and takes pickFirstReady's choice. That ad is
     * passed to removeNotReady on each side pool under that pool's lock, and to addReadyDirect and
     * addSharedDirect for the two main pools. Called after each non-bidding-only layer in
     * onLoadFinished and from reset.
     */
    private void rebalancePools() {
        List<RenderObj> sorted = new ArrayList<>();
        sorted.addAll(bannerPool);
        sorted.addAll(splashCompatPool);
        sorted.addAll(readyAds);
        sorted.addAll(sharedAds);
        sorted.addAll(insertOnlyPool);
        sorted.addAll(bannerOnlyPool);
        sortAscending(sorted);
        RenderObj firstReadyAd = pickFirstReady(sorted);
        synchronized (bannerPool) {
            removeNotReady(bannerPool, firstReadyAd);
        }
        synchronized (splashCompatPool) {
            removeNotReady(splashCompatPool, firstReadyAd);
        }
        addReadyDirect(firstReadyAd);
        addSharedDirect(firstReadyAd);
        synchronized (insertOnlyPool) {
            removeNotReady(insertOnlyPool, firstReadyAd);
        }
        synchronized (bannerOnlyPool) {
            removeNotReady(bannerOnlyPool, firstReadyAd);
        }
    }

    /**
     * Acts only on poolType 6 ads, which addToLimitedPool tags when the banner-only gate applies.
     */
    private void removeFromBannerOnlyPool(RenderObj item) {
        if (item.getAdInfo().getResponse().poolType != 6) {
            return;
        }
        synchronized (bannerOnlyPool) {
            bannerOnlyPool.remove(item);
        }
    }

    /**
     * Acts only on poolType 5 ads, tagged by addToLimitedPool for the insert-only gate.
     */
    private void removeFromInsertOnlyPool(RenderObj item) {
        if (item.getAdInfo().getResponse().poolType != 5) {
            return;
        }
        synchronized (insertOnlyPool) {
            insertOnlyPool.remove(item);
        }
    }

    /**
     * Acts only on poolType 3 ads, tagged by addToSplashPool.
     */
    private void removeFromSplashPool(RenderObj item) {
        if (item.getAdInfo().getResponse().poolType != 3) {
            return;
        }
        synchronized (splashCompatPool) {
            splashCompatPool.remove(item);
        }
    }

    /**
     * Copies the config's reportAdPool switch into the adapter's load strategy. With no config it
     * is set to false, and with no adapter nothing changes.
     */
    private void applyCacheConfig() {
        AdAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        DynamicRequestStrategy loadStrategy = adapter.loadStrategy;
        AdConfigHelper config = this.config;
        boolean allowExpired = config != null && config.config.reportAdPool;
        loadStrategy.setReportEnabled(allowExpired);
    }

    /**
     * Feeds a request outcome to UserValueManager: true comes from onRequestFailed, false from
     * onAdsLoaded for each returned ad.
     */
    private void updateAdControl(AdContentItem adContentConfig, boolean isError) {
        UserValueManager.setUserValueLevel(adContentConfig, isError);
    }

    /**
     * Fallback destination for non-bidding ads that no side pool took. It is the only path that
     * raises returnedAdCount, and it reports event 1.
     */
    private void addToPublicPool(RenderObj item) {
        addShared(item);
        returnedAdCount++;
        if (AdManager.DebugFlags.enabled) {
            AdInfo adInfo = item.getAdInfo();
            new StringBuilder().append("addAd 添加缓存广告到公共广告池 cp: ").append(adInfo.getChannel())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                    .append("] 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 广告类型type: ").append(adInfo.getAdType())
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice());
        }
        reportAdEvent(item, 1, "", getAdCount(), "", null, 0);
    }

    /**
     * Takes only ads of type 65, tagging poolType 4 under the list lock so removeFromBannerPool
     * can find them. Any other type returns false, so filterBlockedAds tries the next pool.
     */
    private boolean addToBannerPool(RenderObj item) {
        if (item.getAdInfo().getAdType() == 65) {
            synchronized (bannerPool) {
                item.getAdInfo().getResponse().poolType = 4;
                this.bannerPool.add(item);
            }
            reportAdEvent(item, 1, "", getAdCount(), "", null, 0);
            if (AdManager.DebugFlags.enabled) {
                AdInfo adInfo = item.getAdInfo();
                new StringBuilder().append("addAd 添加缓存广告到20:3广告池 cp: ").append(adInfo.getChannel())
                        .append(" 配置代码位: ").append(adInfo.getSlotId())
                        .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                        .append(" 广告类型type: ").append(adInfo.getAdType())
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice());
            }
            return true;
        }
        return false;
    }

    /**
     * Destination for bidding ads that passed the floor-price check in filterBlockedAds. They go
     * into the ready pool and event 1 is reported.
     */
    private void addToPoolByPrice(RenderObj item) {
        if (AdManager.DebugFlags.enabled) {
            AdInfo adInfo = item.getAdInfo();
            new StringBuilder().append("广告价格大于等于保价，放入池子中 cp: ").append(adInfo.getChannel())
                    .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                    .append("] 配置代码位: ").append(adInfo.getSlotId())
                    .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                    .append(" 广告类型type: ").append(adInfo.getAdType())
                    .append(" 池子大小：").append(getReadyCount())
                    .append(" 广告竞价价格: ").append(adInfo.getPrice())
                    .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                    .append(" 广告保价: ").append(adInfo.getFloorPrice());
        }
        addReady(item);
        reportAdEvent(item, 1, "", getAdCount(), "", null, 0);
    }

    /**
     * A limitId of 0 means the ad is not placed here. The insert-only gate is checked first, so an
     * id that passes both gates lands in the insert-only pool.
     */
    private boolean addToLimitedPool(RenderObj item) {
        if (item.getAdInfo().getLimitId() == 0) {
            return false;
        }
        AdInfo adInfo = item.getAdInfo();
        if (FrequencyGate.getInstance().isInsertOnly(adInfo.getLimitId())) {
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("广告放入仅插屏可用池子中 cp: ").append(adInfo.getChannel())
                        .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                        .append("] 配置代码位: ").append(adInfo.getSlotId())
                        .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                        .append(" 广告类型type: ").append(adInfo.getAdType())
                        .append(" 池子大小：").append(getReadyCount())
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice());
            }
            synchronized (insertOnlyPool) {
                item.getAdInfo().getResponse().poolType = 5;
                this.insertOnlyPool.add(item);
            }
        } else if (FrequencyGate.getInstance().isBannerOnly(adInfo.getLimitId())) {
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("广告放入仅Banner可用池子中 cp: ").append(adInfo.getChannel())
                        .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                        .append("] 配置代码位: ").append(adInfo.getSlotId())
                        .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                        .append(" 广告类型type: ").append(adInfo.getAdType())
                        .append(" 池子大小：").append(getReadyCount())
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice());
            }
            synchronized (bannerOnlyPool) {
                item.getAdInfo().getResponse().poolType = 6;
                this.bannerOnlyPool.add(item);
            }
        } else {
            return false;
        }
        // This returns true only when one of the two gates placed the ad in its pool.
        return true;
    }

    /**
     * Takes only SplashAdapter instances, tagging poolType 3 under the list lock, and returns
     * false otherwise.
     */
    private boolean addToSplashPool(RenderObj item) {
        if (item instanceof SplashAdapter) {
            // 开屏广告，放到开屏兼容池中
            synchronized (splashCompatPool) {
                item.getAdInfo().getResponse().poolType = 3;
                this.splashCompatPool.add(item);
            }
            reportAdEvent(item, 1, "", getAdCount(), "", null, 0);
            if (AdManager.DebugFlags.enabled) {
                AdInfo adInfo = item.getAdInfo();
                new StringBuilder().append("addAd 添加缓存广告到插屏兼容开屏广告池 cp: ").append(adInfo.getChannel())
                        .append(" 配置代码位: ").append(adInfo.getSlotId())
                        .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                        .append(" 广告类型type: ").append(adInfo.getAdType())
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice());
            }
            return true;
        }
        return false;
    }

    /**
     * Sends a pool event when reporting is enabled or no config is loaded; a null ad is ignored.
     * In this class event 1 marks an ad entering a pool, 2 an ad handed out, 4 an expired ad
     * replaced, 5 a trimmed ad, 7 a bid below floor and 9 a blocked ad.
     */
    private void reportAdEvent(RenderObj ad, int eventName, String msg, int currentSize, String type, RenderObj targetAd, int price) {
        if (ad != null) {
            AdConfigHelper config = this.config;
            if (config == null || config.config.reportAdPool) {
                // Event 1 first rebuilds the response's report data. The preload flag is 1 only
                // when the config's requestAdType is 11.
                if (eventName == 1) {
                    boolean isPreloadTimeAd = ad.getAdInfo().getAdConfig().requestAdType == 11;
                    ad.getAdInfo().getResponse().reportData = AdUtils.buildReportData(ad.getAdInfo().getChannel(), "", "", "", "", "" + ad.getAdInfo().getAdType(), ad.getAdInfo().getRenderType(), isPreloadTimeAd ? 1 : 0, ad.getAdInfo().getReportExtra());
                }
                AdReporter.reportPoolAction(ad, String.valueOf(eventName), msg, String.valueOf(this.upperLimit), String.valueOf(currentSize), type, String.valueOf(this.lowerLimit), targetAd, price);
            }
        }
    }

    /**
     * Picks a settlement price for a server-bidding partner ad. Walking all pooled ads in
     * sortAscending order, the first whose eCPM is below this ad's and above the passed floor
     * replaces the floor, and the walk stops. Example: eCPM 100, floor 0 and pool eCPMs 120, 90,
     * 80 in that order give 90. The parameter shadows the field defaultPrice, which is not read
     * here.
     */
    private void adjustAdPrice(RenderObj ad, int defaultPrice) {
        int price = ad.getAdInfo().getEcpm();
        logPoolStatus();
        List<RenderObj> sorted = new ArrayList<>();
        sorted.addAll(sharedAds);
        sorted.addAll(bannerPool);
        sorted.addAll(readyAds);
        sorted.addAll(splashCompatPool);
        sorted.addAll(insertOnlyPool);
        sorted.addAll(bannerOnlyPool);
        sortAscending(sorted);
        for (RenderObj item : sorted) {
            int itemPrice = item.getAdInfo().getEcpm();
            if (itemPrice < price && itemPrice > defaultPrice) {
                defaultPrice = itemPrice;
                break;
            }
        }
        // The result price is set even when it stays 0. The report price below falls back to the
        // ad's own price when the found price is not positive.
        ad.setResultPrice(defaultPrice);
        // 修改广告服务器上报价格
        if (defaultPrice <= 0) {
            ad.getAdInfo().getResponse().reportPrice = ad.getAdInfo().getPrice();
        } else {
            ad.getAdInfo().getResponse().reportPrice = defaultPrice;
        }
        int originPrice = ad.getAdInfo().getOriginPrice();
        ad.getAdInfo().setSettlePrice(originPrice);
    }

    /**
     * Sets the result price of a bidding ad before reporting event 2. Server-bidding partner ads
     * go through adjustAdPrice with originalPrice as floor, other bidding ads keep their own
     * price, and non-bidding ads are reported without a price change. type carries the slot type
     * (5 or 15) into the report.
     */
    private void applyPriceAndReport(RenderObj ad, int type, int originalPrice) {
        if (ad.getAdInfo().isBidding()) {
            if (ad.getAdInfo().isServerBidding() && ApiSdk.getPartner().hasPartner(ad.getAdInfo().getChannel())) {
                adjustAdPrice(ad, originalPrice);
            } else {
                ad.setResultPrice(ad.getAdInfo().getPrice());
            }
        }
        reportAdEvent(ad, 2, "", getAdCount(), String.valueOf(type), null, 0);
    }

    /**
     * Builds with the fixed size arguments 690 and 338, flags 0 and step 1, then registers the
     * request id as pending before returning.
     */
    private AdRequest2 buildRequest(AdContentItem item, AdRequestInfo requestInfo, int nativeSlot) {
        AdRequest2 adRequest = this.buildRequest(item, requestInfo, nativeSlot, 690, 338)
                .setFlags(0)
                .setStep(1)
                .build();
        this.addPendingKey(adRequest.requestId);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append(adRequest.slot.isMultiLevel() ? "竞价广告 " : "保价广告 ")
                    .append(" 缓存池开始请求广告 cp: ").append(adRequest.slot.content.cp)
                    .append(" placeId: ").append(adRequest.slot.content.placeId)
                    .append(" 阶数: ").append(adRequest.slot.content.tier)
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adRequest.slot.content.requestType))
                    .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adRequest.slot.content.style, siteId))
                    .append(" 位置: ").append(adRequest.slot.content.position)
                    .append(" 请求数量：").append(adRequest.slot.content.requestCount)
                    .append(" slot.requestAdType：").append(adRequest.requestAdType)
                    .append(" 需要广告的广告位：").append(adRequest.slot)
                    .append(" 是否是翻页加速请求广告：").append(adRequest.type == 665)
                    .append(" 请求模式：").append(getAdapterType());
        }
        return adRequest;
    }

    /**
     * Values below 5 are replaced by the config's fallbackValue, and if still below 5 by
     * defaultPrice. Example: 3 with fallback 8 gives 8; 3 with fallback 2 gives defaultPrice.
     */
    private int applyValueFallback(int value) {
        if (value < 5) {
            AdConfigHelper config = this.config;
            if (config != null) {
                value = config.config.fallbackValue;
            }
        }
        return value < 5 ? defaultPrice : value;
    }

    /**
     * Refreshes partner priorities for each slot type whose event flag is set; with no config
     * nothing happens.
     */
    private void preloadPendingSlots() {
        if (config != null && insertEventFlag) {
            PartnerAdManager.getInstance().updatePriorities(15, config, true);
        }
        if (config != null && bannerEventFlag) {
            PartnerAdManager.getInstance().updatePriorities(5, config, true);
        }
    }

    /**
     * Hands pooled ads to one waiting slot taken from pollPendingEntry(true). Null or
     * already-shown entries are left alone, and only slot types 5 and 15 get ads here.
     */
    private void serveWaitingSlot() {
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<RenderObj>> entry = pollPendingEntry(true);
        if (entry != null && !entry.getValue().isShow) {
            int slotType = entry.getKey().intValue();
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "需要使用广告的广告位: " + slotType);
            }
            // dispatching marks the hand-out. The catch keeps an exception from skipping the reset
            // below.
            setDispatching(true);
            try {
                if (slotType == 5) {
                    loadBannerAds(entry.getValue().listener, entry.getKey().intValue());
                } else if (slotType == 15) {
                    loadInsertAds(entry.getValue().listener, entry.getKey().intValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setDispatching(false);
            logPoolStatus();
        }
    }

    /**
     * Banner广告双拼验证
     *
     * @param listener
     * @param requestDlTypeNo
     */
    private void loadBannerAds(AdListener<RenderObj> listener, int requestDlTypeNo) {
        // Candidates are the ready and shared pools plus banner-only ads that report ready,
        // ordered with sortAscending.
        List<RenderObj> sorted = new ArrayList<>();
        sorted.addAll(readyAds);
        sorted.addAll(sharedAds);
        List<RenderObj> banners = new ArrayList<>();
        for (RenderObj item : bannerOnlyPool) {
            if (!item.getAdInfo().isAdReady()) {
                continue;
            }
            banners.add(item);
        }
        sorted.addAll(banners);
        sortAscending(sorted);
        int limit = sorted.size();
        int currentCount = 0;
        int realCount = 0;
        boolean videoLocked = false;
        boolean haveVideo = false;
        RenderObj videoAd = null;
        int smallImageCount = 0;
        // Counts usable ads while applying touch rules. currentCount counts every ad except the
        // first held video, and smallImageCount counts small-image natives. Touch and video
        // handling stop once a video is locked or an exclusive ad was found, and skip ads whose
        // limitId is banner-only.
        for (RenderObj ad : sortAds(sorted, banners)) {
            ad.reset();
            currentCount++;
            realCount++;
            if (ad instanceof NativeAd2) {
                if (!videoLocked && !haveVideo && !FrequencyGate.getInstance().isBannerOnly(ad.getAdInfo().getLimitId())) {
                    haveVideo = FullScreenChecker2.isExclusive(ad);
                    FullScreenChecker2.applyTouch((NativeAd2) ad, videoAd, 5, realCount == limit, touchFlag);
                    // Outside CPC and pre-sort modes, the first video ad is held and not counted.
                    // A later video resets the held one, and a priority video locks further
                    // handling.
                    if (!TouchStrategyManager.getInstance().isCpcType() && !TouchStrategyManager.getInstance().isPreSortType()) {
                        if (ad.isVideoAd()) {
                            if (videoAd == null) {
                                currentCount--;
                                videoAd = ad;
                            } else {
                                videoAd.reset();
                            }
                            if (ad.isPriorityVideo()) {
                                videoLocked = true;
                            }
                        }
                    } else if (!checkFullScreenPriority(videoAd, ad, 5)) {
                        // In CPC or pre-sort mode, a new video replaces the held one and resets
                        // it, unless checkFullScreenPriority keeps the held ad, which locks
                        // further handling.
                        if (ad.isVideoAd()) {
                            if (videoAd == null) {
                                currentCount--;
                            } else {
                                videoAd.reset();
                            }
                            videoAd = ad;
                        }
                    } else {
                        boolean debugEnabled = AdManager.DebugFlags.enabled;
                        videoLocked = true;
                    }
                }
                NativeAd2 nativeAd2 = (NativeAd2) ad;
                // 小图广告不参与双Banner
                if (!nativeAd2.isLargeImage() && nativeAd2.isSmallImage()) {
                    smallImageCount++;
                }
            }
        }
        // The top non-video candidate in sortAscending order is the single-banner choice and the
        // first ad of a double layout.
        RenderObj selected = null;
        // 取第一个非视频广告
        for (RenderObj item : sorted) {
            if (item.isVideoAd()) {
                continue;
            }
            selected = item;
            break;
        }
        sortAscending(bannerPool);
        RenderObj firstBanner = getFirstAd(bannerPool);
        boolean isBannerHigh = false;
        if (firstBanner != null) {
            // With no non-video candidate the comparison price is 0, so any bannerPool ad wins.
            int bannerPrice = selected != null ? selected.getAdInfo().getSortPrice() : 0;
            if (firstBanner.getAdInfo().getSortPrice() >= bannerPrice) {
                isBannerHigh = true;
            }
        }
        int adType = 230;
        if (bannerConfig != null && !isBannerHigh) {
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("检测双Banner 共用广告数量(除去20:3的广告，头条摇一摇广告)是否满足: ")
                        .append(currentCount >= bannerConfig.minAdCount)
                        .append(" 阅读时间是否满足: ")
                        .append(AdManager.getReadDuration() > bannerConfig.readMinutes * 60);
            }
            int todayShowCount = ExposureCounter.getInstance().getBannerCount();
            // Read duration is compared with readMinutes * 60. The double layout (302) also needs
            // enough counted ads, enough of today's banner exposures, a configured minimum of at
            // least 2, at least one counted ad that is not small-image, and two non-video
            // candidates.
            if (AdManager.getReadDuration() > bannerConfig.readMinutes * 60) {
                int minAdCount = bannerConfig.minAdCount;
                if (currentCount >= minAdCount && todayShowCount >= bannerConfig.minExposureCount
                        && minAdCount >= 2 && currentCount - smallImageCount > 0 && countNonVideo(sorted) >= 2) {
                    adType = 302;
                }
            }
        }
        // With the banner pool not winning and no counted candidate, the listener gets an error
        // and nothing is removed.
        if (!isBannerHigh && currentCount <= 0) {
            // 广告池所有广告都没有，返回错误信息
            listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            return;
        }
        List<RenderObj> result = new ArrayList<>();
        int price;
        if (adType == 302) {
            //  使用双Banner
            sortAscending(sorted);
            // countNonVideo(sorted) >= 2 was required for 302, so selected and a second non-video
            // ad both exist here. The show type becomes 304 instead of 302 when hasBannedKeyword
            // matches the ad.
            selected.setShowType(AdUtils.hasBannedKeyword(AdManager.getCommerceStyle(), selected) ? 304 : 302);
            selected.setShowIndex(0);
            NativeAd2 banner = (NativeAd2) selected;
            RenderObj secondAd = null;
            // A small-image first ad is paired preferably with a non-video native that is not
            // small-image. If none exists, any other non-video ad is used.
            if (!banner.isLargeImage() && banner.isSmallImage()) {
                // 第一条为小图时，优先搭配一条非小图广告
                for (int i = 1; i < sorted.size(); i++) {
                    RenderObj temp = sorted.get(i);
                    if (!(temp instanceof NativeAd2) || temp.isVideoAd()) {
                        continue;
                    }
                    NativeAd2 candidate = (NativeAd2) temp;
                    if (!candidate.isLargeImage() && candidate.isSmallImage() || temp == selected) {
                        continue;
                    }
                    secondAd = temp;
                    break;
                }
                if (secondAd == null) {
                    for (RenderObj item : sorted) {
                        if (item.isVideoAd() || item == selected) {
                            continue;
                        }
                        secondAd = item;
                        break;
                    }
                }
            } else {
                for (RenderObj item : sorted) {
                    if (item.isVideoAd() || item == selected) {
                        continue;
                    }
                    secondAd = item;
                    break;
                }
            }
            secondAd.setShowType(AdUtils.hasBannedKeyword(AdManager.getCommerceStyle(), secondAd) ? 304 : 302);
            secondAd.setShowIndex(1);
            int firstValue = resolveShowValue(selected);
            int secondValue = resolveShowValue(secondAd);
            // Both ads get the lower of the two show values. Example: 12 and 8 give 8 to both.
            if (firstValue < secondValue) {
                selected.getAdInfo().getResponse().showValue = firstValue;
                secondAd.getAdInfo().getResponse().showValue = firstValue;
            } else {
                selected.getAdInfo().getResponse().showValue = secondValue;
                secondAd.getAdInfo().getResponse().showValue = secondValue;
            }
            result.add(selected);
            result.add(secondAd);
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("fitReadPageBannerAd optimalAd cp: ").append(selected.getAdInfo().getChannel())
                        .append(" sortPrice:").append(selected.getAdInfo().getSortPrice())
                        .append(" cp: ").append(secondAd.getAdInfo().getChannel())
                        .append(" sortPrice:").append(secondAd.getAdInfo().getSortPrice());
            }
            // When the first ad is a server-bidding partner ad, the second ad's eCPM becomes the
            // floor passed to adjustAdPrice; otherwise the floor is 0.
            if (selected.getAdInfo().isServerBidding() && ApiSdk.getPartner().hasPartner(selected.getAdInfo().getChannel())) {
                price = secondAd.getAdInfo().getEcpm();
            } else {
                price = 0;
            }
        } else {
            // 使用20:3 广告
            if (isBannerHigh) {
                // When the banner pool head wins, it gets show type 301, or 303 on a
                // banned-keyword match. The single non-video choice keeps 230, or 231 on a match.
                adType = 301;
                selected = firstBanner;
            }
            // selected is null only when there is no non-video candidate and the banner pool did
            // not win.
            if (selected == null) {
                listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
                return;
            }
            if (AdUtils.hasBannedKeyword(AdManager.getCommerceStyle(), selected)) {
                adType = adType == 301 ? 303 : 231;
            }
            selected.setShowType(adType);
            price = 0;
            selected.setShowIndex(0);
            selected.getAdInfo().getResponse().showValue = resolveShowValue(selected);
            result.add(selected);
        }
        // Each handed-out ad records the requesting slot, leaves every pool, and is priced and
        // reported as event 2 before the listener receives the list.
        for (RenderObj ad : result) {
            ad.getAdInfo().getResponse().requestSlot = requestDlTypeNo;
            removeFromPools(ad);
            if (AdManager.DebugFlags.enabled) {
                AdInfo adInfo = ad.getAdInfo();
                AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
                StringArrayUtils.sweepStrings(new String[]{logTag, optimizeLogTag}, "banner使用广告 广告商: " + adInfo.getChannel() + " networkCp: " + adInfo.getNetworkCp() + "[" + adInfo.getNetworkCpId() + "]" + " appKey: " + adContentConfig.appKey + " 配置代码位: " + adInfo.getSlotId() + " 实际请求代码位: " + adInfo.getSlotId()
                        + " 广告竞价价格: " + adInfo.getPrice() + " 广告价格权重: " + adInfo.getPriceWeight() + " 广告排序价格: " + adInfo.getSortPrice() + " 广告保价: " + adInfo.getFloorPrice());
            }
            applyPriceAndReport(ad, 5, price);
        }
        listener.onAdsLoaded(result);
    }

    /**
     * 从广告缓存池中取插屏广告
     *
     * @param listener
     * @param requestDlTypeNo
     */
    private void loadInsertAds(AdListener<RenderObj> listener, int requestDlTypeNo) {
        // Fails early when every pool an insert slot can use is empty. This also guarantees that
        // sortedList below is not empty.
        if (this.getSharedCount() + this.getReadyCount() + this.splashCompatPool.size() + this.insertOnlyPool.size() <= 0) {
            // 广告池所有广告都没有，返回错误信息
            listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            return;
        }
        List<RenderObj> sorted = new ArrayList<>();
        sorted.addAll(sharedAds);
        sorted.addAll(readyAds);
        sorted.addAll(insertOnlyPool);
        if (sorted.size() > 1) {
            this.sortAscending(sorted);
        }
        if (splashCompatPool.size() > 1) {
            this.sortAscending(splashCompatPool);
        }
        // Only the head of the splash-compatible pool and the head of the other candidates
        // compete. sortedList's first entry decides whether the splash path is considered.
        List<RenderObj> sortedList = new ArrayList<>();
        if (splashCompatPool.size() > 0) {
            sortedList.add(splashCompatPool.get(0));
        }
        if (sorted.size() > 0) {
            sortedList.add(sorted.get(0));
        }
        if (sortedList.size() > 1) {
            this.sortAscending(sortedList);
        }
        RenderObj first = sortedList.get(0);
        // The splash path needs a head whose configured request type is 10 and whose channel has
        // no partner. splashMixInfo must also exist with a positive readMinutes plus
        // minExposureCount, read duration must be above readMinutes * 60, and today's splash
        // exposures must reach its minimum.
        boolean showSplashCompat = false;
        // 首条广告为开屏请求类型时，按配置判断是否用插屏兼容开屏
        if (first.getAdInfo().getAdConfig().slot.content.requestType == 10 && !ApiSdk.getPartner().hasPartner(first.getAdInfo().getChannel())) {
            int dailyCount = ExposureCounter.getInstance().getSplashCount();
            if (splashMixInfo != null && (splashMixInfo.readMinutes + splashMixInfo.minExposureCount) > 0) {
                if (AdManager.getReadDuration() > splashMixInfo.readMinutes * 60 && dailyCount >= splashMixInfo.minExposureCount) {
                    showSplashCompat = true;
                }
            }
        }
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("插屏可以使用的广告数量: ").append(sorted.size());
            for (RenderObj ad : sorted) {
                AdInfo adInfo = ad.getAdInfo();
                AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
                new StringBuilder().append("插屏可以使用的广告: ").append(adInfo.getChannel())
                        .append(" networkCp: ").append(adInfo.getNetworkCp()).append("[").append(adInfo.getNetworkCpId())
                        .append("] 类型: ").append(adInfo.getAdType())
                        .append(" 配置代码位: ").append(adInfo.getSlotId())
                        .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                        .append(" 阶数: ").append(adContentConfig.tier)
                        .append(" 广告竞价价格: ").append(adInfo.getPrice())
                        .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                        .append(" 广告保价: ").append(adInfo.getFloorPrice())
                        .append(" 类型: ").append(adInfo.getRenderType())
                        .append(" 广告尺寸: ").append(ad.isPortrait() ? "竖版" : "横版")
                        .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentConfig.requestType))
                        .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentConfig.style, siteId))
                        .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime())));
            }
        }
        // 选择一个合适广告返回
        RenderObj selected = selectBestAd(sorted);
        // selectBestAd runs even on the splash path, resetting candidates and applying touch
        // rules. A multi-ad layout is tried first unless the splash path was chosen; when it
        // succeeds, the listener already has its ads.
        if (!showSplashCompat && tryMixtureLoad(listener, sorted, requestDlTypeNo, selected)) {
            return;
        }
        if (showSplashCompat) {
            // Shows the splash-compatible head with show type 408.
            selected = splashCompatPool.get(0);
            selected.setShowType(408);
        } else {
            // When nothing is selectable, the listener receives an error.
            if (sorted.size() <= 0 || selected == null) {
                listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
                return;
            }
            // Force-show slot data gets 407. A banned-keyword match gets 410 to 414 for
            // ReadCounter counts 0 to 4, and the counter rises each time, so from count 5 on the
            // show type set earlier is kept. Other ads get 402.
            if (selected instanceof AdSlotData && ((AdSlotData) selected).isForceShow()) {
                selected.setShowType(407);
            } else if (AdUtils.hasBannedKeyword(AdManager.getCommerceStyle(), selected)) {
                if (ReadCounter.getInstance().getCount() == 0) {
                    selected.setShowType(410);
                } else if (ReadCounter.getInstance().getCount() == 1) {
                    selected.setShowType(411);
                } else if (ReadCounter.getInstance().getCount() == 2) {
                    selected.setShowType(412);
                } else if (ReadCounter.getInstance().getCount() == 3) {
                    selected.setShowType(413);
                } else if (ReadCounter.getInstance().getCount() == 4) {
                    selected.setShowType(414);
                }
                ReadCounter.getInstance().increase();
            } else {
                selected.setShowType(402);
            }
        }
        // The ad is removed before pricing, so adjustAdPrice compares it only against the other
        // pooled ads; the floor passed is 0.
        removeFromPools(selected);
        applyPriceAndReport(selected, 15, 0);
        if (AdManager.DebugFlags.enabled) {
            AdInfo adInfo = selected.getAdInfo();
            AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
            StringArrayUtils.sweepStrings(new String[]{logTag, optimizeLogTag}, "插屏使用广告 广告商: " + adInfo.getChannel() + " networkCp: " + adInfo.getNetworkCp() + "[" + adInfo.getNetworkCpId() + "]"
                    + " appKey: " + adContentConfig.appKey + " 配置代码位: " + adInfo.getSlotId() + " 实际请求代码位: " + adInfo.getSlotId()
                    + " 广告竞价价格: " + adInfo.getPrice() + " 广告价格权重: " + adInfo.getPriceWeight() + " 广告排序价格: " + adInfo.getSortPrice() + " 广告保价: " + adInfo.getFloorPrice());
        }
        List<RenderObj> list = new ArrayList<>();
        selected.getAdInfo().getResponse().requestSlot = requestDlTypeNo;
        list.add(selected);
        listener.onAdsLoaded(list);
    }

    /**
     * Tries a multi-ad insert layout and returns true only when ads were delivered. A false result
     * sends loadInsertAds back to its single-ad path without having changed the pools.
     */
    private boolean tryMixtureLoad(AdListener<RenderObj> listener, List<RenderObj> sorted, int requestDlTypeNo, RenderObj selected) {
        if (mixtureInfo == null) {
            return false;
        }
        // 达到阅读时长并且达到服务器配置广告池满足条件后，显示多个广告
        if (AdManager.getReadDuration() <= mixtureInfo.readMinutes * 60) {
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag}, "阅读时间不满足，当前阅读时间: " + AdManager.getReadDuration());
            }
            return false;
        }
        int todayShowCount = ExposureCounter.getInstance().getInsertCount();
        if (todayShowCount < mixtureInfo.minExposureCount) {
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag}, "非第一次，曝光广告数量间隔不满足，曝光广告数量: " + todayShowCount + " 配置曝光数量: " + mixtureInfo.minExposureCount);
            }
            return false;
        }
        // selected is placed first without filtering. The rest drop small-image natives in mode
        // three, unclicked videos and duplicates of selected.
        List<RenderObj> noDouble = new ArrayList<>();
        if (selected != null) {
            noDouble.add(selected);
        }
        for (RenderObj item : sorted) {
            if (AdManager.isModeThree() && item instanceof NativeAd2) {
                NativeAd2 ad = (NativeAd2) item;
                // 多模式拼接时过滤小图广告
                if (!ad.isLargeImage() && ad.isSmallImage()) {
                    continue;
                }
            }
            if ((item.isVideoAd() && !item.isClicked()) || item.isDuplicateOf(selected)) {
                continue;
            }
            noDouble.add(item);
        }
        if (noDouble.size() < mixtureInfo.minAdCount) {
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag}, "广告数量(除去20:3的广告)不满足，当前可用数量: " + noDouble.size() + " 配置数量: " + mixtureInfo.minAdCount);
            }
            return false;
        }
        List<RenderObj> mixtureAds = new ArrayList<>();
        // Reading the second entry relies on noDouble holding at least two ads.
        RenderObj first = noDouble.get(0);
        RenderObj second = noDouble.get(1);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("广告数量(除去20:3的广告): ").append(noDouble.size())
                    .append(" 服务器配置是否能展示4、6拼: ").append(mixtureInfo.supportsMultiMix());
        }
        int mixtureCount = 4;
        int type;
        String sign;
        int price;
        // Four or more ads with multi-mix support give a 6-ad layout (417) at six or more, else 4
        // ads (416). The sign is the md5 of the chosen request ids joined in order.
        if (noDouble.size() >= 4 && mixtureInfo.supportsMultiMix()) {
            if (noDouble.size() >= 6) {
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                type = 417;
                mixtureCount = 6;
            } else {
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                type = 416;
            }
            StringBuilder mixtureCountStr = new StringBuilder();
            for (int i = 0; i < mixtureCount; i++) {
                RenderObj ad = noDouble.get(i);
                mixtureCountStr.append(ad.getAdInfo().getRequestId());
                mixtureAds.add(ad);
            }
            sign = YYUtils.md5(mixtureCountStr.toString());
            for (RenderObj ad : mixtureAds) {
                removeFromPools(ad);
            }
            price = 0;
        } else if (first.isPortrait() == second.isPortrait()) {
            // Two ads of the same orientation give 404 for a landscape pair and 405 for a portrait
            // pair. A server-bidding partner first ad uses the second ad's eCPM as price.
            if (!first.isPortrait()) {
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                type = 404;
            } else {
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                type = 405;
            }
            sign = YYUtils.md5(first.getAdInfo().getRequestId() + second.getAdInfo().getRequestId());
            mixtureAds.add(first);
            mixtureAds.add(second);
            price = first.getAdInfo().isServerBidding() && ApiSdk.getPartner().hasPartner(first.getAdInfo().getChannel()) ? second.getAdInfo().getEcpm() : 0;
            removeFromPools(first);
            removeFromPools(second);
        } else {
            // Mixed orientation needs one portrait and two landscape ads for layout 406. Otherwise
            // mixtureAds stays empty and false is returned.
            List<RenderObj> landscape = new ArrayList<>();
            List<RenderObj> portrait = new ArrayList<>();
            for (int i = 0; i < noDouble.size(); i++) {
                RenderObj ad = noDouble.get(i);
                if (ad.isPortrait()) {
                    portrait.add(ad);
                } else {
                    landscape.add(ad);
                }
            }
            if (portrait.size() < 1 || landscape.size() < 2) {
                sign = "";
                type = 0;
                price = 0;
            } else {
                sign = YYUtils.md5(portrait.get(0).getAdInfo().getRequestId() + landscape.get(0).getAdInfo().getRequestId() + landscape.get(1).getAdInfo().getRequestId());
                mixtureAds.add(portrait.get(0));
                mixtureAds.add(landscape.get(0));
                mixtureAds.add(landscape.get(1));
                removeFromPools(portrait.get(0));
                removeFromPools(landscape.get(0));
                removeFromPools(landscape.get(1));
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                type = 406;
                price = 0;
            }
        }
        if (mixtureAds.size() <= 0) {
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag}, "未匹配到多拼广告: ");
            }
            return false;
        }
        // 以第一条可回传价格广告的排序价格为上限，取不可回传价格广告的价格
        int lowerPrice = 0;
        // Example: a partner ad with sort price 50 and a non-partner server-bidding ad at 40 with
        // eCPM 38 set the price to 38. With no partner ad the cap is 0, so only a non-partner ad
        // at 0 or below qualifies.
        for (RenderObj item : mixtureAds) {
            if (item.getAdInfo().isServerBidding() && ApiSdk.getPartner().hasPartner(item.getAdInfo().getChannel())) {
                lowerPrice = item.getAdInfo().getSortPrice();
                break;
            }
        }
        for (RenderObj item : mixtureAds) {
            if (item.getAdInfo().isServerBidding() && item.getAdInfo().getSortPrice() <= lowerPrice
                    && !ApiSdk.getPartner().hasPartner(item.getAdInfo().getChannel())) {
                price = item.getAdInfo().getEcpm();
                break;
            }
        }
        // Every layout ad shares type, sign, requesting slot and price, while showIndex records
        // its position.
        for (int i = 0; i < mixtureAds.size(); i++) {
            RenderObj mix = mixtureAds.get(i);
            mix.setShowType(type);
            mix.setShowIndex(i);
            mix.getAdInfo().getResponse().mixSign = sign;
            mix.getAdInfo().getResponse().requestSlot = requestDlTypeNo;
            applyPriceAndReport(mix, 15, price);
            if (AdManager.DebugFlags.enabled) {
                AdInfo adInfo = mix.getAdInfo();
                AdContentConfig adContentConfig = adInfo.getAdConfig().slot.content;
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "插屏多拼取到广告: " + adInfo.getChannel() + " 类型: " + adInfo.getAdType() + " 配置代码位: " + adInfo.getSlotId() + " 实际请求代码位: " + adInfo.getSlotId()
                        + " 阶数: " + adContentConfig.tier
                        + " 广告竞价价格: " + adInfo.getPrice()
                        + " 广告价格权重: " + adInfo.getPriceWeight()
                        + " 广告排序价格: " + adInfo.getSortPrice()
                        + " 广告保价: " + adInfo.getFloorPrice()
                        + " 类型: " + adInfo.getRenderType()
                        + " 广告尺寸: " + (mix.isPortrait() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getAdTypeName(adContentConfig.requestType) + " 广告展示样式：" + AdTypeNames.displayStyleName(adContentConfig.style, siteId)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getRequestTime()))
                );
            }
        }
        listener.onAdsLoaded(mixtureAds);
        return true;
    }

    /**
     * Picks the value shown with an ad. A positive custom value on a slot that has one goes
     * through applyValueFallback. Bidding ads map their sort price through the slot: a mapped
     * value of 0 or less falls to configValue, but a positive value below 5 skips it. Example:
     * mapped 0 with configValue 7 gives 7; mapped 3 goes straight to fallbackValue, then
     * defaultPrice.
     */
    private int resolveShowValue(RenderObj ad) {
        AdInfo adInfo = ad.getAdInfo();
        if (adInfo.getAdConfig().slot.hasCustomValue() && adInfo.getResponse().customValue > 0) {
            return applyValueFallback(adInfo.getResponse().customValue);
        }
        int value;
        if (adInfo.isBidding()) {
            value = ad.getAdInfo().getAdConfig().slot.valueForPrice(ad.getAdInfo().getSortPrice());
            if (value < 5) {
                if (value <= 0) {
                    value = ad.getAdInfo().getAdConfig().slot.content.configValue;
                }
                if (value < 5) {
                    AdConfigHelper config = this.config;
                    if (config != null) {
                        value = config.config.fallbackValue;
                    }
                }
                if (value < 5) {
                    value = defaultPrice;
                }
            }
        } else {
            // Non-bidding ads start from configValue and take the same fallbacks below 5.
            value = ad.getAdInfo().getAdConfig().slot.content.configValue;
            if (value < 5) {
                AdConfigHelper config = this.config;
                if (config != null) {
                    value = config.config.fallbackValue;
                }
            }
            if (value < 5) {
                value = defaultPrice;
            }
        }
        return value;
    }

    /**
     * Returns null for an empty list.
     */
    private RenderObj getFirstAd(List<RenderObj> data) {
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    private int countNonVideo(List<RenderObj> data) {
        int count = 0;
        for (RenderObj item : data) {
            if (!item.isVideoAd()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Chooses the single insert ad. Candidates are reset, then walked in sortAds order; non-native
     * entries still count toward the last-ad test, and an exclusive ad ends the walk. lastAd only
     * ever holds video ads, since every other path continues or breaks before the assignment at
     * the end of the loop.
     */
    private RenderObj selectBestAd(List<RenderObj> sorted) {
        for (RenderObj item : sorted) {
            item.reset();
        }
        List<RenderObj> ordered = sortAds(sorted, insertOnlyPool);
        int size = sorted.size();
        RenderObj firstAd = null;
        int cnt = 0;
        RenderObj lastAd = null;
        for (RenderObj ad : ordered) {
            boolean isLast = true;
            cnt++;
            if (!(ad instanceof NativeAd2)) {
                continue;
            }
            if (FullScreenChecker2.isExclusive(ad)) {
                break;
            }
            NativeAd2 nativeAd = (NativeAd2) ad;
            if (cnt != size) {
                isLast = false;
            }
            FullScreenChecker2.applyTouch(nativeAd, lastAd, 15, isLast, touchFlag);
            // A first video that is not a priority video skips these checks and becomes lastAd.
            if (lastAd != null || !ad.isVideoAd() || ad.isPriorityVideo()) {
                // Outside CPC and pre-sort modes only priority videos matter. The held ad is
                // reset, a clicked priority video is chosen and an unclicked one ends the walk.
                if (!TouchStrategyManager.getInstance().isCpcType() && !TouchStrategyManager.getInstance().isPreSortType()) {
                    if (!ad.isVideoAd() || !ad.isPriorityVideo()) {
                        continue;
                    }
                    if (lastAd != null) {
                        lastAd.reset();
                    }
                    if (!ad.isClicked()) {
                        break;
                    }
                    firstAd = ad;
                    break;
                }
                // 之前的广告点击过时，直接使用之前的广告
                if (lastAd != null && lastAd.isClicked()) {
                    boolean debugEnabled = AdManager.DebugFlags.enabled;
                    firstAd = lastAd;
                    break;
                }
                // In CPC or pre-sort mode, a held ad that keeps precedence ends the walk.
                // Non-video ads are passed over, and a clicked video is chosen after resetting the
                // held one.
                if (checkFullScreenPriority(lastAd, ad, 15)) {
                    boolean debugEnabled = AdManager.DebugFlags.enabled;
                    break;
                }
                if (!ad.isVideoAd()) {
                    continue;
                }
                if (ad.isClicked()) {
                    if (lastAd != null) {
                        lastAd.reset();
                    }
                    firstAd = ad;
                    break;
                }
            }
            lastAd = ad;
        }
        // A clicked held video wins after the walk. Otherwise the first non-video ad in input
        // order is used, and null is returned when all candidates are videos.
        if (lastAd != null && lastAd.isClicked()) {
            firstAd = lastAd;
        }
        // 没有选中时，取第一个非视频广告
        if (firstAd == null) {
            for (RenderObj item : sorted) {
                if (!item.isVideoAd()) {
                    firstAd = item;
                    break;
                }
            }
        }
        return firstAd;
    }

    /**
     * Same six-pool sum as getAdCount.
     */
    @Override
    public int getAdCategory() {
        return readyAds.size() + sharedAds.size() + splashCompatPool.size() + bannerPool.size() + bannerOnlyPool.size() + insertOnlyPool.size();
    }

    /**
     * True only when an accelerate config exists, no load is running and the shared plus ready
     * count is below its minCount. Example: minCount 3 with 2 ads gives true.
     */
    public boolean needFillPool() {
        AdConfigHelper config = this.config;
        if (config != null && config.config.accelerateConfig != null && !loadingAds) {
            new StringBuilder().append("是否需要填充下限 竞价+保价广告数量: ").append(getTotalCount())
                    .append(" 配置加速请求下限: ").append(this.config.config.accelerateConfig.minCount);
            return getTotalCount() < this.config.config.accelerateConfig.minCount;
        }
        new StringBuilder().append("是否需要填充下限 配置为空 isLoadingAds: ").append(loadingAds);
        return false;
    }

    /**
     * Counts the ads a slot type can draw from. Insert (15) uses the ready, shared,
     * splash-compatible and insert-only pools; banner (5) uses the ready, shared, banner and
     * banner-only pools; any other type gets 0.
     */
    @Override
    public int resolveSlotType(int slotType) {
        if (slotType == 15) {
            return readyAds.size() + sharedAds.size() + splashCompatPool.size() + insertOnlyPool.size();
        } else if (slotType == 5) {
            return readyAds.size() + sharedAds.size() + bannerPool.size() + bannerOnlyPool.size();
        } else {
            return 0;
        }
    }

    /**
     * Active only during price filling with an adapter. A config that does not support dynamic
     * requests, or whose cp has no user value in UserValueManager, is dropped, and so is one whose
     * user value is already set. Only cps whose value is not yet set are requested.
     */
    public boolean shouldFilterRequest(AdContentItem config) {
        if (adapter == null || !priceFilling) {
            return false;
        }
        if (!config.supportsDynamic()) {
            return true;
        }
        String adCp = config.content.cp;
        if (!UserValueManager.hasUserValue(adCp)) {
            return true;
        }
        boolean isValueAd = UserValueManager.isUserValueSet(adCp);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("是否需要过滤掉该条请求 广告商: ").append(adCp)
                    .append(" 是否有填充过用户价值: ").append(isValueAd);
        }
        return isValueAd;
    }

    /**
     * Assigns configs by siteType 5, 15 and 1. A later entry with the same siteType replaces an
     * earlier one, and a null list leaves the fields unchanged.
     */
    public void loadMixtureConfig() {
        // 获取所有配置
        List<ReadSiteConfig> ads = AdManager.getCommerceAds();
        if (ads != null) {
            for (ReadSiteConfig config : ads) {
                if (config == null) {
                    continue;
                }
                if (config.siteType == 5) {
                    bannerConfig = config;
                    continue;
                }
                if (config.siteType == 15) {
                    mixtureInfo = config;
                    continue;
                }
                if (config.siteType == 1) {
                    splashMixInfo = config;
                }
            }
        }
        if (AdManager.DebugFlags.enabled) {
            if (bannerConfig != null) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag, optimizeLogTag}, "双Banner多配置"
                        + " 阅读时长: " + bannerConfig.readMinutes + " 广告池满足条件广告数量: " + bannerConfig.minAdCount
                        + " 曝光广告数量: " + bannerConfig.minExposureCount);
            }
            if (mixtureInfo != null) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag, optimizeLogTag}, "插屏多拼多配置"
                        + " 阅读时长: " + mixtureInfo.readMinutes + " 广告池满足条件广告数量: " + mixtureInfo.minAdCount + " 曝光广告数量: " + mixtureInfo.minExposureCount);
            }
            if (splashMixInfo != null) {
                StringArrayUtils.walkStrings(new String[]{logTag, mixtureLogTag, optimizeLogTag}, "插屏兼容开屏"
                        + " 阅读时长: " + splashMixInfo.readMinutes + " 广告池满足条件广告数量: " + splashMixInfo.minAdCount + " 曝光广告数量: " + splashMixInfo.minExposureCount);
            }
        }
    }

    /**
     * Records the failure for user-value ordering and in FailTimeController with the error code,
     * message and request type.
     */
    @Override
    public void onRequestFailed(int errCode, String errMsg, AdRequest2 request) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("广告返回错误 cp: ").append(request.slot.content.cp)
                    .append(" 错误码: ").append(errCode).append(" 错误信息: ").append(errMsg)
                    .append(" placeId: ").append(request.slot.content.placeId)
                    .append(" 阶数: ").append(request.slot.content.tier)
                    .append(" 是否是Bidding竞价:").append(request.slot.isMultiLevel());
        }
        // 更新广告商请求顺序
        updateAdControl(request.slot, true);
        FailTimeController.countError(request.slot, errCode, errMsg, request.type);
    }

    public void setDefaultPrice(int price) {
        this.defaultPrice = price;
    }

    /**
     * Places ads first, then for each returned ad, including ones filtered out, records success
     * and resets its bidding fail count.
     */
    @Override
    public void onAdsLoaded(List<RenderObj> ads) {
        // 过滤并分发到各广告池
        filterBlockedAds(ads);
        for (RenderObj ad : ads) {
            AdContentItem adContentItem = ad.getAdInfo().getAdConfig().slot;
            updateAdControl(adContentItem, false);
            FailTimeController.resetBiddingFailCount(adContentItem, ad.getAdInfo().getAdConfig().type);
        }
    }

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    // 正在把池中广告分发给等待的广告位
    boolean dispatching = false;

    /**
     * Brackets serveWaitingSlot's hand-out.
     */
    void setDispatching(boolean dispatching) {
        this.dispatching = dispatching;
    }

    /**
     * 本层没有可发起的请求时，直接结束本层，让等待的广告位继续走下一层或被分发
     */
    void notifyPendingLoad() {
        // Runs the full end-of-layer logic directly, so a layer with no requests is handled like a
        // finished one.
        onLoadFinished();
    }

    /**
     * 没有其他广告位在等待广告时，本轮为最后一层
     */
    boolean isFinalLayer() {
        return isPoolEmpty();
    }

    /**
     * Applies the base config and the reader router before any reload. clearCache starts a fresh
     * request through AdManager.
     */
    @Override
    public void onConfigApplied(Context context, boolean clearCache) {
        super.onConfigApplied(context, clearCache);
        readerRouter.applyConfig(config);
        if (clearCache) {
            AdManager.requestAds(context, this);
        }
    }

    /**
     * Starts one layer by building requests from the candidate configs for the info's slot type
     * and dispatching them. With no configs or no info, the round ends instead: an
     * OptimizedAdapter with slots still waiting ends the layer, both filling flags are cleared and
     * the pool is trimmed.
     */
    @Override
    public void beginLoad(Context context, AdRequestInfo info) {
        List<AdContentItem> list = getCandidateConfigs(info != null ? info.type : 0);
        if (list.size() > 0 && info != null) {
            List<AdRequest2> requests;
            if (adapter instanceof OptimizedAdapter) {
                requests = this.convertRequests(list, info);
            } else {
                requests = this.prepareRequests(list, info);
            }
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "请求一层广告，使用广告配置: " + config.config.configName
                        + " 是否达到下限动态请求填充价格: " + priceFilling + " 请求模式: " + getAdapterType());
            }
            // No request survived filtering, so the layer ends at once without calling the base
            // beginLoad.
            if (requests.size() <= 0) {
                boolean debugEnabled = AdManager.DebugFlags.enabled;
                this.notifyPendingLoad();
                return;
            }
            super.beginLoad(context, info);
            if (AdManager.DebugFlags.enabled) {
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "loadAd 并发请求广告数量: " + requests.size());
            }
            // Zeroed so onLoadFinished sees only this layer's non-bidding returns.
            returnedAdCount = 0;
            if (info.type == 665) {
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "翻页加速请求发起的666加载一层广告: ");
            }
            // 按配置在后台线程或当前线程发起本层请求
            if (AdUtils.useBackgroundThread()) {
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        dispatchRequests(requests);
                    }
                });
            } else {
                dispatchRequests(requests);
            }
            return;
        }
        if (AdManager.DebugFlags.enabled) {
            StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "一轮请求结束 adapter: " + adapter);
        }
        if (list.size() <= 0 && adapter instanceof OptimizedAdapter && !isFinalLayer()) {
            notifyPendingLoad();
        }
        poolRefilling = false;
        priceFilling = false;
        this.trimExcessAds();
    }

    /**
     * Decides what follows a finished layer. Bidding-only rounds take the next pending entry and
     * move on. Otherwise the adapter learns that the layer ended, pools are rebalanced, and a
     * layer with no non-bidding returns on a not-ready adapter loads the next layer straight away.
     */
    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (AdManager.DebugFlags.enabled) {
            StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "当前层请求结束 保价广告返回数量: " + returnedAdCount
                    + " adapter: " + adapter + " 共用广告数量: " + getTotalCount());
        }
        boolean biddingOnly = currentEntry.config.isBiddingOnly();
        if (biddingOnly) {
            pollPendingEntry(true);
        } else {
            if (adapter != null) {
                adapter.onLayerFinished();
                adapter.setLowerLimitReached(getTotalCount() >= lowerLimit);
            }
            rebalancePools();
            if (returnedAdCount <= 0 && !isAdapterReady()) {
                if (AdManager.DebugFlags.enabled) {
                    StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "当前请求阶中没有保价返回广告，直接请求下一阶:  共用广告数量: "
                            + getTotalCount() + " 是否达到广告池下限: "
                            + (getTotalCount() >= lowerLimit) + " 配置下限: " + lowerLimit);
                }
                clearPaused();
                beginLoad(context, currentEntry.config);
                return;
            }
            // Waiting slots are served only outside refill and price-filling rounds, and only
            // after rebalancing.
            if (!priceFilling && !poolRefilling) {
                serveWaitingSlot();
            }
            if (adapter != null) {
                adapter.setLowerLimitReached(getTotalCount() >= lowerLimit);
            }
            // With no slot waiting, loading repeats while the adapter is not ready and the count
            // is below lowerLimit, or regardless of count for an OptimizedAdapter. After that
            // comes a price-filling round while user values are missing, then trimming.
            if (isFinalLayer()) {
                if (!isAdapterReady() && (getTotalCount() < lowerLimit || adapter instanceof OptimizedAdapter)) {
                    if (AdManager.DebugFlags.enabled) {
                        StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "本轮请求未结束，继续填广告池，是否达到广告池下限: " + (getTotalCount() >= lowerLimit) + " 共用广告数量: " + getTotalCount() + " 配置下限: " + lowerLimit);
                    }
                    poolRefilling = true;
                    beginLoad(context, currentEntry.config);
                } else {
                    poolRefilling = false;
                    if (!UserValueManager.isAllUserValuesSet()) {
                        if (AdManager.DebugFlags.enabled) {
                            StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "动态请求填充价格:  一轮请求是否达到最后一层: " + isAdapterReady() + " 是否达到下限: " + (getTotalCount() >= lowerLimit) + " 共用广告数量: " + getTotalCount() + " 配置下限: " + lowerLimit);
                        }
                        priceFilling = true;
                        beginLoad(context, currentEntry.config);
                    } else {
                        priceFilling = false;
                        if (AdManager.DebugFlags.enabled) {
                            StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "本轮请求结束:  一轮请求是否达到最后一层: " + isAdapterReady() + " 是否达到下限: " + (getTotalCount() >= lowerLimit) + " 共用广告数量: " + getTotalCount() + " 配置下限: " + lowerLimit);
                        }
                        // 移除多余广告
                        this.trimExcessAds();
                    }
                }
                clearPaused();
                return;
            }
            if (AdManager.DebugFlags.enabled) {
                // pollPendingEntry(false) is dereferenced directly here, so this log assumes a pending
                // entry exists.
                StringArrayUtils.walkStrings(new String[]{logTag, optimizeLogTag}, "还有需要获取广告的代码位: " + pollPendingEntry(false).getKey() + " 共用广告数量: " + getTotalCount() + " 是否达到下限: " + (getTotalCount() >= lowerLimit));
            }
        }
        // Reached for bidding-only rounds and while slots still wait. The flags are cleared and
        // the next ad load starts.
        clearPaused();
        poolRefilling = false;
        priceFilling = false;
        loadNextAd(context);
    }

    /**
     * The base reset runs first, then pools are rebalanced and the config is cleared. Event flags
     * and commerce configs are dropped.
     */
    @Override
    public void reset() {
        super.reset();
        this.rebalancePools();
        this.clearConfig();
        insertEventFlag = false;
        bannerEventFlag = false;
        bannerConfig = null;
        mixtureInfo = null;
        splashMixInfo = null;
    }

    /**
     * Marks the slot type as having asked for ads and refreshes partner priorities for marked
     * types.
     */
    @Override
    public void onRequestStart(AdRequestInfo info) {
        super.onRequestStart(info);
        int slotType = info.type;
        if (slotType == 5) {
            this.bannerEventFlag = true;
            this.preloadPendingSlots();
        } else if (slotType == 15) {
            this.insertEventFlag = true;
            this.preloadPendingSlots();
        }
    }

    /**
     * Filters and places each ad. Native ads matching the block list report event 9, and bidding
     * ads below their floor record a failure and report event 7. The rest go to the limited,
     * type-65 banner, splash-compatible, ready or shared pool, in that order of precedence.
     * Example: a bidding ad at 40 with floor 50 is rejected.
     */
    public void filterBlockedAds(List<RenderObj> data) {
        for (RenderObj item : data) {
            // 过滤掉屏蔽词的广告，不放入池子中
            if (item instanceof NativeAd2) {
                ReadStatusInfo adSetting = AdManager.getAdSettings();
                NativeAd2 nativeAd2 = (NativeAd2) item;
                if (AdUtils.isBlocked(adSetting, nativeAd2)) {
                    if (AdManager.DebugFlags.enabled) {
                        AdInfo adInfo = item.getAdInfo();
                        String mAppName = nativeAd2.getAppInfo() != null ? nativeAd2.getAppInfo().appName : "";
                        new StringBuilder().append("广告因屏蔽词被过滤掉，不放入池子中 cp: ").append(item.getAdInfo().getChannel())
                                .append(" 配置代码位: ").append(adInfo.getSlotId())
                                .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                                .append(" 广告类型type: ").append(adInfo.getAdType())
                                .append(" 广告竞价价格: ").append(adInfo.getPrice())
                                .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                                .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                                .append(" 广告保价: ").append(adInfo.getFloorPrice())
                                .append(" 广告标题: ").append(nativeAd2.getTitle())
                                .append(" 广告描述: ").append(nativeAd2.getDescription2())
                                .append(" 应用名称: ").append(mAppName);
                    }
                    reportAdEvent(item, 9, item.getAdInfo().getRequestId(), getAdCount(), "", null, 0);
                    continue;
                }
            }
            AdInfo adInfo = item.getAdInfo();
            if (adInfo.isBidding()) {
                if (adInfo.getPrice() < adInfo.getFloorPrice()) {
                    if (AdManager.DebugFlags.enabled) {
                        new StringBuilder().append("广告价格小于保价，不放入池子中 cp: ").append(adInfo.getChannel())
                                .append(" 配置代码位: ").append(adInfo.getSlotId())
                                .append(" 实际请求代码位: ").append(adInfo.getSlotId())
                                .append(" 广告类型type: ").append(adInfo.getAdType())
                                .append(" 广告竞价价格: ").append(adInfo.getPrice())
                                .append(" 广告价格权重: ").append(adInfo.getPriceWeight())
                                .append(" 广告排序价格: ").append(adInfo.getSortPrice())
                                .append(" 广告保价: ").append(adInfo.getFloorPrice());
                    }
                    FailTimeController.recordBiddingFailure(item, adInfo.getAdConfig().type);
                    // 广告价格小于保价，回传竞价失败
                    String cp = item.getAdInfo().getChannel();
                    // The loss is reported against the ad's own floor price and its own channel,
                    // and reason 0 is applied.
                    ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(item.getAdInfo().getPrice(), cp, item.getAdInfo().getFloorPrice(), cp, item.getAdInfo().isBidding());
                    item.applyExtraInfo(extraInfo.level, 0, extraInfo.label, extraInfo);
                    reportAdEvent(item, 7, item.getAdInfo().getRequestId(), getAdCount(), "", item, extraInfo.level);
                    continue;
                }
                FailTimeController.resetBiddingFailure(item, adInfo.getAdConfig().type);
            }
            // 更新广告商频控及请求顺序
            if (adapter != null) {
                // The adapter sees every ad that passed both filters before it is placed.
                adapter.onAdLoaded(item);
            }
            if (addToLimitedPool(item) || this.addToBannerPool(item) || this.addToSplashPool(item)) {
                continue;
            }
            if (item.getAdInfo().isBidding()) {
                addToPoolByPrice(item);
                continue;
            }
            addToPublicPool(item);
        }
    }

    /**
     * Reports an expired ad after the base replacement. A bidding ad gets a loss report against
     * the substitute's sort price and channel (0 and empty when there is none), with reason 2, and
     * the level becomes the reported price. For a non-bidding ad the substitute is dropped from
     * the report and the price stays 0.
     */
    @Override
    public void replaceItem(RenderObj ad, RenderObj substitute) {
        super.replaceItem(ad, substitute);
        boolean bidding = ad.getAdInfo().isBidding();
        int price = 0;
        if (bidding) {
            // 广告过期，回传竞价失败
            String cp;
            if (substitute != null) {
                price = substitute.getAdInfo().getSortPrice();
                cp = substitute.getAdInfo().getChannel();
            } else {
                cp = "";
            }
            ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(ad.getAdInfo().getEcpm(), ad.getAdInfo().getChannel(), price, cp, ad.getAdInfo().isBidding());
            ad.applyExtraInfo(extraInfo.level, 2, extraInfo.label, extraInfo);
            price = extraInfo.level;
        } else {
            substitute = null;
        }
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("广告过期 placeId:  配置代码位: ").append(ad.getAdInfo().getSlotId())
                    .append(" 实际请求代码位: ").append(ad.getAdInfo().getSlotId());
        }
        reportAdEvent(ad, 4, ad.getAdInfo().getRequestId(), getAdCount(), "", substitute, price);
    }
}
