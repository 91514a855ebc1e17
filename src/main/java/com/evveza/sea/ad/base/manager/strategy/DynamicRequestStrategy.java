/*
 * Builds tiered ad request levels. loadConfigs splits the combined config lists: unmarked configs
 * go into levelGroups by priority / 10, and priority-marked configs whose cp has a user value are
 * grouped per cp into price tiers in sourceLevels. buildLevels copies levelGroups. When a window
 * config with a non-empty cpList is present, buildLevels calls filterLevels to cut a window of
 * tiers around each cp's user-value tier, renumbers those tiers from 1 and merges them into the
 * copy. levelLog and sortLog are rebuilt per cp inside filterLevels and are consumed by report.
 */
package com.evveza.sea.ad.base.manager.strategy;

import android.text.TextUtils;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.adapter.bean.AdLevel;
import com.evveza.sea.ad.base.manager.controller.FailTimeController;
import com.evveza.sea.ad.base.manager.controller.UserValueManager;
import com.evveza.sea.ad.bi.AdReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.config.model.ChapterStepConfig;

public class DynamicRequestStrategy {

    final String tag = "DynamicRequestStrategy";

    // 分层分组
    Map<Integer, AdLevel> levelGroups = new HashMap<>();

    // 有userValue的 分层分组
    final Map<String, List<AdLevel>> sourceLevels = new HashMap<>();

    // 步宽配置
    ChapterStepConfig window;

    // 统计 requestCount
    int requestCount = 0;

    // 最大的统计次数
    final int maxRetries = 10;

    /**
     * Only when true does report forward window results to AdReporter; it is set through
     * setReportEnabled.
     */
    boolean reportEnabled = false;
    /**
     * Per-cp trace of the anchor (user-value) tier's items as ",placeId:ecpmLevel", or "0" when
     * that tier lands at window index 0; filterLevels resets it for each cp.
     */
    StringBuilder levelLog = new StringBuilder();
    /**
     * Per-cp trace of every item placed into the window, in placement order, with each entry
     * prefixed by a comma that is stripped before reporting.
     */
    StringBuilder sortLog = new StringBuilder();

