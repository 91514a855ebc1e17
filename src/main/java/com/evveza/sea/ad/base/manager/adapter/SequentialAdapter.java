package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Concurrent mode: one round requests every code position at once.
 */
public class SequentialAdapter extends AdAdapter {

    public SequentialAdapter(int siteId, List<AdContentConfig> configs, List<AdContentConfig> defaultConfigs) {
        super(siteId, configs, defaultConfigs);
    }

    @Override
    public List<AdContentItem> getAds(int requestType, int loadNum) {
        List<AdContentItem> result = new ArrayList<>();
        if (isDone()) {
            return result;
        }
        for (AdContentConfig config : allConfigs()) {
            result.add(new AdContentItem(config));
        }
        setDone(true);
        return result;
    }
}
