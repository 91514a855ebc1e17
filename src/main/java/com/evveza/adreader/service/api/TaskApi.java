package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;

/** The reading tasks' server actions. */
public class TaskApi {
    private static volatile TaskApi mApi = null;

    public static TaskApi instance() {
        if (mApi == null) {
            synchronized (TaskApi.class) {
                if (mApi == null) {
                    mApi = new TaskApi();
                }
            }
        }
        return mApi;
    }

    private TaskApi() {
    }

    /**
     * Reports the reading timer's earned awards (coin values joined by commas, one per full
     * duration read); the answer's data is the coins added to the account.
     */
    public void addReadTimerRecord(Context context, String coins, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("coins", coins);
        String url = ActionUrl.getUrl(context, 121, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }
}
