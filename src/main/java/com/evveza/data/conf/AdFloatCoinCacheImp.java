/*
 * Holds three string counters and timestamps for a floating coin feature, mirrored in the shared
 * key-value store under the table "ad_float_coin". Each setter updates the field and writes it
 * through to the store at once. loadMulti fills every field from the store, using the current
 * in-memory value as the fallback. saveMulti writes all three fields back. Null is never kept:
 * setters turn null into "", and loadMulti passes "" instead of a null fallback.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class AdFloatCoinCacheImp implements IMultiData, AdFloatCoinConf {
    /**
     * The fields are public, so a direct assignment skips the store; only the setters and
     * saveMulti persist a change.
     */
    public String exposedCount = "";
    public String receivedCoinCount = "";
    public String lastExposedReadTime = "";

    @Override
    public String getLastExposedReadTime() {
        return lastExposedReadTime;
    }

    @Override
    public String getExposedCount() {
        return exposedCount;
    }

    @Override
    public void setExposedCount(String exposedCount) {
        // The check compares references, not contents. Passing the exact String already held skips
        // the store write, while an equal but distinct String is still written.
        if (exposedCount == this.exposedCount) return;
        // Null becomes "" before the field and the store are updated. A later null call writes
        // again, because null is not the same reference as "".
        if (exposedCount == null) exposedCount = "";
        this.exposedCount = exposedCount;
        // The key matches the one loadMulti reads, so a value written here comes back on the next
        // load.
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_float_coin", "exposedCount", exposedCount);
    }

    @Override
    public String getReceivedCoinCount() {
        return receivedCoinCount;
    }

    @Override
    public void setReceivedCoinCount(String receivedCoinCount) {
        if (receivedCoinCount == this.receivedCoinCount) return;
        if (receivedCoinCount == null) receivedCoinCount = "";
        this.receivedCoinCount = receivedCoinCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_float_coin", "receivedCoinCount", receivedCoinCount);
    }

    @Override
    public void setLastExposedReadTime(String lastExposedReadTime) {
        if (lastExposedReadTime == this.lastExposedReadTime) return;
        if (lastExposedReadTime == null) lastExposedReadTime = "";
        this.lastExposedReadTime = lastExposedReadTime;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_float_coin", "lastExposedReadTime", lastExposedReadTime);
    }

    @Override
    public void loadMulti(boolean sync) {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // The current field value is the fallback when the store has no entry. A fresh instance
        // therefore loads "" for keys never written.
        this.exposedCount = lh.getStore().get("ad_float_coin", "exposedCount", this.exposedCount == null?"":this.exposedCount);
        this.receivedCoinCount = lh.getStore().get("ad_float_coin", "receivedCoinCount", this.receivedCoinCount == null?"":this.receivedCoinCount);
        this.lastExposedReadTime = lh.getStore().get("ad_float_coin", "lastExposedReadTime", this.lastExposedReadTime == null?"":this.lastExposedReadTime);
    }

    @Override
    public void saveMulti() {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // Writes the three fields under the same keys the setters and loadMulti use.
        lh.getStore().put("ad_float_coin", "exposedCount", this.exposedCount);
        lh.getStore().put("ad_float_coin", "receivedCoinCount", this.receivedCoinCount);
        lh.getStore().put("ad_float_coin", "lastExposedReadTime", this.lastExposedReadTime);
    }

    @Override
    public String toString() {
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // Must match the table string used in every get and put call above; changing only one of
        // them would split the data across two tables.
        return "ad_float_coin";
    }
}
