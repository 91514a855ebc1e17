package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel mode: each round requests the next code position in turn, so rounds go round the list;
 * a failed one moves on to the next within the round until each was tried once.
 */
public class SortedAdapter extends AdAdapter {
    private int cursor;
    private int triedInRound;

    public SortedAdapter(int siteId, List<AdContentConfig> configs, List<AdContentConfig> defaultConfigs) {
        super(siteId, configs, defaultConfigs);
    }

    @Override
    public List<AdContentItem> getAds(int requestType, int loadNum) {
        List<AdContentItem> result = new ArrayList<>();
        List<AdContentConfig> all = allConfigs();
        if (isDone() || all.isEmpty()) {
            setDone(true);
            return result;
        }
        result.add(new AdContentItem(all.get(cursor % all.size()), false, cursor % all.size()));
        cursor = (cursor + 1) % all.size();
        triedInRound++;
        if (triedInRound >= all.size()) {
            setDone(true);
        }
        return result;
    }

    @Override
    public void onAdLoaded(app.ad.core.AdView ad) {
        // the round ends with the first ad; the next round starts at the following position
        setDone(true);
    }

    @Override
    public void reset() {
        super.reset();
        triedInRound = 0;
    }
}
