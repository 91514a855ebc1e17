package com.evveza.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers grouped by topic: the application, device, Gson, network, sizes, strings and
 * times. The application is found through the framework's current application, so nothing has
 * to register it first.
 */
public final class Util {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Util() {
    }

    public static Application getApp() {
        if (sApp != null) {
            return sApp;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getMethod("currentApplication");
            sApp = (Application) current.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sApp;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Loads the picture at url and reports its dominant colour as "#RRGGBB" on the main thread;
     * a picture that does not load reports white.
     */
    public static void getColorByUrl(Context context, String url, ColorByUrlListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context.getApplicationContext()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Palette palette = Palette.from(resource).generate();
                        int color = palette.getDominantColor(0xFFFFFFFF);
                        if (listener != null) {
                            listener.onGetColor(String.format("#%06X", 0xFFFFFF & color));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onGetColor("#FFFFFF");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
    }

    public static final class App {

        public static Locale getCurrentLocale() {
            Configuration config = getApp().getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return config.getLocales().get(0);
            }
            return config.locale;
        }

        public static int getStatusBarHeight() {
            int resId = getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resId > 0 ? getApp().getResources().getDimensionPixelSize(resId) : 0;
        }

        public static boolean isStatusBarVisible(Activity activity) {
            int flags = activity.getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }

        /**
         * Light mode draws the status bar icons dark, for light backgrounds.
         */
        public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
            if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (isLightMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static final class Device {

        @SuppressLint("HardwareIds")
        public static String getAndroidID() {
            String id = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            if ("9774d56d682e549c".equals(id)) {
                return "";
            }
            return id == null ? "" : id;
        }

        public static String getBootId() {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } catch (Exception e) {
                return "";
            }
        }

        @SuppressLint({"HardwareIds", "MissingPermission"})
        public static String getIMEI() {
            try {
                TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
                String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
                return imei == null ? "" : imei;
            } catch (Exception e) {
                return "";
            }
        }

        @SuppressLint({"HardwareIds", "MissingPermission"})
        public static String getIMSI() {
            try {
                TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm.getSubscriberId();
                return imsi == null ? "" : imsi;
            } catch (Exception e) {
                return "";
            }
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public static String getModel() {
            String model = Build.MODEL;
            return model == null ? "" : model.trim().replaceAll("\\s*", "");
        }

        /**
         * Reads a system property; empty when it is not set or cannot be read.
         */
        public static String getRomVersion(String propName) {
            try {
                Class<?> sp = Class.forName("android.os.SystemProperties");
                Method get = sp.getMethod("get", String.class, String.class);
                String value = (String) get.invoke(null, propName, "");
                return value == null ? "" : value;
            } catch (Exception e) {
                return "";
            }
        }

        public static RomInfo getRomInfo() {
            RomInfo info = new RomInfo();
            info.name = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            String[] props = {"ro.build.version.emui", "ro.build.version.opporom", "ro.vivo.os.build.display.id",
                    "ro.miui.ui.version.name", "ro.build.version.incremental"};
            for (String prop : props) {
                String value = getRomVersion(prop);
                if (!TextUtils.isEmpty(value)) {
                    info.version = value;
                    return info;
                }
            }
            info.version = Build.DISPLAY == null ? "" : Build.DISPLAY;
            return info;
        }

        public static String getVersionName() {
            return Build.VERSION.RELEASE;
        }

        public static boolean isTablet() {
            return (getApp().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }

        public static boolean isPhone() {
            TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        }

        public static final class RomInfo {
            private String name;
            private String version;

            public String getName() {
                return name;
            }

            public String getVersion() {
                return version;
            }
        }
    }

    public static final class Gson {

        private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().create();

        public static String toJson(Object object) {
            return GSON.toJson(object);
        }

        /**
         * Null for empty or malformed text.
         */
        public static <T> T fromJson(String json, Class<T> type) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static <T> T fromJson(String json, Type type) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Converts an already parsed value (e.g. a map Gson made of a JSON object) into type.
         */
        public static <T> T jsonToObjectByMapStr(Object map, Class<T> type) {
            if (map == null) {
                return null;
            }
            return fromJson(map instanceof String ? (String) map : toJson(map), type);
        }
    }

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public static final class Network {

        @SuppressLint("MissingPermission")
        private static NetworkInfo getActiveNetworkInfo() {
            try {
                ConnectivityManager cm = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm == null ? null : cm.getActiveNetworkInfo();
            } catch (Exception e) {
                return null;
            }
        }

        public static boolean isConnected() {
            NetworkInfo info = getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public static boolean isWifiConnected() {
            NetworkInfo info = getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        public static boolean isMobile() {
            NetworkInfo info = getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        public static String getNetworkOperatorName() {
            TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        }

        /**
         * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or no SIM operator.
         */
        public static int getOperator(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (TextUtils.isEmpty(op)) {
                return 0;
            }
            switch (op) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return 1;
                case "46001":
                case "46006":
                case "46009":
                    return 2;
                case "46003":
                case "46005":
                case "46011":
                    return 3;
                default:
                    return 0;
            }
        }

        @SuppressLint("MissingPermission")
        public static NetworkType getNetworkType() {
            NetworkInfo info = getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkType.NETWORK_NO;
            }
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NetworkType.NETWORK_ETHERNET;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.NETWORK_UNKNOWN;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    String subtypeName = info.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                            || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                        return NetworkType.NETWORK_3G;
                    }
                    return NetworkType.NETWORK_UNKNOWN;
            }
        }
    }

    public static final class Size {

        public static int dp2px(float dpValue) {
            float scale = getApp().getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        public static float getDensity() {
            return getApp().getResources().getDisplayMetrics().density;
        }

        public static int getDPI() {
            return getApp().getResources().getDisplayMetrics().densityDpi;
        }

        public static int getScreenWidth() {
            DisplayMetrics dm = getRealMetrics();
            return dm.widthPixels;
        }

        public static int getScreenHeight() {
            DisplayMetrics dm = getRealMetrics();
            return dm.heightPixels;
        }

        private static DisplayMetrics getRealMetrics() {
            WindowManager wm = (WindowManager) getApp().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return getApp().getResources().getDisplayMetrics();
            }
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm;
        }
    }

    public static final class Str {

        public static String getString(@StringRes int id, Object... formatArgs) {
            return getApp().getString(id, formatArgs);
        }

        /**
         * Byte count as text with one unit: B, KB, MB or GB (three decimals above bytes).
         */
        public static String byte2String(long byteNum) {
            if (byteNum < 0) {
                return "shouldn't be less than zero!";
            } else if (byteNum < 1024) {
                return String.format(Locale.getDefault(), "%dB", byteNum);
            } else if (byteNum < 1048576) {
                return String.format(Locale.getDefault(), "%.3fKB", byteNum / 1024.0);
            } else if (byteNum < 1073741824) {
                return String.format(Locale.getDefault(), "%.3fMB", byteNum / 1048576.0);
            } else {
                return String.format(Locale.getDefault(), "%.3fGB", byteNum / 1073741824.0);
            }
        }
    }

    public static final class Time {

        private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

        public static String millis2String(long millis) {
            return millis2String(millis, DEFAULT_PATTERN);
        }

        public static String millis2String(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        public static long string2Millis(String time) {
            return string2Millis(time, DEFAULT_PATTERN);
        }

        /**
         * -1 when the text does not parse.
         */
        public static long string2Millis(String time, String pattern) {
            if (TextUtils.isEmpty(time)) {
                return -1;
            }
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return -1;
        }

        public static long getDayStartTimeMillis(long millis) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }

        /**
         * Today at the given full hour.
         */
        public static long getCurrentSpecifyTimeMills(int hour) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }

        /**
         * Minutes left until the end of today (rounded up).
         */
        public static int getLastMinutes() {
            long end = getDayStartTimeMillis(System.currentTimeMillis()) + 24L * 60 * 60 * 1000;
            long left = end - System.currentTimeMillis();
            return (int) ((left + 59_999L) / 60_000L);
        }

        /**
         * A minute count as text: "N分钟", "N小时" or "N小时M分钟", "N天".
         */
        public static String getTimeDesc(int minutes) {
            if (minutes < 60) {
                return minutes + "分钟";
            }
            if (minutes % (24 * 60) == 0) {
                return minutes / (24 * 60) + "天";
            }
            int hours = minutes / 60;
            int rest = minutes % 60;
            return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
        }

        /**
         * Reads a value stored as "yyyy-MM-dd_n": n when the date is today, else 0.
         */
        public static int getValueOfCurrentDay(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            int index = value.lastIndexOf('_');
            if (index <= 0) {
                return 0;
            }
            String date = value.substring(0, index);
            if (!date.equals(millis2String(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                return 0;
            }
            try {
                return Integer.parseInt(value.substring(index + 1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
