// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads, not served here):
// the app only passes it on.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
