// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(int code, String message);
}
