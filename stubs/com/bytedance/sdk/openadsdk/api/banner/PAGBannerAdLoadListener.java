// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
