// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
