/*
 * Backs SignConf with public fields that mirror keys in the "SignConf" table of
 * MultiLanguageHelper.instance's store. Getters only return the fields; setters update a field and
 * put that one key at once, loadMulti refreshes every field from the store, and saveMulti writes
 * every field back. Several stored keys differ from the field names (signScreenPageExposedCount,
 * isInFirstCycle, IsAutoSign), and the setter, loadMulti and saveMulti must use the same string
 * for each. userSign is null until loadMulti builds it, so loadMulti must run before setUserSign.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;
import com.gallatec.multi.JsonHelper;
import com.gallatec.multi.MultiHashMap;
import com.gallatec.multi.MultiLanguageHelper;

import java.util.Map;

public final class SignConfImp implements IMultiData, SignConf {
    public String screenPageExposedCount = "";
    public boolean inFirstCycle = false;
    public String cofId = "";
    public int popCount = 0;
    public int showSignDlgCount = 0;
    /**
     * Null until loadMulti assigns a MultiHashMap bound to table SignConf and key userSign;
     * setUserSign clears and refills that object rather than replacing it.
     */
    public Map<String,UserSign> userSign = null;
    public String screenPageExposedReadTime = "";
    public int interval = 0;
    public int showCycleSignDlgCount = 0;
    public boolean autoSign = false;

    @Override
    public void setSignScreenPageExposedReadTime(String signScreenPageExposedReadTime) {
        // The early return compares references, not contents: the same String object skips the
        // store write, but an equal copy is still written. With the field at "", a null argument
        // passes this check, becomes "" below and writes "".
        if (signScreenPageExposedReadTime == screenPageExposedReadTime) return;
        if (signScreenPageExposedReadTime == null) signScreenPageExposedReadTime = "";
        screenPageExposedReadTime = signScreenPageExposedReadTime;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "signScreenPageExposedReadTime", signScreenPageExposedReadTime);
        }
    }

    @Override
    public String getSignScreenPageExposedReadTime() {
        return screenPageExposedReadTime;
    }

    @Override
    public String getSignScreenPageExposedCount() {
        return screenPageExposedCount;
    }

    @Override
    public boolean isAutoSign() {
        return autoSign;
    }

    @Override
    public int getShowSignDlgCount() {
        return showSignDlgCount;
    }

    @Override
    public void setAutoSign(boolean autoSign) {
        // Stored under IsAutoSign with a capital I, the same key that loadMulti and saveMulti use.
        this.autoSign = autoSign;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "IsAutoSign", autoSign);
        }
    }

    @Override
    public void setShowCycleSignDlgCount(int showCycleSignDlgCount) {
        // Int and boolean setters have no early return, so each call writes the key even when the
        // value is unchanged.
        this.showCycleSignDlgCount = showCycleSignDlgCount;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
        }
    }

    @Override
    public void setShowSignDlgCount(int showSignDlgCount) {
        this.showSignDlgCount = showSignDlgCount;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "showSignDlgCount", showSignDlgCount);
        }
    }

    @Override
    public boolean isInFirstCycle() {
        return inFirstCycle;
    }

    @Override
    public String getCofId() {
        return cofId;
    }

    @Override
    public void setUserSign(Map<String, UserSign> userSign) {
        // Returning when the argument is the map already held stops clear() below from emptying it
        // before putAll copies from it.
        if (userSign == this.userSign) return;
        {
            // A null argument is swapped for a new MultiHashMap bound to the same table and key,
            // so the held map is cleared and refilled from that map instead of failing on null.
            if (userSign == null)
                userSign = new MultiHashMap<>("SignConf", "userSign");
        }
        // Mutates the map built by loadMulti in place, so references from earlier getUserSign
        // calls see the new contents. This method makes no store put itself; saveMulti writes the
        // map under userSign.
        this.userSign.clear();
        this.userSign.putAll(userSign);
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public void loadMulti(boolean force) {
        {
            {
                // Each read passes the field's current value as the default, so a key missing from
                // the store leaves the field as it was (for example, interval stays 0), with null
                // Strings turned into "".
                MultiLanguageHelper kv = MultiLanguageHelper.instance;
                screenPageExposedCount = kv.getStore().get("SignConf", "signScreenPageExposedCount", screenPageExposedCount == null ? "" : screenPageExposedCount);
                inFirstCycle = kv.getStore().get("SignConf", "isInFirstCycle", inFirstCycle);
                cofId = kv.getStore().get("SignConf", "cofId", cofId == null ? "" : cofId);
                popCount = kv.getStore().get("SignConf", "popCount", popCount);
                showSignDlgCount = kv.getStore().get("SignConf", "showSignDlgCount", showSignDlgCount);
                // userSign is replaced by a new map, so maps returned by getUserSign before this
                // call are no longer the one this object holds; the default handed to get is
                // another new map bound to the same table and key.
                userSign = new MultiHashMap<>("SignConf", "userSign");
                userSign.putAll(kv.getStore().get("SignConf", "userSign", new MultiHashMap<SignConf.UserSign>("SignConf", "userSign"){}));
                screenPageExposedReadTime = kv.getStore().get("SignConf", "signScreenPageExposedReadTime", screenPageExposedReadTime == null ? "" : screenPageExposedReadTime);
                interval = kv.getStore().get("SignConf", "interval", interval);
                showCycleSignDlgCount = kv.getStore().get("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
                // Read from IsAutoSign, matching setAutoSign and saveMulti.
                autoSign = kv.getStore().get("SignConf", "IsAutoSign", autoSign);
            }
        }
    }

    @Override
    public int getPopCount() {
        return popCount;
    }

    @Override
    public void setInFirstCycle(boolean inFirstCycle) {
        this.inFirstCycle = inFirstCycle;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "isInFirstCycle", inFirstCycle);
        }
    }

    @Override
    public void setSignScreenPageExposedCount(String signScreenPageExposedCount) {
        // Same reference check and null-to-"" rule as setSignScreenPageExposedReadTime, stored
        // under signScreenPageExposedCount.
        if (signScreenPageExposedCount == this.screenPageExposedCount) return;
        if (signScreenPageExposedCount == null) signScreenPageExposedCount = "";
        this.screenPageExposedCount = signScreenPageExposedCount;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "signScreenPageExposedCount", signScreenPageExposedCount);
        }
    }

    @Override
    public Map<String, UserSign> getUserSign() {
        return userSign;
    }

    @Override
    public void setPopCount(int popCount) {
        this.popCount = popCount;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "popCount", popCount);
        }
    }

    @Override
    public void setCofId(String cofId) {
        // The same String object returns at once, and null is stored as "".
        if (cofId == this.cofId) return;
        if (cofId == null) cofId = "";
        this.cofId = cofId;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "cofId", cofId);
        }
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("SignConf", "interval", interval);
        }
    }

    @Override
    public void saveMulti() {
        {
            MultiLanguageHelper kv = MultiLanguageHelper.instance;
            {
                // Writes every field even if unchanged; the keys here must stay the same as in
                // loadMulti and the setters, including IsAutoSign and isInFirstCycle.
                kv.getStore().put("SignConf", "signScreenPageExposedCount", screenPageExposedCount);
                kv.getStore().put("SignConf", "isInFirstCycle", inFirstCycle);
                kv.getStore().put("SignConf", "cofId", cofId);
                kv.getStore().put("SignConf", "popCount", popCount);
                kv.getStore().put("SignConf", "showSignDlgCount", showSignDlgCount);
                kv.getStore().put("SignConf", "userSign", userSign);
                kv.getStore().put("SignConf", "signScreenPageExposedReadTime", screenPageExposedReadTime);
                kv.getStore().put("SignConf", "interval", interval);
                kv.getStore().put("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
                kv.getStore().put("SignConf", "IsAutoSign", autoSign);
            }
        }
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // Must equal the "SignConf" literal used in every get, put and MultiHashMap binding above.
        return "SignConf";
    }

    @Override
    public int getShowCycleSignDlgCount() {
        return showCycleSignDlgCount;
    }

    @Override
    public String toString() {
        // Serializes the whole object through JsonHelper.gson, including the userSign map.
        return JsonHelper.gson.toJson(this);
    }
}
