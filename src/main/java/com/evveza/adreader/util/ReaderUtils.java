/*
 * Collects static helpers for the reader app. They cover package, activity and service checks,
 * ad-free and VIP status read from AppPrefs, view sizing, text splitting, hashing, date
 * arithmetic, and builders that produce signed request JSON. Most methods keep no state of their
 * own and read global state through EvveZaApplication, AppPrefs, DefaultKV and
 * AppState.CoinConfig; the one cache held here is the package lookup map. Each request builder
 * runs the same sequence: fill a request object, copy chosen fields into a sorted map, join them
 * as key=value pairs with "&", pass that to J.md5WithSignature, and put deviceId, userId and that
 * result into JSON handed to J.encryptWithSignatureRK before the message is serialised with
 * Util.Gson. splitByLength depends on safeSubstring, splitSentences depends on splitSentencesImpl,
 * and getDaysSince depends on getDaysInYear.
 */
package com.evveza.adreader.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import app.session.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import request.ChapterRequest;
import request.ExTimeRequest;
import request.OpenAppRequest;
import request.RewardTaskRequest;
import request.TaskRequest;

public class ReaderUtils {
    private static final String TAG = "Utils";
    /**
     * Maps a package name to the last answer from the package manager. Both hits and misses are
     * stored, and nothing in this class removes entries, so an install or removal after the first
     * lookup is not seen until the process restarts.
     */
    private static final HashMap<String, Boolean> packageCache = new HashMap<>();

    /**
     * A null context falls back to the application instance, so callers without an Activity can
     * still ask.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            context = EvveZaApplication.getInstance();
        }
        // A cached answer wins over any later mode change, so a name cached as true stays true
        // even once CoinConfig mode becomes 2.
        if (packageCache.containsKey(packageName) && packageCache.get(packageName) != null) {
            return Boolean.TRUE.equals(packageCache.get(packageName));
        } else {
            // In mode 2 the result is false without querying the package manager and without
            // caching, so a later switch out of mode 2 still does a real lookup.
            if (AppState.CoinConfig.getMode() == 2) {
                return false;
            } else {
                try {
                    // getPackageInfo throws NameNotFoundException for an absent package; reaching
                    // the next line means the package exists.
                    context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageCache.put(packageName, false);
                    return false;
                }
                packageCache.put(packageName, true);
                return true;
            }
        }
    }

    /**
     * Uses the activity count kept on the application object; any count above zero counts as
     * foreground.
     */
    public static boolean isAppInForeground() {
        return EvveZaApplication.getInstance().activityCount > 0;
    }

    /**
     * Compares the class name of the top activity in the first running task with className. Null
     * context or empty name gives false.
     */
    public static boolean isTopActivity(Context context, String className) {
        if (context == null) return false;
        if (TextUtils.isEmpty(className)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is requested. On Android 5.0 and later this deprecated call returns
        // only the caller's own tasks, so other apps' activities are not seen.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            String topClassName = runningTaskInfos.get(0).topActivity.getClassName();
            return className.equals(topClassName);
        }
        return false;
    }

    /**
     * The stored value is compared as a plain string with today's "yyyy-MM-dd". The empty default
     * never equals a formatted date, so a missing key reads as not signed.
     */
    public static boolean isWelfareSignedToday() {
        String todayStr = AppHelper.formatNow("yyyy-MM-dd");
        String signedDateStr = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_welfare_sign_tip", "");
        return todayStr.equals(signedDateStr);
    }

