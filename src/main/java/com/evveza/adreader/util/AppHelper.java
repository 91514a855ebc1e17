package com.evveza.adreader.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.BookRankListActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.ui.main.bookstore.second.SecondBookStoreActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.conf.PhoneInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.session.PhoneInfoHolder;
import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;
import app.session.UserInfoHolder;

/**
 * App-wide helpers: the key-value preferences (all in {@link DefaultKV}, the app's default store),
 * JSON conversion with the app's Gson, unit conversion, app and device facts, and the deep-link
 * router that opens the screen a link names.
 */
public class AppHelper {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static final Gson DATE_GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private static final String WEB_VIEW_PREFIX = "web_view_param_";
    private static final String GAME_PREFIX = "game_param_";
    private static final String USER_CHANGED_PREFIX = "privacy_per_dot_user_";
    private static final String AUTO_PAGE_UNLOCKED_KEY = "auto_page_unlocked";
    private static final String DEEPLINK_BOOK_ID_KEY = "deeplink_book_id";
    private static final String GAME_CENTER_NOTICE_KEY = "game_center_notice";
    private static final String UNLOCK_AD_TIMES_KEY = "unlock_ad_times";
    private static final String RANK_REFRESH_TIME_KEY = "rank_list_refresh_time";

    private static Context context() {
        return EvveZaApplication.getContext();
    }

    private static DefaultKV kv() {
        return DefaultKV.getInstance(context());
    }

    // ---------------------------------------------------------------- preferences

    public static String getStringPref(String key, String defValue) {
        return kv().getValue(key, defValue == null ? "" : defValue);
    }

    public static void putStringPref(String key, String value) {
        kv().putValue(key, value);
    }

    public static boolean getBoolPref(String key, boolean defValue) {
        return kv().getValue(key, defValue);
    }

    public static void putBoolPref(String key, boolean value) {
        kv().putValue(key, value);
    }

    public static int getIntPref(String key, int defValue) {
        return kv().getValue(key, defValue);
    }

    public static void putIntPref(String key, int value) {
        kv().putValue(key, value);
    }

    public static long getLongPref(String key, long defValue) {
        return kv().getValue(key, defValue);
    }

    public static void putLongPref(String key, long value) {
        kv().putValue(key, value);
    }

    public static Set<String> getStringSetPref(String key, Set<String> defValue) {
        // KVStore reads a set as the generic superclass of the default: an anonymous HashSet<String>.
        Set<String> set = kv().getValue(key, new HashSet<String>(defValue == null ? new HashSet<String>() : defValue) {
        });
        // A copy, so a caller's changes are stored only through putStringSetPref.
        return new HashSet<>(set);
    }

    public static void putStringSetPref(String key, Set<String> value) {
        kv().putValue(key, value == null ? null : new HashSet<>(value));
    }

    public static void removePref(String key) {
        kv().remove(key);
    }

    /** True once {@link #savePrefTrue(String)} has stored the key. */
    public static boolean getBooleanPref(String key) {
        return getBoolPref(key, false);
    }

    public static void savePrefTrue(String key) {
        putBoolPref(key, true);
    }

