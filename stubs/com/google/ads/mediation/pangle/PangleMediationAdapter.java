// Stand-in for com.google.ads.mediation.pangle.PangleMediationAdapter (AdMob mediation adapter, not served here):
// the app only compares its class name with the adapter named in an ad response.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
}