    /**
     * Ads are blocked when either source grants it: an active VIP flag or an unexpired ad-free
     * window from isAdFreeActive.
     */
    public static boolean isAdBlocked(Context context) {
        boolean isVip = AppPrefs.isVipActive();
        boolean isFree = isAdFreeActive(context);
        return isVip || isFree;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isSystemApp(ResolveInfo info) {
        return (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The stored value is an expiry timestamp in epoch milliseconds. The window is active only
     * while the current time is strictly before it, so a stored 0 means inactive.
     */
    public static boolean isAdFreeActive(Context context) {
        long video_time = AppPrefs.getTtsRewardVideoViewTime();
        return System.currentTimeMillis() < video_time;
    }

    /**
     * The reverse default applies here: a stored 0 means no expiry was set and counts as valid.
     * Any other value is valid only until the clock passes it.
     */
    public static boolean isVipTimeValid(Context context) {
        long video_time = AppPrefs.getTtsRewardSetViewTime();
        if (video_time == 0) {
            return true;
        }
        return System.currentTimeMillis() < video_time;
    }

    /**
     * The flag change is wrapped in a lambda passed to YYHandler's runOnUi. The catch only covers
     * handing it over; if the lambda runs after this call returns, an exception inside it is not
     * caught here.
     */
    public static void keepScreenOn(final Activity activity) {
        try {
            YYHandler.getInstance().runOnUi(() -> addKeepScreenFlag(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Undoes addKeepScreenFlag; reached only through releaseScreenOn.
     */
    private static void clearKeepScreenFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static void addKeepScreenFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns an empty string for null or empty input and whenever hashing fails, so callers
     * cannot tell those cases apart by the result.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which on Android is UTF-8, so the digest
            // is of the UTF-8 bytes.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension: a byte of -1 gives "ff" rather than
                // "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit hex is padded so each byte is two characters, e.g. 0x0a gives "a"
                // then "0a", keeping the result at 32 hex characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Acts only while notifications are disabled; otherwise nothing happens.
     */
    public static void openAppSettingsIfNotificationsOff(Activity activity) {
        if (!areNotificationsEnabled(activity)) {
            // Set before leaving for the settings screen so the web bridge can tell, once the user
            // returns, that this detour was taken.
            WebViewJsBridge.pushFlag = true;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * Reaches private AbsListView internals by reflection. A missing field, a null fast scroller
     * (fast scroll not enabled) or a cast failure is caught and printed, and the thumb stays as it
     * was.
     */
    public static void setFastScrollThumb(ListView listView, int resId, int width, int height) {
        try {
            Field mFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
            mFastScroll.setAccessible(true);
            Object fastScroller = mFastScroll.get(listView);
            Field mThumbImage = fastScroller.getClass().getDeclaredField("mThumbImage");
            mThumbImage.setAccessible(true);
            ImageView iv = (ImageView) mThumbImage.get(fastScroller);
            iv.setImageDrawable(ResourceUtils.getResources().getDrawable(resId));
            // width and height are in dp and are converted to pixels with the list's context.
            iv.setMinimumWidth((int) ScreenUtils.dpToPx(listView.getContext(), width));
            iv.setMinimumHeight((int) ScreenUtils.dpToPx(listView.getContext(), height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout params are cast to the type matching the parent, so the view must already be
     * attached. A parent that is not a FrameLayout, RelativeLayout or LinearLayout (or a subclass,
     * checked in that order) leaves the view unchanged.
     */
    public static void setLayoutSize(View view, int width, int height) {
        // width and height are raw pixel values, or the LayoutParams constants such as
        // MATCH_PARENT.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    /**
     * Breaks text into display lines: first on "\n", then any line longer than 58 characters is
     * cut into 58-character pieces. Empty lines are kept as empty entries.
     */
    private static List<String> splitTextIntoLines(String content_txt) {
        String[] strArray = content_txt.split("\n");
        List<String> keyLine = new ArrayList<>();
        int maxSize = 58;
        for (String key_txt : strArray) {
            if (key_txt.length() <= maxSize) {
                keyLine.add(key_txt);
            } else {
                // Cuts 58 characters at a time until what is left fits. For a 130-character line
                // this gives 58, 58 and 14; for a 116-character line it gives 58 and 58.
                boolean isP = true;
                while (isP) {
                    String key = key_txt.substring(0, maxSize);
                    keyLine.add(key);
                    key_txt = key_txt.substring(maxSize);
                    if (key_txt.length() <= maxSize) {
                        keyLine.add(key_txt);
                        isP = false;
                    }
                }
            }
        }
        return keyLine;
    }

    /**
     * Clamps only the end: start past the length gives null, start equal to the length gives "",
     * and an end past the length is cut to the length. A negative start or start after end still
     * throws.
     */
    public static String safeSubstring(String text, int start, int end) {
        if (start > text.length()) {
            return null;
        }
        if (end > text.length()) {
            return text.substring(start, text.length());
        }
        return text.substring(start, end);
    }

    /**
     * Counterpart of keepScreenOn, with the same UI hand-off and the same limit on what the catch
     * covers.
     */
    public static void releaseScreenOn(Activity activity) {
        try {
            YYHandler.getInstance().runOnUi(() -> clearKeepScreenFlag(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = DeviceInfoCache.getInstance().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Uses the default locale, so digits and decimal separators follow the device language, e.g.
     * "%.1f" of 1.5 can come out as "1,5".
     */
    public static String format2(String format, Object... args) {
        return new Formatter(Locale.getDefault()).format(format, args).toString();
    }

    /**
     * Returns 2 for VIP, 1 for active free time, 0 otherwise. VIP is checked first, so a VIP user
     * with free time still gets 2.
     */
    public static int getUserLevel() {
        if (AppPrefs.isVipActive()) return 2;
        boolean isActive = AdDisplayController.getInstance().isFreeTimeActive();
        return isActive ? 1 : 0;
    }

    /**
     * Lists the packages of non-system apps that have a launcher activity. An app with several
     * launcher activities appears once per activity, so the list can hold duplicates.
     */
    public static List<String> getLauncherPackages(Context context) {
        List<String> list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            // FLAG_SYSTEM is read from the resolved activity's application info, so updated system
            // apps also keep the flag and are left out.
            if (!isSystemApp(info)) {
                list.add(activityInfo.applicationInfo.packageName);
            }

        }
        return list;
    }

    /**
     * Joins shelf book ids with commas in shelf order, e.g. ids 3, 7 and 9 give "3,7,9". No items,
     * a null list, or any exception gives "".
     */
    public static String getBookShelfIds() {
        String bookIds = "";
        try {
            List<BookShelfRenderObject> bookShelfRenderObjects = BookShelfManager2.getInstance().getShelfItems();
            if (bookShelfRenderObjects != null && bookShelfRenderObjects.size() > 0) {
                StringBuilder bookIdsBuilder = new StringBuilder();
                for (int i = 0; i < bookShelfRenderObjects.size(); i++) {
                    // An empty builder marks the first element, so a comma goes before every id
                    // except the first.
                    if (bookIdsBuilder.length() <= 0) {
                        bookIdsBuilder.append(bookShelfRenderObjects.get(i).bookShelfItem.getBookId());
                    } else {
                        bookIdsBuilder.append(",");
                        bookIdsBuilder.append(bookShelfRenderObjects.get(i).bookShelfItem.getBookId());
                    }
                }
                bookIds = bookIdsBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookIds;
    }

    /**
     * Builds the serialised TaskRequest. type and source are caller-defined codes. source is sent
     * on the message but is not part of the signed string.
     */
    public static String buildTaskRequest(int bookId, int chapterId, int taskId, int type, int source) {
        TaskRequest message = new TaskRequest();
        message.setType(type);
        message.setAppId(EvveZaApplication.getContext().getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTaskId(taskId);
        // The timestamp is set once and read back through getTs below, so the sent and signed
        // values are the same.
        message.setTs(System.currentTimeMillis() + "");
        message.setSource(source);

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        // A TreeMap orders keys by natural String order, giving a stable signing order: appId,
        // appVersion, bookId, channelId, chapterId, deviceId, taskId, ts, type, userId. The map
        // accepts null values; each is joined as the text "null".
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("taskId", message.getTaskId() + "");
        params.put("ts", message.getTs());

        // Every pair gets a leading "&" and values are not URL-encoded. With a non-empty map,
        // dropping the first character leaves "appId=...&appVersion=...&...".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.substring(1);
        // The signing input must match the map exactly. Adding, renaming or reformatting a field
        // here changes the sign value.
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        // deviceId and userId are not set on the message by this method; they travel only inside
        // this JSON, together with the sign value.
        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        // The returned JSON holds the public fields plus the encrypted info string; nothing is
        // sent from here.
        return Util.Gson.toJson(message);
    }

    /**
     * Same sequence as buildTaskRequest with type fixed at 3. The package name comes from the
     * passed context, while the device id uses the application context.
     */
    public static String buildOpenAppRequest(Context context, String openAppId, String openTs, String openSign, String outOrderId) {
        OpenAppRequest message = new OpenAppRequest();
        message.setType(3);
        message.setAppId(context.getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setTs(System.currentTimeMillis() + "");
        message.setOpenAppId(openAppId);
        message.setOpenTs(openTs);
        message.setOpenSign(openSign);
        message.setOutOrderId(outOrderId);

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("ts", message.getTs());
        params.put("openAppId", message.getOpenAppId());
        params.put("openTs", message.getOpenTs());
        params.put("openSign", message.getOpenSign());
        params.put("outOrderId", message.getOutOrderId());
        // ip is included in the signed string, but this method does not set it on the message.
        params.put("ip", YYNet.getIp());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.toString().substring(1);
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    /**
     * Same signing sequence with type fixed at 10, signing book and chapter ids only, with no task
     * id or source.
     */
    public static String buildBookRequest(Context context, int bookId, int chapterId) {
        ChapterRequest message = new ChapterRequest();
        message.setAppId(context.getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTs(System.currentTimeMillis() + "");
        message.setType(10);

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("ts", message.getTs());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.toString().substring(1);
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    /**
     * Used for ex-time reports. taskId and source are fixed at 0, and exTime is sent as local
     * "yyyy-MM-dd HH:mm:ss" text instead of milliseconds.
     */
    public static String buildExTaskRequest(int bookId, int chapterId, int type, int subType, long exTime) {
        ExTimeRequest message = new ExTimeRequest();
        message.setType(type);
        message.setSubType(subType);
        // The formatted string, not the raw millis, is what gets signed, so the device time zone
        // shapes the sign input.
        message.setExTime(DateUtils.formatDateTime(exTime));
        message.setAppId(EvveZaApplication.getContext().getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTaskId(0);
        message.setTs(System.currentTimeMillis() + "");
        message.setSource(0);

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        // In sorted order subType and exTime fall between deviceId and taskId, giving ...deviceId,
        // exTime, subType, taskId, ts, type, userId.
        params.put("subType", message.getSubType() + "");
        params.put("exTime", message.getExTime() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("taskId", message.getTaskId() + "");
        params.put("ts", message.getTs());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.substring(1);
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    /**
     * Type 2 variant of buildBookRequest. The passed context is used for the device id, the
     * signing call and the encryption call, instead of the application context.
     */
    public static String buildBookReadRequest(Context context, int bookId, int chapterId) {
        ChapterRequest message = new ChapterRequest();
        message.setAppId(context.getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTs(System.currentTimeMillis() + "");
        message.setType(2);

        String deviceId = AppHelper.getDeviceId(context);
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("ts", message.getTs());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.toString().substring(1);
        String sign = J.md5WithSignature(context, signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(context, info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    /**
     * Returns null for a directory or missing path, and for any read or hashing failure.
     */
    public static String md5OfFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks so large files are never held in memory at once.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The signum of 1 makes the digest a positive number, so toString(16) has no minus sign.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * Comma-joins the ids in list order, e.g. [12, 15, 20] gives "12,15,20". An empty list gives
     * "", and a null list throws.
     */
    public static String joinIds(List<Integer> chapterIds) {
        int size = chapterIds.size();
        if (size != 0) {
            StringBuilder idsBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                // Each Integer appends at least one character, so the length check only marks the
                // first pass.
                if (idsBuilder.length() <= 0) {
                    idsBuilder.append(chapterIds.get(i));
                } else {
                    idsBuilder.append(",");
                    idsBuilder.append(chapterIds.get(i));
                }
            }
            return idsBuilder.toString();
        }
        return "";
    }

    public static int getDialogWidth() {
        // Truncates 78% of the screen width, e.g. 1080 px gives 842.4, so 842.
        int width = (int) (EvveZaApplication.getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
        return width;
    }

    public static int getContentWidth() {
        // 12 dp of margin on each side. At density 3 that is 36 px, so a 1080 px screen gives 1080
        // - 72 = 1008.
        int outPadding = (int) ScreenUtils.dpToPx(EvveZaApplication.getContext(), 12);
        int width = EvveZaApplication.getContext().getResources().getDisplayMetrics().widthPixels - 2 * outPadding;
        return width;
    }

    public static class ViewUtils {
        /**
         * A null view, a detached view, or a parent that is not a ViewGroup is left alone.
         * Exceptions from removeView are printed and swallowed.
         */
        public static void removeFromParent(View view) {
            if (view != null) {
                try {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the first count characters and appends "...", so the result is count + 3 long. For
     * example, "Hello world" with 5 gives "Hello...". A title of exactly count characters is
     * returned as is. Null or empty gives "".
     */
    public static String ellipsize(String title, int count) {
        boolean isEmpty = TextUtils.isEmpty(title);
        if (isEmpty) {
            return "";
        }
        boolean isEllipsized = title.length() > count;
        if (isEllipsized) {
            return title.substring(0, count).concat("...");
        }
        return title;
    }

    /**
     * Builds exactly the same fields and signing input as buildTaskRequest.
     */
    public static String buildSignedTaskRequest(int bookId, int chapterId, int taskId, int type, int source) {
        TaskRequest message = new TaskRequest();
        message.setType(type);
        message.setAppId(EvveZaApplication.getContext().getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTaskId(taskId);
        message.setTs(System.currentTimeMillis() + "");
        message.setSource(source);

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("taskId", message.getTaskId() + "");
        params.put("ts", message.getTs());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.substring(1);
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    public static class TagIconUtils {
        /**
         * qt picks the badge. 0 shows the original mark only when title is non-empty, 1 to 6 each
         * map to their own tag drawable, and any other value gives 0, meaning no icon.
         */
        public static final int getTagIcon(String title, int qt) {
            if (qt == 0) {
                boolean isOriginal = !TextUtils.isEmpty(title);
                return isOriginal ? R.drawable.vector_book_mark_original : 0;
            } else if (qt == 1) {
                return R.drawable.vector_tag_renqi;
            } else if (qt == 2) {
                return R.drawable.vector_tag_yuanchuang;
            } else if (qt == 3) {
                return R.drawable.vector_tag_huobao;
            } else if (qt == 4) {
                return R.drawable.vector_tag_qianli;
            } else if (qt == 5) {
                return R.drawable.vector_tag_jingpin;
            } else if (qt == 6) {
                return R.drawable.vector_tag_gaofen;
            } else {
                return 0;
            }
        }
    }

    /**
     * Rounds to the nearest int with .5 going up for non-negative input. For 2.4, r is 2.5 and f <
     * r, so (int) 2.0 gives 2. For 2.5, f equals r, so (int) 3.0 gives 3.
     */
    public static int roundHalfUp(float f) {
        int t = (int) f;
        float r = t + 0.5f;
        if (f < r) {
            return (int) (r - 0.5);
        }
        return (int) (r + 0.5f);
    }

    public static int secondsFromMillis(Long millis) {
        // Milliseconds become rounded seconds, e.g. 1499 gives 1 and 1500 gives 2. Negative input
        // is clamped to 0, and a null Long throws on unboxing.
        int sec = Math.max(roundHalfUp(millis / 1000f), 0);
        return sec;
    }

    /**
     * max_count is passed through unchanged.
     */
    public static List<String> splitSentences(String string, int max_count) {
        return splitSentencesImpl(string, max_count);
    }

    /**
     * Always returns block_count entries. For "abcdefghij" with block_len 4 and count 4: "abcd",
     * "efgh", "ij", then null, because start 12 is past the length.
     */
    public static List<String> splitByLength(String string, int block_len, int block_count) {
        List<String> block_list = new ArrayList<>();
        for (int block_index = 0; block_index < block_count; block_index++) {
            int c_start = block_index * block_len;
            int c_end = (block_index + 1) * block_len;
            String block = ReaderUtils.safeSubstring(string, c_start, c_end);
            block_list.add(block);
        }
        return block_list;
    }

    // Sentence length is capped at 58 characters regardless of max_count
    public static List<String> splitSentencesImpl(String string, int max_count) {
        // Null or empty input gives null rather than an empty list.
        if (string == null) {
            return null;
        }
        if (string.length() < 1) {
            return null;
        }
        try {
            List<String> sentences = new ArrayList<>();
            int start_index = 0;
            for (int i = 0; i < string.length(); i++) {
                // The first character of every piece after the first is never tested, neither as a
                // separator nor for length. So in "Go?!", "?" ends a piece and "!" starts the next
                // one.
                if (start_index > 0 && start_index == i) {
                    continue;
                }

                // With no separator, a piece is cut once it reaches 59 characters: i - start_index
                // first exceeds 58 at start + 59. The character at the cut starts the next piece
                // untested.
                if (i - start_index > 58) {
                    String add_str = string.substring(start_index, i);
                    sentences.add(add_str);
                    start_index = i;
                    continue;
                }

                char cur = string.charAt(i);
                String cur_s = String.valueOf(cur);
                // Any character in this list ends a sentence, and the separator stays in the
                // piece. For example, "Go! Now? ok" gives "Go!", " Now?" and " ok".
                String sep_list = "\u3002\uff1b\uff01\uff1f;!?\u2026";
                if (sep_list.contains(cur_s)) {
                    int add_end = i + 1;
                    // If a separator is followed by one of the two quote characters below, the
                    // quote is kept with the sentence, so a closing quote never starts the next
                    // piece.
                    if (add_end < string.length()) {
                        char next = string.charAt(i + 1);
                        String next_s = String.valueOf(next);
                        boolean has_rw = "\u201d\"".contains(next_s);
                        if (has_rw) {
                            add_end = i + 2;
                        }
                    }
                    String add_str = string.substring(start_index, add_end);
                    sentences.add(add_str);
                    start_index = add_end;
                }
            }

            // Leftover text after the last separator or cut becomes a final piece.
            if (start_index < string.length()) {
                sentences.add(string.substring(start_index));
            }
            return sentences;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildRewardRequest(int bookId, int chapterId, int taskId) {
        RewardTaskRequest message = new RewardTaskRequest();
        // Type fixed at 14. Signs the same field set as buildTaskRequest, but no source is set on
        // the message.
        message.setType(14);
        message.setAppId(EvveZaApplication.getContext().getPackageName());
        message.setAppVersion(AppHelper.getAppVersionName());
        message.setChannelId(AppHelper.getChannelId());
        message.setBookId(bookId);
        message.setChapterId(chapterId);
        message.setTaskId(taskId);
        message.setTs(System.currentTimeMillis() + "");

        String deviceId = AppHelper.getDeviceId(EvveZaApplication.getContext());
        String userIdStr = AppPrefs.getUserId();
        Map<String, String> params;
        params = new TreeMap<>();
        params.put("type", message.getType() + "");
        params.put("appId", message.getAppId());
        params.put("appVersion", message.getAppVersion());
        params.put("channelId", message.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userIdStr);
        params.put("bookId", message.getBookId() + "");
        params.put("chapterId", message.getChapterId() + "");
        params.put("taskId", message.getTaskId() + "");
        params.put("ts", message.getTs());

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        String signMe = builder.substring(1);
        String sign = J.md5WithSignature(EvveZaApplication.getContext(), signMe);

        HashMap<String, Object> enc_form = new HashMap<>();
        enc_form.put("deviceId", deviceId);
        enc_form.put("userId", userIdStr);
        enc_form.put("sign", sign);
        String info = Util.Gson.toJson(enc_form);
        String info_enc = J.encryptWithSignatureRK(EvveZaApplication.getContext(), info);
        message.setEncryptedInfo(info_enc);
        return Util.Gson.toJson(message);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly. Using the decor
        // view's token works no matter which view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static class NightModeUtils {
        /**
         * 8 h × 60 × 60 × 1000 = 28,800,000 ms.
         */
        public static final long EIGHT_HOURS_MILLIS = 8 * 60 * 60 * 1000;
        public static final int MAX_LINE_THRESHOLD = 2400;

        public static boolean isNightConfirmNeeded() {
            int mode = AppState.CoinConfig.getMode();
            // Only CoinConfig mode 3 uses the night confirmation. Any other mode returns false at
            // once.
            if (mode != 3) return false;
            DefaultKV defaultKV = DefaultKV.getInstance(EvveZaApplication.getContext());
            Long cur_time = System.currentTimeMillis();
            // A default of 0 means never confirmed, so the elapsed time is huge and only the hour
            // check decides.
            Long last_time = defaultKV.getValue("key_last_confirm_password_night", 0l);
            Long tranche = cur_time - last_time;
            // Both conditions must hold: more than eight hours since the last confirmation, and a
            // local hour from 22:00 through 05:59. At 23:00, five hours after a confirmation, the
            // result is false.
            if (tranche > EIGHT_HOURS_MILLIS) {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(new Date());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if ((hour >= 22) || (hour < 6)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class DeviceUtils {
        /**
         * Lower-cases Build.MANUFACTURER so the brand checks below can match by case-insensitive
         * substring. An empty or null value becomes "unknown".
         */
        public static String getManufacturer() {
            String manufacture = Build.MANUFACTURER;
            if (manufacture != null && manufacture.length() > 0) {
                return manufacture.toLowerCase();
            }
            return "unknown";
        }

        /**
         * Matches by substring, so any manufacturer string containing "vivo" or "bbk" counts.
         */
        public static boolean isVivoDevice() {
            String builder_name = getManufacturer();
            return builder_name.toLowerCase().contains("vivo") || builder_name.toLowerCase().contains("bbk");
        }

        /**
         * Substring match on "oppo", "realme" or "1+".
         */
        public static boolean isOppoDevice() {
            String builder_name = getManufacturer();
            return builder_name.toLowerCase().contains("oppo") || builder_name.toLowerCase().contains("realme") || builder_name.toLowerCase().contains("1+");
        }

        /**
         * Effectively matches "huawei" or "honor" in the lower-cased manufacturer.
         */
        public static boolean isHuaweiDevice() {
            String builder_name = getManufacturer();
            return builder_name.contains("HUAWEI") || builder_name.contains("OCE") || builder_name.toLowerCase().contains("huawei") || builder_name.toLowerCase().contains("honor");
        }

        /**
         * Unlike the other checks, this one reads Build.BRAND first and needs an exact match, not
         * a substring.
         */
        public static boolean isXiaomiDevice() {
            String brand;
            brand = Build.BRAND;

            // Falls back to the manufacturer only when the brand is empty. A null is treated as
            // "", which matches nothing.
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER;
            }

            brand = brand == null ? "" : brand.toLowerCase();
            return "xiaomi".equals(brand)
                    || "redmi".equals(brand)
                    || "blackshark".equals(brand);
        }
    }

    public static class DateUtils {

        /**
         * Moves the given calendar to 31 December of its year and returns its day-of-year, 365 or
         * 366. This changes the caller's calendar. Null uses the current date, and any failure
         * gives 365.
         */
        public static int getDaysInYear(Calendar calendar) {
            try {
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                // Calendar months start at 0, so 11 is December.
                calendar.set(calendar.get(Calendar.YEAR), 11, 31);
                return calendar.get(Calendar.DAY_OF_YEAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 365;
        }

        /**
         * Local time zone and default locale. A new SimpleDateFormat is created on each call
         * because instances are not thread-safe.
         */
        @SuppressLint("SimpleDateFormat")
        public static String getCurrentDateTime() {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String cur_date_time = dateFormat.format(cal.getTime());
            return cur_date_time;
        }

        /**
         * Epoch milliseconds become local "yyyy-MM-dd HH:mm:ss", the same pattern that
         * getDaysSince and isToday parse.
         */
        public static String formatDateTime(long time) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(new Date(time));
        }

        /**
         * Counts calendar days from a "yyyy-MM-dd HH:mm:ss" string to today, ignoring time of day.
         * Empty or unparsable input gives -1, and a later date in the same year gives a negative
         * count.
         */
        public static int getDaysSince(String dateStr) {
            boolean isEmpty = TextUtils.isEmpty(dateStr);
            if(isEmpty){
                return -1;
            }
            try {
                Calendar now = Calendar.getInstance();
                Date nowDate = new Date(System.currentTimeMillis());
                now.setTime(nowDate);

                Calendar param = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = fmt.parse(dateStr);
                param.setTime(date);

                int year_now = now.get(Calendar.YEAR);
                int year_date = param.get(Calendar.YEAR);
                // Same year: a day-of-year difference, e.g. now at day 40 and the date at day 35
                // gives 5.
                if (year_date == year_now) {
                    int day_now = now.get(Calendar.DAY_OF_YEAR);
                    int day_date = param.get(Calendar.DAY_OF_YEAR);
                    return day_now - day_date;
                } else {
                    // Different year: days left in the date's year plus today's day, e.g. the date
                    // at day 364 of a 365-day year and now at day 2 gives (365 - 364) + 2 = 3.
                    int day_now = now.get(Calendar.DAY_OF_YEAR);
                    // read before getDaysInYear moves param to Dec 31
                    int day_date = param.get(Calendar.DAY_OF_YEAR);
                    int day_year_date = getDaysInYear(param);
                    return (day_year_date - day_date) + day_now;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * True only when the parsed date has the same year and day-of-year as now. Empty or
         * unparsable input gives false.
         */
        public static boolean isToday(String dateStr) {
            boolean isEmpty = TextUtils.isEmpty(dateStr);
            if(isEmpty){
                return false;
            }
            try {
                Calendar nowCal = Calendar.getInstance();
                Date nowDate = new Date(System.currentTimeMillis());
                nowCal.setTime(nowDate);

                Calendar paramCal = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date paramDate = fmt.parse(dateStr);
                paramCal.setTime(paramDate);

                int nowYear = nowCal.get(Calendar.YEAR);
                int paramYear = paramCal.get(Calendar.YEAR);
                if (paramYear == nowYear) {
                    int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
                    int paramDay = paramCal.get(Calendar.DAY_OF_YEAR);
                    return paramDay == nowDay;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Today's local date as "yyyy-MM-dd", the same shape isWelfareSignedToday compares
         * against.
         */
        public static String getCurrentDate() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            String current_date = dateFormat.format(cal.getTime());
            return current_date;
        }

        public static Long getTodayEndMillis() {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // This constructor leaves milliseconds at 0, so the result is 23:59:59.000 local time,
            // 1000 ms before the next midnight.
            calendar = new GregorianCalendar(year, month, day, 23, 59, 59);
            Long end_millis = calendar.getTimeInMillis();
            return end_millis;
        }

        /**
         * time_begin and time_end must be "HH:mm:ss" and are placed on today's date. Both bounds
         * are exclusive, and a range whose end is earlier than its start never matches. Parse
         * failures give false.
         */
        public static boolean isInTimeRange(String time_begin, String time_end) {
            String today = AppHelper.formatNow("yyyy-MM-dd");
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date begin_date = dateFormat.parse(today + " " + time_begin);
                Date end_date = dateFormat.parse(today + " " + time_end);
                Date cur_date = new Date(System.currentTimeMillis());
                return cur_date.after(begin_date) && cur_date.before(end_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public static String formatDuration(long duration) {
            StringBuilder time_txt = new StringBuilder();
            // Sub-second remainders are dropped by integer division.
            int seconds = (int) (duration / 1000);
            int hour = 0;
            int mins;
            if (seconds >= 60) {
                mins = seconds / 60;
                seconds = seconds % 60;
            } else {
                mins = 0;
            }
            if (mins >= 60) {
                hour = mins / 60;
                mins = mins % 60;
            }
            // Hours appear only when non-zero, so 65,000 ms gives "01:05" and 3,725,000 ms gives
            // 3725 s, which is 62 min 5 s and then 1 h 2 min, so "01:02:05".
            if (hour > 0) {
                if (hour < 10) {
                    time_txt.append("0");
                }
                time_txt.append(hour).append(":");
            }

            if (mins < 10) {
                time_txt.append("0");
            }
            time_txt.append(mins).append(":");

            if (seconds < 10) {
                time_txt.append("0");
            }
            time_txt.append(seconds);
            return time_txt.toString();
        }
    }

    /**
     * Whether the listening service (SpeechService) of this app is running now.
     */
    public static boolean isSpeechServiceRunning(Context context) {
        if (context == null) {
            return false;
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so the check does not miss one due to
        // a limit.
        List<android.app.ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningServiceInfo info : services) {
            // Matching on the package too means a service with the same class name in another app
            // does not count.
            if (info.service != null && com.evveza.adreader.service.speech.SpeechService.class.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
