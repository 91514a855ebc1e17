package com.evveza.sea.ad.reader.handle.floating;

import app.ad.callback.AdCallback;
import app.ad.core.AdView;

/**
 * Callback for the floating coin ad, adding reward-verified and close events.
 */
public interface FloatAdCallback extends AdCallback {
    void onRewardVerified();
    void onAdClose();

    /** The ad has loaded and is about to be shown. */
    void onAdReady();

    /** The ad is on screen. */
    void onAdShown();

    /** The ad was clicked. */
    default void onAdClicked(AdView view) {
    }

    /** The ad granted its reward; the server has not confirmed it yet (that is onRewardVerified). */
    default void onRewardTriggered() {
    }

    /** The handle reports the show with the ad's view; for this callback that is onAdShown. */
    @Override
    default void onAdShow(AdView view) {
        onAdShown();
    }
}
