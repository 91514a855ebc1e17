package com.evveza.sea.api.response.splash;

import android.view.ViewGroup;

import com.evveza.sea.api.response.basics.base.BaseAdApi;

/**
 * A splash ad returned by an API partner.
 */
public interface ApiSplashAd extends BaseAdApi {
    boolean isExpired();

    boolean isVideo();

    void updateProgress(int rate);

    int getDuration();

    /**
     * Shows the ad in container; the listener gets its show, click and close events.
     */
    void show(ViewGroup container, SplashInteractionListener listener);

    /**
     * Bidding result: act 2 for a win, 1 for a loss.
     */
    void sendResult(int event, int act, String reason);

    void release();

    int getEcpm();

    int getAdSource();

    String getCreativeId();
}
