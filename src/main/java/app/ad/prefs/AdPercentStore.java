/*
 * Stores ad probabilities as floats in one named key-value store, prefixing every caller key so
 * the entries share a namespace. getPercent yields 0 for a key that was never set.
 */
package app.ad.prefs;

import com.evveza.common.database.YYKv;

/**
 * 通用的存放广告概率的kv
 */
public class AdPercentStore {

    public static void setPercent(String key, float value) {
        YYKv.putFloatValueWithID(AdPercentKeys.kvStoreId,
                AdPercentKeys.percentKeyPrefix + key, value);
    }

    public static float getPercent(String key) {
        return YYKv.getFloatValueWithID(AdPercentKeys.kvStoreId,
                AdPercentKeys.percentKeyPrefix + key, 0);
    }

    public interface AdPercentKeys {
        String kvStoreId = "api_ad_kv_id";
        String percentKeyPrefix = "api_ad_percent_";
    }
}
