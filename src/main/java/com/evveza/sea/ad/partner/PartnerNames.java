/*
 * String keys naming ad partners; PartnerAdManager uses them in its partner class map and instance
 * cache.
 */
package com.evveza.sea.ad.partner;

public interface PartnerNames {
    // ========== 广告商名称 ==========
    String admobName = "admob";
    String pangleName = "pangle";
    String toponName = "topon";
    String facebookName = "facebook";
    String mintegralName = "Mintegral";
    String liftoffName = "liftoff";
    String newApiKeyName = "NEW_API_KEY";
}
