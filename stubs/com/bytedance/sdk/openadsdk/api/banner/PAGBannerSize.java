// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    final int width;
    final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
