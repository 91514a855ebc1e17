package com.evveza.sea.ad.base.manager;

import com.evveza.sea.ad.base.handle.AdRequestInfo;

/**
 * A request waiting in an ad pool: the handler to answer, what it asked for, and `isShow` (the
 * `fromPool` of requestAd): true for a preload that only fills the pool, which the pool does not
 * answer; a request to show an ad passes false.
 */
public class AdRequest2<T> {
    public final AdListener<T> listener;
    public final AdRequestInfo config;
    public final boolean isShow;

    public AdRequest2(AdListener<T> listener, AdRequestInfo config, boolean isShow) {
        this.listener = listener;
        this.config = config;
        this.isShow = isShow;
    }
}
