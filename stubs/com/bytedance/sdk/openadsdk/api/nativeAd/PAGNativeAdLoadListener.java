// Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {
    void onAdLoaded(PAGNativeAd ad);

    void onError(int code, String message);
}
