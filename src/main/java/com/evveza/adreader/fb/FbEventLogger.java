/*
 * Reports two user actions to the Facebook App Events SDK: a search, and opening a book or
 * chapter. Each logging method builds a small map and serializes it to JSON with Gson. It sends
 * that JSON as fb_content, next to fixed content-type and description values, through a logger
 * created for the given activity. One eagerly created instance is shared through getInstance; init
 * and onActivityStart are empty, so nothing has to be called before logging.
 */
package com.evveza.adreader.fb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FbEventLogger {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    static final FbEventLogger INSTANCE = new FbEventLogger();

    private FbEventLogger() {
    }

    public static FbEventLogger getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void onActivityStart(Activity activity) {
    }

    /**
     * 当用户搜索
     *
     * @param activity 当前上下文
     * @param name     搜索内容
     */
    public void logSearch(Activity activity, String name) {
        // The search text and platform travel together as one JSON string in fb_content; HashMap
        // gives no fixed key order in that string.
        Map<String, Object> map = new HashMap<>();
        map.put("searchName", name);
        map.put("platform", "android");

        // A new logger is made on every call, bound to the activity passed in.
        AppEventsLogger facebook = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_description", "android");
        params.putString("fb_content", new Gson().toJson(map));
        facebook.logEvent("fb_mobile_search", params);
    }

    /**
     * 用户进入到book详情页
     *
     * @param activity 当前上下文
     * @param bid      书籍id
     * @param cid      章节id
     */
    public void logContentView(Activity activity, String bid, String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("bid", bid);
        // A null cid is left out, so the JSON then carries only platform and bid.
        if (cid != null){
            map.put("cid", cid);
        }
        AppEventsLogger facebook = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_description", "android");
        params.putString("fb_content", new Gson().toJson(map));
        facebook.logEvent("fb_mobile_content_view", params);
    }

}