    public DynamicRequestStrategy() {
    }
    /**
     * Rebuilds sourceLevels from the per-cp lists. Each list is sorted in place by weighted price,
     * then consecutive configs with the same weighted price share one AdLevel. Tier indices start
     * at 1 because rd starts at 0, so prices 300, 300, 200 give tiers 1, 1, 2; a leading weighted
     * price of 0 stays in tier 0.
     */
    private void buildSourceLevels(Map<String, List<AdContentConfig>> cpList) {
        sourceLevels.clear();
        // 先遍历并分组
        for (Map.Entry<String, List<AdContentConfig>> entry : cpList.entrySet()) {
            List<AdContentConfig> list = entry.getValue();
            // 对于每个 AdContentConfig 按照 ecpmLevel * cpWeight 进行降序排序
            Collections.sort(list, (b1, b2) -> compareByPrice(b1, b2));

            Map<Integer, AdLevel> lps = new HashMap<>();
            // rd is the previous weighted price, dex the current tier index and lDex the 1-based
            // position in the sorted list.
            int rd = 0, dex = 0, lDex = 0;
            for (AdContentConfig config : list) {
                // Integer weighted price, e.g. ecpmLevel 250 and cpWeight 40 give 100. The
                // fraction is dropped, so close prices can tie and share a tier.
                int ecpmLevel = config.ecpmLevel * config.cpWeight / 100;
                // Only a price change opens a new tier; this relies on the sort above having made
                // equal prices adjacent.
                if (rd != ecpmLevel) {
                    dex++;
                }
                rd = ecpmLevel;
                lDex++;

                // 使用层级索引作为分组依据
                int levelIndex = dex;

                // 获取或创建 AdLevel
                AdLevel adLevel = lps.get(levelIndex);
                if (adLevel == null) {
                    adLevel = new AdLevel(levelIndex);
                    lps.put(levelIndex, adLevel);
                }

                // 创建 AdContentItem 并添加到当前 AdLevel 中
                AdContentItem item = new AdContentItem(config, lDex == list.size(), levelIndex);
                adLevel.addItem(item);

                if (AdManager.DebugFlags.enabled) {
                    new StringBuilder().append("创建 广告商: ").append(entry.getKey()).append(" 代码位: ").append(config.placeId).append(" 广告竞价价格: ").append(config.ecpmLevel).append(" 广告价格权重: ").append(config.cpWeight).append(" 是否是结束层: ").append(item.selected).append(" 层级: ").append(item.position);
                }
            }

            // 转换为 List 并存储
            sourceLevels.put(entry.getKey(), new ArrayList<>(lps.values()));
        }
    }
    /**
     * For each cp in sourceLevels, finds the anchor tier whose first item's ecpmLevel equals the
     * cp's user value and drops blocked items from the other tiers. It then copies upStep tiers
     * above and downStep tiers from the anchor down into aLevels. Tiers from different cps that
     * land at the same window index merge into one AdLevel, so index 0 gathers each cp's topmost
     * chosen tier.
     */
    private Map<Integer, AdLevel> filterLevels() {
        // 日志开关变量
        boolean isLoggingEnabled = AdManager.DebugFlags.enabled;

        Map<Integer, AdLevel> aLevels = new HashMap<>();
        // 遍历 sourceLevels
        for (Map.Entry<String, List<AdLevel>> entry : sourceLevels.entrySet()) {
            String key = entry.getKey();
            List<AdLevel> values = new ArrayList<>();
            int dex = 0;
            // userPosition is the anchor's tier index from buildSourceLevels; userPlace is its
            // index in values.
            int userPosition = 0;
            int userPlace = 0;
            for (AdLevel level : entry.getValue()) {
                AdContentItem firstItem = level.items.get(0);
                // The anchor tier is kept whole without the block check and does not advance dex,
                // so userPlace equals the number of kept tiers before it. If several tiers match,
                // the last one wins.
                if (firstItem.content.ecpmLevel == UserValueManager.getUserValue(key)) {
                    userPosition = firstItem.position;
                    userPlace = dex;
                    values.add(level);
                } else {
                    AdLevel unblockedLevel = new AdLevel(level.getLevel());
                    for (AdContentItem item : level.items) {
                        // Items that FailTimeController blocks are dropped; a tier left empty is
                        // skipped altogether and does not count toward dex.
                        if (!FailTimeController.shouldBlockRequest(item, 666)) {
                            unblockedLevel.addItem(item);
                        } else if (isLoggingEnabled) {
                            new StringBuilder().append("被过滤掉 过滤 广告商: ").append(item.content.cp).append(" 层级: ").append(entry.getKey()).append(" 代码位: ").append(item.content.placeId).append(" 广告竞价价格: ").append(item.content.ecpmLevel).append(" 广告价格权重: ").append(item.content.cpWeight).append(" 动态请求是否是结束层: ").append(item.selected).append(" 动态请求层级: ").append(item.position);
                        }
                    }
                    if (unblockedLevel.items.size() > 0) {
                        values.add(unblockedLevel);
                        dex++;
                    }
                }
            }

            // Log filtered ads if logging is enabled
            if (isLoggingEnabled) {
                for (AdLevel value : values) {
                    for (AdContentItem item : value.items) {
                        new StringBuilder().append("起始 过滤 广告商: ").append(item.content.cp).append(" 层级: ").append(entry.getKey()).append(" 代码位: ").append(item.content.placeId).append(" 广告竞价价格: ").append(item.content.ecpmLevel).append(" 广告价格权重: ").append(item.content.cpWeight).append(" 动态请求是否是结束层: ").append(item.selected).append(" 动态请求层级: ").append(item.position);
                    }
                }
            }

            // Reset per cp so each report call carries only this cp's traces.
            levelLog = new StringBuilder();
            sortLog = new StringBuilder();
            int levelCount = values.size();
            // Clamp the window to the filtered list size. With no user level found (userPosition 0), every
            // level from 0 is taken and nothing goes above. Example: levelCount 5, userPlace 4, upStep
            // 1, downStep 3 gives overflow 2, so upStep becomes 3 and downStep 1.
            int upStep = 0, downStep = levelCount;
            if (userPosition != 0) {
                upStep = window.upStep;
                // downStep counts the anchor tier itself plus window.downStep tiers below it.
                downStep = window.downStep + 1;

                if (userPlace + downStep > levelCount) {
                    int overflow = userPlace + downStep - levelCount;
                    upStep += overflow;
                    downStep -= overflow;
                    if (userPlace - upStep <= 0) {
                        upStep = userPlace;
                    }
                } else if (userPlace - upStep <= 0) {
                    downStep += (upStep - userPlace);
                    if ((userPlace + downStep) > levelCount) {
                        downStep = levelCount - userPlace;
                    }
                    upStep = userPlace;
                }
            }
            if (isLoggingEnabled) {
                new StringBuilder().append("动态请求过滤 广告商: ").append(key).append(" 配置上步宽: ").append(window.upStep).append(" 配置下步宽: ").append(window.downStep).append(" 实际上步宽: ").append(upStep).append(" 实际下步宽: ").append(downStep - 1).append(" 用户上次确定层级: ").append(userPosition).append(" 循环中用户处于第几层: ").append(userPlace);
            }
            int idx = 0;
            // Copies the tiers directly above the anchor, from userPlace - upStep to userPlace -
            // 1, into window indices 0 onward.
            for (int jj = 0; jj < upStep; jj++) {
                AdLevel item = values.get(userPlace - upStep + jj);
                addToLevel(idx, item, aLevels, false);
                idx++;
            }

            int jj = 0;
            for (int j = 0; j < downStep; j++) {
                // userPlace advances each pass, so this walks from the anchor down through
                // downStep tiers.
                AdLevel item = values.get(userPlace);
                boolean isNull = false;
                boolean isAnchor = false;
                // Only the first tier of the lower pass is the anchor, and only when an anchor was
                // found. It is checked against the block rule, and if any item passes it is added
                // whole, blocked items included. If every item is blocked it is skipped while idx
                // still advances, leaving a gap that buildLevels closes by sorting keys.
                if (jj == 0 && userPosition != 0) {
                    AdLevel unblockedLevel = new AdLevel(item.getLevel());
                    for (AdContentItem contentItem : item.items) {
                        if (!FailTimeController.shouldBlockRequest(contentItem, 666)) {
                            unblockedLevel.addItem(contentItem);
                        }
                    }
                    isNull = unblockedLevel.items.size() <= 0;
                    isAnchor = true;
                }
                if (!isNull) {
                    addToLevel(idx, item, aLevels, isAnchor);
                }
                jj++;
                idx++;
                userPlace++;
            }
            // Reports configured and effective steps. The effective downStep passed here still
            // includes the anchor tier, and the leading comma of sortLog is stripped.
            report(key, window.upStep, window.downStep, upStep, downStep, levelLog.toString(),
                    sortLog.length() > 0 ? sortLog.substring(1) : "");
        }

        // Log final filtered levels if logging is enabled
        if (isLoggingEnabled) {
            for (Map.Entry<Integer, AdLevel> entry : aLevels.entrySet()) {
                for (AdContentItem item : entry.getValue().items) {
                    new StringBuilder().append("过滤 广告商: ").append(item.content.cp).append(" 层级: ").append(entry.getKey()).append(" 代码位: ").append(item.content.placeId).append(" 广告竞价价格: ").append(item.content.ecpmLevel).append(" 广告价格权重: ").append(item.content.cpWeight).append(" 动态请求是否是结束层: ").append(item.selected).append(" 动态请求层级: ").append(item.position);
                }
            }
        }
        return aLevels;
    }

