/*
 * Callback receiving the splash ad chosen first by SplashAdPool.onAdReady.
 */
package com.evveza.sea.ad.reader.manager.splash;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;

public interface SplashReadyListener {
    void onSplashReady(SplashAdapter adapter);
}
