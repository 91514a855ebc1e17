/*
 * Persists three integer counters for the chapter-end banner (show count, cache time and a cache
 * date count) as decimal strings in shared preferences. Each getter reads synchronously through
 * AdManager's context and falls back to 0 when the stored text is empty or not all digits. Each
 * setter instead hands the write to a low-priority background task that uses the application
 * context. Because writes are queued, a getter called right after a setter may still return the
 * previous value.
 */
package com.evveza.adreader.ui.read.readPage.recommend.util;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.sea.ad.AdManager;

public class ChapterEndBannerPrefs {
    public static final String showCountKey = "key_chapter_end_banner_show_count";
    public static final String cacheTimeKey = "key_chapter_end_banner_cache_time";
    public static final String cacheDateCountKey = "key_chapter_end_banner_cache_date_count";

    public static int getCacheDateCount() {
        String info = YYSharedPreferences.getSPDataValue(AdManager.getContext(), cacheDateCountKey, "0");
        if (TextUtils.isEmpty(info)) {
            return 0;
        }
        // isDigitsOnly rejects a minus sign, so a negative value saved through a setter reads back
        // as 0 rather than as the stored number.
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

    /**
     * The count is stored as plain text, for example 3 becomes "3", and the method returns before
     * the write actually happens.
     */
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

    public static void setShowCount(final int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), showCountKey, count + "");
            }
        });
    }
}
