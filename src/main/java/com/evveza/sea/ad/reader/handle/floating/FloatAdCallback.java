package com.evveza.sea.ad.reader.handle.floating;

import app.ad.callback.AdCallback;

/**
 * Callback for the floating coin ad, adding reward-verified and close events.
 */
public interface FloatAdCallback extends AdCallback {
    void onRewardVerified();
    void onAdClose();
}
