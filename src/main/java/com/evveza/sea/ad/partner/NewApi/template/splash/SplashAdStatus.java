/*
 * Extends the base splash adapter with queries about skipping, rendering mode, durations and
 * video, plus a progress-update hook, all implemented by SplashAd.
 */
package com.evveza.sea.ad.partner.NewApi.template.splash;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;

public interface SplashAdStatus extends SplashAdapter {
    boolean isSkipEnabled();

    // The API splash ad's countdown and creative
    int getSkipDelay();

    boolean isTemplateRender();

    boolean isApiAd();

    int getShowDuration();

    boolean isVideo();

    void updateProgress(int rate);

    int getDuration();
}
