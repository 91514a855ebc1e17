// Stand-in for com.vungle.ads.InterstitialAdListener (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
