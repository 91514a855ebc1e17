package com.evveza.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.util.J;
import com.evveza.common.util.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small shared helpers: sizes, dates, strings, md5 and a few handler shortcuts.
 */
public class YYUtils {

    private static final Random RANDOM = new Random();

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(float dpValue) {
        return Util.Size.dp2px(dpValue);
    }

    public static int getScreenWidthInPx(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isEmptyOrNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getSimpleDate() {
        return getCurrDate("yyyy-MM-dd");
    }

    /**
     * Current time in seconds, as text.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Milliseconds as whole seconds, rounded up.
     */
    public static int getSecondNum(long millis) {
        return (int) ((millis + 999) / 1000);
    }

    /**
     * The last millisecond of today.
     */
    public static long getTodayEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * Whether now lies within [start, end] of today; times are "HH:mm" or "HH:mm:ss". A window
     * whose end is before its start runs over midnight.
     */
    public static boolean isInTime(String startTime, String endTime) {
        int start = toSecondOfDay(startTime);
        int end = toSecondOfDay(endTime);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        int now = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        if (start <= end) {
            return now >= start && now <= end;
        }
        return now >= start || now <= end;
    }

    private static int toSecondOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        try {
            int h = Integer.parseInt(parts[0].trim());
            int m = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            int s = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
            return h * 3600 + m * 60 + s;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A random int in [min, max].
     */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * 0 for empty or non-numeric text.
     */
    public static int str2Int(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Encrypts text for the log upload with the app-signature key.
     */
    public static String encryptOfBk(Context context, String data) {
        return J.encryptWithSignature(context, data);
    }
}
