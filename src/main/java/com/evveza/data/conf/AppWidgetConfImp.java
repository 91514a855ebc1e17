package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

/**
 * Field cache for table "AppWidget": per-day and total show counts plus a date string for the
 * history and benefit widgets, and an award flag.
 */
public final class AppWidgetConfImp implements IMultiData, AppWidgetConf {
    /**
     * Integer fields default to 0 and date strings to "".
     */
    public int historyShowTotalCount = 0;
    public String historyShowDate = "";
    public int benefitShowTotalCount = 0;
    public String benefitShowDate = "";
    public int historyShowDayCount = 0;
    public boolean isGetWidgetAward = false;
    public int benefitShowDayCount = 0;

    /**
     * Integer setters have no early-return check; every call writes, even when the value is
     * unchanged.
     */
    @Override
    public void setBenefitShowDayCount(int benefitShowDayCount) {
        this.benefitShowDayCount = benefitShowDayCount;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "benefitShowDayCount", benefitShowDayCount);
    }

    @Override
    public void setHistoryShowDayCount(int historyShowDayCount) {
        this.historyShowDayCount = historyShowDayCount;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "historyShowDayCount", historyShowDayCount);
    }

    @Override
    public void setBenefitShowTotalCount(int benefitShowTotalCount) {
        this.benefitShowTotalCount = benefitShowTotalCount;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "benefitShowTotalCount", benefitShowTotalCount);
    }

    /**
     * String setter: returns early on the same reference and maps null to "" before writing.
     */
    @Override
    public void setBenefitShowDate(String benefitShowDate) {
        if (benefitShowDate == this.benefitShowDate) return;
        if (benefitShowDate == null) benefitShowDate = "";
        this.benefitShowDate = benefitShowDate;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "benefitShowDate", benefitShowDate);
    }

    /**
     * The key "isGetWidgetAward" keeps the field name, not the setter name. loadMulti and
     * saveMulti use the same key.
     */
    @Override
    public void setGetWidgetAward(boolean getWidgetAward) {
        isGetWidgetAward = getWidgetAward;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "isGetWidgetAward", getWidgetAward);
    }

    /**
     * Returns early on the same reference; null is stored as "".
     */
    @Override
    public void setHistoryShowDate(String historyShowDate) {
        if (historyShowDate == this.historyShowDate) return;
        if (historyShowDate == null) historyShowDate = "";
        this.historyShowDate = historyShowDate;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "historyShowDate", historyShowDate);
    }

    @Override
    public int getBenefitShowDayCount() {
        return benefitShowDayCount;
    }

    @Override
    public void setHistoryShowTotalCount(int historyShowTotalCount) {
        this.historyShowTotalCount = historyShowTotalCount;
        com.gallatec.multi.b_2.c.b().c("AppWidget", "historyShowTotalCount", historyShowTotalCount);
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

    /**
     * The int and boolean fields use their current value as the default directly. Only the strings
     * get a null guard.
     */
    @Override
    public void loadMulti(boolean sync) {
        com.gallatec.multi.b_2 lh = com.gallatec.multi.b_2.c;
        this.historyShowTotalCount = lh.b().a("AppWidget", "historyShowTotalCount", this.historyShowTotalCount);
        this.historyShowDate = lh.b().a("AppWidget", "historyShowDate", this.historyShowDate == null?"":this.historyShowDate);
        this.benefitShowTotalCount = lh.b().a("AppWidget", "benefitShowTotalCount", this.benefitShowTotalCount);
        this.benefitShowDate = lh.b().a("AppWidget", "benefitShowDate", this.benefitShowDate == null?"":this.benefitShowDate);
        this.historyShowDayCount = lh.b().a("AppWidget", "historyShowDayCount", this.historyShowDayCount);
        this.isGetWidgetAward = lh.b().a("AppWidget", "isGetWidgetAward", this.isGetWidgetAward);
        this.benefitShowDayCount = lh.b().a("AppWidget", "benefitShowDayCount", this.benefitShowDayCount);
    }

    @Override
    public String getBenefitShowDate() {
        return benefitShowDate;
    }

    @Override
    public int getHistoryShowDayCount() {
        return historyShowDayCount;
    }

    /**
     * Writes every field under the keys that loadMulti reads. Keep the three lists in step when
     * adding a field.
     */
    @Override
    public void saveMulti() {
        com.gallatec.multi.b_2 lh = com.gallatec.multi.b_2.c;
        lh.b().c("AppWidget", "historyShowTotalCount", this.historyShowTotalCount);
        lh.b().c("AppWidget", "historyShowDate", this.historyShowDate);
        lh.b().c("AppWidget", "benefitShowTotalCount", this.benefitShowTotalCount);
        lh.b().c("AppWidget", "benefitShowDate", this.benefitShowDate);
        lh.b().c("AppWidget", "historyShowDayCount", this.historyShowDayCount);
        lh.b().c("AppWidget", "isGetWidgetAward", this.isGetWidgetAward);
        lh.b().c("AppWidget", "benefitShowDayCount", this.benefitShowDayCount);
    }

    @Override
    public String toString() {
        return com.gallatec.multi.d_2.b.toJson(this);
    }

    @Override
    public boolean isLazy() {
        // Returns true, the same as the other cache classes.
        return true;
    }

    @Override
    public String tableName() {
        // Must match the "AppWidget" string in every a(...) and c(...) call in this class.
        return "AppWidget";
    }
}
