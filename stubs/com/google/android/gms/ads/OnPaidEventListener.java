// Stand-in for com.google.android.gms.ads.OnPaidEventListener (play-services-ads, not served here).
// The placeholder ads earn nothing, so the stand-ins keep the listener but never call it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
