/*
 * Singleton with two blocking payment calls that each return a boolean. Both build a form map, get
 * the URL from ActionUrl.getUrl and call ApiEngine.postFormSync. A null response, an unaccepted
 * code or any exception yields false, so callers cannot tell a network failure from a rejection.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付 api
 */
public class PayApi {

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private volatile static PayApi mApi;

    private PayApi() {
    }

    /**
     * The inner null check under the class lock keeps two racing threads from creating two
     * instances.
     */
    public static PayApi instance() {
        if (mApi == null) {
            synchronized (PayApi.class) {
                if (mApi == null) {
                    mApi = new PayApi();
                }
            }
        }
        return mApi;
    }

    /**
     * True only for a response with code 0. Any other code, a null response or an exception
     * returns false. A new LoadingDialog built from the context is passed to ApiEngine for the
     * call.
     */
    public boolean checkOrderState(Context context, final String orderId) {
        ApiResponse response = null;
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("orderId", "" + orderId);
            }
        };
        try {
            final String url = ActionUrl.getUrl(context, 25, map);
            response = ApiEngine.postFormSync(context, url, map, new LoadingDialog(context, 0), true);
            if (response == null)
                return false;
            else if(response.getCode() == 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * The caller's map is posted unchanged under action code 118, with no dialog. The backend code
     * and message are logged under the tag "GooglePay" before the check.
     */
    public boolean googlePayResultNotify(Context context, Map<String, String> hashMap) {
        ApiResponse response = null;
        try {
            final String url = ActionUrl.getUrl(context, 118, hashMap);
            response = ApiEngine.postFormSync(context, url, hashMap, null, true);
            if (response == null)
                return false;
            YYLog.logD("GooglePay", "【后端返回结果】 -> code:" + response.getCode() + " msg:" + response.getMsg());
            // Codes 0 and 114021 both count as success; every other code falls through to false.
            if (response.getCode() == 0 || response.getCode() == 114021) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
