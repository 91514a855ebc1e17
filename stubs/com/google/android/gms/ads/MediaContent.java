// Stand-in for com.google.android.gms.ads.MediaContent (play-services-ads, not served here):
// a placeholder still image of a fixed aspect ratio.
package com.google.android.gms.ads;

public class MediaContent {
    public float getAspectRatio() {
        return 16f / 9f;
    }
}
