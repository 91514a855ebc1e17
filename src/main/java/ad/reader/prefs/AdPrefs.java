/*
 * Stores ad counters, dates, switches and Gson JSON records in one YYKv storage space, chosen by
 * KeyConstants.kvId, through paired static getters and setters. Many daily counters are a single
 * string "yyyy-MM-dd_count". Their readers rebuild today's prefix and return 0 when the stored
 * text lacks it, so counts start over each day without any cleanup call. Other entries hold epoch
 * milliseconds, YYUtils.getSimpleDate strings, or JSON of DailyAdRecord, DailyClickRecord and
 * RewardVideoViewData. Each getter relies on its setter using the same key and format, so both
 * sides of a pair must change together.
 */
package ad.reader.prefs;

import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.bean.read.SiteAdConfig;

import java.util.List;

import ad.config.DailyClickRecord;
import record.RewardVideoViewData;
import app.config.model.AdChapterItem;
import app.config.model.AdChapterList;
import app.config.model.DailyAdRecord;

/**
 * K-V 存储操作类
 */
public class AdPrefs {

    /**
     * Key names inside the kvId space, plus two plain values, kvId itself and twelveHoursMillis;
     * renaming a string leaves data already saved under the old name unread.
     */
    public interface KeyConstants {

        String ttPoolReqCount = "key_tt_pool_req_count";//穿山甲请求次数记录
        String ttSplashReqCount = "key_tt_splash_req_count";//穿山甲开屏广告请求次数记录
        String ttReqDate = "key_tt_req_date";//穿山甲请求日期记录

        String readScreenSplashReqTime = "key_read_screen_splash_req_time";//锁屏广告请求时间
        String readScreenSplashReqDate = "key_read_screen_splash_req_date";//锁屏广告请求日期
        String firstBootTime = "key_first_boot_time";
        String enterPopExposedCount = "key_enter_pop_exposed_count";//进入弹窗次数记录
        String exitPopExposedCount = "key_exit_pop_exposed_count";//退出弹窗次数记录
        String pddLastRequestTime = "key_pdd_last_request_time";//拼多多任务上次请求时间
        String mtLastRequestTime = "key_mt_last_request_time";//美团任务上次请求时间

        String hookAutoStartActivity = "hook_auto_start_activity";//自启全屏广告Hook记录
        String readPageScreenTipMeetTime = "read_page_screen_tip_meet_time";
        String todayFirstScreenIsRect = "today_first_screen_is_rect";
        /**
         * Passed as the first argument of every YYKv call in this class, so all entries share this
         * one storage ID.
         */
        String kvId = "yyad_kv_id";//广告存储
        String migrationDataStep1 = "migration_data_step_1";//数据迁移
        String migrationDataStep2 = "migration_data_step_2";//数据迁移
        String splashAdPositionLevel0 = "splash_ad_position_level0";
        String adBaiduStreamCustomUserId = "key_ad_baidu_stream_custom_user_id";
        String adUserAgent = "key_ad_user_agent";
        String adPddSwitch = "key_ad_pdd_switch";//拼多多广告开关

        /**
         * 43,200,000 ms; the int product fits before it widens to long, and isGdtPreloadExpired
         * compares elapsed time against it.
         */
        long twelveHoursMillis = 1000 * 60 * 60 * 12;

        String adParamsSp = "ad_params_sp";

        String loadSplashAdTime = "load_splash_ad_time";//开屏广告加载次数

        String hotStartSplashTime = "hot_start_splash_time";//热启动开关次数
        String screenTouchInfo = "screen_touch_info";
        String screenFreeTime = "screen_free_time";
        String bannerFreeTime = "banner_free_time";
        String gdtPreloadTime = "gdt_preload_time";
        String faultTolerantRecord = "fault_tolerant_record";
        String readRewardConfig = "read_reward_config";
        /**
         * Takes one %d, which getRewardVideoViewData fills with the position, e.g. pos 3 gives
         * "reward_video_view_times_3", so each position keeps its own record.
         */
        String rewardVideoViewTimesFormat = "reward_video_view_times_%d";
        String rewardVideoViewTime = "reward_video_view_time";
        String welfareInsertAdShowTime = "welfare_insert_ad_show_time";
        String readEndRecomdCfg = "read_end_recomd_cfg";
        /**
         * Used as a whole key, not joined with anything, by saveReadBannerFreeCount and
         * getReadBannerFreeCount; the same holds for readScreenFreePrefix.
         */
        String readBannerFreePrefix = "read_banner_free_";
        String readScreenFreePrefix = "read_screen_free_";
        /**
         * Holds a marker string; jlBtnShow serves both as a key constant and as the marker value
         * that saveJlBtnShow writes into ctlContent.
         */
        String ctlContent = "ctl_content";
        String jlBtnShow = "jl_btn_show";

