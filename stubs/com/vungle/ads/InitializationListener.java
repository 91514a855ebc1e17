// Stand-in for com.vungle.ads.InitializationListener (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
