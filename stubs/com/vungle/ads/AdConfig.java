// Stand-in for com.vungle.ads.AdConfig (Vungle/Liftoff vungle-ads 7.x, not served here): default settings only.
package com.vungle.ads;

public class AdConfig {
    public AdConfig() {
    }
}
