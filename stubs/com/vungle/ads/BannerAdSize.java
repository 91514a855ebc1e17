// Stand-in for com.vungle.ads.BannerAdSize (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

public enum BannerAdSize {
    BANNER(320, 50);

    final int width;
    final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
