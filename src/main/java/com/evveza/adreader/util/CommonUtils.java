package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Helpers of the older screens: JSON conversion, opening links and screens, app facts and small
 * preference values. They do their work through {@link AppHelper}.
 */
public class CommonUtils {

    // ---------------------------------------------------------------- JSON

    public static <T> T fromJson(Object data, Class<T> cls) {
        return AppHelper.convertObject(data, cls);
    }

    public static <T> T fromJson(Object data, Type type) {
        return AppHelper.convertObjectType(data, type);
    }

    public static <T> T jsonToObject(Object data, Class<T> cls) {
        return AppHelper.convertObject(data, cls);
    }

    public static <T> T jsonToObject(Object data, Type type) {
        return AppHelper.convertObjectType(data, type);
    }

    public static <T> T parseData(Object data, Type type) {
        return AppHelper.convertObjectType(data, type);
    }

    public static <T> T parseJson(Object data, Type type) {
        return AppHelper.convertObjectType(data, type);
    }

    // ---------------------------------------------------------------- text

    public static String encode(String text) {
        return AppHelper.urlEncode(text);
    }

    public static String encodeParam(String text) {
        return AppHelper.urlEncode(text);
    }

    public static String decodeParam(String text) {
        return AppHelper.urlDecode(text);
    }

    /** True for a non-empty string of digits. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** Milliseconds to whole seconds, as the shelf's read time keeps them. */
    public static int toReadTimer(long millis) {
        return AppHelper.millisToSeconds(millis);
    }

    public static int dip2px(Context context, float dp) {
        return AppHelper.dipToPx(context, dp);
    }

    public static int toTextSizePx(Context context, float sp) {
        return AppHelper.spToPixels(context, sp);
    }

    // ---------------------------------------------------------------- app facts and values

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        return AppHelper.getAppVersionName();
    }

    public static int getVersionCode(Context context) {
        return AppHelper.getVersionCode(context);
    }

    public static String getAppChannel(Context context) {
        return AppHelper.getChannelId();
    }

    public static int getSpInt(Context context, String key, int defValue) {
        return AppHelper.getIntPref(key, defValue);
    }

    public static void putSpInt(Context context, String key, int value) {
        AppHelper.putIntPref(key, value);
    }

    public static boolean isPushEnabled(Context context) {
        return AppHelper.areNotificationsEnabled(context);
    }

    public static void openPushSettings(Activity activity) {
        AppHelper.openNotificationSettings(activity, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    }

    public static void setNavigationBarColor(int colorRes, Activity activity) {
        AppHelper.setNavigationBarColor(colorRes, activity);
    }

    // ---------------------------------------------------------------- links and screens

    public static void openUrl(Activity activity, String url, String title, String trace) {
        AppHelper.handleDeepLink(activity, url, title, trace);
    }

    public static void jumpByUrl(Activity activity, String url, String title, String trace) {
        AppHelper.handleDeepLink(activity, url, title, trace);
    }

    /** The extra arguments (an image URL) are not needed to open the link. */
    public static void handleJumpUrl(Context context, String url, String title, String trace, Object... extras) {
        AppHelper.handleDeepLink(AppHelper.unwrapActivity(context), url, title, trace);
    }

    public static void openWebPage(Activity activity, String url, String title, String action, String from) {
        AppHelper.openFullScreenWebPage(activity, url, title, action, from);
    }

    public static void openWebPageWithTitle(Activity activity, String url, String title, String from) {
        AppHelper.openFullScreenWebPage(activity, url, title, "", from);
    }

    public static void startReadBook(Context context, int bookId, int chapterId, String trace) {
        AppHelper.openBookById(AppHelper.unwrapActivity(context), false, bookId, chapterId, trace);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        AppHelper.startActivity(activity, cls);
    }

    public static void openActivity(Activity activity, Class<?> cls) {
        AppHelper.startActivity(activity, cls);
    }

    public static void openActivity(Activity activity, Class<?> cls, Map<String, ?> extras) {
        AppHelper.startActivityWithExtras(activity, cls, extras);
    }

    public static void launchActivity(Activity activity, Class<?> cls, Map<String, ?> extras) {
        AppHelper.startActivityWithExtras(activity, cls, extras);
    }

    public static void startActivityWithParams(Activity activity, Class<?> cls, Map<String, ?> extras) {
        AppHelper.startActivityWithExtras(activity, cls, extras);
    }
}
