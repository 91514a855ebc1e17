/*
 * Reward ad contract: AdView's show5 plus setListener, which RewardAd uses to store its callback.
 */
package com.evveza.sea.ad.base.response.reward;

import android.app.Activity;

import app.ad.core.AdView;

public interface RewardAdapter extends AdView {

    @Override
    void show5();

    /**
     * 设置广告交互监听
     */
    void setListener(Activity activity, RewardListener listener);
}
