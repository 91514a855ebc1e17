package com.evveza.sea.ad.base.manager.adapter;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.strategy.DynamicRequestStrategy;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AdView;

/**
 * Decides which code positions of an ad position's config a pool requests next. One round of
 * loading asks getAds until isDone; reset starts a new round.
 */
public abstract class AdAdapter {
    protected final int siteId;
    /**
     * The position's code positions.
     */
    protected final List<AdContentConfig> fallbackConfigs;
    /**
     * The position's default code positions.
     */
    protected final List<AdContentConfig> defaultConfigs;
    private boolean done;
    /**
     * Dynamic layering of the code positions; the pool switches its report on from the site config.
     */
    public DynamicRequestStrategy loadStrategy = new DynamicRequestStrategy();
    protected boolean lowerLimitReached;

    public AdAdapter(int siteId, List<AdContentConfig> configs, List<AdContentConfig> defaultConfigs) {
        this.siteId = siteId;
        this.fallbackConfigs = configs == null ? new ArrayList<>() : configs;
        this.defaultConfigs = defaultConfigs == null ? new ArrayList<>() : defaultConfigs;
    }

    /**
     * The code positions to request next.
     *
     * @param requestType kind of request of the pool
     * @param loadNum     ads the pool wants
     */
    public abstract List<AdContentItem> getAds(int requestType, int loadNum);

    public void reset() {
        done = false;
        lowerLimitReached = false;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * The pool holds at least its lower limit of ads.
     */
    public void setLowerLimitReached(boolean lowerLimitReached) {
        this.lowerLimitReached = lowerLimitReached;
    }

    /**
     * All requests of the last getAds answered.
     */
    public void onLayerFinished() {
    }

    /**
     * An ad of this round came back.
     */
    public void onAdLoaded(AdView ad) {
    }

    /**
     * Code positions that are switched on, the configured ones first, then the defaults.
     */
    protected List<AdContentConfig> allConfigs() {
        List<AdContentConfig> all = new ArrayList<>(fallbackConfigs);
        all.addAll(defaultConfigs);
        return all;
    }
}
