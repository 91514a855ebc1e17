/*
 * Declares the stored sign-in settings under the SignConf table, with each setter and getter tied
 * to one shared key. SignHelper reads this interface through ConfigProvider. It chooses between
 * the two dialog counters by the first-cycle flag and keeps one UserSign record per uid in the
 * userSign map.
 */
package com.evveza.data.conf;

import binding.GetterKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

import java.util.Map;

@TableBinding(name = "SignConf", lazy = true)
public interface SignConf {

    @MethodKey(name = "cofId")
    void setCofId(String cofId);

    @GetterKey(name = "cofId")
    String getCofId();

    @MethodKey(name = "interval")
    void setInterval(int interval);

    @GetterKey(name = "interval")
    int getInterval();

    @MethodKey(name = "popCount")
    void setPopCount(int popCount);

    @GetterKey(name = "popCount")
    int getPopCount();

    @MethodKey(name = "isInFirstCycle")
    void setInFirstCycle(boolean inFirstCycle);

    @GetterKey(name = "isInFirstCycle")
    boolean isInFirstCycle();

    @MethodKey(name = "userSign")
    void setUserSign(Map<String, UserSign> userSign);

    @GetterKey(name = "userSign")
    Map<String, UserSign> getUserSign();

    @MethodKey(name = "showSignDlgCount")
    void setShowSignDlgCount(int showSignDlgCount);

    @GetterKey(name = "showSignDlgCount", defaultInt = 0)
    int getShowSignDlgCount();

    /**
     * Kept apart from showSignDlgCount: SignHelper increments and reads this counter while
     * isInFirstCycle is true, and the other one otherwise.
     */
    @MethodKey(name = "showCycleSignDlgCount")
    void setShowCycleSignDlgCount(int showSignDlgCount);

    @GetterKey(name = "showCycleSignDlgCount", defaultInt = 0)
    int getShowCycleSignDlgCount();

    @MethodKey(name = "IsAutoSign")
    void setAutoSign(boolean isAutoSign);

    @GetterKey(name = "IsAutoSign")
    boolean isAutoSign();

    @MethodKey(name = "signScreenPageExposedCount")
    void setSignScreenPageExposedCount(String count);

    @GetterKey(name = "signScreenPageExposedCount", defaultInt = 0)
    String getSignScreenPageExposedCount();

    @MethodKey(name = "signScreenPageExposedReadTime")
    void setSignScreenPageExposedReadTime(String signScreenPageExposedReadTime);

    @GetterKey(name = "signScreenPageExposedReadTime", defaultInt = 0)
    String getSignScreenPageExposedReadTime();

    /**
     * Same as isInFirstCycle().
     */
    default boolean isFirstCycle() {
        return isInFirstCycle();
    }

    /**
     * Per-user sign record held in the userSign map, which SignHelper keys by uid.
     */
    class UserSign {
        public String signId;
        public String signSource;
        public int signCount;
        public String signDate;
        public String signExtra;
        /** Day (1-7) of the seven-day sign-in that the last sign reached. */
        public int levelId;
        /** Date ("yyyy-MM-dd") of the last doubled award; null when never. */
        public String doubleAwardDate;
        /** Date ("yyyy-MM-dd") the sign-in card was first shown; null when never. */
        public String firstShowDate;

        /**
         * Strings start empty rather than null, so a fresh record's signDate never equals a
         * formatted date in SignHelper.isSignedToday. levelId starts at 0 and the two date fields
         * stay null.
         */
        public UserSign() {
            signId = "";
            signSource = "";
            signCount = 0;
            // SignHelper.markSignedToday writes this in yyyy-MM-dd form.
            signDate = "";//年月日
            signExtra = "";
        }
    }
}
