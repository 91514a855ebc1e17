/*
 * Event handler that is handed the RewardAdapter through onAdLoaded.
 */
package com.evveza.sea.ad.base.response.reward;

import app.ad.core.AdEventHandler;

public interface RewardLoader extends AdEventHandler {

    void onAdLoaded(RewardAdapter response);
}
