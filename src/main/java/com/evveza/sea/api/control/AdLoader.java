/*
 * Loading contract with one method per ad format: splash, interstitial, feed and reward. Each
 * takes a context, an AdSlot and a non-null callback, and only splash also takes a timeout.
 */
package com.evveza.sea.api.control;

import android.content.Context;

import annotations.NonNull2;
import app.ad.callback.AdCallback;
import com.evveza.sea.api.response.splash.SplashAdListener;
import ad.render.AdLoadCallback;

public interface AdLoader {
    void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener callback);

    void loadInterstitial(Context context, AdSlot adSlot, @NonNull2 AdLoadCallback callback);

    void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback callback);

    void loadReward(Context context, AdSlot adSlot, @NonNull2 AdCallback callback);
}
