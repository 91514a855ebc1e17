package com.evveza.adreader.util;

import android.content.res.Resources;

/**
 * The app's shared constants and the screen facts measured once at start.
 */
public class AppConstants {
    /** Height of the system status bar in pixels. */
    public static int statusBarHeight = systemStatusBarHeight();
    public static int STATUS_BAR_HEIGHT = statusBarHeight;
    /** Height of the display cutout, set by the first screen that measures it. */
    public static int notchHeight;
    /** Screen height in pixels. */
    public static int screenSize = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** Days of the reward the ad SDK reported first. */
    public static int rewardDays;

    /** Values of AppPrefs' js red dot: set by a web page, cleared once seen. */
    public static final String JS_RED_DOT = "1";
    public static final String JS_RED_DOT_VALUE = JS_RED_DOT;
    public static final String JS_RED_DOT_VERSION_UPDATE = JS_RED_DOT;
    public static final String NEED_UPDATE = JS_RED_DOT;
    public static final String JS_RED_DOT_CLEARED = "0";

    /** BI events of the chapter unlock. */
    public static final String EVENT_UNLOCK_PRELOAD = "unlock_preload";
    public static final String EVENT_UNLOCK_PRICE_FAIL = "unlock_price_fail";

    /** Types of the chapter-end content (ChapterEndTaskCfg). */
    public static final int RECOMMEND_BOOK_TYPE = 1;
    public static final int READING_TASK_TYPE = 2;
    public static final int RECOMMEND_BANNER_TYPE = 3;

    /** Page types of the recommend processors. */
    public static final int TYPE_CHAPTER_END_RECOMMEND = RECOMMEND_BOOK_TYPE;
    public static final int TYPE_READ_TIME_TASK = READING_TASK_TYPE;
    public static final int TYPE_CHAPTER_END_BANNER = RECOMMEND_BANNER_TYPE;

    private static int systemStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
