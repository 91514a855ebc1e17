/*
 * Reward ad callbacks: AdResponseListener plus a reward notice and a reward-specific error.
 */
package com.evveza.sea.ad.base.response.reward;

import com.evveza.sea.ad.base.response.base.AdResponseListener;

public interface RewardListener extends AdResponseListener {

    void onReward();

    /** 广告错误*/
    void onError2(int code, String message);
}
