/*
 * Copies ad-related values from shared preferences into AdPrefs in two steps. Each step returns at
 * once when its flag is already set, and sets that flag only after all of its writes, so a step
 * that throws part way runs again on the next loadAll. The public readers parse date-prefixed
 * counters, a JSON site config and a dated click record. Each falls back to 0 or null when nothing
 * for today is stored.
 */
package ad.reader.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.util.Util;

import com.evveza.sea.ad.bean.read.SiteAdConfig;

import ad.config.DailyClickRecord;

/**
 * AdPrefs 加载器
 * <p>
 * 读取 SP 中的广告相关数据并写入 {@link AdPrefs}。
 * <p>
 * 分步加载：
 * <ul>
 *   <li>Step 1：{@link #loadSessionState} — 首次启动时间、启屏请求、免广告计数、章末推荐配置、弹窗曝光计数</li>
 *   <li>Step 2：{@link #loadAdParams} — 屏幕触摸信息</li>
 * </ul>
 * 各步完成后单独打标记，已完成的步骤不再重复执行。
 */
public class AdPrefsLoader {

    /**
     * 加载所有广告相关的配置到内存
     */
    public static void loadAll(Context context) {
        loadSessionState(context);
        loadAdParams(context);
    }

    /**
     * Step 1：加载会话相关状态（启屏请求 / 免广告计数 / 曝光计数），已完成则直接返回
     */
    private static void loadSessionState(Context context) {
        if (AdPrefs.isMigrationStep1Done()) {
            return;
        }

        AdPrefs.saveFirstBootTime(YYSharedPreferences.getSPDataValue(context, "key_first_boot_time", ""));
        // 启屏 splash 请求时间 / 日期
        AdPrefs.setSplashReqTime(YYSharedPreferences.getSPIntValue(context, "key_read_screen_splash_req_time", 0));
        AdPrefs.setSplashReqDate(YYSharedPreferences.getSPDataValue(context, "key_read_screen_splash_req_date", ""));
        // TT splash 请求计数
        AdPrefs.saveTtSplashReqCount(1, getSplashReqCountToday(context));

        // 阅读页 Banner / 屏 免广告计数、章末推荐配置
        AdPrefs.saveReadBannerFreeCount(getBannerFreeCountToday(context));
        AdPrefs.saveReadScreenFreeCount(getScreenFreeCountToday(context));
        AdPrefs.saveReadEndRecomdCfg(getEndRecommendConfig(context));

        // 入场 / 离场弹窗每日曝光计数
        AdPrefs.saveDailyCount("key_enter_pop_exposed_count", getDailyCount(context, "key_enter_pop_exposed_count"));
        AdPrefs.saveDailyCount("key_exit_pop_exposed_count", getDailyCount(context, "key_exit_pop_exposed_count"));

        // 启屏广告加载时间
        AdPrefs.setLoadSplashAdTime(YYSharedPreferences.getSPIntValue(context, "load_splash_ad_time", 0));

        // Marked last, so an exception from any read above leaves the step undone. It then reruns
        // in full, rewriting the values already saved.
        AdPrefs.markMigrationStep1();
    }

    /**
     * Step 2：加载屏幕触摸信息，已完成则直接返回
     */
    private static void loadAdParams(Context context) {
        if (AdPrefs.isMigrationStep2Done()) {
            return;
        }
        AdPrefs.saveScreenTouchInfo(getScreenTouchInfo(context));

        AdPrefs.markMigrationStep2();
    }

    // ==================== 以下为具体的读取方法 ====================

    public static int getSplashReqCountToday(Context context) {
        // Counters are stored as today's date prefix followed by the count. For example, a stored
        // value of the form yyyy-MM-dd_7 whose date is today has its 11-character prefix stripped,
        // and 7 is returned. A value from another day, an empty value or an unparsable count gives
        // 0.
        String date = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String spDataValue = YYSharedPreferences.getSPDataValue(context, "key_tt_splash_req_count_1", "");
        if(!"".equals(spDataValue) && spDataValue.contains(date)) {
            String count = spDataValue.substring(date.length());
            try
            {
                return Integer.parseInt(count);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return 0;
    }
    
    public static int getBannerFreeCountToday(Context context) {
        String date = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String spDataValue = YYSharedPreferences.getSPDataValue(context, "read_banner_free_", "");
        // Same date-prefixed format as the splash counter, but without a catch: a suffix that does
        // not parse as an int throws NumberFormatException to the caller.
        if (spDataValue.equals("")) {
            return 0;
        } else if (!spDataValue.contains(date)) {
            return 0;
        } else {
            int count = Integer.parseInt(spDataValue.substring(date.length()));
            return count;
        }
    }

    public static int getScreenFreeCountToday(Context context) {
        String date = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String spDataValue = YYSharedPreferences.getSPDataValue(context, "read_screen_free_", "");
        // Same rules as the banner counter, read from read_screen_free_.
        if (spDataValue.equals("")) {
            return 0;
        } else if (!spDataValue.contains(date)) {
            return 0;
        } else {
            int count = Integer.parseInt(spDataValue.substring(date.length()));
            return count;
        }
    }
    
    public static SiteAdConfig getEndRecommendConfig(Context context) {
        String cfg = YYSharedPreferences.getSPDataValue(context, "read_end_recomd_cfg", null);
        // TextUtils.isEmpty covers both a missing value (default null) and an empty one. Anything
        // else is parsed by Gson into SiteAdConfig, so malformed JSON throws.
        if (TextUtils.isEmpty(cfg)) {
            return null;
        } else {
            return Util.Gson.fromJson(cfg, SiteAdConfig.class);
        }
    }

    public static int getDailyCount(Context context, String key) {
        String date = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String spDataValue = YYSharedPreferences.getSPDataValue(context, key, "");
        int count = 0;
        // Generic form of the counters above for any key. The result is 0 when the value is empty
        // or from another day, and a non-numeric count throws as in the banner reader.
        if (!spDataValue.equals(""))
        {
            if (spDataValue.contains(date))
            {
                count = Integer.parseInt(spDataValue.substring(date.length()));
            }
        }
        return count;
    }

    /**
     * 读取屏幕触摸信息，只返回当天的记录
     */
    public static DailyClickRecord getScreenTouchInfo(Context context) {
        String spDataValue = YYSharedPreferences.getSPDataValue(context, "ad_params_sp", "screen_touch_info", null);
        if (TextUtils.isEmpty(spDataValue)) {
            return null;
        }
        try {
            DailyClickRecord record = Util.Gson.fromJson(spDataValue, DailyClickRecord.class);
            String today = YYUtils.getSimpleDate();
            // A record from another day counts as absent. Only a non-null record whose simpleData
            // equals YYUtils.getSimpleDate() is returned.
            if (record != null && today.equals(record.simpleData)) {
                return record;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
