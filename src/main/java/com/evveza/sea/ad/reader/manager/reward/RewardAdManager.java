/*
 * Keeps a pool of loaded ads of slot types 11, 13 and 17 on top of AbsPoolManager, split into a
 * bidding list (readyAds) for ads whose info reports bidding and a shared list (sharedAds) for the
 * rest. beginLoad builds one request per eligible config and runs the loading off the main thread.
 * onAdsLoaded routes each returned ad into one list by its bidding flag. onLoadFinished then
 * answers a pending request with the pool's best ready ad and either loads again or trims the
 * pool. Pool changes are reported through reportAdStatus with a numeric action code, and bidding
 * ads that leave the pool also get a bidding report from AdBiddingControl passed to requestAd.
 */
package com.evveza.sea.ad.reader.manager.reward;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.common.AbsPoolManager;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.control.AdBiddingControl;
import com.evveza.sea.ad.utils.AdUtils;

import lanbelor.ErrorCodes;
import config.ExtraInfo;
import app.ad.core.AdView;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardAdManager extends AbsPoolManager<AdView> {
    /**
     * Tag passed to logReadyAds and logSharedAds, so every pool dump from this manager shares one
     * label.
     */
    static final String REWARD_TAG = "YYRewardAndInsertInfo";


    /**
     * Reports a pool action only for a non-null ad, and only when no config is loaded or the
     * config's reportAdPool flag is set. Callers use action 1 for an add, 2 for a pick, 4 for a
     * replace, 5 for a trim and 7 for a below-floor rejection. biddingLoss carries the bidding
     * report index, or 0 when none applies.
     */
    private void reportAdStatus(AdView adNew, int action, String adKey, int poolCount,
                                String userId, AdView compareAd, int biddingLoss) {
        if (adNew != null && (config == null || config.config.reportAdPool)) {
            // On an add, the response label is first set to an md5 signature of channel, slot id,
            // priority, a 1/0 flag for type 11, and the bidding flag. The report that follows can
            // then carry it.
            if (action == 1) {
                int isVideo = adNew.getAdInfo().getAdConfig().type == 11 ? 1 : 0;
                adNew.getAdInfo().getResponse().label = AdUtils.md5Signature(adNew.getAdInfo().getChannel(), "", "",
                        "", "", "" + adNew.getAdInfo().getSlotId(), adNew.getAdInfo().getPriority(), isVideo, adNew.getAdInfo().isBidding());
            }
            AdReporter.reportPoolAction(adNew, String.valueOf(action), adKey, String.valueOf(upperLimit),
                    String.valueOf(poolCount), userId, String.valueOf(lowerLimit), compareAd, biddingLoss);
        }
    }

    /**
     * Admits a bidding ad only if its actual price reaches its floor price. For example, actual 80
     * against floor 100 is rejected: the ad never enters readyAds and is reported with action 7.
     */
    private synchronized void addToBiddingList(AdView adView) {
        if (adView.getAdInfo().getActualPrice() < adView.getAdInfo().getFloorPrice()) {
            if (AdManager.DebugFlags.enabled) {
                boolean isRewardVideo = adView.getAdInfo().getAdConfig().type == 11;
                boolean isInsertRewardVideo = adView.getAdInfo().getAdConfig().type == 13;
                new StringBuilder()
                        .append("广告价格小于保价，不放入池子中 cp: ")
                        .append(adView.getAdInfo().getChannel())
                        .append(" networkCp: ").append(adView.getAdInfo().getNetworkCp())
                        .append("[").append(adView.getAdInfo().getRequestTag()).append("]")
                        .append(" 是否是激励视频: ").append(isRewardVideo)
                        .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                        .append(" 广告实际价格:").append(adView.getAdInfo().getActualPrice())
                        .append(" 广告排序价格: ").append(adView.getAdInfo().getSortPrice())
                        .append(" 广告价格权重: ").append(adView.getAdInfo().getWeight())
                        .append(" 广告保价:").append(adView.getAdInfo().getFloorPrice());
            }
            // The ad's own channel is passed as the winning channel and the floor price as the
            // price to compare against. The bidding report that comes back is handed to requestAd
            // with a second argument of 0.
            String sharedWinCp = adView.getAdInfo().getChannel();
            ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(adView.getAdInfo().getSceneKey(),
                    adView.getAdInfo().getChannel(), adView.getAdInfo().getFloorPrice(), sharedWinCp, adView.getAdInfo().isBidding());
            adView.requestAd(extraInfo.level, 0, extraInfo.label, extraInfo);
            // The rejection report's biddingLoss is the bidding report's index. The ad itself is
            // passed as compareAd.
            reportAdStatus(adView, 7, adView.getAdInfo().getAdKey(), getAdCategory(), "", adView, extraInfo.index);
        } else {
            if (AdManager.DebugFlags.enabled) {
                boolean isRewardVideo = adView.getAdInfo().getAdConfig().type == 11;
                boolean isInsertRewardVideo = adView.getAdInfo().getAdConfig().type == 13;
                new StringBuilder()
                        .append("addAd 添加广告到竞价列表 cp: ")
                        .append(adView.getAdInfo().getChannel())
                        .append(" networkCp: ").append(adView.getAdInfo().getNetworkCp())
                        .append("[").append(adView.getAdInfo().getRequestTag()).append("]")
                        .append(" 是否是激励视频: ").append(isRewardVideo)
                        .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                        .append(" 配置代码位: ").append(adView.getAdInfo().getConfigSlot())
                        .append(" 实际请求代码位: ").append(adView.getAdInfo().getRequestSlot())
                        .append(" 阶数: ").append(adView.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 广告实际价格:").append(adView.getAdInfo().getActualPrice())
                        .append(" 广告排序价格: ").append(adView.getAdInfo().getSortPrice())
                        .append(" 广告价格权重: ").append(adView.getAdInfo().getWeight())
                        .append(" 广告保价:").append(adView.getAdInfo().getFloorPrice());
            }
            // Only ads at or above floor reach readyAds. The add is reported as action 1, which
            // also stamps the md5 label.
            addReady(adView);
            reportAdStatus(adView, 1, "", getAdCategory(), "", null, 0);
        }
    }

    /**
     * Non-bidding ads skip the floor check that bidding ads get. They go straight into sharedAds
     * and are reported as action 1.
     */
    private synchronized void addToSharedList(AdView adView) {
        if (AdManager.DebugFlags.enabled) {
            boolean isRewardVideo = adView.getAdInfo().getAdConfig().type == 11;
            boolean isInsertRewardVideo = adView.getAdInfo().getAdConfig().type == 13;
            new StringBuilder()
                    .append("addAd 添加广告到共用列表 cp: ")
                    .append(adView.getAdInfo().getChannel())
                    .append(" networkCp: ").append(adView.getAdInfo().getNetworkCp())
                    .append("[").append(adView.getAdInfo().getRequestTag()).append("]")
                    .append(" 是否是激励视频: ").append(isRewardVideo)
                    .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                    .append(" 配置代码位: ").append(adView.getAdInfo().getConfigSlot())
                    .append(" 实际请求代码位: ").append(adView.getAdInfo().getRequestSlot())
                    .append(" 阶数: ").append(adView.getAdInfo().getAdConfig().slot.content.level)
                    .append(" 广告实际价格:").append(adView.getAdInfo().getActualPrice())
                    .append(" 广告排序价格: ").append(adView.getAdInfo().getSortPrice())
                    .append(" 广告价格权重: ").append(adView.getAdInfo().getWeight())
                    .append(" 广告保价:").append(adView.getAdInfo().getFloorPrice());
        }
        addShared(adView);
        reportAdStatus(adView, 1, "", getAdCategory(), "", null, 0);
    }

    /**
     * Answers one pending request with a single ad. If the polled entry is missing or already
     * shown, nothing happens and no listener is called.
     */
    private synchronized void pickBestAd() {
        Map.Entry<Integer, com.evveza.sea.ad.base.manager.AdRequest2<AdView>> e = pollPendingEntry(true);
        if (e == null || e.getValue().isShow) {
            return;
        }

        // Only ads whose info reports isAdReady are candidates. Working on copies keeps the pool
        // lists themselves unsorted here.
        List<AdView> readyAdsCopy = new ArrayList<>();
        for (AdView item : readyAds) {
            if (!item.getAdInfo().isAdReady()) {
                continue;
            }
            readyAdsCopy.add(item);
        }

        List<AdView> sharedAdsCopy = new ArrayList<>();
        for (AdView item : sharedAds) {
            if (!item.getAdInfo().isAdReady()) {
                continue;
            }
            sharedAdsCopy.add(item);
        }

        int allCount = readyAdsCopy.size() + sharedAdsCopy.size();
        // With no ready ad in either list, the listener gets error 20005, but only once a config
        // has loaded. Otherwise the request is dropped silently.
        if (allCount <= 0) {
            logReadyAds(REWARD_TAG);
            logSharedAds(REWARD_TAG);
            if (hasLoadedConfig() && e.getValue() != null) {
                e.getValue().listener.onAdError(20005, ErrorCodes.NO_FIT_AD_MESSAGE);
            }
            return;
        }

        synchronized (readyAdsCopy) {
            sortAscending(readyAdsCopy);
        }

        synchronized (sharedAdsCopy) {
            sortAscending(sharedAdsCopy);
        }

        logReadyAds(REWARD_TAG);
        logSharedAds(REWARD_TAG);

        // Each sorted copy offers its index-0 ad. The shared one wins only with a strictly higher
        // sort price, so a tie goes to the bidding ad. For example, bidding 50 against shared 50
        // keeps the bidding ad.
        AdView bestAd = null;
        if (readyAdsCopy.size() > 0) {
            bestAd = readyAdsCopy.get(0);
        }

        if (sharedAdsCopy.size() > 0) {
            AdView sharedBest = sharedAdsCopy.get(0);
            if (bestAd == null || sharedBest.getAdInfo().getSortPrice() > bestAd.getAdInfo().getSortPrice()) {
                bestAd = sharedBest;
            }
        }

        // bestAd is non-null here because allCount was positive, so at least one copy had an
        // entry.
        if (bestAd != null) {
            // The pending entry's key is written into the response as its position. The ad is then
            // taken out of both pools so it cannot be handed out twice.
            bestAd.getAdInfo().getResponse().position = e.getKey();
            finishAd(bestAd);
            if (bestAd.getAdInfo().isBidding()) {
                bestAd.setVisibility(bestAd.getAdInfo().getSceneKey());
            }

            // The pick is reported as action 2, with the config's siteId sent as the userId field.
            reportAdStatus(bestAd, 2, "", getAdCategory(), String.valueOf(bestAd.getAdInfo().getAdConfig().siteId), null, 0);

            if (AdManager.DebugFlags.enabled) {
                boolean isRewardVideo = bestAd.getAdInfo().getAdConfig().type == 11;
                boolean isInsertRewardVideo = bestAd.getAdInfo().getAdConfig().type == 13;
                new StringBuilder()
                        .append("获取最优广告 cp: ")
                        .append(bestAd.getAdInfo().getChannel())
                        .append(" networkCp: ").append(bestAd.getAdInfo().getNetworkCp())
                        .append("[").append(bestAd.getAdInfo().getRequestTag()).append("]")
                        .append(" 是否是激励视频: ").append(isRewardVideo)
                        .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                        .append(" 配置代码位: ").append(bestAd.getAdInfo().getConfigSlot())
                        .append(" 实际请求代码位: ").append(bestAd.getAdInfo().getRequestSlot())
                        .append(" 阶数: ").append(bestAd.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 阶数: ").append(bestAd.getAdInfo().getAdConfig().slot.content.level)
                        .append(" 是否是Bidding竞价:").append(bestAd.getAdInfo().isBidding())
                        .append(" 广告实际价格:").append(bestAd.getAdInfo().getActualPrice())
                        .append(" 广告排序价格: ").append(bestAd.getAdInfo().getSortPrice())
                        .append(" 广告价格权重: ").append(bestAd.getAdInfo().getWeight())
                        .append(" 广告保价:").append(bestAd.getAdInfo().getFloorPrice());
            }
        }
        // The listener always receives a one-element list.
        List<AdView> result = new ArrayList<>();
        result.add(bestAd);
        e.getValue().listener.onAdsLoaded(result);
    }

    /**
     * True while either pool holds at least one ad, counted through getAdCategory.
     */
    private boolean hasAds() {
        return getAdCategory() > 0;
    }

    /**
     * All requests are built and registered first, then dispatched in a second loop, so every
     * pending key exists before any load starts.
     */
    private void loadAds(List<AdContentItem> configList, AdRequestInfo user) {
        List<AdRequest2> requests = new ArrayList<>();
        for (AdContentItem item : configList) {
            // A slot type of 0 is treated as 11. Any type other than 11, 13 or 17 is skipped
            // without a request.
            int type = item.content.slotType;
            if (type == 0) {
                type = 11;
            }

            if (type != 11 && type != 13 && type != 17) {
                continue;
            }

            // Each request asks for one ad at 690 by 338.
            AdRequest2 request = buildRequest(item, user, type, 690, 338)
                    .setAdType(type)
                    .setCount(1)
                    .build();

            // The request id is registered as pending before dispatch, so a result that arrives
            // quickly still finds its key.
            addPendingKey(request.globalRequestId);
            requests.add(request);

            if (AdManager.DebugFlags.enabled) {
                boolean isRewardVideo = request.type == 11;
                boolean isInsertRewardVideo = request.type == 13;
                boolean isInsertRewardAndVideoAd = request.type == 17;
                new StringBuilder()
                        .append(item.isMultiLevel() ? "loadBidding ad " : "loading ad ")
                        .append(" 缓存池开始请求广告 cp: ").append(item.content.cp)
                        .append(" placeId: ").append(item.content.placeId)
                        .append(" 数量: ").append(item.content.count)
                        .append(" 阶数: ").append(item.content.level)
                        .append(" 是否是激励视频: ").append(isRewardVideo)
                        .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                        .append(" 是否是插页激励视频广告: ").append(isInsertRewardAndVideoAd)
                        .append(" 位置: ").append(item.content.position)
                        .append(" 请求数量：").append(item.content.count);
            }
        }

        // Dispatch goes by adType: 13 uses loadInsert, 17 uses loadRewardVideoAlt, and everything
        // else, which here can only be 11, uses loadRewardVideo.
        for (AdRequest2 request : requests) {
            if (request.adType == 13) {
                loadInsert(request);
            } else if (request.adType == 17) {
                loadRewardVideoAlt(request);
            } else {
                loadRewardVideo(request);
            }
        }
    }

    /**
     * Removes the ad from both lists, since callers do not track which pool holds it. A null ad is
     * ignored.
     */
    private void finishAd(AdView adView) {
        if (adView == null) {
            return;
        }
        removeReady(adView);
        removeShared(adView);
    }

    // Removes the lowest-ranked ads once the pool exceeds its upper limit, keeping at least the lower limit of shared ads.
    private synchronized void trimPool() {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("缓存池 广告数量: ").append(getAdCategory());
        }

        // Nothing is trimmed while the total count is at or below upperLimit.
        if (getAdCategory() <= upperLimit) {
            return;
        }

        // poolLower is the smaller of lowerLimit and the shared count. It is the number of slots
        // held back for protected shared ads.
        int poolLower = lowerLimit;
        if (getSharedCount() < lowerLimit) {
            poolLower = getSharedCount();
        }

        // sharedAds is sorted in place. The first lowerLimit entries are then protected, and only
        // the shared ads after them compete with bidding ads.
        synchronized (sharedAds) {
            sortDescending(sharedAds);
        }

        List<AdView> sharedCopy = new ArrayList<>();
        for (int i = lowerLimit; i < sharedAds.size(); i++) {
            sharedCopy.add(sharedAds.get(i));
        }

        List<AdView> merged = new ArrayList<>();
        merged.addAll(sharedCopy);
        merged.addAll(readyAds);
        sortDescending(merged);

        logReadyAds(REWARD_TAG);
        logSharedAds(REWARD_TAG);

        List<AdView> remove = new ArrayList<>();
        // Entries from index upperLimit - poolLower onward are removed. Example: upper 5, lower 2,
        // 3 shared, 4 bidding gives a total of 7. Then poolLower is 2, merged holds 1 shared plus
        // 4 bidding, and indexes 3 and 4 go, leaving 5.
        for (int i = upperLimit - poolLower; i < merged.size(); i++) {
            remove.add(merged.get(i));
        }

        if (AdManager.DebugFlags.enabled) {
            new StringBuilder()
                    .append("移除多余广告之前，广告池广告数量: ").append(getAdCategory())
                    .append(" 下限: ").append(lowerLimit)
                    .append(" 上限: ").append(upperLimit)
                    .append(" 公共广告池: ").append(getSharedCount())
                    .append(" 竞价广告池: ").append(getReadyCount());
        }

        // The merged list's first entry is the reference ad that each removed bidding ad is
        // compared against.
        AdView best = merged.size() > 0 ? merged.get(0) : null;

        for (AdView adView : remove) {
            int rankPrice = 0;
            String rankId = "";
            AdView compareAd = null;
            // For a removed bidding ad, the bidding report uses the reference ad's sort price and
            // channel, or 0 and an empty string when merged is empty. requestAd gets 4 as its
            // second argument, and the report index becomes the loss value.
            if (adView.getAdInfo().isBidding()) {
                if (best != null) {
                    rankPrice = best.getAdInfo().getSortPrice();
                    rankId = best.getAdInfo().getChannel();
                }

                ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(adView.getAdInfo().getSceneKey(),
                        adView.getAdInfo().getChannel(), rankPrice, rankId, adView.getAdInfo().isBidding());
                adView.requestAd(extraInfo.level, 4, extraInfo.label, extraInfo);
                rankPrice = extraInfo.index;
                compareAd = best;
            }

            // Every removed ad is reported as action 5 before it leaves the pools. Non-bidding ads
            // get no compare ad and a loss value of 0.
            reportAdStatus(adView, 5, adView.getAdInfo().getAdKey(),
                    getAdCategory(), "", compareAd, rankPrice);
            finishAd(adView);
        }
        logReadyAds(REWARD_TAG);
        logSharedAds(REWARD_TAG);

        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("移除多余广告之后 池子数量: ").append(getAdCategory());
        }
    }

    /**
     * Sorts a merged view of both pools, takes the first ready candidate from pickFirstReady, and
     * passes it to removeNotReady for each pool. The pool lists themselves are not sorted here.
     */
    private void prepareCandidates() {
        List<AdView> candidates = new ArrayList<>();
        candidates.addAll(readyAds);
        candidates.addAll(sharedAds);
        sortAscending(candidates);
        AdView best = pickFirstReady(candidates);
        removeNotReady(readyAds, best);
        removeNotReady(sharedAds, best);
    }

    /**
     * The pool size reported everywhere as poolCount is the total of both lists.
     */
    @Override
    public int getAdCategory() {
        return getTotalCount();
    }

    /**
     * Returns a pool ad without removing it, unlike pickBestAd. It returns null when both pools
     * are empty.
     */
    @Nullable
    @Override
    public AdView getFallbackAd() {
        if (!hasAds()) {
            return null;
        }

        prepareCandidates();

        // Both pools are sorted in place and their index-0 ads compared. The bidding ad replaces
        // the shared one only with a strictly higher sort price, so here a tie goes to the shared
        // ad, the reverse of pickBestAd.
        AdView best = null;
        if (sharedAds.size() > 0) {
            synchronized (sharedAds) {
                sortAscending(sharedAds);
            }
            best = sharedAds.get(0);
        }

        if (readyAds.size() > 0) {
            synchronized (readyAds) {
                sortAscending(readyAds);
            }
            if (best == null) {
                best = readyAds.get(0);
            } else if (best.getAdInfo().getSortPrice() < readyAds.get(0).getAdInfo().getSortPrice()) {
                best = readyAds.get(0);
            }
        }

        return best;
    }

    /**
     * defaultType is ignored. The result is always the pool's total count.
     */
    @Override
    public int resolveSlotType(int defaultType) {
        return getTotalCount();
    }

    /**
     * A fixed 1000 ms timeout.
     */
    @Override
    public int getTimeoutMillis() {
        return 1000;
    }

    /**
     * A failed request only affects the debug output here. No pool state or counter changes.
     */
    @Override
    public void onRequestFailed(int errno, String msg, AdRequest2 request) {
        if (AdManager.DebugFlags.enabled) {
            boolean isRewardVideo = request.type == 11;
            boolean isInsertRewardVideo = request.type == 13;
            new StringBuilder()
                    .append("广告返回错误 cp: ").append(request.slot.content.cp)
                    .append(" 错误码: ").append(errno)
                    .append(" 错误信息: ").append(msg)
                    .append(" 是否是激励视频: ").append(isRewardVideo)
                    .append(" 是否是插屏广告: ").append(isInsertRewardVideo)
                    .append(" placeId: ").append(request.slot.content.placeId)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 阶数: ").append(request.slot.content.level)
                    .append(" 是否是Bidding竞价:").append(request.slot.isMultiLevel());
        }
    }

    @Override
    public void onAdsLoaded(List<AdView> adList) {
        // Ads are routed by their bidding flag. Only non-bidding ads count toward sharedLoadCount.
        for (AdView item : adList) {
            if (item.getAdInfo().isBidding()) {
                addToBiddingList(item);
            } else {
                sharedLoadCount++;
                addToSharedList(item);
            }
        }
    }

    /**
     * Counts non-bidding ads loaded since the last beginLoad. onLoadFinished reads it to decide
     * whether to retry loading.
     */
    public int sharedLoadCount;

    @Override
    public void beginLoad(Context context, AdRequestInfo user) {
        // A null user maps to type 0 for config lookup, but such a call still returns before any
        // request is made.
        int adType = user != null ? user.type : 0;

        List<AdContentItem> configList = getCandidateConfigs(adType);
        // The counter is reset before the early return, so even a call that loads nothing clears
        // it.
        sharedLoadCount = 0;
        if (configList.size() <= 0 || user == null) {
            return;
        }

        // When the first config is multi-level, the result of a second getCandidateConfigs call
        // for the same type is appended to the list.
        if (configList.get(0).isMultiLevel()) {
            List<AdContentItem> merged = getCandidateConfigs(adType);
            if (merged != null) {
                configList.addAll(merged);
            }
        }

        // The base class's beginLoad runs before any request is dispatched.
        super.beginLoad(context, user);
        // On the main thread, loadAds is moved to the background executor at HIGH priority. Other
        // threads run it inline.
        if (AdUtils.isMainThread()) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().
                    submit(new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                            loadAds(configList, user);
                        }
                    });
        } else {
            loadAds(configList, user);
        }
    }

    @Override
    public void onLoadFinished() {
        // The base class finishes its own handling before this class's pool logic runs.
        super.onLoadFinished();
        // If this round loaded no shared ad and the adapter is not ready, loading restarts with
        // the current entry's config. No pick is made in that case.
        if (sharedLoadCount <= 0 && !isAdapterReady()) {
            beginLoad(context, currentEntry.config);
            return;
        }

        // A pending request is served before any reload or trim, so the picked ad has already left
        // the pool when the trim counts it.
        pickBestAd();

        // Once a config has loaded, the pool is refilled while shared ads are below lowerLimit and
        // the adapter is not ready. Otherwise it is trimmed. Without a loaded config, the next
        // layer is requested.
        if (hasLoadedConfig()) {
            if (getSharedCount() < lowerLimit && !isAdapterReady()) {
                beginLoad(context, currentEntry.config);
            } else {
                trimPool();
            }
        } else {
            loadNextAd(context);
        }
    }

    @Override
    public void loadNextAd(Context context) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder()
                    .append("请求一层广告，使用广告配置: ").append(config.config.siteCfgId);
        }

        // requestStrategy picks the path. Strategy 1 and any unlisted value always defer to the
        // base class.
        if (requestStrategy == 1) {
            super.loadNextAd(context);
        } else if (requestStrategy == 2) {
            // Strategy 2 serves from the pool when no config has loaded yet and ads exist.
            // Otherwise it loads through the base class.
            prepareCandidates();
            if (!hasLoadedConfig() && hasAds()) {
                pickBestAd();
            } else {
                super.loadNextAd(context);
            }
        } else if (requestStrategy == 4) {
            // Strategy 4 only serves from the pool and never requests a new layer itself.
            prepareCandidates();
            if (!hasLoadedConfig() && hasAds()) {
                pickBestAd();
            }
        } else {
            super.loadNextAd(context);
        }
    }

    /**
     * oldItem must be non-null, since its info is read unconditionally. A null newItem is allowed.
     */
    @Override
    public void replaceItem(AdView oldItem, AdView newItem) {
        super.replaceItem(oldItem, newItem);

        int rankPrice = 0;
        String rankId = "";
        AdView compareAd = null;
        // A bidding oldItem is scored against newItem's sort price and channel, or 0 and an empty
        // string without a newItem. It is passed to requestAd with 2 as its second argument, and
        // the report index becomes the loss value.
        if (oldItem.getAdInfo().isBidding()) {
            if (newItem != null) {
                rankPrice = newItem.getAdInfo().getSortPrice();
                rankId = newItem.getAdInfo().getChannel();
            }

            ExtraInfo extraInfo = AdBiddingControl.getBiddingReport(oldItem.getAdInfo().getSceneKey(),
                    oldItem.getAdInfo().getChannel(), rankPrice, rankId, oldItem.getAdInfo().isBidding());
            oldItem.requestAd(extraInfo.level, 2, extraInfo.label, extraInfo);
            compareAd = newItem;
            rankPrice = extraInfo.index;
        }

        // Every replaced item is reported as action 4, with newItem as compareAd only when oldItem
        // was a bidding ad.
        reportAdStatus(oldItem, 4, oldItem.getAdInfo().getAdKey(),
                getAdCategory(), "", compareAd, rankPrice);

        if (AdManager.DebugFlags.enabled) {
            new StringBuilder()
                    .append("广告过期 placeId:  配置代码位: ").append(oldItem.getAdInfo().getConfigSlot())
                    .append(" 实际请求代码位: ").append(oldItem.getAdInfo().getRequestSlot());
        }
    }
}
