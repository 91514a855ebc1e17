/*
 * Singleton that sends app-level requests: an update check, an app-info fetch and a push-ID
 * report. Each method fills a string map of form fields and asks ActionUrl.getUrl for the address
 * of a numeric action code, passing it the same map. It then hands the URL, the map and a listener
 * to ApiEngine.postFormASync with no dialog. No method returns data; results reach the caller only
 * through the listener, and the push report's listener ignores them.
 */
package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.conf.MessageConf;

import java.util.HashMap;
import java.util.Map;

public class AppApi {

    /**
     * Volatile so that a thread passing the unlocked null check in instance() sees a fully
     * constructed object, not a half-published reference.
     */
    private volatile static AppApi mApi;

    private AppApi() {
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static AppApi instance() {
        if (mApi == null) {
            synchronized (AppApi.class) {
                if (mApi == null) {
                    mApi = new AppApi();
                }
            }
        }
        return mApi;
    }

    /**
     * No fields of its own are put in the map before the request.
     */
    public void checkAppUpdate(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, 8, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    public void getAppInfo(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        // The last message ID held by MessageConf is sent as decimal text.
        params.put("msgId", String.valueOf(ConfigProvider.INSTANCE.get(MessageConf.class).getLastMsgId()));
        params.put("certCode", "");
        params.put("certMd5", "");
        // Sends "1" when ReaderUtils reports the welfare sign-in done today, otherwise "2".
        params.put("isHasShownSignIn", ReaderUtils.isWelfareSignedToday() ? "1" : "2");
        String url = ActionUrl.getUrl(context, 35, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    /**
     * Returns without sending when the push ID or the stored user ID is null or of length zero,
     * since TextUtils.isEmpty is true for both. The application context is used because no Context
     * is passed in.
     */
    public void reportPushId(String id, String sdkBrand) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(AppPrefs.getUserId()))
            return;
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("pushId", id);
                put("sdkBrand", sdkBrand);
            }
        };
        final String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 24, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onFailure(int code, String errorMessage) {
            }
        }, null, true);
    }
}