    /**
     * Appends every item of the given tier to the window level at idx, creating that level on
     * first use, so calls for several cps with the same idx merge. Each item is traced into
     * sortLog; only anchor tiers also write to levelLog.
     */
    private void addToLevel(int idx, AdLevel item, Map<Integer, AdLevel> aLevels, boolean reEnableFirstItem) {
        AdLevel targetLevel = aLevels.get(idx);
        if (targetLevel == null) {
            targetLevel = new AdLevel(idx);
            aLevels.put(idx, targetLevel);
        }
        for (AdContentItem contentItem : item.items) {
            targetLevel.addItem(contentItem);
            if (reEnableFirstItem) {
                if (idx == 0) {
                    levelLog.append("0");
                } else {
                    levelLog.append(',').append(contentItem.content.placeId).append(':').append(contentItem.content.ecpmLevel);
                }
            }
            sortLog.append(',').append(contentItem.content.placeId).append(':').append(contentItem.content.ecpmLevel);
        }
    }

    /**
     * Orders descending by integer weighted price: b1 at 120 and b2 at 150 returns a positive
     * value, putting b2 first.
     */
    private static int compareByPrice(AdContentConfig b1, AdContentConfig b2) {
        int p1 = b1.ecpmLevel * b1.cpWeight / 100;
        int p2 = b2.ecpmLevel * b2.cpWeight / 100;

        // 按照 ecpmLevel * cpWeight 降序排序
        return Integer.compare(p2, p1);
    }

    /**
     * Fetches the window config only while it is null; retainKeys runs only when that config has a
     * non-empty cpList.
     */
    private void initWindow() {
        if (window == null) {
            window = AdManager.getCommerceExtra();
            if (hasWindow()) {
                UserValueManager.retainKeys(window);
            }
        }
    }

