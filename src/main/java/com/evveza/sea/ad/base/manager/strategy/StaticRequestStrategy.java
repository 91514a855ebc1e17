/*
 * Groups ad configs into AdLevels by priority / 10, reading firstList before normalList and
 * skipping a null list. Each level keeps its items in that read order.
 */
package com.evveza.sea.ad.base.manager.strategy;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.adapter.bean.AdLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 静态拉取层级策略：根据广告配置的 priority 字段将广告配置分组到不同的层级 (AdLevel) 中。
 */
public class StaticRequestStrategy {

    public List<AdLevel> groupByLevel(List<AdContentConfig> firstList,
                                            List<AdContentConfig> normalList) {
        List<AdContentConfig> combinedList = new ArrayList<>();
        if (firstList != null) {
            combinedList.addAll(firstList);
        }
        if (normalList != null) {
            combinedList.addAll(normalList);
        }
        Map<Integer, AdLevel> tempMap = new HashMap<>();
        for (AdContentConfig config : combinedList) {
            // Integer division, so priorities 10 to 19 share level 1.
            int level = config.priority / 10;
            AdLevel adLevel = tempMap.get(level);
            if (adLevel == null) {
                adLevel = new AdLevel(level);
                tempMap.put(level, adLevel);
            }
            AdContentItem item = new AdContentItem(config);
            adLevel.addItem(item);
        }
        // Levels come back in HashMap value order; this method does not sort them by level.
        return new ArrayList<>(tempMap.values());
    }
}
