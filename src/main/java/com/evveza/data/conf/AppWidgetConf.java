/*
 * Declares typed access to the AppWidget table as two parallel groups, benefit and history, each
 * with a day count, a total count and a date, plus the isGetWidgetAward flag. Every getter
 * declares what it returns when nothing is stored: 0 for counts, "" for dates and false for the
 * flag.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "AppWidget", lazy = true)
public interface AppWidgetConf {

    @MethodKey(name = "benefitShowDayCount")
    void setBenefitShowDayCount(int benefitShowDayCount);

    @MethodKey(name = "historyShowDayCount")
    void setHistoryShowDayCount(int historyShowDayCount);

    @MethodKey(name = "benefitShowTotalCount")
    void setBenefitShowTotalCount(int benefitShowTotalCount);

    @MethodKey(name = "benefitShowDate")
    void setBenefitShowDate(String benefitShowDate);

    /**
     * The stored key keeps the "is" prefix as isGetWidgetAward even though the setter name drops
     * it, so match the key string, not the method name.
     */
    @MethodKey(name = "isGetWidgetAward")
    void setGetWidgetAward(boolean getWidgetAward);

    @MethodKey(name = "historyShowDate")
    void setHistoryShowDate(String historyShowDate);

    @GetMethodKey(defaultInt = 0, name = "benefitShowDayCount")
    int getBenefitShowDayCount();

    @MethodKey(name = "historyShowTotalCount")
    void setHistoryShowTotalCount(int historyShowTotalCount);

    @GetMethodKey(defaultString = "", name = "historyShowDate")
    String getHistoryShowDate();

    @GetMethodKey(defaultInt = 0, name = "historyShowTotalCount")
    int getHistoryShowTotalCount();

    @GetMethodKey(defaultInt = 0, name = "benefitShowTotalCount")
    int getBenefitShowTotalCount();

    @GetMethodKey(defaultBoolean = false, name = "isGetWidgetAward")
    boolean isGetWidgetAward();

    @GetMethodKey(defaultString = "", name = "benefitShowDate")
    String getBenefitShowDate();

    @GetMethodKey(defaultInt = 0, name = "historyShowDayCount")
    int getHistoryShowDayCount();
}
