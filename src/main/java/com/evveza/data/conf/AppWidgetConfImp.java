/*
 * Keeps widget display counters, dates and an award flag in the shared key-value store under the
 * table "AppWidget". Store keys are the field names themselves. Each setter updates its field and
 * writes it through at once. loadMulti refreshes all seven fields from the store, using the
 * current values as fallbacks. saveMulti writes them all back.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class AppWidgetConfImp implements IMultiData, AppWidgetConf {
    /**
     * Numeric counters are ints defaulting to 0, so a fresh instance loads 0 for any key the store
     * lacks.
     */
    public int historyShowTotalCount = 0;
    public String historyShowDate = "";
    public int benefitShowTotalCount = 0;
    public String benefitShowDate = "";
    public int historyShowDayCount = 0;
    /**
     * Persisted under the key "isGetWidgetAward", which is also the field name; the setter
     * parameter is named getWidgetAward.
     */
    public boolean isGetWidgetAward = false;
    public int benefitShowDayCount = 0;

    @Override
    public void setBenefitShowDayCount(int benefitShowDayCount) {
        // Int setters write on every call, even when the value is unchanged.
        this.benefitShowDayCount = benefitShowDayCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "benefitShowDayCount", benefitShowDayCount);
    }

    @Override
    public void setHistoryShowDayCount(int historyShowDayCount) {
        this.historyShowDayCount = historyShowDayCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "historyShowDayCount", historyShowDayCount);
    }

    @Override
    public void setBenefitShowTotalCount(int benefitShowTotalCount) {
        this.benefitShowTotalCount = benefitShowTotalCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "benefitShowTotalCount", benefitShowTotalCount);
    }

    @Override
    public void setBenefitShowDate(String benefitShowDate) {
        // String setters skip the write only when handed the very same object. They also turn null
        // into "" before storing.
        if (benefitShowDate == this.benefitShowDate) return;
        if (benefitShowDate == null) benefitShowDate = "";
        this.benefitShowDate = benefitShowDate;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "benefitShowDate", benefitShowDate);
    }

    @Override
    public void setGetWidgetAward(boolean getWidgetAward) {
        // Always writes, with no check for an unchanged value.
        isGetWidgetAward = getWidgetAward;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "isGetWidgetAward", getWidgetAward);
    }

    @Override
    public void setHistoryShowDate(String historyShowDate) {
        if (historyShowDate == this.historyShowDate) return;
        if (historyShowDate == null) historyShowDate = "";
        this.historyShowDate = historyShowDate;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "historyShowDate", historyShowDate);
    }

    @Override
    public int getBenefitShowDayCount() {
        return benefitShowDayCount;
    }

    @Override
    public void setHistoryShowTotalCount(int historyShowTotalCount) {
        this.historyShowTotalCount = historyShowTotalCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("AppWidget", "historyShowTotalCount", historyShowTotalCount);
    }

    @Override
    public String getHistoryShowDate() {
        return historyShowDate;
    }

    @Override
    public int getHistoryShowTotalCount() {
        return historyShowTotalCount;
    }

    @Override
    public int getBenefitShowTotalCount() {
        return benefitShowTotalCount;
    }

    @Override
    public boolean isGetWidgetAward() {
        return isGetWidgetAward;
    }

    @Override
    public void loadMulti(boolean sync) {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // Int and boolean fields use their current values as fallbacks; the string fields use ""
        // when the field is null.
        this.historyShowTotalCount = lh.getStore().get("AppWidget", "historyShowTotalCount", this.historyShowTotalCount);
        this.historyShowDate = lh.getStore().get("AppWidget", "historyShowDate", this.historyShowDate == null?"":this.historyShowDate);
        this.benefitShowTotalCount = lh.getStore().get("AppWidget", "benefitShowTotalCount", this.benefitShowTotalCount);
        this.benefitShowDate = lh.getStore().get("AppWidget", "benefitShowDate", this.benefitShowDate == null?"":this.benefitShowDate);
        this.historyShowDayCount = lh.getStore().get("AppWidget", "historyShowDayCount", this.historyShowDayCount);
        this.isGetWidgetAward = lh.getStore().get("AppWidget", "isGetWidgetAward", this.isGetWidgetAward);
        this.benefitShowDayCount = lh.getStore().get("AppWidget", "benefitShowDayCount", this.benefitShowDayCount);
    }

    @Override
    public String getBenefitShowDate() {
        return benefitShowDate;
    }

    @Override
    public int getHistoryShowDayCount() {
        return historyShowDayCount;
    }

    @Override
    public void saveMulti() {
        com.gallatec.multi.MultiLanguageHelper lh = com.gallatec.multi.MultiLanguageHelper.instance;
        // Writes all seven fields under the same keys as loadMulti, so the two round-trip.
        lh.getStore().put("AppWidget", "historyShowTotalCount", this.historyShowTotalCount);
        lh.getStore().put("AppWidget", "historyShowDate", this.historyShowDate);
        lh.getStore().put("AppWidget", "benefitShowTotalCount", this.benefitShowTotalCount);
        lh.getStore().put("AppWidget", "benefitShowDate", this.benefitShowDate);
        lh.getStore().put("AppWidget", "historyShowDayCount", this.historyShowDayCount);
        lh.getStore().put("AppWidget", "isGetWidgetAward", this.isGetWidgetAward);
        lh.getStore().put("AppWidget", "benefitShowDayCount", this.benefitShowDayCount);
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
        // Must match the "AppWidget" string used in every get and put above.
        return "AppWidget";
    }
}
