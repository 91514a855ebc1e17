/*
 * Static key-value layer over the app's preference stores. Most methods read or write one key
 * through AppHelper's pref helpers; a few go straight to DefaultKV or the platform
 * SharedPreferences. Several small records are kept as Gson JSON or as "date,count" and
 * "date_count" strings, and are honoured only on the day they were written. Three static fields
 * cache the VIP record, the reward download list and the shelf banner items in memory, so their
 * readers and writers must all go through this class to stay in step with storage. User identity
 * comes from UserInfoHolder's in-memory info first and falls back to stored keys; switchAccount
 * replaces that info, drops the fallback keys, then refreshes the shelf, analytics, reading state
 * and app config.
 */
package com.evveza.adreader.service.db;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.active.ActivePagingData;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.DownLoadBooks;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.newUserRaffle.ReadRecord;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.shelf.RecommendRecord;
import com.evveza.adreader.bean.task.ReadTimerCoins;
import com.evveza.adreader.model.UserVipInfo;
import com.evveza.adreader.service.analytics.AnalyticsReporter;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;
import com.evveza.adreader.util.Gender;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.AccountSwitchEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.config.model.ChapterRecommendConfig;
import app.model.user.UserSaveInfo;
import app.session.AppState;
import app.session.UserInfoHolder;

/**
 * Holds no instances; every member is static. State that lives only in memory (the three cache
 * fields below) is per process, while everything else survives restarts through the preference
 * stores.
 */
public class AppPrefs {
    /**
     * Splash, main, read and sex-choice entries each use three keys: a boolean flag set by a mark
     * method, plus a tid string and a data string stored through their own setters. The two blocks
     * below follow the same pattern.
     */
    private static final String splashTidKey = "app_put_open_splash_tid";
    private static final String splashDataKey = "app_put_open_splash_data";
    private static final String mainKey = "app_put_open_main";
    private static final String mainTidKey = "app_put_open_main_tid";
    private static final String mainDataKey = "app_put_open_main_data";
    private static final String readKey = "app_put_open_read";
    private static final String readTidKey = "app_put_open_read_tid";
    private static final String readDataKey = "app_put_open_read_data";
    private static final String sexChoseKey = "app_chose_sex";
    private static final String sexChoseTidKey = "app_chose_sex_tid";
    private static final String sexChoseDataKey = "app_chose_sex_data";

    /**
     * Same flag/tid/data triple for the default open-book step; the flag is set by
     * markBeforeDefaultOpenBook and read by isBeforeDefaultOpenBook.
     */
    private static final String beforeDefaultBookKey = "app_before_default_open_book";
    private static final String beforeDefaultBookTidKey = "app_before_default_open_book_tid";
    private static final String beforeDefaultBookDataKey = "app_before_default_open_book_data";

    /**
     * Same triple for the default open-book result; the flag is set by markDefaultOpenBookResult.
     */
    private static final String defaultBookResultKey = "app_default_open_book_result";
    private static final String defaultBookResultTidKey = "app_default_open_book_result_tid";
    private static final String defaultBookResultDataKey = "app_default_open_book_result_data";

    /**
     * These three are prefixes, not whole keys: the imm-bi-com methods append a caller-supplied
     * name, so each name gets its own flag, tid and data entry.
     */
    private static final String immBiComKey = "app_imm_bi_com_";
    private static final String immBiComTidKey = "app_imm_bi_com_tid_";
    private static final String immBiComDataKey = "app_imm_bi_com_data_";

    /**
     * In-memory copy of the VIP record. setVipEndTime and setVipEndTimeText replace it and store
     * it; isVipActive loads it from storage only when it is still null.
     */
    private static UserVipInfo vipInfo;

    /**
     * Loaded once by loadDownloadBooks and then reused. addDownloadBook appends to this object
     * before writing it back, so later lookups see new entries without reading storage again.
     */
    private static DownLoadBooks downloadBooks;

    /**
     * Comma-joined banner item ids held in memory. It is filled from storage only by
     * getBookShelfTopBannerItems, so that getter should run before addTopBannerItem; otherwise the
     * first add starts from an empty string and overwrites the stored list.
     */
    private static String topBannerItems = "";

    /**
     * Also used with a "_time" suffix to hold the first-start timestamp in milliseconds as a
     * string (see markFirstStartTime and getFirstStartTime).
     */
    public static final String firstStartKey = "app_first_start";

    //用户id
    private static final String userIdKey = "userid_name";
    //用户登录后获取到的acc信息
    private static final String tokenKey = "token_name";
    //用户性别
    public static final String sexTypeKey = "sex_type_name";
    //用户阅读设置
    private static final String readSettingKey = "read_setting_name";
    //app版本号
    private static final String upgradeVersionKey = "upgrade_version";
    //用户设备唯一id
    public static final String deviceIdKey = "device_id";
    //权限个数
    private static final String permissionsCountKey = "ermissions_count";
    //本应用是否被激活
    private static final String deviceActivateKey = "device_activate";
    private static final String userBindInfoKey = "user_bind_info";
    /**
     * @see #isRecommendBook(int)
     * @see #getRecommendBooks()
     * @see #setRecommendBooks(Set)
     */
    private static final String recommendBooksKey = "recommend_books";

    /**
     * @see #getCloudyBooksNeedReport()
     * @see #setCloudyBooksNeedReport(Set)
     */
    private static final String cloudyBooksNeedReportKey = "cloudy_books_need_report";

    /**
     * Holds the JSON of a UserVipInfo, that is the user id and the end time formatted as
     * "yyyy-MM-dd HH:mm:ss".
     */
    private static final String userVipInfoKey = "user_vip_info";

    /**
     * Both view-time keys store a millisecond value as a decimal string; their getters return 0
     * when the value is missing or does not parse.
     */
    private static final String ttsRewardVideoViewTimeKey = "tts_reward_video_view_time";
    private static final String ttsRewardSetViewTimeKey = "tts_reward_set_view_time";

    /**
     * Int book id for listening; getTtsBookId returns 0 when nothing is stored.
     */
    private static final String ttsBookIdKey = "tts_book_id";
    //tts的配置信息
    private static final String ttsConfigKey = "tts_config";
    //是否显示听书浮窗
    private static final String ttsShowFloatViewKey = "tts_show_float_view";
    /**
     * Its getter falls back to the voice name "x2_mingge" when no value is stored.
     */
    private static final String ttsVoiceNameKey = "tts_voice_name";
    //记录播放音色下标
    private static final String ttsBdVoiceNameKey = "tts_bd_voice_name";
    //记录播放速度
    private static final String ttsSpeedKey = "tts_speed";
    /**
     * Boolean with a default of false, read by isTtsCp and written by setTtsCp.
     */
    private static final String ttsCpKey = "tts_cp";
    //听书速度
    private static final String ttsBfSpeedKey = "tts_bf_speed";
    //记录日期及观看视频次数
    private static final String ttsRewardVideoCountKey = "tts_reward_video_count";
    //记录听书音色
    private static final String ttsToneNameKey = "tts_tone_name";
    //app启动
    public static final String splashKey = "app_put_open_splash";


