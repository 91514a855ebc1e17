// Stand-in for com.vungle.ads.InterstitialAd (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play(Context context) {
        playFullscreen();
    }
}
