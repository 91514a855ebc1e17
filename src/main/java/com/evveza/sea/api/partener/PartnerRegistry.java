/*
 * Maps provider keys to ad loader instances created once per registry, and routes slot lookups and
 * percent updates through that map. getPartner picks a loader by the slot's adId. Percent changes
 * go through each loader's setPercent, which for BaseAdPartner subclasses also persists the value
 * under the partner key.
 */
package com.evveza.sea.api.partener;

import com.evveza.sea.api.control.AdLoader;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.control.ExtendedAdLoader;
import com.evveza.sea.api.partener.bx.BxAdPartner;
import com.evveza.sea.api.partener.csj.CsjAggregatePartner;
import com.evveza.sea.api.partener.hw.HwPartner;
import com.evveza.sea.api.partener.lemon.LemonAdRequest;
import com.evveza.sea.api.partener.kdxf.KdxfAdProvider;
import com.evveza.sea.api.partener.lad.LadPartner;
import com.evveza.sea.api.partener.lx.LxPartner;
import com.evveza.sea.api.partener.pdd.PddSplashAdapter;
import com.evveza.sea.api.partener.tr.TairuiAdapter;
import com.evveza.sea.api.partener.yy.EvvezaSplashAdProvider;
import com.evveza.sea.api.partener.yydsp.YydspAdPartner;
import com.evveza.sea.api.partener.zygh.WaveAdProvider;

import java.util.HashMap;
import java.util.Map;

public class PartnerRegistry {
    /**
     * Keys are the strings that a slot's adId must match, and each loader is constructed with the
     * same string as its own key.
     */
    Map<String, ExtendedAdLoader> partners = new HashMap<String, ExtendedAdLoader>() {
        {
            put("pdd", new PddSplashAdapter("pdd"));
            put("kdxf", new KdxfAdProvider("kdxf"));
            put("bx", new BxAdPartner("bx"));
            put("lx", new LxPartner("lx"));
            put("jumo", new LemonAdRequest("jumo"));
            put("evveza", new EvvezaSplashAdProvider("evveza"));
            put("toutiaoapi", new CsjAggregatePartner("toutiaoapi"));
            put("huaweiapi", new HwPartner("huaweiapi"));
            put("tairui", new TairuiAdapter("tairui"));
            put("zyghapi", new WaveAdProvider("zyghapi"));
            put("yydsp", new YydspAdPartner("yydsp"));

            put("local_api_ad", new LadPartner("local_api_ad"));
        }
    };

    public AdLoader getPartner(AdSlot slot) {
        // Returns null when adId is not a registered key, so callers get null rather than an
        // exception.
        return partners.get(slot.adId);
    }

    public boolean hasPartner(String provider) {
        return partners.containsKey(provider);
    }

    public boolean isPddPartner(String key) {
        ExtendedAdLoader loader = partners.get(key);
        // instanceof is false for null, so an unknown key returns false.
        if (loader instanceof PddSplashAdapter) {
            return true;
        }
        return false;
    }

    /**
     * Sets every loader's percent back to 1, which also writes 1 to PercentStore for each partner
     * key.
     */
    public void resetAllProgress() {
        for (Map.Entry<String, ExtendedAdLoader> entry : partners.entrySet()) {
            ExtendedAdLoader adLoader = entry.getValue();
            // Null values are skipped, though the initializer puts none into the map.
            if (adLoader != null) {
                adLoader.setPercent(1f);
            }
        }
    }

    public void setPartnerProgress(String provider, float progress) {
        ExtendedAdLoader loader = partners.get(provider);
        // Unknown providers are ignored silently; no entry is created for them.
        if (loader == null) {
            return;
        }
        loader.setPercent(progress);
    }
}
