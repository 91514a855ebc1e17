package com.evveza.sea.ad.base.view.splash;

import android.app.Activity;
import android.content.Intent;

import com.evveza.sea.ad.base.response.splash.SplashListener;

import ads.render.AdLifecycle;

/**
 * Lifecycle contract for splash views, adding load binding and intent handling.
 */
public interface SplashView extends AdLifecycle {
    void onSplashLoaded(boolean hasLoader, SplashListener listener);

    void handleSplashIntent(Intent newIntent, Activity curActivity);
}