    /** Stores every entry of the map as a string preference. */
    public static void saveAllPrefs(Map<String, String> data) {
        if (data == null) return;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            putStringPref(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reads a boolean before the application is fully set up: the store is reached through the
     * given context.
     */
    public static boolean getBoolPref(Context context, String key, boolean defValue) {
        return DefaultKV.getInstance(context).getValue(key, defValue);
    }

    public static String getWebViewParam(String key) {
        return getStringPref(WEB_VIEW_PREFIX + key, "");
    }

    public static void putWebViewPref(String key, String value) {
        putStringPref(WEB_VIEW_PREFIX + key, value);
    }

    public static String getGameParam(String key) {
        return getStringPref(GAME_PREFIX + key, "");
    }

    public static void putGamePref(String key, String value) {
        putStringPref(GAME_PREFIX + key, value);
    }

    public static void clearSexPreference() {
        removePref(AppPrefs.sexTypeKey);
    }

    /** True when the current user has not yet been stored for this task. */
    public static boolean isUserChanged(String taskId) {
        String stored = getStringPref(USER_CHANGED_PREFIX + taskId, "");
        return !stored.equals(AppPrefs.getUserId());
    }

    public static void updateUserCacheIfChanged(String taskId) {
        if (isUserChanged(taskId)) {
            putStringPref(USER_CHANGED_PREFIX + taskId, AppPrefs.getUserId());
        }
    }

    public static boolean isAutoPageUnlocked() {
        return getBoolPref(AUTO_PAGE_UNLOCKED_KEY, false);
    }

    public static void setAutoPageUnlocked() {
        putBoolPref(AUTO_PAGE_UNLOCKED_KEY, true);
    }

    public static int getDeeplinkBookId() {
        return getIntPref(DEEPLINK_BOOK_ID_KEY, 0);
    }

    public static boolean hasGameCenterNotice() {
        return getBoolPref(GAME_CENTER_NOTICE_KEY, false);
    }

    /** Today's count of unlock videos watched is below the daily limit of the listening unlock. */
    public static boolean hasUnlockAdRemaining() {
        String today = formatNow("yyyy-MM-dd");
        String stored = getStringPref(UNLOCK_AD_TIMES_KEY, "");
        int times = 0;
        if (stored.startsWith(today + "_")) {
            try {
                times = Integer.parseInt(stored.substring(today.length() + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        return times < 5;
    }

    /** The rank list refreshes at most once a minute. */
    public static boolean shouldSkipRefresh() {
        long now = System.currentTimeMillis();
        long last = getLongPref(RANK_REFRESH_TIME_KEY, 0L);
        if (now - last < 60 * 1000L) {
            return true;
        }
        putLongPref(RANK_REFRESH_TIME_KEY, now);
        return false;
    }

    // ---------------------------------------------------------------- JSON

    public static String toJsonString(Object object) {
        if (object == null) return "";
        return GSON.toJson(object);
    }

    /** Null when the text is empty or not valid JSON of the class. */
    public static <T> T fromJsonSafe(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(Object data, Type type) {
        return convertObjectType(data, type);
    }

    public static <T> T fromJsonType(Object data, Type type) {
        return convertObjectType(data, type);
    }

    public static <T> T fromJsonWithDate(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return DATE_GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts API data (a JSON string, or the map/list Gson made of it) into the class. Null when
     * the data is null or does not fit.
     */
    public static <T> T convertObject(Object data, Class<T> cls) {
        return convertObjectType(data, cls);
    }

    public static <T> T jsonToObject(Object data, Class<T> cls) {
        return convertObjectType(data, cls);
    }

    public static <T> T convertObjectType(Object data, Type type) {
        if (data == null) return null;
        try {
            if (data instanceof String) {
                if (TextUtils.isEmpty((String) data)) return null;
                return GSON.fromJson((String) data, type);
            }
            return GSON.fromJson(GSON.toJsonTree(data), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- units

    public static int dpToPx(float dp) {
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPixels(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- text and time

    public static String urlEncode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String urlDecode(String text) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The query parameters of a URL or of a bare "a=1&b=2" string, decoded. */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) return params;
        String query = url;
        int index = url.indexOf('?');
        if (index >= 0) query = url.substring(index + 1);
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(urlDecode(pair), "");
            } else {
                params.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /** The UTF-8 text of a Base64 (plain or URL-safe) string; null when it does not decode. */
    public static String decodeBase64Scheme(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return new String(android.util.Base64.decode(text.replace('-', '+').replace('_', '/'), android.util.Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static int millisToSeconds(long millis) {
        return (int) (millis / 1000L);
    }

    public static String currentTimeSecondsString() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public static String removeWhitespace(String text) {
        if (text == null) return "";
        return text.replaceAll("\\s", "");
    }

    /** The first maxLength characters of the text. */
    public static String truncate(String text, int maxLength) {
        if (text == null) return "";
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** A word count in units of ten thousand ("万"), with one decimal. */
    public static String formatCount(long words) {
        return String.format(Locale.getDefault(), "%.1f", words / 10000.0);
    }

    public static String formatCount(String words) {
        return formatCount(parseLong(words));
    }

    public static String wordsFormat(long words) {
        return formatCount(words);
    }

    public static String wordsFormat(String words) {
        return formatCount(words);
    }

    public static String formatWordCount(long words) {
        return formatCount(words);
    }

    public static String formatWordCount(String words) {
        return formatCount(words);
    }

    private static long parseLong(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "刚刚", minutes, hours or days ago, else the date. */
    public static String formatChapterUpdateTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return formatChapterUpdateTime(date.getTime());
        } catch (Exception e) {
            return time;
        }
    }

    public static String formatChapterUpdateTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        if (diff < 30 * 24 * 60 * 60 * 1000L) return diff / (24 * 60 * 60 * 1000L) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    // ---------------------------------------------------------------- app facts

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    public static String getPackageName2() {
        return getAppPackageName();
    }

    public static String getAppLabel() {
        Context context = context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo(context());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code as text, as the request parameters carry it. */
    public static String getVersionCode() {
        return String.valueOf(getVersionCode(context()));
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The channel named by the manifest's "CHANNEL" meta-data, empty when absent. */
    public static String getChannelId() {
        try {
            Context context = context();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) return String.valueOf(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The market the ad SDKs report: the channel. */
    public static String getMarketId(Context context) {
        return getChannelId();
    }

    public static boolean isPackageExists(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageExists(packageName);
    }

    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNightMode() {
        return ReadSettingManager.getInstance().getReadSettings().isNight();
    }

    // ---------------------------------------------------------------- device facts

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The android id, for the "aId" request parameter. */
    public static String getConfigB() {
        return getAndroidId();
    }

    private static PhoneInfo phoneInfo() {
        return PhoneInfoHolder.INSTANCE.getPhoneInfo();
    }

    public static String getImei() {
        PhoneInfo info = phoneInfo();
        return info == null || info.getImei() == null ? "" : info.getImei();
    }

    public static String getOaid() {
        PhoneInfo info = phoneInfo();
        return info == null || info.getOaId() == null ? "" : info.getOaId();
    }

    /** The oaid, for the "oaid" request parameter. */
    public static String getConfigJ() {
        return getOaid();
    }

    /** The device id kept in the store, made once from the android id (or a random UUID). */
    public static String getDeviceId(Context context) {
        String deviceId = DefaultKV.getInstance(context).getValue(AppPrefs.deviceIdKey, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId();
            if (TextUtils.isEmpty(deviceId)) deviceId = java.util.UUID.randomUUID().toString();
            DefaultKV.getInstance(context).putValue(AppPrefs.deviceIdKey, deviceId);
        }
        return deviceId;
    }

    /** The id the device reports as its user-agent id: the oaid, else the android id. */
    public static String getOaidOrFallback(Context context, PhoneInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getOaId())) return info.getOaId();
        if (info != null && !TextUtils.isEmpty(info.getAndroidId())) return info.getAndroidId();
        return getDeviceId(context);
    }

    public static long computeInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** The device's user agent, as the app's requests send it. */
    public static String getUserAgent() {
        return com.evveza.common.util.YYPhoneUtil.getUserAgent(context(), app.session.AppState.instance.getRunningMode());
    }

    public static PhoneInfo createDeviceInfo() {
        return createDeviceInfoWithContext(context());
    }

    public static PhoneInfo createDeviceInfoWithContext(Context context) {
        PhoneInfo info = new PhoneInfo();
        info.setAndroidId(getAndroidId());
        info.setDeviceId(getDeviceId(context));
        info.setSysModel(Build.MODEL);
        info.setSysVersion(Build.VERSION.RELEASE);
        info.setPhoneType(Build.MANUFACTURER);
        info.setInstallTime(computeInstallTime(context));
        return info;
    }

    /** The device facts the web pages ask for. */
    public static Map<String, Object> buildAdmnBean() {
        Map<String, Object> bean = new HashMap<>();
        bean.put("aid", getAndroidId());
        bean.put("oaid", getOaid());
        bean.put("imei", getImei());
        bean.put("model", Build.MODEL);
        bean.put("brand", Build.BRAND);
        bean.put("osVersion", Build.VERSION.RELEASE);
        bean.put("appVersion", getAppVersionName());
        bean.put("channel", getChannelId());
        return bean;
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(context());
        return info != null && info.isConnected();
    }

    /** 1 for Wi-Fi, 2 for mobile, 0 for none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getNetworkTypeName() {
        switch (getNetworkType(context())) {
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            default:
                return "none";
        }
    }

    // ---------------------------------------------------------------- notifications, windows

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static void openNotificationSettings(Activity activity, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            openSystemSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
    }

    public static void openSystemSettings(Activity activity, String action) {
        Intent intent = new Intent(action);
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(int colorRes, Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setNavigationBarColor(int colorRes, Activity activity) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setNavigationBarColor7(int colorRes, Activity activity) {
        setNavigationBarColor(colorRes, activity);
    }

    /** brightness from 0 to 1. */
    public static void setWindowBrightness(Context context, float brightness) {
        Activity activity = unwrapActivity(context);
        if (activity == null) return;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static void restoreSystemBrightness(Context context) {
        setWindowBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- starting screens

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Each value goes into the intent as a string extra. */
    public static void startActivityWithExtras(Activity activity, Class<?> cls, Map<String, ?> extras) {
        if (activity == null) return;
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                if (entry.getValue() != null) intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        activity.startActivity(intent);
    }

    /** Opens the reader on the book; from a temporary book when isTmp. */
    public static void openReadActivity(Activity activity, boolean isTmp, int bookId, int chapterId, String trace) {
        openBookById(activity, isTmp, String.valueOf(bookId), chapterId, trace);
    }

    public static void openBookById(Activity activity, boolean isTmp, int bookId, int chapterId, String trace) {
        openBookById(activity, isTmp, String.valueOf(bookId), chapterId, trace);
    }

    public static void openBookById(Activity activity, boolean isTmp, String bookId, int chapterId, String trace) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("keyBookId", bookId);
        extras.put("keyIsTmpBook", isTmp);
        extras.put("keyIsTmpBookTrace", trace);
        if (chapterId > 0) extras.put("keyChapterId", chapterId);
        startActivityWithExtras(activity, com.evveza.adreader.activity.ReadActivity.class, extras);
    }

    public static void openFullScreenWebPage(Activity activity, String url, String title, String action, String from) {
        openFullScreenWebView(activity, url, title, action, "", from);
    }

    public static void openFullScreenWebView(Activity activity, String url, String title, String action, String statusBarColor, String from) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        if (url.startsWith("evveza://")) {
            // A row's link in the app's own form opens its screen, not a web page.
            handleDeepLinkInternal(activity, url, title, action, 0, "");
            return;
        }
        WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, action, title, statusBarColor, from);
    }

    public static void openInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The extra arguments (an image URL, report params) are not needed to open the link. */
    public static void handleDeepLink(Activity activity, String url, String title, String trace, Object... extras) {
        handleDeepLinkInternal(activity, url, title, trace, 0, "");
    }

    public static void handleDeepLinkInternal(Activity activity, String url, String title, String trace, int pageLevel) {
        handleDeepLinkInternal(activity, url, title, trace, pageLevel, "");
    }

    public static void openUrl(Activity activity, String url, String title, String trace, int pageLevel, String extra) {
        handleDeepLinkInternal(activity, url, title, trace, pageLevel, extra);
    }

    /** dateNum (the list's date) is not needed to open the link. */
    public static void openUrl(Activity activity, String url, String title, String trace, int pageLevel, int dateNum) {
        handleDeepLinkInternal(activity, url, title, trace, pageLevel, "");
    }

    public static void openDeepLink(Activity activity, String url, String title, String trace, int pageLevel, String extra) {
        handleDeepLinkInternal(activity, url, title, trace, pageLevel, extra);
    }

    public static void openLink(Activity activity, String url, String title, String trace) {
        handleDeepLinkInternal(activity, url, title, trace, 0, "");
    }

    public static void jumpToDeeplink(Activity activity, String url, String title, String trace) {
        handleDeepLinkInternal(activity, url, title, trace, 0, "");
    }

    /**
     * Opens what the link names: a web page for http(s) links, else an app link "evveza://host/path?query":
     * a main tab, a book's reader (bookRead), the search page, a store block's banner list, a rank
     * page (tabV4/rank), a channel's store page (single/chan), or the book's detail page when the
     * query carries a book_id.
     */
    public static void handleDeepLinkInternal(Activity activity, String url, String title, String trace, int pageLevel, String extra) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.show(activity, url, WebViewActivity.UNKNOWN, title == null ? "" : title);
            return;
        }
        if (!url.startsWith("evveza://")) {
            openInBrowser(activity, url);
            return;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        Map<String, String> params = parseUrlParams(url);
        if (path.startsWith("bookStore/search")) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.evveza.adreader.ui.search.SearchPageActivity");
            intent.putExtra("search_key_board", extra == null ? "" : extra);
            intent.putExtra("search_key_trace", trace == null ? "" : trace);
            activity.startActivity(intent);
        } else if (path.startsWith("bookStore/bookRead")) {
            String bookId = params.containsKey("bookId") ? params.get("bookId") : params.get("book_id");
            if (TextUtils.isEmpty(bookId)) {
                // A campaign link names its book in channelId or bookInfo; without one, the last book read.
                DeepLinkData data = DeepLinkDecoder.parseFromUri(uri);
                bookId = data == null ? null : data.getBookId();
                if (TextUtils.isEmpty(bookId)) bookId = ShortcutHelper.getInstance().getLastBookId();
            }
            if (!TextUtils.isEmpty(bookId)) {
                openBookById(activity, false, bookId, 0, trace);
            }
        } else if (path.startsWith("bookStore/v4/section/bannerList/")) {
            RankBannerListActivity.start(activity, uri.getLastPathSegment(), trace, "", title);
        } else if (path.startsWith("tabV4/rank/index/v4/")) {
            // tabV4/rank/index/v4/<classifyId>/<rankId>/<navType>/<navId>
            java.util.List<String> ids = uri.getPathSegments();
            BookRankListActivity.startBookRankListActivity(activity, YYUtils.str2Int(pathId(ids, 3)),
                    YYUtils.str2Int(pathId(ids, 4)), YYUtils.str2Int(pathId(ids, 5)), YYUtils.str2Int(pathId(ids, 6)), trace);
        } else if (path.startsWith("tabV2/bookStore/single/chan")) {
            String channelId = path.substring("tabV2/bookStore/single/chan".length());
            SecondBookStoreActivity.start(activity, channelId, channelId, "0", trace, pageLevel);
        } else if (path.startsWith("tab")) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (path.contains("bookShelf")) {
                intent.putExtra("intent_deep_link_path", "path_bookshelf");
            } else if (path.contains("bookStore")) {
                intent.putExtra("intent_deep_link_path", "path_bookStore");
            } else if (path.contains("Welfare")) {
                intent.putExtra("t", "tab");
                intent.putExtra("s", "2");
            } else if (path.contains("lassify")) {
                intent.putExtra("t", "tab");
                intent.putExtra("s", "3");
                // tabV2/classify/<classify>/<rank>, the form MainActivity reads, keeps its category.
                if (path.startsWith("tabV2/classify/")) intent.putExtra("classify_link", "evveza://" + path);
            } else if (path.contains("rank")) {
                intent.putExtra("t", "tab");
                intent.putExtra("s", "1");
            }
            activity.startActivity(intent);
        } else if (params.containsKey(BookDetailActivity.EXTRA_BOOK_ID)) {
            BookDetailActivity.startFromUrl(activity, url, trace);
        }
    }

    private static String pathId(java.util.List<String> segments, int index) {
        return index < segments.size() ? segments.get(index) : "";
    }

    /**
     * Puts a book just added to the shelf on the cloud shelf, at its first chapter; the pending
     * report is dropped once the server took it.
     */
    public static void syncCloudyBookProgress(Context context, BookInfo bookInfo) {
        if (bookInfo == null) return;
        final CloudyBookReportBean report = new CloudyBookReportBean(bookInfo);
        CloudyBookShelfApi.instance().updateCloudyShelf(context, report, report.getBookId(),
                report.getChapterIndex(), report.getDisplayOffset(), report.getUpdateTime(), report.getSource(),
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            AppPrefs.removeCloudyBookReport(report.getBookId());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
