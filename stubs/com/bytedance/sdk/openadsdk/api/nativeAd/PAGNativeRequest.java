// Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
