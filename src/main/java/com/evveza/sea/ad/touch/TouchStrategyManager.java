/*
 * Holds the process-wide ad strategy tables built from an AdConfig. CPC ranks, average ecpm values
 * and a blacklist are keyed by channel concatenated with placeId, and pre-sort ranks are keyed by
 * the response title. reset clears all of them and sets type, biddingLogic and priorityTrigger to
 * -1, and applyConfig then fills the tables in list order. Ranking writes a table index onto the
 * ad's response, where a lower index means higher priority. loadIfDue controls reloading through
 * the loaded flag and FullScreenClickManager's cache timing. The maps are plain HashMaps with no
 * locking.
 */
package com.evveza.sea.ad.touch;

import adconfig.AdConfig;
import app.ad.core.AdView;
import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AdResponseData;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.scene.AdSceneLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TouchStrategyManager {
    /**
     * Created eagerly; all callers share this one instance through getInstance.
     */
    private static final TouchStrategyManager instance = new TouchStrategyManager();
    /**
     * Maps each place's key to its index in placeList, so the first listed place gets rank 0.
     */
    Map<String, Integer> cpcRank = new HashMap<>();
    Set<String> blacklist = new HashSet<>();
    /**
     * Filled from bdEcpmList and read by getAverageEcpm, which returns 0 for an unknown key.
     */
    Map<String, Integer> cpmAverage = new HashMap<>();
    // 预算排序表
    Map<String, Integer> preSortRank = new HashMap<>();
    private int type;       // 4：cpc类型排期  6：预算排序
    private boolean loaded; //请求标记
    private int biddingLogic;//1：竞价命中逻辑 1最高价
    /**
     * Set from config; isPriorityTrigger is true only for 1, and reset sets it to -1.
     */
    private int priorityTrigger;

    public static TouchStrategyManager getInstance() {
        return instance;
    }

    /**
     * The checks run in order: already loaded, no cache time (0 or less), then time limit not
     * reached. Only when all three pass does it request config with book id 0. loaded is set as
     * soon as the request starts, not on success, so later calls return early until
     * setLoaded(false).
     */
    public void loadIfDue() {
        if (getInstance().isLoaded()) {
            YYLog.logD("loadCpcConfig", "本轮已经加载过:");
            return;
        }
        if (FullScreenClickManager.getInstance().getCacheTime() <= 0) {
            YYLog.logD("loadCpcConfig", "没有配置缓存时间:");
            return;
        }
        if (!FullScreenClickManager.getInstance().isTimeLimitReached()) {
            YYLog.logD("loadCpcConfig", "未达到缓存时间:");
            return;
        }
        YYLog.logD("loadCpcConfig", "达到缓存时间，开始加载:");
        AdSceneLoader.loadCpcConfig(0);
        getInstance().setLoaded(true);
    }

    /* ---------- 排序逻辑 ---------- */
    public int applyCpcRank(NativeAd2 realAd) {
        // Returns 0 when CPC ranking is inactive and MAX_VALUE when the key is absent, which sorts
        // the ad last. Otherwise it returns the table index and also writes it onto the response
        // rank. For example, placeList [A, B] gives B rank 1.
        if (!isCpcType()) {
            return 0;
        }
        String scene = realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId;
        if (cpcRank.containsKey(scene)) {
            Integer rank = cpcRank.get(scene);
            if (rank != null) {
                realAd.getAdInfo().getResponse().rank = rank;
                return rank;
            }
        }
        return Integer.MAX_VALUE;
    }

    public int getAverageEcpm(AdView realAd) {
        String scene = realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId;
        // An unknown channel and placeId pair yields 0 rather than null.
        Integer rank = cpmAverage.get(scene);
        if (rank != null) {
            return rank;
        }
        return 0;
    }

    // 预算排序
    public int applyPreSortRank(NativeAd2 realAd) {
        // In the inactive case 0 is returned without writing anything to the response rank.
        if (!isPreSortType()) {
            return 0;
        }
        // Pre-sort lookup uses the response title rather than the channel and placeId key.
        String title = realAd.getAdInfo().getResponse().title;
        Integer rank = preSortRank.get(title);
        if (rank != null) {
            realAd.getAdInfo().getResponse().rank = rank;
            return rank;
        }
        // 表里没有时排到最后
        return Integer.MAX_VALUE;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return type;
    }

    //===================================状态查询=====================================================

    public boolean isPreSortType() {
        if (AdManager.DebugFlags.enabled) {
            if (type != 6) {
                new StringBuilder().append("当前type不是预算排序类型，type：").append(type);
            }
        }
        // Needs both type 6 and at least one title, so a type-6 config with an empty
        // cpTitleRankList counts as inactive.
        return type == 6 && preSortRank.size() > 0;
    }

    //===================================查询 排序 表 类型=====================================================

    public boolean isCpcType() {
        if (AdManager.DebugFlags.enabled) {
            if (type != 4) {
                new StringBuilder().append("当前type不是cpc类型，type：").append(type);
            }
        }
        // The CPC mode follows the same rule: type 4 and a non-empty cpcRank.
        return type == 4 && cpcRank.size() > 0;
    }

    //===================================查询当前广告是否命中分类表=====================================================

    public boolean hasRankedAd(NativeAd2 realAd) {
        // The pre-sort table is checked first, then the CPC table. Because type holds a single
        // value, at most one of the two can be active at a time.
        AdResponseData runtime = realAd.getAdInfo().getResponse();
        // 1. 预算排序表里有
        if (isPreSortType() && preSortRank.containsKey(runtime.title)) {
            return true;
        }
        // 2. CPC 表里有
        String scene = realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId;
        return isCpcType() && cpcRank.containsKey(scene);
    }

    public boolean isPreSortRanked(NativeAd2 realAd) {
        AdResponseData runtime = realAd.getAdInfo().getResponse();
        return isPreSortType() && preSortRank.containsKey(runtime.title);
    }

    public boolean isCpcRanked(NativeAd2 realAd) {
        String scene = realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId;
        return isCpcType() && cpcRank.containsKey(scene);
    }

    //===================================配置查询=====================================================

    /* ---------- 配置查询 ---------- */
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isBiddingHighest() {
        return biddingLogic == 1;
    }

    public boolean isBlacklisted(AdView realAd) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("广告是否在黑名单: ")
                    .append(blacklist.contains(realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId))
                    .append(" 广告商: ").append(realAd.getAdInfo().getChannel())
                    .append(" 代码位: ").append(realAd.getAdInfo().getAdConfig().slot.content.placeId);
        }
        // Uses the same channel and placeId key as cpcRank, and the result does not depend on
        // type.
        return blacklist.contains(realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId);
    }

    /* ---------- 标记 ---------- */
    public boolean markCpcExposed(NativeAd2 realAd) {
        // Unlike applyCpcRank, this does not call isCpcType, so it sets cpcFlag whenever the key
        // is in cpcRank, whatever type is.
        String scene = realAd.getAdInfo().getChannel() + realAd.getAdInfo().getAdConfig().slot.content.placeId;
        if (cpcRank.containsKey(scene)) {
            realAd.getAdInfo().getResponse().cpcFlag = 1;
            return true;
        }
        return false;
    }

    public boolean isPriorityTrigger() {
        return priorityTrigger == 1;
    }

    public void reset() {
        cpcRank.clear();
        blacklist.clear();
        cpmAverage.clear();
        preSortRank.clear();
        // reset uses -1 here, while applyConfig starts from 0, so a null config leaves type at 0.
        type = -1;
        biddingLogic = -1;
        priorityTrigger = -1;
    }

    public void applyConfig(AdConfig config) {
        // type is cleared before the null check, so a null config turns off both ranking modes
        // while the tables keep their contents.
        type = 0;
        if (config == null) {
            return;
        }
        // 调试时拼接配置信息
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("白名单配置: ").append(new Gson().toJson(config.placeList));

            new StringBuilder().append("黑名单配置: ").append(new Gson().toJson(config.blackPlaceList));

            new StringBuilder().append("bidding代码位ecpm平均值: ").append(new Gson().toJson(config.bdEcpmList));

            new StringBuilder().append("预算排序: ").append(new Gson().toJson(config.cpTitleRankList));

            new StringBuilder().append("竞价命中逻辑 1最高价 2时间早: ").append(config.biddingHitLogic);

            new StringBuilder().append("type: ").append(config.type);

            new StringBuilder().append("priorityTrigger: ").append(config.priorityTrigger);
        }
        this.type = config.type;
        this.priorityTrigger = config.priorityTrigger;
        this.biddingLogic = config.biddingHitLogic;
        List<AdConfig.AdPlace> placeList = config.placeList;
        if (placeList != null) {
            // The list index becomes the rank, with the first place at 0. A duplicate key keeps
            // the later index because put overwrites it.
            for (int i = 0, size = placeList.size(); i < size; i++) {
                AdConfig.AdPlace place = config.placeList.get(i);
                cpcRank.put(place.cp + place.placeId, i);
            }
        }
        if (config.blackPlaceList != null) {
            for (AdConfig.AdPlace place : config.blackPlaceList) {
                blacklist.add(place.cp + place.placeId);
            }
        }
        if (config.bdEcpmList != null) {
            for (AdConfig.AdPlace place : config.bdEcpmList) {
                // Null entries are skipped in this list only.
                if (place == null) {
                    continue;
                }
                cpmAverage.put(place.cp + place.placeId, place.ecpm);
            }
        }
        if (config.cpTitleRankList != null) {
            for (int i = 0, size = config.cpTitleRankList.size(); i < size; i++) {
                // If a title appears more than once, its last index is kept.
                preSortRank.put(config.cpTitleRankList.get(i), i);
            }
        }

    }

    public void setLoaded(boolean loaded) {
        // reset does not clear this flag, so it stays true until setLoaded(false) is called.
        this.loaded = loaded;
    }
}