    /**
     * Returns -1 when no position has been saved. It reads the same "floatBallParamsX" key as
     * getFloatBallParamsX, and both setters write that key as well.
     */
    public static int getFloatBallX(){
        return AppHelper.getIntPref("floatBallParamsX", -1);
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public static String getDeviceId() {
        // Returns "" before setDeviceId has run.
        return AppHelper.getStringPref(deviceIdKey, "");
    }

    public static void markOpenReadFlag(){
        AppHelper.putBoolPref(readKey, true);
    }

    public static void toggleRecommendTag(){
        // Reads the current value and writes its negation, so each call flips the flag; on first
        // use the default false becomes true.
        AppHelper.putBoolPref("person_recommend_tag", !isPersonRecommendTag());
    }

    public static int getFloatBallParamsX(){
        return AppHelper.getIntPref("floatBallParamsX", -1);
    }

    public static String getUpgradeVersion(){
        // Returns "" when no version has been saved yet.
        return AppHelper.getStringPref(upgradeVersionKey, "");
    }

    public static void markOpenSplashFlag(){
        AppHelper.putBoolPref(splashKey, true);
    }

    public static void setCloudyBooksNeedReport(Set<String> set){
        // Overwrites the whole queue of pending cloudy-shelf reports; each element is one
        // CloudyBookReportBean serialised as JSON.
        AppHelper.putStringSetPref(cloudyBooksNeedReportKey, set);
    }

    /**
     * The stored default is 4 when no step was saved; the 0 below is reached only if reading the
     * pref throws.
     */
    public static int getReadGuideStep() {
        try {
            return AppHelper.getIntPref("read_guide_step", 4);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isTtsCp() {
        return AppHelper.getBoolPref(ttsCpKey, false);
    }

    public static void markSexUpdated(){
        AppHelper.putBoolPref("app_already_update_sex", true);
    }

    public static void setDialogRecord(String record) {
        // Plain string slot, read back through getDialogRecord.
        AppHelper.putStringPref("dialog_record", record);
    }

    /**
     * Returns false both when the flag is unset and when reading it throws.
     */
    public static boolean isCloudyGuide() {
        try {
            return AppHelper.getBoolPref("cloudy_guide", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public static String getUserId() {
        // The in-memory user info wins. The DefaultKV "userid_name" value is used only while no
        // user info is loaded, and switchAccount removes that key once user info has been set.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userInfo == null)
            return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(userIdKey, "");
        return userInfo.userId;
    }

    public static void markFirstStartTime(){
        // Stores the current millisecond time as a decimal string; each call overwrites the
        // previous value, so only the latest call is kept.
        AppHelper.putStringPref(firstStartKey + "_time",System.currentTimeMillis() + "");
    }

    public static void setFloatBallX(int x){
        // Writes the same key that setFloatBallParamsX writes.
        AppHelper.putIntPref("floatBallParamsX", x);
    }

    public static boolean isTtsShowFloatView() {
        try {
            // A thrown read is logged and treated as false.
            return AppHelper.getBoolPref(ttsShowFloatViewKey, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String[] getReadVoiceButtonControlPaging() {
        // Reads the "date,pageNum" string written by setReadVoiceButtonControlPaging and returns
        // it split into two parts. It returns null when nothing is stored or when the split does
        // not give exactly two parts; it does not check whether the date is today.
        String record = AppHelper.getStringPref("read_voice_button_control_paging", "");
        if(TextUtils.isEmpty(record)){
            return null;
        }
        String[] strArr = record.split(",");
        if(strArr.length == 2){
            return strArr;
        }
        return null;
    }

    public static void setRedDotForLogin(String redDot) {
        // The key includes the app's version name, so a value saved under one version is not seen
        // after the version name changes. getRedDotNeedShow reads the same key.
        AppHelper.putStringPref("app_need_show_red_dot_" + AppHelper.getAppVersionName(), redDot);
    }

    public static void setFloatBallParamsX(int x) {
        AppHelper.putIntPref("floatBallParamsX", x);
    }

    public static String getJsRedDot() {
        // Version-scoped like the login red dot: a different version name reads a different key
        // and gets "".
        return AppHelper.getStringPref("js_need_show_red_dot_" + AppHelper.getAppVersionName(), "");
    }

    public static boolean isLoggedIn() {
        // Logged-in here means user info is loaded and that info reports an ali id; having user
        // info alone is not enough.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        return userInfo != null && userInfo.hasAliId();
    }

    public static void setRedDotLink(String redDotLink) {
        AppHelper.putStringPref("app_need_show_red_dot_link", redDotLink);
    }

    public static void setFullScreenRead(boolean isFullScreenRead) {
        AppHelper.putBoolPref("full_screen_read", isFullScreenRead);
    }

    public static String getLoginCount() {
        // Stored as a string and returned unparsed; "" when never set.
        return AppHelper.getStringPref("login_count", "");
    }

    public static boolean isRewardBookNotDownloadedToday(int bookId) {
        // The download list is loaded lazily into the static cache before it is scanned.
        loadDownloadBooks();
        if (null != downloadBooks && downloadBooks.bookList != null && downloadBooks.bookList.size() > 0) {
            // It is enough for one entry with this book id to be dated today. Entries from earlier
            // days do not count, so a book downloaded only on an earlier day still returns true.
            for (DownLoadBooks.BookBean bb : downloadBooks.bookList) {
                if (bb.bookId == bookId) {
                    if (ReaderUtils.DateUtils.getCurrentDate().equals(bb.simpleData)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void setBiSourceChannelId(String newSourceChannelId) {
        // In running mode 2 the write is skipped entirely, and getBiSourceChannelId returns "" in
        // that mode.
        if (AppState.instance.getRunningMode() == 2) return;
        AppHelper.putStringPref("bi_source_channel_id", newSourceChannelId);
    }

    public static void setLoginCount(String loginCount) {
        AppHelper.putStringPref("login_count", loginCount);
    }

    public static String getNewUserExitRecord() {
        String userId = AppPrefs.getUserId();
        // The record is kept per user by appending the user id to the key. Without a user id the
        // method returns null instead of "", so callers must tell the two cases apart.
        if (userId.length() > 0) {
            return AppHelper.getStringPref("new_user_exit_record" + userId, "");
        }
        return null;
    }

    public static boolean isRecommendBook(int bookId) {
        // Book ids are stored as decimal strings, so the int is turned into a string before the
        // lookup; an empty or missing set always gives false.
        Set<String> recommends = AppHelper.getStringSetPref(recommendBooksKey, new HashSet<>());
        if (recommends == null || recommends.isEmpty()) {
            return false;
        }
        return recommends.contains(bookId + "");
    }

    public static void setBiSourceUdidId(String newSourceUdidId) {
        // Ignored in running mode 2, the same as the channel id setter.
        if (AppState.instance.getRunningMode() == 2) return;
        AppHelper.putStringPref("bi_source_udid_id", newSourceUdidId);
    }

    public static void setReadQuitMaxTimes(int type, int maxTimes) {
        // The type is appended to the key, so each type keeps its own maximum; getReadQuitMaxTimes
        // returns 0 for a type that was never set.
        AppHelper.putIntPref("read_quit_max_times" + type, maxTimes);
    }


    public static boolean isObtainBuiltinBook() {
        return AppHelper.getBoolPref("obtain_builtin_book", false);
    }

    public static boolean isBookDownloaded(int bookId) {
        // Reuses the same cached list as isRewardBookNotDownloadedToday but ignores the entry
        // dates, so any past download counts.
        loadDownloadBooks();
        if (null != downloadBooks && downloadBooks.bookList != null && downloadBooks.bookList.size() > 0) {
            for (DownLoadBooks.BookBean bb : downloadBooks.bookList) {
                if (bb.bookId == bookId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setBookFeeState(int bookId, int socket_id) {
        // The key is built from a format with the book id, so each book has its own fee state;
        // getBookFeeState returns 0 for a book with no stored value.
        AppHelper.putIntPref(ReaderUtils.format2("book_fee_state_%d", bookId), socket_id);
    }

    public static void setReadQuitCurrentDateTimes(int type, int currentTimes) {
        // Saved as "date,count" so that getReadQuitCurrentDateTimes can discard the count once the
        // day changes.
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        AppHelper.putStringPref("read_quit_current_date_times" + type, currentDate + "," +currentTimes);
    }

    public static int getRecordPageNum() {
        // Returns 0 until updateActivateData has stored activation data.
        ActivePagingData activePagingData = getActivePagingData();
        if (activePagingData == null) {
            return 0;
        }
        return activePagingData.recordPageNum;
    }

    public static boolean isShowPullCloudyState() {
        try {
            return AppHelper.getBoolPref("show_pull_cloudy_state", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static void setBookRedPacket(int size) {
        // Writes "yyyy-MM-dd_size" for the current day. With size 3 the stored value is today's
        // date, an underscore and 3, which getBookRedPacketCount reads back as 3 on the same day
        // only.
        AppHelper.putStringPref("book_red_packet", AppHelper.formatNow("yyyy-MM-dd") + "_" + size);
    }

    public static void setReadTimerCoins(ReadTimerCoins coins) {
        // Stored as JSON with the shared Gson instance; getReadTimerCoins resets the loaded record
        // when its date or user no longer matches.
        AppHelper.putStringPref("read_timer_coins", Util.Gson.toJson(coins));
    }

    public static int getPermissionsCount() {
        try {
            // The count is kept as a string; a missing key parses from the default "0", and text
            // that does not parse is logged and gives 0.
            return Integer.parseInt(AppHelper.getStringPref(permissionsCountKey, "0"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isNotInCloudyReport(int bookId){
        // Returns true when no queued report has this book id, including when the queue is empty,
        // and also when anything throws.
        try{
            Set<String> set = getCloudyBooksNeedReport();
            if(set == null || set.size() <= 0){
                return true;
            }
            for(String bean : set){
                // Elements that cannot be parsed come back null and are skipped rather than
                // matched.
                CloudyBookReportBean cloudyBookReportBean = AppHelper.fromJsonSafe(bean, CloudyBookReportBean.class);
                if(cloudyBookReportBean != null && cloudyBookReportBean.getBookId() == bookId){
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static void toggleBookShelfShowMode() {
        // Switches between modes 1 and 2. The stored default is 0, which is not 1, so the first
        // toggle sets 2 and the next one sets 1.
        if (getBookShelfShowMode() == 1) {
            AppHelper.putIntPref("book_shelf_show_mode", 2);
        } else {
            AppHelper.putIntPref("book_shelf_show_mode", 1);
        }
    }

    public static void setShowPullCloudyState(boolean isShowState) {
        AppHelper.putBoolPref("show_pull_cloudy_state", isShowState);
    }

    public static String getPersonAboutRedDot() {
        return AppHelper.getStringPref("person_about_need_show_red_dot", "");
    }

    public static boolean hasDefaultKvKey(Context context, String key) {
        // Checks DefaultKV for the given context directly, not the AppHelper pref helpers.
        return DefaultKV.getInstance(context).contains(key);
    }

    public static void setBookShelfShowMode(int mode) {
        AppHelper.putIntPref("book_shelf_show_mode", mode);
    }

    public static void incrementTtsRewardVideoCount(){
        // Stores today's date with the day's count plus one. When the stored date is not today,
        // getTtsRewardVideoCount returns 0, so the first increment of a new day writes a count of
        // 1.
        AppHelper.putStringPref(ttsRewardVideoCountKey, ReaderUtils.DateUtils.getCurrentDate() + "," + (getTtsRewardVideoCount() + 1));
    }

    public static boolean isPersonRecommendTag() {
        return AppHelper.getBoolPref("person_recommend_tag", false);
    }

    public static boolean hasKvKey(String key) {
        // Same check as hasDefaultKvKey, but using the application context.
        return DefaultKV.getInstance(EvveZaApplication.getContext()).contains(key);
    }

    public static void setChapterAdsCfg(ChapterRecommendConfig config) {
        // A null config is stored as "", which makes getChapterAdsCfg return null.
        AppHelper.putStringPref("chapter_ads_cfg", config == null ? "" : AppHelper.toJsonString(config));
    }

    public static void setTtsSpeed(String speed){
        AppHelper.putStringPref(ttsSpeedKey, speed);
    }

    public static String getPrivacyRedDot() {
        return AppHelper.getStringPref("privacy_per_need_show_red_dot", "");
    }

    public static boolean isDeviceActivated() {
        // Activated means any value has been stored under the key; the default null is the only
        // "not activated" result. markDeviceActivated stores "1".
        return AppHelper.getStringPref(deviceActivateKey, null) != null;
    }

    public static void setChapterVersion(int chapterId, int version) {
        // Keyed per chapter id. getChapterVersion builds the same key format from its own
        // argument.
        AppHelper.putIntPref(ReaderUtils.format2("chapter_version_%d", chapterId), version);
    }

    public static void setTtsToneName(String name){
        AppHelper.putStringPref(ttsToneNameKey, name);
    }

    /**
     * 获取抽奖点击时间
     */
    public static String getRaffleClickTime() {
        try {
            // Returns the date-time string written by setRaffleClickTime, or "" when it is unset
            // or the read throws.
            return AppHelper.getStringPref("raffle_click_time", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isFullScreenRead() {
        // Defaults to true, so full-screen reading is on until it is switched off.
        return AppHelper.getBoolPref("full_screen_read", true);
    }

    public static void addCloudyBookReport(CloudyBookReportBean bean){
        try {
            // Each queued report is one JSON string in a string set. A new report is added only if
            // its exact JSON text is not already there, so two reports for the same book that
            // differ in any field are both kept.
            Set<String> set = getCloudyBooksNeedReport();
            if(set == null){
                set = new HashSet<>();
            }
            // Edits a fresh HashSet copy and writes it back whole, instead of changing the set the
            // store returned.
            HashSet<String> newSet = new HashSet<>(set);
            if(newSet.add(AppHelper.toJsonString(bean))) {
                setCloudyBooksNeedReport(newSet);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setTtsVoiceName(String name){
        AppHelper.putStringPref(ttsVoiceNameKey, name);
    }

    /**
     * 获取抽奖展示时间
     */
    public static Long getRaffleShowTime() {
        try {
            // Millisecond time written by setRaffleShowTime; 0 when unset or when the read throws.
            return AppHelper.getLongPref("raffle_show_time", 0L);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0L;
    }

    public static boolean isAccountStatusOne() {
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        // True only when user info is loaded and its isBind field equals 1; setAccountStatus
        // changes that field.
        return userInfo != null && userInfo.isBind == 1;
    }

    public static void markDeviceActivated(){
        AppHelper.putStringPref(deviceActivateKey, "1");
    }

    public static void markTaskRedSpot() {
        // Stores today's date; isTaskRedSpotChanged reports true again once the date moves on.
        AppHelper.putStringPref("task_red_spot_state", ReaderUtils.DateUtils.getCurrentDate());
    }

    public static int getReadChapterCount() {
        // The overall reading record counts only when its date is today; a record from an earlier
        // day gives 0, without being cleared here.
        ReadRecord readRecord = getReadRecord();
        if(readRecord != null && ReaderUtils.DateUtils.getCurrentDate().equals(readRecord.getData())){
            return readRecord.getChapterCount();
        }
        return 0;
    }

    public static boolean isNeedShowGoldVipDialog() {
        // The flag is per user through the user id appended to the key; markGoldVipDialogShown
        // sets it for the current user.
        return AppHelper.getBoolPref("need_show_gold_vip_dialog_" + AppPrefs.getUserId(), false);
    }

    public static void setReadGuideStep(int step){
        AppHelper.putIntPref("read_guide_step", step);
    }

    public static void setAppTeenDay(String day) {
        AppHelper.putStringPref("app_teen_day", day);
    }

    public static int getReadChapterCountById(int bookId) {
        // Same day check as getReadChapterCount, but on the record kept for one book.
        ReadRecord readRecord = getReadRecordById(bookId);
        if(readRecord != null && ReaderUtils.DateUtils.getCurrentDate().equals(readRecord.getData())){
            return readRecord.getChapterCount();
        }
        return 0;
    }

    /**
     * 判断是否需要弹出登录弹窗
     * @return true：需要弹出；false：不需要弹出
     */
    public static boolean isNeedShowLoginDialog() {
        // Shown at most once per user per day: true unless markLoginDialogShown has stored today's
        // date for this user id.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd");
        String lastShowDateStr = AppHelper.getStringPref("need_show_login_dialog_" + getUserId(), "");
        return !lastShowDateStr.equals(currentDateStr);
    }

    public static void setCloudyGuide(boolean isGuide) {
        AppHelper.putBoolPref("cloudy_guide", isGuide);
    }

    public static void setAppTeenNum(int num) {
        AppHelper.putIntPref("app_teen_num", num);
    }

    public static int getReadMinutes(Activity activity) {
        // The activity argument is not read. Seconds still held by ValidDurationTracker are added
        // to today's stored seconds and the sum is divided into whole minutes. With 150 stored
        // seconds and 30 pending the result is 180 / 60 = 3; with 119 seconds in total it is 1. A
        // record from an earlier day adds nothing.
        ReadRecord readRecord = getReadRecord();
        int pendingSecond = ValidDurationTracker.getInstance().getPendingPages();
        int nowReadSeconds = 0;
        if(readRecord != null && ReaderUtils.DateUtils.getCurrentDate().equals(readRecord.getData())){
            nowReadSeconds = pendingSecond + readRecord.getSecondTime();
        }else {
            nowReadSeconds = pendingSecond;
        }
        return nowReadSeconds / 60;
    }

    /**
     * 判断是否需要弹出签到弹窗
     * @return true：需要弹出；false：不需要弹出
     */
    public static boolean isNeedShowSignDialog() {
        // Same once-per-user-per-day rule as the login dialog, using its own key prefix;
        // markSignDialogShown stores today's date.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd");
        String lastShowDateStr = AppHelper.getStringPref("need_show_sign_dialog_" + getUserId(), "");
        return !lastShowDateStr.equals(currentDateStr);
    }

    public static void setTtsShowFloatView(boolean ttsShowFloatView) {
        AppHelper.putBoolPref(ttsShowFloatViewKey, ttsShowFloatView);
    }

    public static void setPersonTextChain(int i, String textChain) {
        // One string per index, held under the prefix followed by the index.
        AppHelper.putStringPref("person_text_chain_" + i, textChain);
    }

    public static int getReadQuitMaxTimes(int type) {
        // 0 for a type whose maximum was never set.
        return AppHelper.getIntPref("read_quit_max_times" + type, 0);
    }

    public static boolean shouldActivate() {
        // Decides whether activation still has to be reported. With no stored data it returns
        // true, unless the built-in book was already obtained; in that case it creates the data as
        // already reported and returns false. With stored data it returns false once 24 hours
        // (86,400,000 ms) have passed since activeTime or once isReported is set, and true
        // otherwise.
        ActivePagingData activePagingData = getActivePagingData();
        if (activePagingData == null) {
            if(isObtainBuiltinBook()) {
                updateActivateData(true, 0);
                return false;
            }
            return true;
        }

        // Example: activeTime 25 hours ago gives a gap of 90,000,000 ms, which is at least
        // 86,400,000, so the method returns false whatever the reported flag says.
        if ((System.currentTimeMillis() - activePagingData.activeTime) >= 24 * 60 * 60 * 1000L) {
            return false;
        }

        if (activePagingData.isReported) {
            return false;
        }
        return true;
    }

    public static void markGoldVipDialogShown(){
        // Written under the current user id, so switching users brings back the default for the
        // new user.
        AppHelper.putBoolPref("need_show_gold_vip_dialog_" + AppPrefs.getUserId(), true);
    }

    public static void addTopBannerItem(String s) {
        // Items are kept as one comma-joined string. The duplicate check is a substring match on
        // that whole string, so an item that appears inside an existing item is also skipped. The
        // cached value is written back to storage after each change.
        if(TextUtils.isEmpty(topBannerItems)){
            topBannerItems = s;
        }else {
            if(topBannerItems.contains(s)){
                return;
            }
            topBannerItems += ("," + s);
        }
        AppHelper.putStringPref("app_book_shelf_top_banner_item", topBannerItems);
    }

    public static int getReadQuitCurrentDateTimes(int type) {
        try {
            // Reads the "date,count" string from setReadQuitCurrentDateTimes. For a type that
            // holds today's date followed by ",2" it returns 2; another date, a wrong shape or a
            // count that does not parse gives 0.
            String currentDate = ReaderUtils.DateUtils.getCurrentDate();
            String dateTimes = AppHelper.getStringPref("read_quit_current_date_times" + type, "");
            String[] dateTimesList = dateTimes.split(",");
            if(dateTimesList.length == 2){
                if(dateTimesList[0].equals(currentDate)){
                    return Integer.parseInt(dateTimesList[1]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isBeforeDefaultOpenBook() {
        return AppHelper.getBoolPref(beforeDefaultBookKey, false);
    }

    public static void markLoginDialogShown() {
        // Stores today's date for the current user, so isNeedShowLoginDialog returns false for the
        // rest of that day.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd");
        AppHelper.putStringPref("need_show_login_dialog_" + getUserId(), currentDateStr);
    }

    public static void setTreasureBox(AppBasicInfo.ChestTaskBean chestTask) {
        // A null task is ignored and nothing is written.
        if(chestTask == null){
            return;
        }
        // The end time is absolute: the current time plus interval seconds turned into
        // milliseconds. An interval of 600 gives now plus 600,000 ms, and that value is stored
        // together with the task.
        chestTask.endTime = System.currentTimeMillis() + (chestTask.interval * 1000L);
        AppHelper.putStringPref("treasure_box", Util.Gson.toJson(chestTask));
    }

    public static ReadRecord getReadRecord() {
        // The overall reading record is Gson JSON under a single key; JSON that does not parse is
        // logged and gives null, the same as an empty key.
        try {
            String readRecord = AppHelper.getStringPref("read_record", "");
            if(!TextUtils.isEmpty(readRecord)){
                return Util.Gson.fromJson(readRecord, ReadRecord.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isImmBiCom(String mainTypeName) {
        // Per-name flag made from the prefix and the given name; false until markImmBiCom is
        // called with the same name.
        return AppHelper.getBoolPref(immBiComKey + mainTypeName, false);
    }

    public static void markSignDialogShown() {
        // Same once-per-day marker as markLoginDialogShown, for the sign-in dialog.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd");
        AppHelper.putStringPref("need_show_sign_dialog_" + getUserId(), currentDateStr);
    }

    public static void setDeviceId(String udidId) {
        AppHelper.putStringPref(deviceIdKey, udidId);
    }

    public static ReadRecord getReadRecordById(int bookId) {
        try {
            // Per-book record under the "read_record_" prefix followed by the book id, written by
            // updateReadRecord.
            String readRecord = AppHelper.getStringPref("read_record_" + bookId, "");
            if(!TextUtils.isEmpty(readRecord)){
                return Util.Gson.fromJson(readRecord, ReadRecord.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户是否进行性别选择
     */
    public static boolean isChoseSex() {
        // Only set by markChoseSex; it is never cleared here.
        return AppHelper.getBoolPref(sexChoseKey, false);
    }

    public static void setJsRedDot(String redDot) {
        AppHelper.putStringPref("js_need_show_red_dot_" + AppHelper.getAppVersionName(), redDot);
    }

    public static void setUpgradeVersion(String version) {
        AppHelper.putStringPref(upgradeVersionKey, version);
    }

    /**
     * 获取阅读设置
     */
    public static ReadSettingInfo getReadSetting() {
        // Returns null both for an empty value and, by way of fromJsonSafe, for JSON that does not
        // parse.
        String setting = AppHelper.getStringPref(readSettingKey, "");
        if (TextUtils.isEmpty(setting))
            return null;
        return AppHelper.fromJsonSafe(setting, ReadSettingInfo.class);
    }

    public static boolean isDefaultOpenBookResult() {
        return AppHelper.getBoolPref(defaultBookResultKey, false);
    }

    public static void setNewUserExitRecord(String record) {
        String userId = AppPrefs.getUserId();
        // Without a user id the record is dropped silently, matching the getter, which returns
        // null in that case.
        if (userId.length() > 0) {
            AppHelper.putStringPref("new_user_exit_record" + userId, record);
        }
    }

    public static void setTtsCp(boolean isCp) {
        AppHelper.putBoolPref(ttsCpKey, isCp);
    }

    public static int getReadSignMaxCount() {
        String userId = AppPrefs.getUserId();
        // Read straight from DefaultKV under a per-user key, defaulting to 0; this class has no
        // setter for it.
        return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_read_sign_max_count" + userId, 0);
    }

    public static boolean isPutOpenMain() {
        return AppHelper.getBoolPref(mainKey, false);
    }

    public static void markObtainBuiltinBook() {
        AppHelper.putBoolPref("obtain_builtin_book", true);
    }

    public static void markDailyRewardDialogDate() {
        AppHelper.putStringPref("daily_reward_dialog_not_show_date", YYUtils.getCurrDate("yyyy-MM-dd"));
    }

    public static ReadTimerCoins getReadTimerCoins() {
        // Returns a record for the current day and user. If the stored record has another date or
        // another user id, its sent count is reset to 0 and its user and date are set to the
        // current ones. The reset is not written back; setReadTimerCoins does that.
        ReadTimerCoins readTimerCoins = null;
        String source = AppHelper.getStringPref("read_timer_coins", "");
        String userId = AppPrefs.getUserId();
        if(source != null && source.length() > 0){
            readTimerCoins = (ReadTimerCoins)Util.Gson.fromJson(source, ReadTimerCoins.class);
            String currentDate = ReaderUtils.DateUtils.getCurrentDate();
            if(readTimerCoins == null){
                readTimerCoins = new ReadTimerCoins();
                readTimerCoins.setUserId(userId);
                readTimerCoins.setDate(currentDate);
                readTimerCoins.setSentTimes(0);
            }else {
                // A null current user id counts as matching, so in that case only the date decides
                // whether the record is reset.
                if(!(currentDate.equals(readTimerCoins.getDate()) && (userId == null ? true : userId.equals(readTimerCoins.getUserId())))){
                    readTimerCoins.setUserId(userId);
                    readTimerCoins.setDate(currentDate);
                    readTimerCoins.setSentTimes(0);
                }
            }
        }else {
            // No stored JSON: a fresh record for today with nothing sent yet.
            readTimerCoins = new ReadTimerCoins();
            readTimerCoins.setUserId(userId);
            readTimerCoins.setDate(ReaderUtils.DateUtils.getCurrentDate());
            readTimerCoins.setSentTimes(0);
        }
        return readTimerCoins;
    }

    public static boolean isPutOpenRead() {
        return AppHelper.getBoolPref(readKey, false);
    }

    public static void setPermissionsCount(int count) {
        // Stored as a decimal string; getPermissionsCount parses it back.
        AppHelper.putStringPref(permissionsCountKey, "" + count);
    }

    public static void setVoiceControlPaging(boolean isVoiceControlPaging) {
        AppHelper.putBoolPref("voice_control_paging", isVoiceControlPaging);
    }

    public static void addSearchHistory(String keyword) {
        // Puts the new keyword first, then keeps up to nine earlier entries, skipping blanks and
        // any copy of the keyword, so the list holds at most ten entries. Example: history "a,b,c"
        // plus keyword "b" becomes "b,a,c".
        String[] userSearchHistoryList = getUserSearchHistoryArray();
        StringBuilder newSearchHistory = new StringBuilder(keyword);
        int size = 0;
        for (String history : userSearchHistoryList) {
            if (TextUtils.isEmpty(history)) {
                continue;
            }
            if (history.equals(keyword)) {
                continue;
            }
            newSearchHistory.append(",");
            newSearchHistory.append(history);
            size++;
            if (size >= 9) {
                break;
            }
        }
        AppHelper.putStringPref("user_search_history", newSearchHistory.toString());
    }

    public static RecommendRecord getRecommendRecord() {
        // Only a record dated today is returned. A record from an earlier day, like an empty or
        // unreadable one, gives null, which makes recordRecommendExposure start a new daily
        // record.
        String s = AppHelper.getStringPref("recommend_book_info", "");
        if (TextUtils.isEmpty(s))
            return null;
        try {
            RecommendRecord record = AppHelper.fromJsonSafe(s, RecommendRecord.class);
            String currentDate = ReaderUtils.DateUtils.getCurrentDate();
            if (record != null && currentDate.equals(record.simpleData)) {
                return record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPutOpenSplash() {
        return AppHelper.getBoolPref(splashKey, false);
    }

    public static void setPersonAboutRedDot(String redDot) {
        AppHelper.putStringPref("person_about_need_show_red_dot", redDot);
    }

    public static boolean isTodayRecommendBook() {
        // The day held in ChannelState.sessionKey takes priority over the stored key; storage is
        // read only while that in-memory value is empty.
        String currentTime = AppHelper.formatNow("yyyy-MM-dd");
        if (!TextUtils.isEmpty(ChannelState.getInstance().sessionKey)) {
            return currentTime.equals(ChannelState.getInstance().sessionKey);
        } else {
            String dateTime = AppHelper.getStringPref("today_recommend_book", "");
            if (TextUtils.isEmpty(dateTime))
                return false;

            return currentTime.equals(dateTime);
        }
    }

    public static boolean isFirstEnterReadToday() {
        // The check also writes today's date, so the first call of the day returns true and later
        // calls on the same day return false. This is not a pure read.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd");
        String dateStr = AppHelper.getStringPref("app_enter_read_time_for_day", "");
        if (!dateStr.equals(currentDateStr)) {
            AppHelper.putStringPref("app_enter_read_time_for_day", currentDateStr);
            return true;
        } else {
            return false;
        }
    }

    public static String getStringValue(String key) {
        // Generic read of any key; "" when the key is missing.
        return AppHelper.getStringPref(key, "");
    }

    public static boolean isDailyRewardDialogNotShownToday() {
        // True when markDailyRewardDialogDate has stored today's date, meaning the dialog should
        // not be shown again today.
        String currentDateStr = YYUtils.getCurrDate("yyyy-MM-dd");
        String lastShowDateStr = AppHelper.getStringPref("daily_reward_dialog_not_show_date", "");
        return TextUtils.equals(currentDateStr, lastShowDateStr);
    }

    public static void setPrivacyPerRedDot(String redDot) {
        AppHelper.putStringPref("privacy_per_need_show_red_dot", redDot);
    }

    private static void loadDownloadBooks(){
        // Loads only while the cache is null. After that, storage is not read again in this
        // process, and later writes must go through addDownloadBook to stay visible.
        if(downloadBooks != null){
            return;
        }else {
            downloadBooks = loadRewardDownloadBooks();
        }
    }

    public static void removePermissionsCount() {
        AppHelper.removePref(permissionsCountKey);
    }

    public static Set<String> getRecommendBooks(){
        // Returns the stored set of book ids as strings, or an empty HashSet when none is stored.
        return AppHelper.getStringSetPref(recommendBooksKey, new HashSet<>());
    }

    public static boolean isVipActive(){
        try {
            // On first use, a missing record becomes a placeholder with an empty user id and an
            // end time of "1970-01-01 00:00:00", which can never match a real user. Otherwise the
            // stored JSON is parsed once and cached.
            if(vipInfo == null) {
                String vipInfoStr = AppHelper.getStringPref(userVipInfoKey, "");
                if(TextUtils.isEmpty(vipInfoStr)){
                    vipInfo = new UserVipInfo();
                    vipInfo.setUserId("");
                    vipInfo.setVipEndTime("1970-01-01 00:00:00");
                }else {
                    vipInfo = AppHelper.fromJsonSafe(vipInfoStr, UserVipInfo.class);
                }
            }
            String userId = AppPrefs.getUserId();
            // A record that belongs to another user counts as inactive, so switching accounts
            // without refreshing the record turns VIP off.
            if(!vipInfo.getUserId().equals(userId)){
                return false;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Active while the current time is not after the end time, so the end second itself
            // still counts. A parse failure or any other exception ends in false.
            Date endTime = sdf.parse(vipInfo.getVipEndTime());
            Date currDate = new Date();
            return endTime != null && !currDate.after(endTime);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static void setRaffleClickTime() {
        try {
            // Stores the current date-time string from ReaderUtils; getRaffleClickTime returns it
            // unchanged.
            AppHelper.putStringPref("raffle_click_time", ReaderUtils.DateUtils.getCurrentDateTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateTodayRecommendBook() {
        String currentDate = AppHelper.formatNow("yyyy-MM-dd");
        // Returns early when the in-memory day already equals today, so storage is written at most
        // once per day per process.
        if (currentDate.equals(ChannelState.getInstance().sessionKey)) {
            return;
        }
        String data = currentDate;
        ChannelState.getInstance().sessionKey = data;
        AppHelper.putStringPref("today_recommend_book", data);
    }

    public static void clearSearchHistory() {
        // Clears the history by writing ""; splitting "" later gives a single empty entry, which
        // addSearchHistory skips.
        AppHelper.putStringPref("user_search_history", "");
    }

    private static DownLoadBooks loadRewardDownloadBooks() {
        // Missing data gives an empty DownLoadBooks; stored JSON is parsed with fromJsonSafe.
        String str = AppHelper.getStringPref("reward_download_books", "");
        if (TextUtils.isEmpty(str))
            return new DownLoadBooks();
        return AppHelper.fromJsonSafe(str, DownLoadBooks.class);
    }

    public static boolean isVoiceControlPaging() {
        // Defaults to true, so voice-key paging is on until it is switched off.
        return AppHelper.getBoolPref("voice_control_paging", true);
    }

    /**
     * 设置抽奖展示时间
     */
    public static void setRaffleShowTime() {
        try {
            // Stores the current millisecond time; a failed write is logged and ignored.
            AppHelper.putLongPref("raffle_show_time", System.currentTimeMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setAppBeforeDefaultOpenBookData(String data) {
        AppHelper.putStringPref(beforeDefaultBookDataKey, data);
    }

    public static void removeCloudyBookReport(int bookId){
        try {
            // Removes at most one queued report, the first one whose parsed book id matches, and
            // then writes the copy back. Other reports for the same book stay queued.
            Set<String> set = getCloudyBooksNeedReport();
            if (set != null && set.size() > 0) {
                HashSet<String> newSet = new HashSet<>(set);
                Iterator<String> iterator = newSet.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    CloudyBookReportBean bean = AppHelper.fromJsonSafe(next, CloudyBookReportBean.class);
                    if(bean != null && bean.getBookId() == bookId){
                        iterator.remove();
                        break;
                    }
                }
                setCloudyBooksNeedReport(newSet);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getDailyCountByKey(String key) {
        // Reads "yyyy-MM-dd_count" values such as the one setBookRedPacket writes. A value that
        // holds today's date and an underscore, followed by 5, gives 5; a missing value or another
        // day gives 0.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd") + "_";
        String redPacketStr = AppHelper.getStringPref(key, "");
        if(!"".equals(redPacketStr)) {
            if(redPacketStr.contains(currentDateStr)){
                // The count is taken as everything after the length of today's prefix, which
                // assumes the value starts with that prefix; contains() alone does not check its
                // position.
                return Integer.parseInt(redPacketStr.substring(currentDateStr.length()));
            }
        }
        return 0;
    }

    public static boolean isReadVoicePagingToday() {
        // True when setReadVoicePagingTime has stored today's date.
        String readVoicePaging = AppHelper.getStringPref("read_voice_paging_time", "");
        String currentDate = ReaderUtils.DateUtils.getCurrentDate();
        return currentDate.equals(readVoicePaging);
    }

    public static void updateReadRecord( int secondTime, int chapterCount, int bookId){
        try {
            // Adds the given seconds and chapters first to the overall daily record, then to the
            // book's daily record. Either record is started again from zero when its date is not
            // today. Example: a record dated today with 2 chapters and 300 s, updated with (60, 1,
            // id), becomes 3 chapters and 360 s.
            String data = ReaderUtils.DateUtils.getCurrentDate();
            ReadRecord readRecord = getReadRecord();
            if(readRecord == null || !data.equals(readRecord.getData())){
                readRecord = new ReadRecord();
            }
            readRecord.setData(data);
            readRecord.setChapterCount(readRecord.getChapterCount() + chapterCount);
            readRecord.setSecondTime(readRecord.getSecondTime() + secondTime);
            AppHelper.putStringPref("read_record", Util.Gson.toJson(readRecord));

            // Book ids of 0 or below update only the overall record.
            if(bookId <= 0){
                return;
            }

            readRecord = getReadRecordById(bookId);
            if(readRecord == null || !data.equals(readRecord.getData())){
                readRecord = new ReadRecord();
            }
            readRecord.setData(data);
            readRecord.setChapterCount(readRecord.getChapterCount() + chapterCount);
            readRecord.setSecondTime(readRecord.getSecondTime() + secondTime);
            AppHelper.putStringPref("read_record_" + bookId, Util.Gson.toJson(readRecord));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setAppBeforeDefaultOpenBookTid(String id) {
        AppHelper.putStringPref(beforeDefaultBookTidKey, id);
    }

    /**
     * The activation record is Gson JSON; it is null until updateActivateData first writes it, or
     * when the JSON fails to parse.
     */
    public static ActivePagingData getActivePagingData(){
        try {
            String activePaging = AppHelper.getStringPref("activate_data", "");
            if(!TextUtils.isEmpty(activePaging)){
                return Util.Gson.fromJson(activePaging, ActivePagingData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getUserSearchHistory() {
        return AppHelper.getStringPref("user_search_history", "");
    }

    public static String getAppBeforeDefaultOpenBookData() {
        return AppHelper.getStringPref(beforeDefaultBookDataKey, "");
    }

    public static void setReadSetting(ReadSettingInfo info) {
        AppHelper.putStringPref(readSettingKey, AppHelper.toJsonString(info));
    }

    public static void setImmBiComData(String record, String data) {
        AppHelper.putStringPref(immBiComDataKey + record, data);
    }

    public static boolean needUpdateSex() {
        // True until markSexUpdated has run; the flag is never cleared here.
        return !AppHelper.getBoolPref("app_already_update_sex", false);
    }

    public static String[] getUserSearchHistoryArray() {
        // Splitting the comma string keeps empty parts, so an empty history gives a one-element
        // array holding "". Callers such as addSearchHistory skip such blank entries.
        return AppHelper.getStringPref("user_search_history", "").split(",");
    }

    public static String getAppBeforeDefaultOpenBookTid() {
        return AppHelper.getStringPref(beforeDefaultBookTidKey, "");
    }

    public static void recordRecommendExposure(BookShelfRecommend._$5Bean recommendDataBean) {
        // Counts one exposure for each non-empty recommendation block and records which book or
        // activity ids were shown today.
        if(recommendDataBean != null && recommendDataBean.getList() != null && recommendDataBean.getList().size() != 0){
            RecommendRecord recommendRecord = getRecommendRecord();
            if(recommendRecord == null){
                // A new daily record starts at count 0 with empty id lists.
                recommendRecord = new RecommendRecord();
                recommendRecord.simpleData = ReaderUtils.DateUtils.getCurrentDate();
                recommendRecord.count = 0;
                recommendRecord.exposeBookIds = "";
                recommendRecord.exposeActivityCfgIds = "";
            }
            List<BookShelfRecommend._$5Bean.ListBeanXXX> list = recommendDataBean.getList();
            BookShelfRecommend._$5Bean.ListBeanXXX dataBean = list.get(0);
            // A null first entry ends the call before the count is raised and before anything is
            // saved.
            if(dataBean == null){
                return;
            }

            recommendRecord.count++;
            if (dataBean.getType() == 1) {
                // Type 1 with style 2 and at least three entries records the first three book ids.
                // Any other type-1 case records only the first book. Other types record the first
                // entry's activity id instead.
                if(2 == dataBean.getStyle() && list.size() >= 3){
                    recommendRecord.addBook(dataBean.getBookId());
                    BookShelfRecommend._$5Bean.ListBeanXXX dataBeanA = list.get(1);
                    BookShelfRecommend._$5Bean.ListBeanXXX dataBeanB = list.get(2);
                    if(dataBeanA != null && dataBeanB != null) {
                        recommendRecord.addBook(list.get(1).getBookId());
                        recommendRecord.addBook(list.get(2).getBookId());
                    }
                }else {
                    recommendRecord.addBook(dataBean.getBookId());
                }
            } else {
                recommendRecord.addActive(dataBean.getId());
            }

            // The whole record is written back after every exposure, including the raised count.
            AppHelper.putStringPref("recommend_book_info", AppHelper.toJsonString(recommendRecord));
        }
    }

    public static void setImmBiComTid(String record, String tid) {
        AppHelper.putStringPref(immBiComTidKey + record, tid);
    }

    public static long getFirstStartTime() {
        // Parses the millisecond time written by markFirstStartTime; 0 when it was never written.
        String value = AppHelper.getStringPref(firstStartKey + "_time", "");
        if(TextUtils.isEmpty(value)){
            return 0;
        }
        return Long.parseLong(value);
    }

    public static String getSexTypeText() {
        // Returns one of three fixed labels. Without user info the label depends on the stored
        // name "girl" or "boy", and anything else gives the third label. With user info, sex 0
        // gives the third label, 1 the "girl" label and any other value the "boy" label.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userInfo == null) {
            // The existence check asks DefaultKV, while the value is read through AppHelper.
            if (AppPrefs.hasKvKey(AppPrefs.sexTypeKey)) {
                String sexTypeName = AppHelper.getStringPref(AppPrefs.sexTypeKey, "");
                if ("girl".equals(sexTypeName)) {
                    return "\u5973";
                } else if ("boy".equals(sexTypeName)) {
                    return "\u7537";
                }
            }
            return "\u672a\u77e5";
        } else {
            if (userInfo.sex == 0) {
                return "\u672a\u77e5";
            } else if (userInfo.sex == 1) {
                return "\u5973";
            } else {
                return "\u7537";
            }
        }
    }

    public static String getImmBiComData(String record) {
        return AppHelper.getStringPref(immBiComDataKey + record,"");
    }

    public static void setKeyPair(String key, String str1, String str2) {
        // Stores the two strings joined by one comma, the same "first,second" layout that the
        // date-and-count helpers split.
        AppHelper.putStringPref(key, str1 + "," + str2);
    }

    public static void setAppChoseSexData(String appChoseSexData) {
        AppHelper.putStringPref(sexChoseDataKey, appChoseSexData);
    }

    public static boolean isFirstStart(){
        // Defaults to true until markNotFirstStart runs.
        return AppHelper.getBoolPref("app_is_first_start", true);
    }

    /**
     * 获取用户性别
     */
    public static String getSexTypeName() {
        // Without user info it returns the DefaultKV value written by saveSexTypeName, or null
        // when that key is absent. With user info, sex 0, 1 and any other value map to the
        // UNKNOWN, GIRL and BOY Gender names.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userInfo == null) {
            if (hasKvKey(sexTypeKey))
                return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(sexTypeKey, "");
            return null;
        } else {
            if (userInfo.sex == 0) {
                return Gender.UNKNOWN.getName();
            } else if (userInfo.sex == 1) {
                return Gender.GIRL.getName();
            } else {
                return Gender.BOY.getName();
            }
        }
    }

    public static String getImmBiComTid(String record) {
        return AppHelper.getStringPref(immBiComTidKey + record,"");
    }

    public static void setRecommendBooks(Set recommendBooks) {
        // Replaces the whole recommended set; isRecommendBook expects its elements to be book ids
        // as strings.
        AppHelper.putStringSetPref(recommendBooksKey, recommendBooks);
    }

    public static void setAppChoseSexTid(String appChoseSexTid) {
        AppHelper.putStringPref(sexChoseTidKey, appChoseSexTid);
    }

    public static String getRedDotNeedShow() {
        // Reads the version-scoped key written by setRedDotForLogin.
        return AppHelper.getStringPref("app_need_show_red_dot_" + AppHelper.getAppVersionName(), "");
    }

    public static String getSexTypeNameWithContext(Context context) {
        // Same mapping as getSexTypeName, but user info is loaded through the given context rather
        // than taken from memory, and DefaultKV is opened with that context.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.loadUserInfo(context);
        if (userInfo == null) {
            if (hasDefaultKvKey(context, sexTypeKey))
                return DefaultKV.getInstance(context).getValue(sexTypeKey, "");
            return null;
        } else {
            if (userInfo.sex == 0) {
                return Gender.UNKNOWN.getName();
            } else if (userInfo.sex == 1) {
                return Gender.GIRL.getName();
            } else {
                return Gender.BOY.getName();
            }
        }
    }

    public static String getAppChoseSexData() {
        return AppHelper.getStringPref(sexChoseDataKey, "");
    }

    public static void addDownloadBook(int bookId) {
        // A book id of 0 is ignored.
        if(bookId == 0){
            return;
        }
        try {
            // The cache must be loaded first, because the new entry is appended to the cached
            // list, which is then stored whole. Adding the same book again adds another dated
            // entry rather than updating the old one.
            loadDownloadBooks();
            DownLoadBooks.BookBean bb = new DownLoadBooks.BookBean();
            bb.bookId = bookId;
            bb.simpleData = ReaderUtils.DateUtils.getCurrentDate();
            downloadBooks.bookList.add(bb);

            AppHelper.putStringPref("reward_download_books", AppHelper.toJsonString(downloadBooks));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setAppDefaultOpenBookResultData(String appDefaultResultData) {
        AppHelper.putStringPref(defaultBookResultDataKey, appDefaultResultData);
    }

    public static String getRedDotLink() {
        return AppHelper.getStringPref("app_need_show_red_dot_link", "");
    }

    public static int getTtsRewardVideoCount(){
        try {
            String currentDate = ReaderUtils.DateUtils.getCurrentDate();
            // Reads "date,count"; for a value that holds today's date followed by ",3" it returns
            // 3. Another day, a wrong shape or a count that does not parse gives 0.
            String dateAndCount = AppHelper.getStringPref(ttsRewardVideoCountKey, "");
            String[] dateAndCountList = dateAndCount.split(",");
            if(dateAndCountList.length == 2){
                if(dateAndCountList[0].equals(currentDate)){
                    return Integer.parseInt(dateAndCountList[1]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppChoseSexTid() {
        return AppHelper.getStringPref(sexChoseTidKey, "");
    }

    public static void saveSexTypeName(String gender) {
        // Written to DefaultKV, which is where getSexTypeName reads it back when no user info is
        // loaded.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(sexTypeKey, gender);
    }

    public static void setAppDefaultOpenBookResultTid(String tid) {
        AppHelper.putStringPref(defaultBookResultTidKey, tid);
    }

    //获取听书播放速度
    public static String getTtsBfSpeed() {
        // Stored as a string; "5" when unset.
        return AppHelper.getStringPref(ttsBfSpeedKey,"5");
    }

    //获取听书播放速度
    public static String getTtsSpeed() {
        // Stored as a string; "50" when unset.
        return AppHelper.getStringPref(ttsSpeedKey,"50");
    }

    public static String getAppDefaultOpenBookResultData() {
        return AppHelper.getStringPref(defaultBookResultDataKey, "");
    }

    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        // A null config is stored as "", which getSuperUnlockCfg turns back into null.
        AppHelper.putStringPref("super_unlock_cfg", cfg == null ? "" : AppHelper.toJsonString(cfg));
    }

    public static void setAppPutOpenMainData(String data) {
        AppHelper.putStringPref(mainDataKey, data);
    }

    //获取播放音色下标
    public static int getTtsBdVoiceIndex() {
        // Reads the same int key as getTtsBdVoice; setTtsBdVoiceIndex writes it.
        return AppHelper.getIntPref(ttsBdVoiceNameKey, 0);
    }

    public static String getTtsToneName(){
        return AppHelper.getStringPref(ttsToneNameKey, "");
    }

    public static String getAppDefaultOpenBookResultTid() {
        return AppHelper.getStringPref(defaultBookResultTidKey, "");
    }

    public static void setTtsBookId(int ttsBookId) {
        AppHelper.putIntPref(ttsBookIdKey, ttsBookId);
    }

    public static void setAppPutOpenMainTid(String tid) {
        AppHelper.putStringPref(mainTidKey, tid);
    }

    public static String getTtsBdVoiceName() {
        // Uses the stored index to pick a path from CacheManager's speech model list. An index
        // past the end of the list, or a missing list, gives "". A negative stored index is not
        // checked here.
        int index = AppHelper.getIntPref(ttsBdVoiceNameKey, 0);
        List<String> voiceList = CacheManager.getInstance().getSpeechModelPaths();
        if(voiceList != null && voiceList.size() > index){
            return voiceList.get(index);
        }
        return "";
    }

    public static String getTtsVoiceName(){
        return AppHelper.getStringPref(ttsVoiceNameKey, "x2_mingge");
    }

    public static String getAppPutOpenMainData() {
        return AppHelper.getStringPref(mainDataKey, "");
    }

    public static void setTtsConfig(TtsConfigBean ttsConfigBean) {
        try {
            // The config is stored as JSON; a failure to serialise or write is logged and nothing
            // changes.
            AppHelper.putStringPref(ttsConfigKey, AppHelper.toJsonString(ttsConfigBean));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setAppPutOpenReadData(String data) {
        AppHelper.putStringPref(readDataKey, data);
    }

    //获取播放音色下标
    public static int getTtsBdVoice() {
        return AppHelper.getIntPref(ttsBdVoiceNameKey, 0);
    }

    public static SuperUnlockCfg getSuperUnlockCfg() {
        // An empty or unreadable stored value gives null.
        String super_unlock_cfg = AppHelper.getStringPref("super_unlock_cfg", "");
        if(TextUtils.isEmpty(super_unlock_cfg)){
            return null;
        }
        return AppHelper.fromJsonSafe(super_unlock_cfg, SuperUnlockCfg.class);
    }

    public static String getAppPutOpenMainTid() {
        return AppHelper.getStringPref(mainTidKey, "");
    }

    public static void setTtsRewardSetViewTime(long newSetViewTime) {
        // Stored as a decimal string and parsed back by getTtsRewardSetViewTime.
        AppHelper.putStringPref(ttsRewardSetViewTimeKey, "" + newSetViewTime);
    }

    public static void setAppPutOpenReadTid(String tid) {
        AppHelper.putStringPref(readTidKey, tid);
    }

    public static String getBiSourceChannelId() {
        // Always "" in running mode 2, whatever is stored.
        if (AppState.instance.getRunningMode() == 2) return "";
        return AppHelper.getStringPref("bi_source_channel_id", "");
    }

    public static boolean isTaskRedSpotChanged() {
        try {
            // True when the stored date is not today, including when nothing is stored yet;
            // markTaskRedSpot stores today's date.
            String currentDate = ReaderUtils.DateUtils.getCurrentDate();
            String dateStr = AppHelper.getStringPref("task_red_spot_state", "");
            return !currentDate.equals(dateStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppPutOpenReadData() {
        return AppHelper.getStringPref(readDataKey, "");
    }

    public static void setTtsRewardVideoViewTime(long newVideoViewTime) {
        // Stored as a decimal string and parsed back by getTtsRewardVideoViewTime.
        AppHelper.putStringPref(ttsRewardVideoViewTimeKey, "" + newVideoViewTime);
    }

    public static void setAppPutOpenSplashData(String data) {
        AppHelper.putStringPref(splashDataKey, data);
    }

    public static String getBiSourceUdidId() {
        // Mode 2 returns "" at once. Otherwise an empty value falls back to the platform
        // SharedPreferences file named after the package, under the same key.
        if (AppState.instance.getRunningMode() == 2) return "";
        String udidId = AppHelper.getStringPref("bi_source_udid_id", "");
        if (TextUtils.isEmpty(udidId)) {
            return EvveZaApplication.getContext().getSharedPreferences(EvveZaApplication.getContext().getPackageName(), Context.MODE_PRIVATE).getString("bi_source_udid_id", "");
        }
        return udidId;
    }

    public static String getAppTeenDay() {
        return AppHelper.getStringPref("app_teen_day", "");
    }

    public static String getAppPutOpenReadTid() {
        return AppHelper.getStringPref(readTidKey, "");
    }

    public static void switchAccount(UserSaveInfo userInfo, int from) {
        // Ignores null info or info without a user id.
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId))
            return;
        // The class lock makes capturing the previous id, installing the new info and clearing the
        // fallback keys one step with respect to other switchAccount calls.
        synchronized (AppPrefs.class) {
            // Captured before the new info is set, so the shelf reload can be told whether the
            // same user logged in again.
            String lastUserId = AppPrefs.getUserId();
            UserInfoHolder.INSTANCE.setUserInfo(userInfo);
            // With user info now loaded, the stored id and token keys are no longer used by
            // getUserId and getToken, so they are removed.
            AppHelper.removePref(userIdKey);
            AppHelper.removePref(tokenKey);
            if (TextUtils.isEmpty(AppPrefs.getUserId()))
                return;

            // The second argument is true only when the new id equals the previous one.
            CloudyBookShelfApi.reLoadBookShelfBooks(EvveZaApplication.getContext(), !TextUtils.isEmpty(userInfo.userId) && userInfo.userId.equals(lastUserId));
        }
        // Login reporting runs outside the lock, after the shelf reload has been started.
        AnalyticsReporter.reportLogin(EvveZaApplication.getContext(), "", "", "", from);
        AnalyticsReporter.reportSecondLogin(EvveZaApplication.getContext(), "", "", "");
        try {
            if (TextUtils.isEmpty(AppPrefs.getUserId()))
                return;
            // Pending reading time is flushed and coins reloaded before app info is fetched for
            // the new user.
            ValidDurationTracker.getInstance().flushPages(0);
            ReadSettingManager.getInstance().loadCoinCount();
            AppApi.instance().getAppInfo(EvveZaApplication.getContext(), new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onResponse(ApiResponse response) {
                    // Only response code 0 is applied. The cash raffle config is checked and the
                    // app config applied before AccountSwitchEvent is posted, so subscribers see
                    // the new config. A failure response changes nothing.
                    if (response.getCode() == 0) {
                        AppBasicInfo appBasicInfo = AppHelper.convertObject(response.getData(), AppBasicInfo.class);
                        if (appBasicInfo == null) return;
                        try {
                            RaffleDialogManager.getInstance().checkCashRaffleBean(appBasicInfo.getCashRaffleCfg());
                            AppConfigManager.getInstance().applyConfig(appBasicInfo);
                            EventBus.getDefault().post(new AccountSwitchEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAppPutOpenSplashTid(String tid) {
        AppHelper.putStringPref(splashTidKey, tid);
    }

    public static int getBookFeeState(int bookId) {
        // 0 for a book with no stored fee state.
        return AppHelper.getIntPref(ReaderUtils.format2("book_fee_state_%d", bookId), 0);
    }

    public static int getAppTeenNum() {
        return AppHelper.getIntPref("app_teen_num", 0);
    }

    public static String getAppPutOpenSplashData() {
        return AppHelper.getStringPref(splashDataKey, "");
    }

    public static void setAccountStatus(int status) {
        // Changes isBind on the in-memory info and sets it back through UserInfoHolder. Without
        // user info nothing happens.
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userInfo == null)
            return;
        userInfo.isBind = status;
        UserInfoHolder.INSTANCE.setUserInfo(userInfo);
    }

    public static int getBookRedPacketCount() {
        // Same "yyyy-MM-dd_count" reading as getDailyCountByKey on the "book_red_packet" key, but
        // an empty count part after today's prefix gives 0 instead of being parsed.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd") + "_";
        String redPacketStr = AppHelper.getStringPref("book_red_packet", "");
        if(TextUtils.isEmpty(redPacketStr)){
            return 0;
        }
        if(!redPacketStr.contains(currentDateStr)){
            return 0;
        }
        String countStr = redPacketStr.substring(currentDateStr.length());
        if(TextUtils.isEmpty(countStr)){
            return 0;
        }
        return Integer.parseInt(countStr);
    }

    public static String getPersonTextChain(int i) {
        return AppHelper.getStringPref("person_text_chain_" + i, "");
    }

    public static String getAppPutOpenSplashTid() {
        return AppHelper.getStringPref(splashTidKey, "");
    }

    public static void setVipEndTimeText(String vipEndTimeText) {
        // An empty text is ignored. Otherwise the text is stored as given, without checking it,
        // and isVipActive later parses it with "yyyy-MM-dd HH:mm:ss".
        if(TextUtils.isEmpty(vipEndTimeText)){
            return;
        }
        String userId = AppPrefs.getUserId();
        // Replaces the cache as well as the stored record, so isVipActive sees the new end time at
        // once. The record is tied to the current user id.
        vipInfo = new UserVipInfo();
        vipInfo.setUserId(userId);
        vipInfo.setVipEndTime(vipEndTimeText);
        AppHelper.putStringPref(userVipInfoKey, AppHelper.toJsonString(vipInfo));
    }

    public static int getBookShelfShowMode() {
        // 0 when never set; toggleBookShelfShowMode treats 0 like 2.
        return AppHelper.getIntPref("book_shelf_show_mode", 0);
    }

    public static String getToken() {
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        if (userInfo == null) {
            // Without user info, falls back to the DefaultKV token and turns a null value into "".
            String token = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(tokenKey, "");
            return token != null ? token : "";
        } else {
            return userInfo.getToken();
        }
    }

    public static void removeKey(String key) {
        // Removes the key from DefaultKV only.
        DefaultKV.getInstance(EvveZaApplication.getContext()).remove(key);
    }

    public static void setVipEndTime(Date vipEndTime) {
        if(vipEndTime == null){
            return;
        }
        // Formats the date to the same "yyyy-MM-dd HH:mm:ss" pattern that isVipActive parses, then
        // updates the cache and storage for the current user.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userId = AppPrefs.getUserId();
        vipInfo = new UserVipInfo();
        vipInfo.setUserId(userId);
        vipInfo.setVipEndTime(df.format(vipEndTime));
        AppHelper.putStringPref(userVipInfoKey, AppHelper.toJsonString(vipInfo));
    }

    public static boolean checkBookWelfareDay() {
        long currentTimeMillis = System.currentTimeMillis();
        // Today's date is also the default value. With nothing stored the comparison below is
        // true. A stored value that does not contain today is replaced with today and gives true.
        // A stored value that contains today gives true only if it equals it exactly.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis);
        String welfareDayStr = AppHelper.getStringPref("book_welfare_state_day", format);
        if(!welfareDayStr.contains(format)){
            AppHelper.putStringPref("book_welfare_state_day", format);
            return true;
        }
        return format.equals(welfareDayStr);
    }

    public static String getBookShelfTopBannerItems() {
        // Once loaded, the in-memory value is served; storage is read only while the cache is
        // empty.
        if(!TextUtils.isEmpty(topBannerItems)){
            return topBannerItems;
        }else {
            topBannerItems = AppHelper.getStringPref("app_book_shelf_top_banner_item", "");
            return topBannerItems;
        }
    }

    public static void markBeforeDefaultOpenBook() {
        AppHelper.putBoolPref(beforeDefaultBookKey, true);
    }

    public static void setReadVoiceButtonControlPaging(int pageNum) {
        // Stored as "date,pageNum", the layout getReadVoiceButtonControlPaging splits.
        AppHelper.putStringPref("read_voice_button_control_paging", ReaderUtils.DateUtils.getCurrentDate() + "," + pageNum);
    }

    public static ChapterRecommendConfig getChapterAdsCfg() {
        // An empty or unreadable value gives null.
        String chapter_ads_cfg = AppHelper.getStringPref("chapter_ads_cfg", "");
        if(TextUtils.isEmpty(chapter_ads_cfg)){
            return null;
        }
        return AppHelper.fromJsonSafe(chapter_ads_cfg, ChapterRecommendConfig.class);
    }

    public static AppBasicInfo.ChestTaskBean getTreasureBox() {
        try {
            // Returns the task with the absolute endTime computed by setTreasureBox, or null when
            // none is stored or parsing fails.
            String treasureBox = AppHelper.getStringPref("treasure_box", "");
            if(!TextUtils.isEmpty(treasureBox)){
                return Util.Gson.fromJson(treasureBox, AppBasicInfo.ChestTaskBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void markImmBiCom(String record) {
        // Sets the per-name flag from the prefix and the given name, the one isImmBiCom reads.
        AppHelper.putBoolPref(immBiComKey + record, true);
    }

    public static void setReadVoicePagingTime() {
        // Stores today's date, so isReadVoicePagingToday is true for the rest of the day.
        AppHelper.putStringPref("read_voice_paging_time", ReaderUtils.DateUtils.getCurrentDate() + "");
    }

    public static int getChapterVersion(int bookId) {
        // 0 when no version is stored under the chapter_version key for this id.
        return AppHelper.getIntPref(ReaderUtils.format2("chapter_version_%d", bookId), 0);
    }

    public static int getTtsBookId() {
        try {
            // The default 0 is also what a failed read returns.
            return AppHelper.getIntPref(ttsBookIdKey, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static void markChoseSex() {
        AppHelper.putBoolPref(sexChoseKey, true);
    }

    public static void updateActivateData(boolean isReported, int recordPage) {
        // Creates the record on first use with the current time as activeTime and a page count of
        // 0. isReported can only be switched on here, never off. Positive page counts add up:
        // recording 3 and then 2 leaves recordPageNum at 5.
        ActivePagingData activePagingData = getActivePagingData();
        if(activePagingData == null){
            activePagingData = new ActivePagingData();
            activePagingData.activeTime = System.currentTimeMillis();
            activePagingData.recordPageNum = 0;
            activePagingData.isReported = isReported;
        }

        if(isReported){
            activePagingData.isReported = true;
        }
        if(recordPage > 0){
            activePagingData.recordPageNum += recordPage;
        }
        AppHelper.putStringPref("activate_data", Util.Gson.toJson(activePagingData));
    }

    public static Set<String> getCloudyBooksNeedReport(){
        // Returns the queue of JSON report strings, or an empty HashSet when none is queued.
        return AppHelper.getStringSetPref(cloudyBooksNeedReportKey, new HashSet<>());
    }

    public static TtsConfigBean getTtsConfig() {
        try {
            // Any error while reading or parsing is swallowed and gives null, the same as having
            // no stored config.
            String json = AppHelper.getStringPref(ttsConfigKey, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return AppHelper.fromJsonSafe(json, TtsConfigBean.class);
        }catch (Exception e){

        }
        return null;
    }

    public static void reportCloudyBooks(){
        try {
            // Sends one cloudy-shelf update for each queued report that parses. Each success (code
            // 0) removes that book's first queued entry, so failed reports stay queued for a later
            // call.
            Set<String> set = getCloudyBooksNeedReport();
            if(set == null || set.size() <= 0){
                return;
            }
            // The loop runs over the set read at the start; removals happen later in the
            // callbacks, which read and write the stored set again.
            for(String bean : set){
                CloudyBookReportBean cloudyBookReportBean = AppHelper.fromJsonSafe(bean, CloudyBookReportBean.class);
                if(cloudyBookReportBean != null){
                    CloudyBookShelfApi.instance().updateCloudyShelf(EvveZaApplication.getContext(), cloudyBookReportBean, cloudyBookReportBean.getBookId(), cloudyBookReportBean.getChapterIndex(), cloudyBookReportBean.getDisplayOffset(), cloudyBookReportBean.getUpdateTime(), cloudyBookReportBean.getSource(), new ApiListener() {
                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            if(response.getCode() == 0){
                                removeCloudyBookReport(cloudyBookReportBean.getBookId());
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void markNotFirstStart() {
        AppHelper.putBoolPref("app_is_first_start", false);
    }

    public static int getTodayCountByKey(String key) {
        // Same parsing as getDailyCountByKey: a value that holds today's date and an underscore,
        // followed by a number, gives that number; otherwise the result is 0.
        String currentDateStr = AppHelper.formatNow("yyyy-MM-dd") + "_";
        String redPacketStr = AppHelper.getStringPref(key, "");
        if(!"".equals(redPacketStr)) {
            if(redPacketStr.contains(currentDateStr)){
                return Integer.parseInt(redPacketStr.substring(currentDateStr.length()));
            }
        }
        return 0;
    }

    public static long getTtsRewardSetViewTime() {
        try {
            // A missing or non-numeric value gives 0.
            String videoViewTimeStr = AppHelper.getStringPref(ttsRewardSetViewTimeKey, "");
            if (TextUtils.isEmpty(videoViewTimeStr)) {
                return 0;
            }
            return Long.parseLong(videoViewTimeStr);
        }catch (Exception e){

        }
        return 0;
    }

    public static void markDefaultOpenBookResult() {
        // Sets the result flag that isDefaultOpenBookResult reads.
        AppHelper.putBoolPref(defaultBookResultKey, true);
    }

    //保存听书播放速度
    public static void setTtsBfSpeed(String speed){
        AppHelper.putStringPref(ttsBfSpeedKey, speed);
    }

    public static String getDialogRecord() {
        return AppHelper.getStringPref("dialog_record", "");
    }

    public static long getTtsRewardVideoViewTime() {
        try {
            // A missing or non-numeric value gives 0.
            String videoViewTimeStr = AppHelper.getStringPref(ttsRewardVideoViewTimeKey, "");
            if (TextUtils.isEmpty(videoViewTimeStr)) {
                return 0;
            }
            return Long.parseLong(videoViewTimeStr);
        }catch (Exception e){

        }
        return 0;
    }

    public static void markOpenMain() {
        AppHelper.putBoolPref(mainKey, true);
    }

    //保存播放音色下标
    public static void setTtsBdVoiceIndex(int index){
        // Writes the int index that getTtsBdVoiceName uses to pick from the speech model paths.
        AppHelper.putIntPref(ttsBdVoiceNameKey, index);
    }

    // ----- main screen state (the context argument of these is not read; the app's prefs store is used) -----

    /**
     * The shelf's login tip dialog is on until it is switched off.
     */
    public static boolean isShelfTipEnabled(Context context) {
        // Defaults to true, so the tip stays on until the key is set to false.
        return AppHelper.getBoolPref("main_shelf_tip_enabled", true);
    }

    /**
     * Null until the main screen has opened once, then "1" and from the second opening "n".
     */
    public static String getRecommendFirst(Context context) {
        // The default is null, not "", so a caller can tell "never set" from an empty string.
        return AppHelper.getStringPref("main_recommend_first", null);
    }

    public static void setRecommendFirst(Context context, String value) {
        AppHelper.putStringPref("main_recommend_first", value);
    }

    public static String getDialogInfo(Context context) {
        return AppHelper.getStringPref("main_dialog_info", "");
    }

    public static void saveDialogInfo(Context context, String json) {
        AppHelper.putStringPref("main_dialog_info", json);
    }

    public static void setSpeechRunning(Context context, boolean running) {
        AppHelper.putBoolPref("speech_running", running);
    }

    public static boolean hasLogin(Context context) {
        // Shares the "main_has_login" flag with markLogin and isFirstLaunch.
        return AppHelper.getBoolPref("main_has_login", false);
    }

    public static void markLogin(Context context) {
        AppHelper.putBoolPref("main_has_login", true);
    }

    /**
     * True until the main screen has marked the first login.
     */
    public static boolean isFirstLaunch(Context context) {
        return !hasLogin(context);
    }

    public static void setChannel(Context context, String channel) {
        AppHelper.putStringPref("main_channel", channel);
    }

    /**
     * Stored as a long under its own key; no reader is in this class.
     */
    public static void setReadTime(Context context, long readTime) {
        AppHelper.putLongPref("main_read_time", readTime);
    }

    public static void saveActivateTime(Context context) {
        // Records the current millisecond time each time it is called, replacing the previous
        // value.
        AppHelper.putLongPref("main_activate_time", System.currentTimeMillis());
    }

    public static void saveHomeShowTime(Context context) {
        AppHelper.putLongPref("main_home_show_time", System.currentTimeMillis());
    }

    /**
     * Records the day the welfare login dialog was shown for the current user.
     */
    public static void markBenefitLoginDialog() {
        // Stores today's date under a per-user key.
        AppHelper.putStringPref("benefit_login_dialog_" + getUserId(), AppHelper.formatNow("yyyy-MM-dd"));
    }

    public static String getUserId(Context context) {
        // The context is not used; it delegates to getUserId.
        return getUserId();
    }

    public static ReadSettingInfo getReadSettingInfo(Context context) {
        // The context is not used; it delegates to getReadSetting and so can return null.
        return getReadSetting();
    }

    public static void setWelfareClicked(Context context) {
        AppHelper.putBoolPref("main_welfare_clicked", true);
    }

    public static boolean isWelfareClicked(Context context) {
        return AppHelper.getBoolPref("main_welfare_clicked", false);
    }

    public static String getPersonTabDot(Context context) {
        return AppHelper.getStringPref("main_person_tab_dot", "");
    }

    public static void setPersonTabDot(Context context, String dot) {
        AppHelper.putStringPref("main_person_tab_dot", dot);
    }

    public static String getPersonRedDot(Context context) {
        return AppHelper.getStringPref("main_person_red_dot", "");
    }

    public static void setPersonRedDot(Context context, String dot) {
        AppHelper.putStringPref("main_person_red_dot", dot);
    }
    /**
     * The app retry count is reported once: its record and unique id are kept until the report
     * succeeds, then the reported flag is set.
     */
    public static boolean isRetryCountReported() {
        // Defaults to false until markRetryCount sets it.
        return AppHelper.getBoolPref("app_retry_count", false);
    }

    public static void markRetryCount() {
        AppHelper.putBoolPref("app_retry_count", true);
    }

    public static String getAppRetryCountTid() {
        return AppHelper.getStringPref("app_retry_count_tid", "");
    }

    public static void setAppRetryCountTid(String tid) {
        AppHelper.putStringPref("app_retry_count_tid", tid);
    }

    public static String getAppRetryCountData() {
        return AppHelper.getStringPref("app_retry_count_data", "");
    }

    public static void setAppRetryCountData(String data) {
        AppHelper.putStringPref("app_retry_count_data", data);
    }
    /** Listening uses the offline speech models when this is on. */
    public static boolean isTtsOfflineEnabled() {
        return AppHelper.getBoolPref("tts_offline_enabled", false);
    }

    public static void setTtsOfflineEnabled(boolean enabled) {
        AppHelper.putBoolPref("tts_offline_enabled", enabled);
    }
    /** The logged-in user has an Alipay account bound for withdrawals. */
    public static boolean isBindAliPay() {
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        // Same test as isLoggedIn: user info must be loaded and report an ali id.
        return userInfo != null && userInfo.hasAliId();
    }

    /** The listening service runs; cleared when it is stopped. */
    public static boolean isTtsServiceStarted() {
        return AppHelper.getBoolPref("tts_service_started", false);
    }

    public static void setTtsServiceStarted(boolean started) {
        AppHelper.putBoolPref("tts_service_started", started);
    }

    /** The day ("yyyy-MM-dd") the welfare sign-in dialog was last shown. */
    public static void markWelfareDialogShown() {
        // Stores today's date as given by ReaderUtils.
        AppHelper.putStringPref("welfare_dialog_shown_date", ReaderUtils.DateUtils.getCurrentDate());
    }

    /** The user chose not to be shown the reading reward tips again. */
    public static boolean isNoMoreTips() {
        return AppHelper.getBoolPref("read_reward_no_more_tips", false);
    }

    /** "n" while the user is new: the recommended books of the new-user section go to the shelf. */
    public static String getNewUserFlag() {
        // The default "n" applies until something is stored under the key.
        return AppHelper.getStringPref("new_user_flag", "n");
    }

    /** The new-user recommended books were put on the shelf once. */
    public static boolean isNewUserBooksAdded() {
        return AppHelper.getBoolPref("new_user_books_added", false);
    }

    public static void setNewUserBooksAdded() {
        AppHelper.putBoolPref("new_user_books_added", true);
    }

    /** Cover url of a book put on the shelf from a recommendation, by book id and source type. */
    public static void saveBookIcon(String bookId, String type, String iconUrl) {
        // The key combines the type and the book id, so the same id under two types gets two
        // separate entries.
        AppHelper.putStringPref("book_icon_" + type + "_" + bookId, iconUrl);
    }

    /** The game-centre entry shows its red dot until the user opened it once. */
    public static boolean isGameCenterRedDotShow() {
        // Inverted flag: true until setGameCenterRedDotShown stores true.
        return !AppHelper.getBoolPref("game_center_red_dot_shown", false);
    }

    public static void setGameCenterRedDotShown() {
        AppHelper.putBoolPref("game_center_red_dot_shown", true);
    }

    /** The user's VIP record was fetched and stored once. */
    public static boolean isVipInfoLoaded() {
        // True once any VIP record JSON has been stored; this checks storage only, not the
        // in-memory cache or the end time.
        return !TextUtils.isEmpty(AppHelper.getStringPref(userVipInfoKey, ""));
    }
}