    /**
     * @param firstList
     * @param normalList
     * @return 分层后的 AdLevel 列表
     */
    public List<AdLevel> buildLevels(List<AdContentConfig> firstList, List<AdContentConfig> normalList) {
        // Lazily loads the window and configs while window is null. loadConfigs sets requestCount
        // to 0 before it is incremented here.
        if (window == null && requestCount < maxRetries) {
            initWindow();
            loadConfigs(firstList, normalList);

            requestCount++;
        }

        // 创建 levelGroups 的副本
        Map<Integer, AdLevel> levelResults = new HashMap<>();
        // Each AdLevel is copied into a new one holding the same item objects, so adding window
        // items below leaves levelGroups' levels unchanged.
        for (Map.Entry<Integer, AdLevel> entry : levelGroups.entrySet()) {
            int key = entry.getKey();
            AdLevel originalAdLevel = entry.getValue();
            AdLevel copiedAdLevel = new AdLevel(originalAdLevel.getLevel());
            for (AdContentItem item : originalAdLevel.items) {
                copiedAdLevel.addItem(item);
            }
            levelResults.put(key, copiedAdLevel);
        }

        if (hasWindow()) {
            Map<Integer, AdLevel> aLevel = filterLevels();
            List<Integer> levelKeys = new ArrayList<>(aLevel.keySet());
            Collections.sort(levelKeys);
            int levelCount = levelKeys.size();

            for (int i = 0; i < levelCount; i++) {
                // Keys are taken in ascending order, so a skipped anchor index leaves no gap.
                AdLevel limitValue = aLevel.get(levelKeys.get(i));
                // Window tiers are renumbered 1, 2, … and merged into any static level with the
                // same number. The copied item's end flag is true only on the last window tier.
                // Example: keys 0, 2, 3 become levels 1, 2, 3, with level 3 flagged.
                int ti = i + 1;
                limitValue.setLevel(ti);
                AdLevel adLevel = levelResults.get(ti);
                if (adLevel == null) {
                    adLevel = new AdLevel(ti);
                    levelResults.put(ti, adLevel);
                }
                for (AdContentItem item : limitValue.items) {
                    AdContentItem copy = new AdContentItem(item.content, ti == levelCount, item.position);
                    adLevel.addItem(copy);
                }
            }
        }
        // The list follows HashMap value iteration and is not sorted here.
        return new ArrayList<>(levelResults.values());
    }

    /**
     * True only with a loaded window whose cpList has at least one entry; cp grouping and
     * filterLevels depend on it.
     */
    public boolean hasWindow() {
        return window != null && window.cpList != null && window.cpList.size() > 0;
    }

    /**
     * Combines both lists, skipping a null list, makes sure the window is loaded, then rebuilds
     * levelGroups and sourceLevels from scratch.
     */
    public void loadConfigs(List<AdContentConfig> firstList, List<AdContentConfig> normalList) {
        List<AdContentConfig> combinedList = new ArrayList<>();
        if (firstList != null) {
            combinedList.addAll(firstList);
        }
        if (normalList != null) {
            combinedList.addAll(normalList);
        }
        initWindow();
        requestCount = 0;
        boolean hasWindow = hasWindow();
        // 创建 Map 来分组 AdContentConfig
        Map<String, List<AdContentConfig>> cpList = new HashMap<>();
        // 创建 map 以便按 priority 创建或获取已有的 AdLevel
        levelGroups.clear();

        for (AdContentConfig config : combinedList) {
            // Priority-marked configs never enter levelGroups; without a window or a user value
            // for their cp they are dropped entirely.
            if (config.isPriorityMarked()) {
                if (hasWindow && UserValueManager.hasUserValue(config.cp)) {
                    // 如果 mark 为 true 且在白名单中，添加到 cpList 中
                    List<AdContentConfig> orderLevel = cpList.get(config.cp);
                    if (orderLevel == null) {
                        orderLevel = new ArrayList<>();
                        cpList.put(config.cp, orderLevel);
                    }
                    orderLevel.add(config);
                }
            } else {
                // Integer division buckets priorities by tens, e.g. priorities 25 and 29 both go
                // to level 2.
                int priority = config.priority / 10; // 计算层级
                AdLevel adLevel = levelGroups.get(priority);
                if (adLevel == null) {
                    adLevel = new AdLevel(priority);
                    levelGroups.put(priority, adLevel);
                }
                AdContentItem item = new AdContentItem(config);
                adLevel.addItem(item);
            }
        }
        buildSourceLevels(cpList);
    }

    /**
     * Does nothing unless reportEnabled. An empty or "0" layers string is sent as "0"; otherwise
     * its leading comma is dropped.
     */
    private void report(String configName, int upStep, int downStep, int realUpStep, int realDownStep, String layers, String sorted) {
        if (!reportEnabled) {
            return;
        }
        AdReporter.reportPoolConfig(configName, upStep, downStep, realUpStep, realDownStep, TextUtils.isEmpty(layers) || layers.equals("0") ? "0" : layers.substring(1), sorted);
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

}
