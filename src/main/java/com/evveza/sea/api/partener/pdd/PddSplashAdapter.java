package com.evveza.sea.api.partener.pdd;

import android.content.Context;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.control.ExtendedAdLoader;
import com.evveza.sea.api.response.splash.SplashAdListener;

import ad.render.AdLoadCallback;
import annotations.NonNull2;
import app.ad.callback.AdCallback;
import app.ad.prefs.AdPercentStore;

/**
 * Stand-in-like loader for the "pdd" API partner, whose ad server exists nowhere here: every load
 * answers "no fill" through the caller's own callback; percent is kept as the other partners keep it.
 */
public class PddSplashAdapter implements ExtendedAdLoader {
    static final int NO_FILL = -100816;
    public String partnerKey;

    public PddSplashAdapter(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener callback) {
        callback.onError(NO_FILL, "no fill");
    }

    @Override
    public void loadInterstitial(Context context, AdSlot adSlot, @NonNull2 AdLoadCallback callback) {
        callback.onError(NO_FILL, "no fill");
    }

    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback callback) {
        callback.onError(NO_FILL, "no fill");
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull2 AdCallback callback) {
        callback.onError(NO_FILL, "no fill");
    }

    @Override
    public void setPercent(float percent) {
        AdPercentStore.setPercent(partnerKey, percent);
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
