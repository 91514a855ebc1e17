// Stand-in for com.vungle.ads.RewardedAd (Vungle/Liftoff vungle-ads 7.x, not served here):
// play() reports start, impression, reward and end, in order, on the main looper.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play(Context context) {
        playFullscreen();
    }
}
