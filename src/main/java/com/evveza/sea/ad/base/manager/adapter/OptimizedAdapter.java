package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.adapter.bean.AdLevel;
import com.evveza.sea.ad.base.manager.adapter.bean.AdSourceRequest;
import com.evveza.sea.ad.base.manager.strategy.StaticRequestStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ad.core.AdInfo;
import app.ad.core.AdView;

/**
 * Reduced-request mode: the code positions are put in one bucket per ad source, each split into
 * priority levels (highest first). A round asks every unfinished source for its next level; a
 * source with bidding code positions (no guaranteed price) asks only for levels priced above its
 * best bid so far, at most overBiddingTimes levels at a time. A source stops once its levels are
 * used up, or, when the pool already holds its lower limit, once a guaranteed-price ad came back.
 */
public class OptimizedAdapter extends AdAdapter {
    private final Map<String, AdSourceRequest> sources = new LinkedHashMap<>();
    private final Map<String, Boolean> biddingSources = new LinkedHashMap<>();

    public OptimizedAdapter(int siteId, List<AdContentConfig> configs, List<AdContentConfig> defaultConfigs, int overBiddingTimes) {
        super(siteId, configs, defaultConfigs);
        Map<String, List<AdContentConfig>> bySource = new LinkedHashMap<>();
        for (AdContentConfig config : allConfigs()) {
            List<AdContentConfig> list = bySource.get(config.cp);
            if (list == null) {
                list = new ArrayList<>();
                bySource.put(config.cp, list);
            }
            list.add(config);
        }
        StaticRequestStrategy strategy = new StaticRequestStrategy();
        for (Map.Entry<String, List<AdContentConfig>> entry : bySource.entrySet()) {
            boolean bidding = false;
            for (AdContentConfig config : entry.getValue()) {
                if (config.ecpmLevel <= 0) {
                    bidding = true;
                    break;
                }
            }
            List<AdLevel> levels = strategy.groupByLevel(entry.getValue(), null);
            Collections.sort(levels, (a, b) -> Integer.compare(b.getLevel(), a.getLevel()));
            biddingSources.put(entry.getKey(), bidding);
            sources.put(entry.getKey(), new AdSourceRequest(entry.getKey(), levels, overBiddingTimes, bidding));
        }
    }

    @Override
    public List<AdContentItem> getAds(int requestType, int loadNum) {
        List<AdContentItem> result = new ArrayList<>();
        boolean allFinished = true;
        for (Map.Entry<String, AdSourceRequest> entry : sources.entrySet()) {
            AdSourceRequest source = entry.getValue();
            if (source.isFinished(lowerLimitReached)) {
                continue;
            }
            if (Boolean.TRUE.equals(biddingSources.get(entry.getKey()))) {
                source.findStartLevel();
            }
            result.addAll(source.getAds(loadNum));
            if (!source.isFinished(lowerLimitReached)) {
                allFinished = false;
            }
        }
        if (allFinished) {
            setDone(true);
        }
        return result;
    }

    @Override
    public void onAdLoaded(AdView ad) {
        AdInfo info = ad.getAdInfo();
        if (info == null || info.getAdConfig() == null || info.getAdConfig().slot == null) {
            return;
        }
        AdSourceRequest source = sources.get(info.getAdConfig().slot.content.cp);
        if (source == null) {
            return;
        }
        if (info.isBidding()) {
            source.updateMaxBid(info.getPrice());
        } else {
            source.markInsured();
        }
    }

    @Override
    public void onLayerFinished() {
        boolean allFinished = true;
        for (AdSourceRequest source : sources.values()) {
            if (!source.isFinished(lowerLimitReached)) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            setDone(true);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (Map.Entry<String, AdSourceRequest> entry : sources.entrySet()) {
            entry.getValue().reset(Boolean.TRUE.equals(biddingSources.get(entry.getKey())));
        }
    }
}
