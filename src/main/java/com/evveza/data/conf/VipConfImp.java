/*
 * Backs VipConf with one String and two String maps, mirrored in the VipConf table of
 * MultiLanguageHelper.instance's store under the field names. setVipExpireMsgKey writes its key at
 * once, the map setters change the held map in place, loadMulti rebuilds all three from the store,
 * and saveMulti writes them back. Both maps are null until loadMulti runs, so it must precede the
 * map setters.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;
import com.gallatec.multi.JsonHelper;
import com.gallatec.multi.MultiHashMap;
import com.gallatec.multi.MultiLanguageHelper;

import java.util.Map;

public final class VipConfImp implements IMultiData, VipConf {
    public String vipExpireMsgKey = "";
    /**
     * googlePayData and googlePaySucData are separate maps with separate keys; after loadMulti,
     * each is a MultiHashMap bound to its own key.
     */
    public Map<String,String> googlePayData = null;
    public Map<String,String> googlePaySucData = null;

    @Override
    public String getVipExpireMsgKey() {
        return vipExpireMsgKey;
    }

    @Override
    public Map<String, String> getGooglePaySucData() {
        return googlePaySucData;
    }

    @Override
    public void setGooglePayData(Map<String, String> googlePayData) {
        // Returning on the same map stops clear() from wiping it before putAll copies from it;
        // null is swapped for a new map bound to the same key, and the held map is cleared and
        // refilled from that.
        if (googlePayData == this.googlePayData) return;
        {
            if (googlePayData == null)
                googlePayData = new MultiHashMap<>("VipConf", "googlePayData");
        }
        // Makes no store put here; saveMulti writes the map under googlePayData.
        this.googlePayData.clear();
        this.googlePayData.putAll(googlePayData);
    }

    @Override
    public void setGooglePaySucData(Map<String, String> googlePaySucData) {
        // Same rules as setGooglePayData, on the googlePaySucData key.
        if (googlePaySucData == this.googlePaySucData) return;
        {
            if (googlePaySucData == null)
                googlePaySucData = new MultiHashMap<>("VipConf", "googlePaySucData");
        }
        this.googlePaySucData.clear();
        this.googlePaySucData.putAll(googlePaySucData);
    }

    @Override
    public Map<String, String> getGooglePayData() {
        return googlePayData;
    }

    @Override
    public void setVipExpireMsgKey(String vipExpireMsgKey) {
        // Reference check only: the same String object returns with no write, and null is stored
        // as "".
        if (vipExpireMsgKey == this.vipExpireMsgKey) return;
        if (vipExpireMsgKey == null) vipExpireMsgKey = "";
        this.vipExpireMsgKey = vipExpireMsgKey;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("VipConf", "vipExpireMsgKey", vipExpireMsgKey);
        }
    }

    @Override
    public void loadMulti(boolean force) {
        {
            {
                MultiLanguageHelper kv = MultiLanguageHelper.instance;
                vipExpireMsgKey = kv.getStore().get("VipConf", "vipExpireMsgKey", vipExpireMsgKey == null ? "" : vipExpireMsgKey);
                // Each map is rebuilt, so maps returned by earlier getter calls are no longer the
                // ones held.
                googlePayData = new MultiHashMap<>("VipConf", "googlePayData");
                googlePayData.putAll(kv.getStore().get("VipConf", "googlePayData", new MultiHashMap<String>("VipConf", "googlePayData"){}));
                googlePaySucData = new MultiHashMap<>("VipConf", "googlePaySucData");
                googlePaySucData.putAll(kv.getStore().get("VipConf", "googlePaySucData", new MultiHashMap<String>("VipConf", "googlePaySucData"){}));
            }
        }
    }

    @Override
    public void saveMulti() {
        {
            MultiLanguageHelper kv = MultiLanguageHelper.instance;
            {
                kv.getStore().put("VipConf", "vipExpireMsgKey", vipExpireMsgKey);
                // Passes the map objects themselves to the store, under the same keys loadMulti
                // reads.
                kv.getStore().put("VipConf", "googlePayData", googlePayData);
                kv.getStore().put("VipConf", "googlePaySucData", googlePaySucData);
            }
        }
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "VipConf";
    }

    @Override
    public String toString() {
        return JsonHelper.gson.toJson(this);
    }
}
