package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.adapter.bean.AdLevel;
import com.evveza.sea.ad.base.manager.strategy.StaticRequestStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Priority mode: code positions are grouped into levels by priority; each call requests the next
 * level down, the highest first, until an ad came back or the levels ran out.
 */
public class SimpleAdapter2 extends AdAdapter {
    private final List<AdLevel> levels;
    private int current;

    public SimpleAdapter2(int siteId, List<AdContentConfig> configs, List<AdContentConfig> defaultConfigs) {
        super(siteId, configs, defaultConfigs);
        levels = new StaticRequestStrategy().groupByLevel(configs, defaultConfigs);
        Collections.sort(levels, (a, b) -> Integer.compare(b.getLevel(), a.getLevel()));
    }

    @Override
    public List<AdContentItem> getAds(int requestType, int loadNum) {
        List<AdContentItem> result = new ArrayList<>();
        if (isDone() || current >= levels.size()) {
            setDone(true);
            return result;
        }
        result.addAll(levels.get(current).getItems());
        current++;
        if (current >= levels.size()) {
            setDone(true);
        }
        return result;
    }

    @Override
    public void onAdLoaded(app.ad.core.AdView ad) {
        setDone(true);
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
    }
}
