// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, not served here): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the stand-in reports when no ad unit id is given. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
