// Stand-in for com.vungle.mediation.VungleAdapter (AdMob's older Vungle mediation adapter, not served here):
// the app only compares its class name with the adapter named in an ad response.
package com.vungle.mediation;

public class VungleAdapter {
}
