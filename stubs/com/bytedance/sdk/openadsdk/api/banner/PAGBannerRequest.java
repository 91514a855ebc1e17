// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
