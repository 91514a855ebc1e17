/*
 * Caches sixteen reward-ad counters, timestamps and flags in the shared key-value store under the
 * table "ad_reward_cache". Fourteen fields are strings and two are booleans. Setters update the
 * field and write through to the store immediately. loadMulti refreshes all sixteen fields, using
 * the current values as fallbacks. saveMulti pushes all sixteen fields back. Store keys are
 * snake_case forms of the field names, and each setter uses the same key as load and save. Some
 * fields have only a getter or only a setter.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class AdRewardCacheImp implements IMultiData, AdRewardCacheConf {
    /**
     * Counters and times are held as strings. Callers parse and format them, and an unset value is
     * "", not "0".
     */
    public String floatDialogFreeFinishCount = "";
    public String readScreenTextRewardLastExposedTime = "";
    public String readScreenRewardFirstAdCount = "";
    public String readScreenRewardRealExposedAdCount = "";
    public String readScreenRewardFinishCount = "";
    /**
     * The two boolean fields default to false. That false is also the fallback loadMulti uses for
     * a fresh instance.
     */
    public boolean readScreenRewardReachFirstCount = false;
    public String readScreenRewardLastAdCount = "";
    public boolean readScreenTextRewardFirstShowFlag = false;
    public String bannerRewardExposedCount = "";
    public String floatFreeDialogLastExposedTime = "";
    public String bannerRewardFinishCount = "";
    public String readScreenRewardExposedCount = "";
    public String bannerRewardLastExposedTime = "";
    public String floatFreeDialogExposedCount = "";
    public String readScreenRewardRealExposedCount = "";
    public String readScreenRewardFirstRealAdCount = "";

    @Override
    public String getFloatFreeDialogLastExposedTime() {
        return floatFreeDialogLastExposedTime;
    }

    @Override
    public String getBannerRewardExposedCount() {
        return bannerRewardExposedCount;
    }

    @Override
    public void setReadScreenRewardFirstRealAdCount(String readScreenRewardFirstRealAdCount) {
        // This and every other String setter compare by reference. Setting a freshly built "2"
        // over a stored "2" still writes to the store; only the identical object skips the write.
        if (readScreenRewardFirstRealAdCount == this.readScreenRewardFirstRealAdCount) return;
        // Null is stored as "". Repeated null calls each write again, because the held "" never
        // equals the null reference.
        if (readScreenRewardFirstRealAdCount == null) readScreenRewardFirstRealAdCount = "";
        this.readScreenRewardFirstRealAdCount = readScreenRewardFirstRealAdCount;
        // Writes under read_screen_reward_first_real_ad_count, the key loadMulti reads for this
        // field.
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_real_ad_count", readScreenRewardFirstRealAdCount);
    }

    @Override
    public String getFloatDialogFreeFinishCount() {
        return floatDialogFreeFinishCount;
    }

    @Override
    public void setReadScreenRewardExposedCount(String readScreenRewardExposedCount) {
        // There is no getter-side conversion, so whatever string is stored here is what
        // getReadScreenRewardExposedCount returns.
        if (readScreenRewardExposedCount == this.readScreenRewardExposedCount) return;
        if (readScreenRewardExposedCount == null) readScreenRewardExposedCount = "";
        this.readScreenRewardExposedCount = readScreenRewardExposedCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_exposed_count", readScreenRewardExposedCount);
    }

    @Override
    public void setReadScreenTextRewardFirstShowFlag(boolean readScreenTextRewardFirstShowFlag) {
        // Boolean setters have no early return and always write, even when the value is unchanged.
        this.readScreenTextRewardFirstShowFlag = readScreenTextRewardFirstShowFlag;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_first_show_flag", readScreenTextRewardFirstShowFlag);
    }

    @Override
    public String getReadScreenRewardFirstRealAdCount() {
        return readScreenRewardFirstRealAdCount;
    }

    @Override
    public void setFloatFreeDialogLastExposedTime(String floatFreeDialogLastExposedTime) {
        // The time is kept as a string in whatever format the caller passes; this class does not
        // parse it.
        if (floatFreeDialogLastExposedTime == this.floatFreeDialogLastExposedTime) return;
        if (floatFreeDialogLastExposedTime == null) floatFreeDialogLastExposedTime = "";
        this.floatFreeDialogLastExposedTime = floatFreeDialogLastExposedTime;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "float_free_dialog_last_exposed_time", floatFreeDialogLastExposedTime);
    }

    @Override
    public String getFloatFreeDialogExposedCount() {
        return floatFreeDialogExposedCount;
    }

    @Override
    public void setReadScreenRewardReachFirstCount(boolean readScreenRewardReachFirstCount) {
        // Writes on every call, as for the other boolean field.
        this.readScreenRewardReachFirstCount = readScreenRewardReachFirstCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_reach_first_count", readScreenRewardReachFirstCount);
    }

    @Override
    public void setReadScreenRewardRealExposedCount(String readScreenRewardRealExposedCount) {
        // Same reference check as the other setters, split over two lines.
        if (readScreenRewardRealExposedCount == this.readScreenRewardRealExposedCount)
            return;
        if (readScreenRewardRealExposedCount == null) readScreenRewardRealExposedCount = "";
        this.readScreenRewardRealExposedCount = readScreenRewardRealExposedCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_count", readScreenRewardRealExposedCount);
    }

    @Override
    public void setFloatDialogFreeFinishCount(String floatDialogFreeFinishCount) {
        // The field name says floatDialogFree while the store key says float_dialog_free, and both
        // differ from the floatFreeDialog fields. The name is used as it stands.
        if (floatDialogFreeFinishCount == this.floatDialogFreeFinishCount) return;
        if (floatDialogFreeFinishCount == null) floatDialogFreeFinishCount = "";
        this.floatDialogFreeFinishCount = floatDialogFreeFinishCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "float_dialog_free_finish_count", floatDialogFreeFinishCount);
    }

    @Override
    public void setBannerRewardFinishCount(String bannerRewardFinishCount) {
        // Writes under banner_reward_finish_count, the key shared with loadMulti and saveMulti.
        if (bannerRewardFinishCount == this.bannerRewardFinishCount) return;
        if (bannerRewardFinishCount == null) bannerRewardFinishCount = "";
        this.bannerRewardFinishCount = bannerRewardFinishCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "banner_reward_finish_count", bannerRewardFinishCount);
    }

    @Override
    public String getBannerRewardFinishCount() {
        return bannerRewardFinishCount;
    }

    @Override
    public void setReadScreenRewardRealExposedAdCount(String readScreenRewardRealExposedAdCount) {
        // This real-exposed ad counter is a separate key from
        // read_screen_reward_real_exposed_count; the two are not linked in this class.
        if (readScreenRewardRealExposedAdCount == this.readScreenRewardRealExposedAdCount) return;
        if (readScreenRewardRealExposedAdCount == null) readScreenRewardRealExposedAdCount = "";
        this.readScreenRewardRealExposedAdCount = readScreenRewardRealExposedAdCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", readScreenRewardRealExposedAdCount);
    }

    @Override
    public void setReadScreenRewardLastAdCount(String readScreenRewardLastAdCount) {
        // Has no matching getter-side logic; getReadScreenRewardLastAdCount just returns the
        // field.
        if (readScreenRewardLastAdCount == this.readScreenRewardLastAdCount) return;
        if (readScreenRewardLastAdCount == null) readScreenRewardLastAdCount = "";
        this.readScreenRewardLastAdCount = readScreenRewardLastAdCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_last_ad_count", readScreenRewardLastAdCount);
    }

    @Override
    public void setReadScreenRewardFirstAdCount(String readScreenRewardFirstAdCount) {
        // Stored apart from the first real ad counter, under read_screen_reward_first_ad_count.
        if (readScreenRewardFirstAdCount == this.readScreenRewardFirstAdCount) return;
        if (readScreenRewardFirstAdCount == null) readScreenRewardFirstAdCount = "";
        this.readScreenRewardFirstAdCount = readScreenRewardFirstAdCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_ad_count", readScreenRewardFirstAdCount);
    }

    @Override
    public String getReadScreenTextRewardLastExposedTime() {
        return readScreenTextRewardLastExposedTime;
    }

    @Override
    public void loadMulti(boolean sync) {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // Each string fallback is the current field, or "" if the field was set to null by direct
        // assignment. A key missing from the store therefore keeps the in-memory value.
        this.floatDialogFreeFinishCount = lh.getStore().get("ad_reward_cache", "float_dialog_free_finish_count", this.floatDialogFreeFinishCount == null?"":this.floatDialogFreeFinishCount);
        this.readScreenTextRewardLastExposedTime = lh.getStore().get("ad_reward_cache", "read_screen_text_reward_last_exposed_time", this.readScreenTextRewardLastExposedTime == null?"":this.readScreenTextRewardLastExposedTime);
        this.readScreenRewardFirstAdCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_first_ad_count", this.readScreenRewardFirstAdCount == null?"":this.readScreenRewardFirstAdCount);
        this.readScreenRewardRealExposedAdCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", this.readScreenRewardRealExposedAdCount == null?"":this.readScreenRewardRealExposedAdCount);
        this.readScreenRewardFinishCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_finish_count", this.readScreenRewardFinishCount == null?"":this.readScreenRewardFinishCount);
        // Boolean fields are passed straight as fallbacks, since a primitive cannot be null.
        this.readScreenRewardReachFirstCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_reach_first_count", this.readScreenRewardReachFirstCount);
        this.readScreenRewardLastAdCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_last_ad_count", this.readScreenRewardLastAdCount == null?"":this.readScreenRewardLastAdCount);
        this.readScreenTextRewardFirstShowFlag = lh.getStore().get("ad_reward_cache", "read_screen_text_reward_first_show_flag", this.readScreenTextRewardFirstShowFlag);
        this.bannerRewardExposedCount = lh.getStore().get("ad_reward_cache", "banner_reward_exposed_count", this.bannerRewardExposedCount == null?"":this.bannerRewardExposedCount);
        this.floatFreeDialogLastExposedTime = lh.getStore().get("ad_reward_cache", "float_free_dialog_last_exposed_time", this.floatFreeDialogLastExposedTime == null?"":this.floatFreeDialogLastExposedTime);
        this.bannerRewardFinishCount = lh.getStore().get("ad_reward_cache", "banner_reward_finish_count", this.bannerRewardFinishCount == null?"":this.bannerRewardFinishCount);
        this.readScreenRewardExposedCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_exposed_count", this.readScreenRewardExposedCount == null?"":this.readScreenRewardExposedCount);
        this.bannerRewardLastExposedTime = lh.getStore().get("ad_reward_cache", "banner_reward_last_exposed_time", this.bannerRewardLastExposedTime == null?"":this.bannerRewardLastExposedTime);
        this.floatFreeDialogExposedCount = lh.getStore().get("ad_reward_cache", "float_free_dialog_exposed_count", this.floatFreeDialogExposedCount == null?"":this.floatFreeDialogExposedCount);
        this.readScreenRewardRealExposedCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_real_exposed_count", this.readScreenRewardRealExposedCount == null?"":this.readScreenRewardRealExposedCount);
        this.readScreenRewardFirstRealAdCount = lh.getStore().get("ad_reward_cache", "read_screen_reward_first_real_ad_count", this.readScreenRewardFirstRealAdCount == null?"":this.readScreenRewardFirstRealAdCount);
    }

    @Override
    public void setReadScreenTextRewardLastExposedTime(String readScreenTextRewardLastExposedTime) {
        // The last-exposed text time is written at once, so a restart followed by loadMulti sees
        // it.
        if (readScreenTextRewardLastExposedTime == this.readScreenTextRewardLastExposedTime) return;
        if (readScreenTextRewardLastExposedTime == null) readScreenTextRewardLastExposedTime = "";
        this.readScreenTextRewardLastExposedTime = readScreenTextRewardLastExposedTime;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_last_exposed_time", readScreenTextRewardLastExposedTime);
    }

    @Override
    public void setReadScreenRewardFinishCount(String readScreenRewardFinishCount) {
        // Updates the read screen finish count and persists it under
        // read_screen_reward_finish_count.
        if (readScreenRewardFinishCount == this.readScreenRewardFinishCount) return;
        if (readScreenRewardFinishCount == null) readScreenRewardFinishCount = "";
        this.readScreenRewardFinishCount = readScreenRewardFinishCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "read_screen_reward_finish_count", readScreenRewardFinishCount);
    }

    @Override
    public String getReadScreenRewardFinishCount() {
        return readScreenRewardFinishCount;
    }

    @Override
    public void setBannerRewardLastExposedTime(String bannerRewardLastExposedTime) {
        // Writes under banner_reward_last_exposed_time, the key loadMulti reads.
        if (bannerRewardLastExposedTime == this.bannerRewardLastExposedTime) return;
        if (bannerRewardLastExposedTime == null) bannerRewardLastExposedTime = "";
        this.bannerRewardLastExposedTime = bannerRewardLastExposedTime;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "banner_reward_last_exposed_time", bannerRewardLastExposedTime);
    }

    @Override
    public String getReadScreenRewardExposedCount() {
        return readScreenRewardExposedCount;
    }

    @Override
    public String getReadScreenRewardFirstAdCount() {
        return readScreenRewardFirstAdCount;
    }

    @Override
    public String getBannerRewardLastExposedTime() {
        return bannerRewardLastExposedTime;
    }

    @Override
    public void saveMulti() {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // Saves in the same key order as loadMulti. A save followed by a load returns the same
        // sixteen values, provided nothing else writes to the table.
        lh.getStore().put("ad_reward_cache", "float_dialog_free_finish_count", this.floatDialogFreeFinishCount);
        lh.getStore().put("ad_reward_cache", "read_screen_text_reward_last_exposed_time", this.readScreenTextRewardLastExposedTime);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_first_ad_count", this.readScreenRewardFirstAdCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", this.readScreenRewardRealExposedAdCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_finish_count", this.readScreenRewardFinishCount);
        // Boolean values go through the store's boolean put, matching the boolean get in
        // loadMulti.
        lh.getStore().put("ad_reward_cache", "read_screen_reward_reach_first_count", this.readScreenRewardReachFirstCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_last_ad_count", this.readScreenRewardLastAdCount);
        lh.getStore().put("ad_reward_cache", "read_screen_text_reward_first_show_flag", this.readScreenTextRewardFirstShowFlag);
        lh.getStore().put("ad_reward_cache", "banner_reward_exposed_count", this.bannerRewardExposedCount);
        lh.getStore().put("ad_reward_cache", "float_free_dialog_last_exposed_time", this.floatFreeDialogLastExposedTime);
        lh.getStore().put("ad_reward_cache", "banner_reward_finish_count", this.bannerRewardFinishCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_exposed_count", this.readScreenRewardExposedCount);
        lh.getStore().put("ad_reward_cache", "banner_reward_last_exposed_time", this.bannerRewardLastExposedTime);
        lh.getStore().put("ad_reward_cache", "float_free_dialog_exposed_count", this.floatFreeDialogExposedCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_count", this.readScreenRewardRealExposedCount);
        lh.getStore().put("ad_reward_cache", "read_screen_reward_first_real_ad_count", this.readScreenRewardFirstRealAdCount);
    }

    @Override
    public String getReadScreenRewardRealExposedAdCount() {
        return readScreenRewardRealExposedAdCount;
    }

    @Override
    public String toString() {
        // Returns JSON built by the shared gson instance from this object's fields.
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
    public String getReadScreenRewardRealExposedCount() {
        return readScreenRewardRealExposedCount;
    }

    @Override
    public boolean isReadScreenRewardReachFirstCount() {
        return readScreenRewardReachFirstCount;
    }

    @Override
    public void setFloatFreeDialogExposedCount(String floatFreeDialogExposedCount) {
        // Persists the float free dialog exposure count under float_free_dialog_exposed_count.
        if (floatFreeDialogExposedCount == this.floatFreeDialogExposedCount) return;
        if (floatFreeDialogExposedCount == null) floatFreeDialogExposedCount = "";
        this.floatFreeDialogExposedCount = floatFreeDialogExposedCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "float_free_dialog_exposed_count", floatFreeDialogExposedCount);
    }

    @Override
    public void setBannerRewardExposedCount(String bannerRewardExposedCount) {
        // Persists the banner exposure count under banner_reward_exposed_count.
        if (bannerRewardExposedCount == this.bannerRewardExposedCount) return;
        if (bannerRewardExposedCount == null) bannerRewardExposedCount = "";
        this.bannerRewardExposedCount = bannerRewardExposedCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ad_reward_cache", "banner_reward_exposed_count", bannerRewardExposedCount);
    }

    @Override
    public boolean isReadScreenTextRewardFirstShowFlag() {
        return readScreenTextRewardFirstShowFlag;
    }

    @Override
    public String getReadScreenRewardLastAdCount() {
        return readScreenRewardLastAdCount;
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // Must equal the table string in every get and put call in this class.
        return "ad_reward_cache";
    }
}
