package com.evveza.sea.ad.base.manager;

import android.content.Context;

import java.util.List;

/**
 * What a pool reports back to the handler whose request waits in it.
 */
public interface AdListener<T> {
    /**
     * Ads for the request are ready.
     */
    void onAdsLoaded(List<T> ads);

    void onAdError(int code, String msg);

    /**
     * The position's config arrived while the request waited in the pool; the handler may request
     * its ads now.
     */
    void requestAds(Context context, boolean hasParam, boolean canFloat);

    void refreshAds(Context context);

    /**
     * A new config was applied to the pool; what the handler holds is out of date.
     */
    default void onAdExpired() {
    }
}
