/*
 * Keeps today's total of listen seconds in memory and stores it in the key-value store as one
 * string, the date key, an underscore and the seconds. A stored value whose text does not contain
 * today's key counts as zero. getDailyListenTime reads the store again only when the date differs
 * from lastDateKey. addListenTime adds to the total and writes the whole string back.
 */
package com.evveza.adreader.ui.read.readPage.data;

import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.database.YYKv;

public class DailyListenTimeStore {
    static final DailyListenTimeStore INSTANCE = new DailyListenTimeStore();

    private DailyListenTimeStore() {
    }

    private int dailyListenTime;
    /**
     * Starts as null, so the first call of either method always reads the store.
     */
    private String lastDateKey;

    public static DailyListenTimeStore getInstance() {
        return INSTANCE;
    }

    public int getDailyListenTime() {
        String todayKey = ReaderUtils.DateUtils.getCurrentDate();
        if (!todayKey.equals(lastDateKey)) {
            String listenTimeStr = YYKv.getStringValueWithID(ReadDataConstants.PREF_NAME, ReadDataConstants.DAILY_LISTEN_KEY, "");
            // Example: a stored value "D_120" with today's key D is parsed from just after "D_",
            // giving 120.
            if (!"".equals(listenTimeStr) && listenTimeStr.contains(todayKey)) {
                String keyPrefix = todayKey + "_";
                int len = keyPrefix.length();
                dailyListenTime = Integer.parseInt(listenTimeStr.substring(len));
            } else {
                dailyListenTime = 0;
            }
        }
        lastDateKey = todayKey;
        return dailyListenTime;
    }

    public void addListenTime(int seconds) {
        String todayKey = ReaderUtils.DateUtils.getCurrentDate();
        // A date change reloads today's count from the store, so seconds from the previous day never carry over.
        if (!todayKey.equals(lastDateKey)) {
            getDailyListenTime();
        }
        lastDateKey = todayKey;
        dailyListenTime += seconds;
        // Each call overwrites the single stored value, so earlier dates are not kept.
        YYKv.putStringValueWithID(ReadDataConstants.PREF_NAME, ReadDataConstants.DAILY_LISTEN_KEY, lastDateKey + "_" + dailyListenTime);
    }
}
