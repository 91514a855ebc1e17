// Stand-in for com.vungle.ads.RewardedAdListener (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
