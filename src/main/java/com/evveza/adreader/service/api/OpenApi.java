/*
 * Singleton that makes one blocking request to obtain an auth code. It posts the open-app
 * credentials under action code 23 with ApiEngine.postFormSync. It returns the whole ApiResponse
 * serialised by AppHelper.toJsonString. Because the call is synchronous, it blocks the calling
 * thread until the reply arrives.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class OpenApi {

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private volatile static OpenApi mApi;

    private OpenApi() {
    }

    public static OpenApi instance() {
        if (mApi == null) {
            synchronized (OpenApi.class) {
                if (mApi == null) {
                    mApi = new OpenApi();
                }
            }
        }
        return mApi;
    }

    /**
     * Returns null when the sync post yields no response, or when serialisation throws. The JSON
     * is of the entire response object, not just its data. Null arguments are sent as the text
     * "null".
     */
    public String getAuthCode(Context context, final String openAppId, final String openTs, final String openSign) {
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("openAppId", "" + openAppId);
                put("openTs", "" + openTs);
                put("openSign", "" + openSign);
            }
        };
        String json = null;
        ApiResponse response = null;
        final String url = ActionUrl.getUrl(context, 23, map);

        response = ApiEngine.postFormSync(context, url, map, null, true);
        if (response == null)
            return null;
        try {
            json = AppHelper.toJsonString(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


}
