package com.evveza.adreader.service.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.YYLog;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes app events to the analytics SDKs (Facebook app events and Firebase), the way
 * AppEventLogger does: the event name with its parameters as a Bundle.
 */
public class AnalyticsBridge {
    private static final String TAG = "AnalyticsBridge";

    public static void logEvent(Context context, String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : EvveZaApplication.getContext();
        try {
            Bundle bundle = new Bundle();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
            YYLog.logD(TAG, "eventName = " + eventName + "  params = " + params);
            AppEventsLogger.newLogger(ctx).logEvent(eventName, bundle);
            FirebaseAnalytics.getInstance(ctx).logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(Context context, String type, String action, String extra) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("extra", extra);
        logEvent(context, type, map);
    }

    public static void reportFlipMode(Context context, int flipMode) {
        Map<String, String> map = new HashMap<>();
        map.put("mode", String.valueOf(flipMode));
        logEvent(context, "flip_mode", map);
    }

    public static void reportSearch(Context context, String from) {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        logEvent(context, "search", map);
    }

    public static void reportWebEvent(Context context, String query) {
        Map<String, String> map = new HashMap<>();
        map.put("query", query);
        logEvent(context, "web_search", map);
    }

    public static void reportException(Context context, Throwable e) {
        if (e == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("exception", e.getClass().getName());
        map.put("msg", String.valueOf(e.getMessage()));
        logEvent(context, "app_exception", map);
    }
}
