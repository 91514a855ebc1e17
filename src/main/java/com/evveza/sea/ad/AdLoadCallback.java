package com.evveza.sea.ad;

import app.config.model.VideoAdConfig;

/**
 * Receives the reading-scene ad config that AdSceneLoader.loadSceneAd fetched for a book.
 */
public interface AdLoadCallback {
    void onAdLoaded(VideoAdConfig config);
}
