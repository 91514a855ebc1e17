/*
 * Sends marketing events to the Facebook and Firebase SDKs on the IO dispatcher. Most are tied to
 * a book opened from a deeplink, or to how many chapters were read. Each public method builds an
 * event name and calls logAsync, which posts logEventInternal off the caller's thread. With
 * onceShow set, a boolean preference keyed by the event name ensures each event is sent at most
 * once.
 */
package com.evveza.adreader.service.analytics;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gallatec.coroutine.Dispatcher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

public class AppEventLogger {

    /**
     * These names double as the preference keys that mark a once-only event as already sent.
     */
    public static final String OPEN_BOOK = "yy_app_open_book";


    public static final String DEEPLINK_READ_2_CHAPTER = "yy_app_deeplink_book_read_2_chapter";
    public static final String DEEPLINK_READ_3_CHAPTER = "yy_app_deeplink_book_read_3_chapter";
    public static final String DEEPLINK_READ_5_CHAPTER = "yy_app_deeplink_book_read_5_chapter";
    public static final String DEEPLINK_READ_10_CHAPTER = "yy_app_deeplink_book_read_10_chapter";


    // onceShow 为 true 时同一事件只上报一次
    private static void logEventInternal(boolean onceShow, String eventName, Map params) {
        try {
            boolean isShown = false;
            if (onceShow) {
                // The flag is read and then set to true before anything is sent. So an event that
                // throws while being logged still counts as shown and will not be retried.
                isShown = AppHelper.getBooleanPref(eventName);
                AppHelper.savePrefTrue(eventName);
            }

            if (!isShown) {
                YYLog.logD("YYAppEventLogger", "eventName = "+ eventName + "  params = "+ (params==null?"null":params.toString()));
                // Only the event name reaches the two SDKs; params appear only in the debug log
                // line.
                AppEventsLogger.newLogger(EvveZaApplication.getContext()).logEvent(eventName);
                FirebaseAnalytics.getInstance(EvveZaApplication.getContext()).logEvent(eventName, null);
            } else {
                return;
            }
        } catch (Exception e) {
            // Failures are caught and printed, so callers on the IO thread never see an exception.
            e.printStackTrace();
        }

    }


    public static void logOpenBook(int bookId, int lastReadChapterId) {
        // Only the book whose id matches the stored deeplink book id is reported; opening any
        // other book logs nothing.
        if (AppHelper.getDeeplinkBookId() != bookId) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("chapter_id", lastReadChapterId);
        logAsync(OPEN_BOOK, params, true);
    }


    static void logAsync( final String eventName,  final Map<String, Object> params, final boolean onceShow) {
        com.gallatec.coroutine.handler.CoroutineFlows.post(Dispatcher.IO, () -> logEventInternal(onceShow, eventName, params));
    }



    /**
     * Only exact counts 2, 3, 5 and 10 trigger events, so 4 or 11 logs nothing. Because each event
     * is once-only, reaching 2 chapters again later sends nothing.
     */
    public static void logReadChapters(int chapters) {
        YYLog.logD("YYAppEventLogger", "有效阅读章节数：" + chapters);
        if (chapters == 2) {
            logAsync(DEEPLINK_READ_2_CHAPTER, new HashMap<>(), true);

            // At 2 chapters, the standard Facebook wishlist event is also sent once, under its own
            // preference key.
            logAsync("fb_mobile_add_to_wishlist", new HashMap<>(), true);
        } else if (chapters == 3) {
            logAsync(DEEPLINK_READ_3_CHAPTER, new HashMap<>(), true);
        } else if (chapters == 5) {
            logAsync(DEEPLINK_READ_5_CHAPTER, new HashMap<>(), true);
        } else if (chapters == 10) {
            logAsync(DEEPLINK_READ_10_CHAPTER, new HashMap<>(), true);
        }
    }
}
