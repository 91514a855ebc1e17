/*
 * Tracks the request state for one ad source across its levels of configured items, with
 * currentLevel as the cursor shared by every method. A non-bidding source walks upward from index
 * 0, taking one level with unblocked items per getAds call. A bidding source starts at the last
 * level; after updateMaxBid records the highest bid, findStartLevel picks the highest-index level
 * holding an item whose ecpmLevel beats that bid, and getAds walks downward from there. isFinished
 * reports when the cursor passes the end, or when a non-bidding source has reached its limit and
 * has an insured ad. reset(boolean) restarts a round.
 */
package com.evveza.sea.ad.base.manager.adapter.bean;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.reader.manager.read.pool.frequency.FrequencyGate;
import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对一个广告商广告的上行请求状态类
 * 保价广告和开启竞价的广告都会以广告商为单位放到一个桶里，在请求到对应数量的广告后停止对该广告商的请求
 */
public class AdSourceRequest {

    /**
     * Caps how many non-empty levels one bidding getAds call may collect; the non-bidding path
     * ignores it.
     */
    protected int maxLevels;

    /**
     * Rises during non-bidding walks and starts at the last index for bidding ones; isFinished
     * compares it against levels.size().
     */
    protected int currentLevel;

    protected String adSource;

    final String tag = "OptimizeRequestAdapter";

    public List<AdLevel> levels = new ArrayList<>();

    /**
     * Starts at -1, so any returned price of -1 or more replaces it.
     */
    protected int maxBidPrice = -1; // 最大竞价价格

    /**
     * Set only by findStartLevel and read by getAds; reset leaves it unchanged.
     */
    boolean hasHigherBid = false;

    protected boolean insured;

    boolean bidding;

    public AdSourceRequest(String adSource, List<AdLevel> contiueAdLevels,
                           int maxLevels, boolean hasBiddingLevel) {
        // A null list leaves levels empty; the AdLevel objects are shared with the caller, not
        // copied.
        if (contiueAdLevels != null) {
            this.levels.addAll(contiueAdLevels);
        }
        this.adSource = adSource;
        this.maxLevels = maxLevels;
        this.bidding = hasBiddingLevel;
        // Must run after levels is filled, because the bidding start index is levels.size() - 1.
        reset(hasBiddingLevel);
        if (AdManager.DebugFlags.enabled){
            StringBuilder sb = new StringBuilder();
            sb.append("广告商: ").append(adSource).append(" 配置层级数量: ")
                    .append(levels.size()).append(" 是否有竞价层: ").append(hasBiddingLevel);
            for (AdLevel level : levels) {
                for (AdContentItem item : level.items) {
                    sb.append("广告商: ").append(item.content.cp).append(" 代码位: ").append(item.content.placeId)
                            .append(" 优先级: ").append(item.content.priority).append(" 保价: ")
                            .append(item.content.ecpmLevel);

                }
            }
        }
    }

    /**
     * 从已有的代码位配置层级中获取广告
     *
     * @param getNum 获取数量
     * @return 获取到的广告
     */
    public List<AdContentItem> getAds(int getNum) {
        List<AdContentItem> result = new ArrayList<>();
        if (!bidding) {
            // 不带竞价的直接按层级往后取，取到一个有广告的层级为止
            int num = 1;
            int size = levels.size();
            // Example: if level 0 is fully blocked and level 1 has two free items, the loop skips
            // level 0, returns level 1's items and leaves currentLevel at 2.
            while (num > 0 && currentLevel < size) {
                AdLevel level = levels.get(currentLevel);
                List<AdContentItem> items = filterByFrequency(level, getNum);
                if (items.size() > 0) {
                    num--;
                    result.addAll(items);
                }
                currentLevel++;
            }
        } else {
            // 带竞价的尝试从比当前竞价价格（默认-1）更高的层级往下取
            if (hasHigherBid) {
                int num = maxLevels;
                int level = currentLevel;
                // Example: with ecpmLevel 50, 30 and 10 on levels 0, 1 and 2, a bid of 20 and
                // maxLevels 2, findStartLevel picks level 1, and this loop collects level 1 and
                // then level 0.
                while (num > 0 && level >= 0) {
                    AdLevel adLevel = levels.get(level);
                    List<AdContentItem> items = filterByFrequency(adLevel, getNum);
                    if (items.size() > 0) {
                        num--;
                        result.addAll(items);
                    }
                    level--;
                }
            }
            // Runs even without a higher bid; from the last index this makes currentLevel equal
            // levels.size(), so isFinished then reports true.
            currentLevel++;

        }
        return result;
    }

