/*
 * Callback that receives a splash view once its layout is inflated and bound.
 */
package com.evveza.sea.ad.base.view.splash;

import com.evveza.sea.ad.base.view.base.AdViewMarker;

public interface SplashViewListener extends AdViewMarker {
    void onViewReady(SplashView view);
}
