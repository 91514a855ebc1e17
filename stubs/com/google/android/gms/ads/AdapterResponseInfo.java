// Stand-in for com.google.android.gms.ads.AdapterResponseInfo (play-services-ads, not served here).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    private final Bundle credentials = new Bundle();

    public Bundle getCredentials() {
        return credentials;
    }
}
