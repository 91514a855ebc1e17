/*
 * Receives a splash ad through two callbacks, each of which is given the SplashAdapter.
 */
package com.evveza.sea.ad.base.response.splash;

import app.ad.core.AdEventHandler;

public interface SplashLoader extends SplashLoadCallback {

    void onSplashReady(SplashAdapter response);

    void onSplashLoaded(SplashAdapter response);
}
