/*
 * Keeps the reading-time task's counters in shared preferences, plus a per-day completion flag.
 * The counters use the same string storage, digit check and background writes as the chapter-end
 * banner counters. setCompletedCount stores the current date and the count joined by an
 * underscore, and isCompletedToday builds the same date prefix to tell whether that record belongs
 * to today. A record written on an earlier day therefore stops counting as completed once the date
 * changes, without any explicit reset.
 */
package com.evveza.adreader.ui.read.readPage.recommend.util;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.sea.ad.AdManager;

public class ReadTimeTaskPrefs {
    public static final String showCountKey = "key_read_time_task_show_count";
    public static final String cacheTimeKey = "key_read_time_task_cache_time";
    public static final String cacheDateCountKey = "key_read_time_task_cache_date_count";
    public static final String completedKey = "key_read_time_task_completed";


    public static int getCacheDateCount() {
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), cacheDateCountKey, "0");
        if (TextUtils.isEmpty(info)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(info)) {
            return 0;
        }
        return Integer.parseInt(info);
    }

    public static int getCacheTime() {
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), cacheTimeKey, "0");
        if (TextUtils.isEmpty(info)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(info)) {
            return 0;
        }
        return Integer.parseInt(info);
    }

    /**
     * Reads the "date_count" record and reports true only when today's prefix is present and the
     * count after it is non-zero. For a record "<today>_2" the substring after the prefix is "2",
     * so the result is true, while "<today>_0" gives false. The "0" default and a record from
     * another day both lack the prefix and also give false.
     */
    public static boolean isCompletedToday() {
        String date = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), completedKey, "0");
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        if (info.contains(date)) {
            String infoCount = info.substring(date.length());
            if (TextUtils.isEmpty(infoCount)) {
                return false;
            }
            int count = Integer.parseInt(infoCount);
            return count != 0;
        }
        return false;
    }

    public static int getShowCount() {
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), showCountKey, "0");
        if (TextUtils.isEmpty(info)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(info)) {
            return 0;
        }
        return Integer.parseInt(info);
    }

    public static void setCacheDateCount(final int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), cacheDateCountKey, count + "");
            }
        });
    }

    public static void setCacheTime(final int time) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), cacheTimeKey, time + "");
            }
        });
    }

    /**
     * The date is taken when the background task runs, not when this method is called, so a call
     * made just before midnight can be stamped with the next day.
     */
    public static void setCompletedCount(int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                String date = YYUtils.getCurrDate("yyyy-MM-dd");
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), completedKey, date +"_"+ count);
            }
        });
    }

    public static void setShowCount(final int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), showCountKey, count + "");
            }
        });
    }

}
