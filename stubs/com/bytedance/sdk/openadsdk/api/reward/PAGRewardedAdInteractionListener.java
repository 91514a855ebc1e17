// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int code, String message);
}
