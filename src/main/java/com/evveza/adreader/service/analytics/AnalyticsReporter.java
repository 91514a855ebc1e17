/*
 * Routes analytics events from the app to BiReporter, and for some calls also to AnalyticsBridge
 * or BiLogEngine. The login, second-login and supply-sent reports share one throttle pattern. When
 * a user id is present, each keeps its own static timestamp and drops calls that arrive within
 * 2000 ms of the last accepted one. Read-time and valid-duration reports need a logged-in user id
 * and are skipped without one.
 */
package com.evveza.adreader.service.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReporter {
    /**
     * Times of the last accepted send, in System.currentTimeMillis milliseconds, kept process-wide
     * for all callers. They start at 0, so the first call always passes the 2000 ms check.
     */
    private static long lastLoginTime;
    private static long lastSecondLoginTime;
    private static long lastSupplySentTime;

    /**
     * Every generic event goes to both BiReporter and AnalyticsBridge, with the same arguments.
     */
    public static void reportEvent(Context context, String type, String action, String extra) {
        BiReporter.reportEvent(context, type, action, extra);
        AnalyticsBridge.reportEvent(context, type, action, extra);
    }

    public static void reportResult(Context context, boolean failed, String msg) {
        BiReporter.reportResult(context, failed, msg);
        // The bridge gets event "3100" with result "fail" or "success" plus the message. The BI
        // call above receives the raw boolean.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("result", failed ? "fail" : "success");
        hashMap.put("msg", msg);
        AnalyticsBridge.logEvent(context, "3100", hashMap);
    }

    public static void reportDetail(Context context, String eventId, String action, String value, String source, String extra) {
        BiReporter.reportDetail(context, eventId, action, value, source, extra);
    }

    public static void triggerReport() {
        BiReporter.triggerReport();
    }

    // 已登录用户 2 秒内只上报一次
    public static void reportLogin(Context context, String action, String value, String extra, int code) {
        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            long currentTimeMillis = System.currentTimeMillis();
            // A dropped call leaves the timestamp unchanged, so the window runs from the last
            // accepted send. Accepted at 10000, then calls at 11500 (dropped) and 12100 (sent).
            // With an empty user id the check is skipped and the timestamp is not updated.
            if (currentTimeMillis - lastLoginTime < 2000) {
                return;
            }
            lastLoginTime = currentTimeMillis;
        }
        BiReporter.reportLogin(context, userId, action, value, extra, code);
    }

    public static void reportSecondLogin(Context context, String action, String value, String extra) {
        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastSecondLoginTime < 2000) {
                return;
            }
            lastSecondLoginTime = currentTimeMillis;
        }
        BiReporter.reportSecondLogin(context, userId, action, value, extra);
    }

    public static void reportSupplySent(int code) {
        String userId = AppPrefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastSupplySentTime < 2000) {
                return;
            }
            lastSupplySentTime = currentTimeMillis;
        }
        // The three empty strings fill the action, value and extra slots that the login reports
        // take from their callers.
        BiReporter.reportSupplySent(EvveZaApplication.getContext(), userId, "", "", "", code);
    }

    public static void reportReadTime(Context context, int bookId, String bookName, int chapterId, boolean isVip, int bookType, int detail, boolean isAdFree) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("chapter", chapterId + "");
        hashMap.put("detail", detail + "");
        // This BiLogEngine event is tracked before the user id check, so it is sent even for users
        // who are not logged in.
        BiLogEngine.getInstance().trackEvent("12-25-1",
                "show", BiLogEngine.getInstance().buildExtraParams(bookId, "", hashMap));
        String userId = AppPrefs.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        BiReporter.reportReadTime(context, userId, bookId, bookName, chapterId, isVip, bookType, isAdFree);
    }

    public static void reportValidDuration(Context context, int type, int duration, List<ValidDurationDetailBean> list) {
        String userId = AppPrefs.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        BiReporter.reportValidDuration(context, userId, type, duration, list);
    }

    /** Daily-active report, sent on the first active screen of a login day (type 1: the shelf). */
    public static void reportActive(int type) {
        // The login day is saved first, and the event then goes through reportEvent, so it reaches
        // both sinks.
        app.session.AppState.instance.saveLoginDay();
        reportEvent(EvveZaApplication.getContext(), "active", String.valueOf(type), "");
    }
}
