/*
 * Tracks sign-in dialog counts and per-user sign records on top of SignConf. The count methods
 * pick one of two counters by the first-cycle flag, and the per-user methods read a record, change
 * it and write it back into the userSign map.
 */
package com.evveza.data.conf;

import com.gallatec.multi.ConfigProvider;
import com.evveza.common.util.Util;

/**
 * Static helpers over the stored SignConf; every method reads the config afresh through ConfigProvider.INSTANCE.get,
 * so there is no cached state here.
 */
public final class SignHelper {


    /**
     * Increments the same counter that getSignCount reads, because both test isInFirstCycle the
     * same way.
     */
    public static void incrementSignCount() {
        final SignConf conf = ConfigProvider.INSTANCE.get(SignConf.class);
        if (conf.isInFirstCycle()) {
            conf.setShowCycleSignDlgCount(conf.getShowCycleSignDlgCount() + 1);
        } else {
            conf.setShowSignDlgCount(conf.getShowSignDlgCount() + 1);
        }
    }

    public static int getSignCount() {
        final SignConf conf = ConfigProvider.INSTANCE.get(SignConf.class);
        return conf.isInFirstCycle() ? conf.getShowCycleSignDlgCount() : conf.getShowSignDlgCount();
    }

    /**
     * A missing uid yields a new default record that is not stored; a caller that changes it must
     * pass it to saveUserSign to keep it.
     */
    public static SignConf.UserSign getUserSign(String uid) {
        final SignConf conf = ConfigProvider.INSTANCE.get(SignConf.class);
        SignConf.UserSign userSign = conf.getUserSign().get(uid);
        if (userSign == null) {
            return new SignConf.UserSign();
        }
        return userSign;
    }

    /**
     * True only when signDate equals today's date as yyyy-MM-dd, so a default record with an empty
     * date gives false.
     */
    public static boolean isSignedToday(String uid) {
        SignConf.UserSign userSign = getUserSign(uid);
        String curDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return curDate.equals(userSign.signDate);
    }

    /**
     * Reads, updates and saves the record, so its other fields are kept as they were.
     */
    public static void markSignedToday(String uid) {
        String curDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SignConf.UserSign userSgin = getUserSign(uid);
        userSgin.signDate = curDate;
        saveUserSign(uid, userSgin);
    }

    public static void saveUserSign(String uid, SignConf.UserSign userSign) {
        final SignConf conf = ConfigProvider.INSTANCE.get(SignConf.class);
        conf.getUserSign().put(uid, userSign);
    }

}
