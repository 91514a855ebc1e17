/*
 * Formats and compares times as "yyyy-MM-dd HH:mm:ss" strings in the device's default time zone.
 * Each method builds its own SimpleDateFormat and Calendar, so no state is shared between calls.
 * The day-count and same-day checks parse the caller's string, and a parse failure is caught and
 * reported as -1 or false. daysSince calls getDaysInYear to span year boundaries.
 */
package com.evveza.sea.ad.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * 格式化当前时间
     */
    public static String formatCurrentTime(String format) {
        long time = System.currentTimeMillis();
        // The pattern comes from the caller and is parsed outside any try, so a bad pattern throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(time);
    }

    /**
     * 获取符合条件的最大天数
     * @param calendar 为空，则以当前时间的年份计算
     * @return 天数
     */
    public static int getDaysInYear(Calendar calendar) {
        try {
            if (calendar == null) calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Moving to December 31 makes its day-of-year the length of that year, 365 or 366 in a
            // leap year. This changes the calendar the caller passed in. If anything throws, 365
            // is returned.
            calendar.set(year, Calendar.DECEMBER, 31);
            return calendar.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 365;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(Calendar.getInstance().getTime());
    }

    public static String formatDateTime(long timeMillions) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // The millis are shown in the default time zone.
        return df.format(new Date(timeMillions));
    }

    /**
     * 时间差
     *
     * @param dateTime 格式: yyyy-MM-dd HH:mm:ss
     * @return 天
     */
    public static int daysSince(String dateTime) {
        // -1 means empty or unparseable input, so a real result is never below 0 for past dates.
        if (TextUtils.isEmpty(dateTime)) return -1;

        try {
            Calendar todayCal = Calendar.getInstance(); // 当前的日期
            todayCal.setTime(new Date(System.currentTimeMillis())); // 设置指定的时间

            Calendar beforeCal = Calendar.getInstance();
            beforeCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));

            if (beforeCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                // In the same year this is a plain day-of-year difference that ignores the time of
                // day. A later date in the same year gives a negative count.
                return todayCal.get(Calendar.DAY_OF_YEAR) - beforeCal.get(Calendar.DAY_OF_YEAR);
            }
            // This handles a date from an earlier year. Its day-of-year is read before getDaysInYear
            // moves beforeCal to Dec 31, and the whole years in between are added.
            int beforeYear = beforeCal.get(Calendar.YEAR);
            int beforeDay = beforeCal.get(Calendar.DAY_OF_YEAR);
            // For example, day 360 of a 365-day year with today on day 3 of the next year gives 3
            // + (365 - 360) = 8. The loop below adds nothing in that case.
            int days = todayCal.get(Calendar.DAY_OF_YEAR) + (getDaysInYear(beforeCal) - beforeDay);
            for (int y = beforeYear + 1; y < todayCal.get(Calendar.YEAR); y++) {
                // Each year strictly between the two adds its full length.
                days += getDaysInYear(new GregorianCalendar(y, Calendar.JANUARY, 1));
            }
            return days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(Calendar.getInstance().getTime());
    }

    /**
     * 获取今天结束时间
     */
    public static Long getEndOfToday() {
        Calendar calendar = Calendar.getInstance();
        // The GregorianCalendar constructor sets milliseconds to 0, so the result is 23:59:59.000
        // local time, boxed as a Long.
        GregorianCalendar endDay = new GregorianCalendar(
            calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        return endDay.getTimeInMillis();
    }

    /**
     * 判定时间是否在指定开始时间和结束时间之间
     *
     * @param pickStartTime 格式4:00:00
     * @param pickEndTime   格式23:59:59
     */
    public static boolean isTimeInRange(String pickStartTime, String pickEndTime) {
        final String dateFormat = "yyyy-MM-dd";
        String today = formatCurrentTime(dateFormat);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Lenient number parsing lets "4:00:00" parse under HH.
        String start = today + " " + pickStartTime;
        String end = today + " " + pickEndTime;

        try {
            Date pickStart = df.parse(start);
            Date pickEnd = df.parse(end);
            Date current = new Date(System.currentTimeMillis());

            // Both bounds are exclusive. A range whose end is before its start, such as one
            // crossing midnight, is never true.
            return current.after(pickStart) && current.before(pickEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断相同天数
     * @param dateTime 格式: yyyy-MM-dd HH:mm:ss
     */
    public static boolean isSameDay(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return false;

        try {
            Calendar todayCal = Calendar.getInstance(); // 当前的日期
            todayCal.setTime(new Date(System.currentTimeMillis())); // 设置指定的时间

            Calendar beforeCal = Calendar.getInstance();
            beforeCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));

            // Compares the year and day-of-year in the default time zone, so times of day do not
            // matter.
            return beforeCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                    && beforeCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