    @NonNull2
    private List<AdContentItem> filterByFrequency(AdLevel level, int getNum) {
        // Returns a new list that is empty when every item is blocked and is never null; getNum is
        // passed to the gate for each item.
        List<AdContentItem> items = level.getItems();
        List<AdContentItem> sharedPoolList = new ArrayList<>();
        for (AdContentItem item : items) {
            // 广告频控检测
            boolean isFrequencyBlocked = FrequencyGate.getInstance().isBlocked(item, getNum);
            if (!isFrequencyBlocked) {
                sharedPoolList.add(item);
            }
        }
        return sharedPoolList;
    }

    /**
     * 对未取满配置的代码位去取广告
     *
     * @param getNum     获取数量
     * @param maxSortOut 最大广告商取量数量是否已达标
     * @return 获取到的广告
     */
    public List<AdContentItem> getOtherLevelAds(int getNum, boolean maxSortOut) {
        List<AdContentItem> result = new ArrayList<>();
        if (AdManager.DebugFlags.enabled){
            new StringBuilder().append("获取其他阶广告配置，广告商: ").append(adSource)
                    .append(" 是否达到下限: ").append(maxSortOut)
                    .append(" 是否有保价广告返回: ").append(insured)
                    .append(" 是否有竞价层: ").append(bidding).append(" 起始层: ")
                    .append(currentLevel).append(" 总层数: ").append(levels.size());
        }
        // 未达下限或没有保价广告返回时，继续取下一个有广告的层级
        if (!maxSortOut || !insured) {
            int size = levels.size();
            // The cursor moves before the size check, so it ends past the level whose items are
            // returned; if it reaches the end of levels, the result is empty.
            while (currentLevel < size) {
                AdLevel level = levels.get(currentLevel);
                List<AdContentItem> items = filterByFrequency(level, getNum);
                currentLevel++;
                if (items.size() > 0) {
                    result.addAll(items);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 保价广告返回
     */
    public void markInsured() {
        if (AdManager.DebugFlags.enabled){
            new StringBuilder().append("广告商: ").append(adSource).append(" 有保价广告返回");
        }
        insured = true;
    }

    /**
     * 判断该广告商的所有配置是否已经达到码位的上限
     *
     * @param maxSortOut 最大广告商取量数量是否已达标
     * @return 是否完成
     */
    public boolean isFinished(boolean maxSortOut) {
        // A bidding source finishes only by running past the last level; insured and maxSortOut
        // count only without bidding.
        if (currentLevel >= levels.size() ||
                (!bidding && maxSortOut && insured)) {
            return true;

        }
        return false;
    }

    /**
     * 在新的一轮请求使用，重置各个参数
     */
    public void reset(boolean hasBiddingLevel) {
        maxBidPrice = -1;
        insured = false;
        // With bidding but no levels, currentLevel keeps its earlier value.
        if (hasBiddingLevel) {
            if (levels.size() > 0) {
                currentLevel = levels.size() - 1;
            }
        } else {
            currentLevel = 0;
        }
    }

    /**
     * 尝试更新当前竞价的最大价格
     *
     * @param price 竞价价格
     */
    public void updateMaxBid(int price) {
        // An equal price passes and rewrites the same value, so maxBidPrice only grows within a
        // round.
        if (maxBidPrice > price) {
            return;
        }
        if (AdManager.DebugFlags.enabled){
            new StringBuilder().append("包含竞价层的广告商: ").append(adSource)
                    .append(" 当前最大竞价价格: ").append(maxBidPrice)
                    .append(" 竞价广告返回竞价价格: ").append(price);
        }
        maxBidPrice = price;
    }

    /**
     * 找到比当前竞价价格大的码位
     */
    public void findStartLevel() {
        hasHigherBid = false;
        int size = levels.size();
        int ecpm = 0;
        int priority = 0;
        // Scans from the highest index down and stops at the first level holding any item whose
        // ecpmLevel is above maxBidPrice; if no level qualifies, currentLevel is left unchanged.
        for (int i = size - 1; i >= 0; i--) {
            AdLevel level = levels.get(i);
            List<AdContentItem> items = level.getItems();
            for (AdContentItem item : items) {
                ecpm = item.content.ecpmLevel;
                priority = item.content.priority;
                if (AdManager.DebugFlags.enabled){
                    new StringBuilder().append("查找起始层级，现有广告商: ").append(item.content.cp)
                            .append(" 代码位: ").append(item.content.placeId)
                            .append(" 保价价格: ").append(ecpm).append(" 配置优先级: ").append(priority)
                            .append(" 该广告商最大竞价价格: ").append(maxBidPrice);
                }
                if (ecpm > maxBidPrice) {
                    hasHigherBid = true;
                    break;
                }
            }
            if (hasHigherBid) {
                currentLevel = i;
                break;
            }
        }
        if (AdManager.DebugFlags.enabled){
            new StringBuilder().append("广告商: ").append(adSource)
                    .append(" 包含竞价层，遍历后获取起始层级: ").append(currentLevel)
                    .append(" 配置优先级: ").append(priority)
                    .append(" 是否找到大于竞价价格的保价代码位: ").append(hasHigherBid);
        }
    }
}
