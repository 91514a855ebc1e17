/*
 * Copies the inherited fallback configurations once, sorts them by descending priority, and on
 * each getAds call returns a single item built from the top entry, then marks the adapter done.
 * reset clears that flag so a later round can hand out the same top entry again. slotId and
 * loadNum do not affect the result, which holds at most one item.
 */
package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.reader.prefs.AdPrefs;

/**
 * 按优先级排序后只取优先级最高的一个配置
 */

public class SortedAdLevel extends AdAdapter {
    List<AdContentConfig> sortedLevels;

    public SortedAdLevel(int type, List<AdContentConfig> contiueAdLevels, List<AdContentConfig> adLevels) {
        super(type, contiueAdLevels, adLevels);
        this.sortedLevels = new ArrayList<>();
        if (this.fallbackConfigs != null) {
            sortedLevels.addAll(this.fallbackConfigs);
            // 按优先级从大到小排序
            Collections.sort(sortedLevels, (b1, b2) -> compareByPriority(b1, b2));
        }
    }

    private static int compareByPriority(AdContentConfig b1, AdContentConfig b2) {
        // Arguments are swapped so higher priority sorts first: priorities 3 and 7 compare as
        // Integer.compare(7, 3) > 0, which puts 7 before 3.
        return Integer.compare(b2.priority, b1.priority);
    }

    @Override
    public List<AdContentItem> getAds(int slotId, int loadNum) {
        // With no configurations the result is empty, and neither the load counter nor the done
        // flag is touched.
        if (null != sortedLevels && sortedLevels.size() > 0) {
            AdPrefs.incrementLoadSplashAdTime();
            List<AdContentItem> result = new ArrayList<>();
            result.add(new AdContentItem(sortedLevels.get(0)));
            setDone(true);
            return result;
        }
        return new ArrayList<>();
    }

    @Override
    public void reset() {
        this.setDone(false);
    }
}