        String appExitGdtAppCheck = "app_exit_gdt_app_check";
    }

    /**
     * 日计数记录(穿山甲开屏请求)
     */
    public static int getTtSplashReqCount(int cp) {
        // The key is "key_tt_splash_req_count_<cp>", so each cp keeps its own count; a stored
        // "<today>_5" returns 5, and text from any other day returns 0.
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String s = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.ttSplashReqCount + "_" + cp, "");
        if (!"".equals(s) && s.contains(today)) {
            // Skips today.length() characters from the start, which matches the "date_count"
            // layout written by saveTtSplashReqCount.
            String substring = s.substring(today.length());
            try {
                return Integer.parseInt(substring);
            } catch (Exception e) {
                e.printStackTrace();
                saveTtSplashReqCount(cp, 0);
            }
        }
        return 0;
    }

    /**
     * 日计数记录(穿山甲开屏请求)
     */
    public static void saveTtSplashReqCount(int cp, int count) {
        // Replaces any earlier day's value; the getter treats a different date as 0.
        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.ttSplashReqCount + "_" + cp, today + "_" + count);
    }

    /**
     * 设置锁屏开屏广告请求时间
     */
    public static void setSplashReqTime(int reqTime) {
        YYKv.putIntValueWithID(KeyConstants.kvId, KeyConstants.readScreenSplashReqTime, reqTime);
    }

    /**
     * 获取锁屏开屏广告请求时间
     */
    public static int getSplashReqTime() {
        return YYKv.getIntValueWithID(KeyConstants.kvId, KeyConstants.readScreenSplashReqTime, 0);
    }

    /**
     * 获取锁屏开屏广告请求日期
     */
    public static String getSplashReqDate() {
        return YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.readScreenSplashReqDate, "");
    }

    /**
     * 设置锁屏开屏广告请求日期
     */
    public static void setSplashReqDate(String reqDate) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.readScreenSplashReqDate, reqDate);
    }

    /**
     * 保存首次启动时间
     */
    public static void saveFirstBootTime(String firstBootTime) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.firstBootTime, firstBootTime);
    }

    /**
     * 获取首次启动时间
     */
    public static String getFirstBootTime() {
        return YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.firstBootTime, "");
    }

    /**
     * 当前时间是否晚于拼多多任务上次请求时间
     */
    public static boolean isAfterPddLastRequestTime() {
        // With nothing stored the default 0 makes this true; storing a future time through
        // setPddLastRequestTime makes it false until that moment passes.
        long lastRequestTime = YYKv.getLongValueWithID(KeyConstants.kvId, KeyConstants.pddLastRequestTime, 0L);
        return System.currentTimeMillis() > lastRequestTime;
    }

    /**
     * 拼多多任务上次请求时间
     */
    public static void setPddLastRequestTime(long time) {
        YYKv.putLongValueWithID(KeyConstants.kvId, KeyConstants.pddLastRequestTime, time);
    }

    /**
     * 当前时间是否晚于美团任务上次请求时间
     */
    public static boolean isAfterMtLastRequestTime() {
        // Same rule as the pdd check, on its own key.
        long lastRequestTime = YYKv.getLongValueWithID(KeyConstants.kvId, KeyConstants.mtLastRequestTime, 0L);
        return System.currentTimeMillis() > lastRequestTime;
    }

    /**
     * 美团任务上次请求时间
     */
    public static void setMtLastRequestTime(long time) {
        YYKv.putLongValueWithID(KeyConstants.kvId, KeyConstants.mtLastRequestTime, time);
    }

    /**
     * 获取Hook自启动全屏广告Activity开关
     */
    public static int getHookAutoStartActivity() {
        // While AdManager.DebugFlags.enabled is set, the stored mark is ignored and 0 is returned.
        return AdManager.DebugFlags.enabled ? 0 : YYKv.getIntValueWithID(KeyConstants.kvId, KeyConstants.hookAutoStartActivity, 0);
    }

    /**
     * 设置Hook自启动全屏广告Activity开关
     */
    public static void setHookAutoStartActivity(int mark) {
        YYKv.putIntValueWithID(KeyConstants.kvId, KeyConstants.hookAutoStartActivity, mark);
    }

    public static void saveReadPageScreenTipMeetTime() {
        // Saves today's simple date, which isReadPageScreenTipMeetToday later compares against.
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.readPageScreenTipMeetTime, YYUtils.getSimpleDate());
    }

    public static boolean isReadPageScreenTipMeetToday() {
        String today = YYUtils.getSimpleDate();
        String key = KeyConstants.readPageScreenTipMeetTime;
        String saveDay = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
        // An empty current date returns false instead of matching the empty default stored value.
        if (TextUtils.isEmpty(today)) {
            return false;
        }
        return today.equals(saveDay);
    }

    public static void saveTodayFirstScreenIsRect() {
        // Same date-marker scheme as the read-page tip, on its own key.
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.todayFirstScreenIsRect, YYUtils.getSimpleDate());
    }

    public static boolean isTodayFirstScreenIsRect() {
        String today = YYUtils.getSimpleDate();
        String key = KeyConstants.todayFirstScreenIsRect;
        String saveDay = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
        // Guards against an empty date matching the empty default, as above.
        if (TextUtils.isEmpty(today)) {
            return false;
        }
        return today.equals(saveDay);
    }

    public static void saveDailyCount(String key, int cnt) {
        // Writes the same "yyyy-MM-dd_cnt" format as saveDailyCountByKey; getDailyCountByKey reads
        // values from either.
        YYKv.putStringValueWithID(KeyConstants.kvId, key, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + cnt);
    }

    public static void saveDailyCountByKey(String key, int cnt) {
        YYKv.putStringValueWithID(KeyConstants.kvId, key, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + cnt);
    }

    public static int getDailyCountByKey(String key) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String s = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
        if (s.equals("")) {
            return 0;
        }
        // A value from another day returns 0, and a new day starts fresh without a reset call.
        if (s.contains(today)) {
            String substring = s.substring(today.length());
            // No catch here, so a non-numeric suffix throws NumberFormatException to the caller.
            return Integer.parseInt(substring);
        }
        return 0;
    }

    public static void saveEncodedDailyCount(String key, int cnt) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        // The entry is stored under the MD5 of key through the encode call and holds cnt + 1, not
        // cnt; passing the current count 2 writes "<today>_3".
        String md5 = YYUtils.md5(key);
        YYKv.encodeStringValueWithID(KeyConstants.kvId, md5, today + (cnt + 1));
    }

    public static int getMd5DailyCount(String key) {
        String md5 = YYUtils.md5(key);

        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        String stored = YYKv.decodeStringValueWithID(KeyConstants.kvId, md5, "");
        // Matches the date at the start, then parses past the date and one separator character.
        if (stored.startsWith(today)) {
            // 跳过日期后的分隔符 "_"
            String substring = stored.substring(today.length() + 1);
            return Integer.parseInt(substring);
        }
        return 0;
    }

    /**
     * Works like saveEncodedDailyCount, but "Valid" is put before the hash, so this counter and
     * the plain MD5 counter for one key stay separate; it also stores cnt + 1.
     */
    public static void saveValidDailyCount(String key, int cnt) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String md5 = "Valid" + YYUtils.md5(key);
        YYKv.encodeStringValueWithID(KeyConstants.kvId, md5, today + (cnt + 1));
    }

    public static int getValidDailyCount(String key) {
        // Must build the same "Valid" + md5 key as saveValidDailyCount to find its entry.
        String md5 = "Valid" + YYUtils.md5(key);

        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        String stored = YYKv.decodeStringValueWithID(KeyConstants.kvId, md5, "");
        if (stored.startsWith(today)) {
            // 跳过日期后的分隔符 "_"
            String substring = stored.substring(today.length() + 1);
            return Integer.parseInt(substring);
        }
        return 0;
    }

    /**
     * 拼多多广告开关
     */
    public static boolean isAdPddSwitchOn() {
        // Defaults to true when the switch has never been set.
        return YYKv.getBoolValueWithID(KeyConstants.kvId, KeyConstants.adPddSwitch, true);
    }

    /**
     * 设置拼多多广告开关
     */
    public static void setAdPddSwitch(Boolean open) {
        YYKv.putBoolValueWithID(KeyConstants.kvId, KeyConstants.adPddSwitch, open);
    }

    public static int getSplashAdPositionLevel0() {
        return YYKv.getIntValueWithID(KeyConstants.kvId, KeyConstants.splashAdPositionLevel0, 0);
    }

    public static void setSplashAdPositionLevel0(int level) {
        YYKv.putIntValueWithID(KeyConstants.kvId, KeyConstants.splashAdPositionLevel0, level);
    }

    /**
     * 获取百度信息流自定义用户ID
     */
    public static String getAdBaiduStreamCustomUserId() {
        return YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.adBaiduStreamCustomUserId, "");
    }

    public static void setAdBaiduStreamCustomUserId(String id) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.adBaiduStreamCustomUserId, id);
    }

    public static float getAdPddPercent() {
        // Key literals are written inline here rather than taken from KeyConstants; each defaults
        // to 0f.
        return YYKv.getFloatValueWithID(KeyConstants.kvId, "key_ad_pdd_percent", 0f);
    }

    public static float getAdMtPercent() {
        return YYKv.getFloatValueWithID(KeyConstants.kvId, "key_ad_mt_percent", 0f);
    }

    public static String getAdUserAgent() {
        // Read with decodeStringValueWithID to match the encodeStringValueWithID write in
        // setAdUserAgent.
        return YYKv.decodeStringValueWithID(KeyConstants.kvId, KeyConstants.adUserAgent, "");
    }

    public static void setAdUserAgent(String userAgent) {
        YYKv.encodeStringValueWithID(KeyConstants.kvId, KeyConstants.adUserAgent, userAgent);
    }

    /**
     * 开屏广告加载次数是否为0
     */
    public static boolean isLoadSplashAdFirstTime() {
        // True only while the counter is still at its default or stored 0.
        return YYKv.getIntValueWithID(KeyConstants.kvId, KeyConstants.loadSplashAdTime, 0) == 0;
    }

    public static void incrementLoadSplashAdTime() {
        int time = YYKv.getIntValueWithID(KeyConstants.kvId, KeyConstants.loadSplashAdTime, 0);
        // Caps the counter at 2: it runs 0, 1, 2 and further calls write nothing.
        if (time >= 2) {
            return;
        }
        time += 1;
        setLoadSplashAdTime(time);
    }

    public static void setLoadSplashAdTime(int time) {
        YYKv.putIntValueWithID(KeyConstants.kvId, KeyConstants.loadSplashAdTime, time);
    }

    public static int getHotStartSplashTime() {
        int result = 0;
        try {
            // Stored as a string; the default "0" parses to 0, and a bad value is caught so 0 is
            // returned.
            String value = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.hotStartSplashTime, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setHotStartSplashTime(int time) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.hotStartSplashTime, time + "");
    }

    public static boolean isKeyExpired(String key) {
        // True while the stored epoch-ms value lies in the future; an unset key reads 0 and gives
        // false.
        return getLongValue(key) > System.currentTimeMillis();
    }

    private static long getLongValue(String key) {
        return YYKv.getLongValueWithID(KeyConstants.kvId, key, 0);
    }

    public static void saveLongIfLarger(String key, long value) {
        // The value only rises: a smaller or equal value is dropped, so the key keeps the largest
        // ever saved.
        if (value > getLongValue(key)) {
            YYKv.putLongValueWithID(KeyConstants.kvId, key, value);
        }
    }

    public static void saveScreenTouchInfo(DailyClickRecord screenTouchInfo) {
        // A null record is ignored and the previously stored JSON stays.
        if (screenTouchInfo != null) {
            YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.screenTouchInfo, Util.Gson.toJson(screenTouchInfo));
        }
    }

    public static String buildConfigKey(AdContentConfig adContentConfig) {
        // Joins cp, appKey and placeId with no separator between them.
        return adContentConfig.cp + adContentConfig.appKey + adContentConfig.placeId;
    }

    public static void saveReadBannerFreeCount(int time) {
        // Saved under one fixed key as "yyyy-MM-dd_time", replacing the previous value.
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.readBannerFreePrefix, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + time);
    }

    public static int getReadBannerFreeCount() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String s = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.readBannerFreePrefix, "");
        if (s.equals("")) {
            return 0;
        }
        // A value from any other day counts as 0, so the free count starts over daily.
        if (!s.contains(today)) {
            return 0;
        }
        return Integer.parseInt(s.substring(today.length()));
    }

    public static void saveReadScreenFreeCount(int time) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.readScreenFreePrefix, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + time);
    }

    public static int getReadScreenFreeCount() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String s = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.readScreenFreePrefix, "");
        if (s.equals("")) {
            return 0;
        }
        // Same daily reset rule as the banner count.
        if (!s.contains(today)) {
            return 0;
        }
        return Integer.parseInt(s.substring(today.length()));
    }


    /**
     * 记录今天已做过应用退出时的广点通检查
     */
    public static void saveAppExitGdtCheckToday() {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.appExitGdtAppCheck, YYUtils.getSimpleDate());
    }

    public static boolean isAppExitGdtCheckNotToday() {
        try {
            String today = YYUtils.getSimpleDate();
            String s = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.appExitGdtAppCheck, "");
            // Only the text before the first comma is compared. An unset value splits to one empty
            // element and returns true unless today is also empty, while any exception returns
            // false.
            String[] split = s.split(",");
            String date = split[0];
            return !date.equals(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveGdtPreloadTime() {
        String key = KeyConstants.gdtPreloadTime;
        // Stores the current epoch milliseconds as a string.
        YYKv.putStringValueWithID(KeyConstants.kvId, key, System.currentTimeMillis() + "");
    }

    public static boolean isGdtPreloadExpired() {
        try {
            String key = KeyConstants.gdtPreloadTime;
            String s = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
            // No saved time counts as expired, so the first check asks for a preload.
            if (TextUtils.isEmpty(s)) {
                return true;
            }

            long lastPreloadTime = Long.parseLong(s);
            // True once more than twelve hours have passed: saved 13 hours ago gives true, 11
            // hours ago gives false.
            return System.currentTimeMillis() - lastPreloadTime > KeyConstants.twelveHoursMillis;
        } catch (Exception e) {

        }
        // Also reached when the stored text fails to parse, which counts as expired.
        return true;
    }

    public static SiteAdConfig getReadEndRecomdCfg() {
        String json = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.readEndRecomdCfg, "");
        // Returns null when unset; otherwise Gson decodes the JSON written by
        // saveReadEndRecomdCfg.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return Util.Gson.fromJson(json, SiteAdConfig.class);
    }

    public static void saveReadEndRecomdCfg(SiteAdConfig siteAdConfig) {
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.readEndRecomdCfg, Util.Gson.toJson(siteAdConfig));
    }

    private static int getWelfareInsertAdShowCount() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String value = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.welfareInsertAdShowTime, "");
        // Both an unset value and an earlier date count as 0 shows today.
        if (value.equals("") || !value.contains(today)) {
            return 0;
        }
        String substring = value.substring(today.length());
        return Integer.parseInt(substring);
    }

    public static boolean isWelfareInsertAdShowCountReached(int maxCount) {
        // For example, maxCount 2 is reached after two increments on the same day.
        return getWelfareInsertAdShowCount() >= maxCount;
    }

    public static void incrementWelfareInsertAdShowTime() {
        // Read then write, so the first show on a new day stores 1 because the getter returns 0
        // for a stale date.
        int count = getWelfareInsertAdShowCount();
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.welfareInsertAdShowTime, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + (count + 1));
    }

    public static RewardVideoViewData getRewardVideoViewData(int pos) {
        String key = YYUtils.format(KeyConstants.rewardVideoViewTimesFormat, pos);
        String json = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
        RewardVideoViewData rewardVideoViewData = null;
        // Stored data from another date, a null Gson result, or no data all become a fresh record
        // for today with count 0 and freeTime 0; this reset is not saved here and only persists
        // when incRewardVideoViewTimes writes it.
        if (json != null && json.length() > 0) {
            rewardVideoViewData = Util.Gson.fromJson(json, RewardVideoViewData.class);
            String simpleDate = YYUtils.getSimpleDate();
            if (rewardVideoViewData == null) {
                rewardVideoViewData = new RewardVideoViewData();
                rewardVideoViewData.setDate(simpleDate);
                rewardVideoViewData.setCount(0);
                rewardVideoViewData.setFreeTime(0);
            } else if (!simpleDate.equals(rewardVideoViewData.getDate())) {
                rewardVideoViewData.setDate(simpleDate);
                rewardVideoViewData.setCount(0);
                rewardVideoViewData.setFreeTime(0);
            }
        } else {
            rewardVideoViewData = new RewardVideoViewData();
            rewardVideoViewData.setDate(YYUtils.getSimpleDate());
            rewardVideoViewData.setCount(0);
            rewardVideoViewData.setFreeTime(0);
        }
        return rewardVideoViewData;
    }

    public static void incRewardVideoViewTimes(int pos) {
        String key = YYUtils.format(KeyConstants.rewardVideoViewTimesFormat, pos);
        // Starts from the today-adjusted record, so the first increment on a new day writes count
        // 1.
        RewardVideoViewData rewardVideoViewData = getRewardVideoViewData(pos);
        int count = rewardVideoViewData.getCount();
        rewardVideoViewData.setCount(count + 1);
        YYKv.putStringValueWithID(KeyConstants.kvId, key, Util.Gson.toJson(rewardVideoViewData));
    }

    public static void saveRewardVideoViewTime(long saveTime) {
        String key = KeyConstants.rewardVideoViewTime;
        long timeCache = getRewardVideoViewTime();
        // Keeps only the latest time: an older or equal saveTime is dropped.
        if (saveTime > timeCache) {
            YYKv.putStringValueWithID(KeyConstants.kvId, key, saveTime + "");
        }
    }

    public static long getRewardVideoViewTime() {
        String key = KeyConstants.rewardVideoViewTime;
        String value = YYKv.getStringValueWithID(KeyConstants.kvId, key, "");
        // Unset reads as 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        long saveTime = Long.parseLong(value);
        return saveTime;
    }

    public static void saveReadRewardConfig(AdChapterList config) {
        String key = KeyConstants.readRewardConfig;
        String json = "";
        // A null config or an empty adChapter list is saved as "", which getReadRewardConfigList
        // reads back as null.
        if (config == null || config.adChapter == null || config.adChapter.size() <= 0) {
            json = "";
        } else {
            json = Util.Gson.toJson(config);
        }
        YYKv.putStringValueWithID(KeyConstants.kvId, key, json);
    }

    public static List<AdChapterItem> getReadRewardConfigList() {
        String key = KeyConstants.readRewardConfig;
        String json = YYKv.getStringValueWithID(KeyConstants.kvId, key, null);

        // The default is null here, and isEmpty covers both null and "".
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AdChapterList adChapterList = Util.Gson.fromJson(json, AdChapterList.class);
        if (adChapterList == null) {
            return null;
        }
        return adChapterList.adChapter;
    }

    public static void saveFaultTolerantRecord(AdChapterItem config) {
        if (config == null) {
            return;
        }
        try {
            String startTime = config.startTime;
            String endTime = config.endTime;
            // Counts calls per day and time window. A new record at count 1, with needShow false,
            // is built when none exists, when start or end time differs from config, or on a new
            // date. Otherwise count grows and needShow turns true once count reaches config.times,
            // so times 3 gives false, false, true over three calls.
            DailyAdRecord record = getFaultTolerantRecord();
            String date = YYUtils.getSimpleDate();
            if (record == null || record.startTime == null || record.endTime == null || !record.startTime.equals(startTime) ||
                    !record.endTime.equals(endTime) || !date.equals(record.date)) {
                record = new DailyAdRecord();
                record.date = date;
                record.count = 1;
                record.startTime = startTime;
                record.endTime = endTime;
                record.freeTime = config.freeTime;
                record.needShow = false;
                // totalCount is set only on a new record; later calls leave it as is even if
                // config.times changes.
                record.totalCount = config.times;
            } else {
                record.count += 1;
                record.needShow = record.count >= config.times;
                record.freeTime = config.freeTime;
            }
            YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.faultTolerantRecord, Util.Gson.toJson(record));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetFaultTolerantRecord() {
        try {
            DailyAdRecord record = getFaultTolerantRecord();
            if (record == null) {
                return;
            }
            String date = YYUtils.getSimpleDate();
            // Leaves the record untouched while it is inside its window, dated today and at or
            // above totalCount. In every other case only count returns to 0; needShow keeps its
            // stored value.
            if (YYUtils.isInTime(record.startTime, record.endTime) && record.count >= record.totalCount && date.equals(record.date)) {
                return;
            }
            record.count = 0;
            YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.faultTolerantRecord, Util.Gson.toJson(record));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DailyAdRecord getValidFaultTolerantRecord() {
        DailyAdRecord record = getFaultTolerantRecord();
        if (record == null) {
            return null;
        }
        String date = YYUtils.getSimpleDate();
        // Returned only when dated today, inside its window by YYUtils.isInTime, and needShow is
        // set; any other case gives null.
        if (date.equals(record.date) && YYUtils.isInTime(record.startTime, record.endTime) && record.needShow) {
            return record;
        }
        return null;
    }

    public static DailyAdRecord getFaultTolerantRecord() {
        try {
            // Unset or unparsable data gives null rather than an exception.
            String value = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.faultTolerantRecord, "");
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return Util.Gson.fromJson(value, DailyAdRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DailyClickRecord getScreenTouchInfo() {
        String value = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.screenTouchInfo, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Util.Gson.fromJson(value, DailyClickRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DailyClickRecord getValidScreenTouchInfo() {
        String value = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.screenTouchInfo, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            DailyClickRecord info = Util.Gson.fromJson(value, DailyClickRecord.class);
            String date = YYUtils.getSimpleDate();
            // Unlike getScreenTouchInfo, a record whose simpleData is not today returns null.
            if (info == null || !date.equals(info.simpleData)) {
                return null;
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isJlBtnShown() {
        String ctlContent = YYKv.getStringValueWithID(KeyConstants.kvId, KeyConstants.ctlContent, "");
        // Tests with contains, so the marker matches anywhere in ctlContent.
        return ctlContent.contains(KeyConstants.jlBtnShow);
    }

    public static void saveJlBtnShow() {
        // Replaces the whole ctlContent value with the marker instead of adding to it.
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.ctlContent, KeyConstants.jlBtnShow);
    }

    public static void clearCtlContent() {
        // After this, isJlBtnShown returns false until saveJlBtnShow runs again.
        YYKv.putStringValueWithID(KeyConstants.kvId, KeyConstants.ctlContent, "");
    }

    /**
     * 数据迁移第一步
     */
    public static boolean isMigrationStep1Done() {
        // Defaults to false, so a fresh install reports the step as not done until
        // markMigrationStep1 runs.
        return YYKv.getBoolValueWithID(KeyConstants.kvId, KeyConstants.migrationDataStep1, false);
    }

    public static void markMigrationStep1() {
        YYKv.putBoolValueWithID(KeyConstants.kvId, KeyConstants.migrationDataStep1, true);
    }

    /**
     * 数据迁移第二步
     */
    public static boolean isMigrationStep2Done() {
        // Same default-false rule for the second step.
        return YYKv.getBoolValueWithID(KeyConstants.kvId, KeyConstants.migrationDataStep2, false);
    }

    public static void markMigrationStep2() {
        YYKv.putBoolValueWithID(KeyConstants.kvId, KeyConstants.migrationDataStep2, true);
    }
}
