package com.evveza.sea.ad.base.response.render;

import java.util.List;

import annotations.NonNull2;
import app.ad.core.AdEventHandler;

/**
 * Loader side of native ads; receives the list of ads to report to.
 */
public interface NativeLoader extends AdEventHandler {
    void setNativeAds(@NonNull2 List<NativeAd2> nativeAds);

    /**
     * One ad object was built, before setNativeAds hands over the whole batch; it is reported as
     * loaded.
     */
    default void onAdCreated(app.ad.core.AdView ad) {
        onAdLoaded(ad);
    }
}
