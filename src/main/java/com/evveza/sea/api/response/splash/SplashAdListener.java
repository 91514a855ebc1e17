package com.evveza.sea.api.response.splash;

import java.util.List;

/**
 * Result of an API partner's splash request: the ads it returned, or an error.
 */
public interface SplashAdListener {
    void onError(int code, String msg);

    void onAdLoaded(List<ApiSplashAd> list);
}
