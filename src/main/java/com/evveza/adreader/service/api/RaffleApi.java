package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * New-user raffle: the wheel's config (prizes, banner lines, rules) and the draw result, actions
 * of the server's activity module.
 */
public class RaffleApi {

    static final int ACTION_RAFFLE_CONFIG = 111;
    static final int ACTION_RAFFLE_RESULT = 112;

    /**
     * Volatile so the double-checked locking in instance() is safe across threads.
     */
    private volatile static RaffleApi mApi;

    private RaffleApi() {
    }

    public static RaffleApi instance() {
        if (mApi == null) {
            synchronized (RaffleApi.class) {
                if (mApi == null) {
                    mApi = new RaffleApi();
                }
            }
        }
        return mApi;
    }

    public void getRaffleConfig(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, ACTION_RAFFLE_CONFIG, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    public void getRaffleResult(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(context, ACTION_RAFFLE_RESULT, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }
}
