/*
 * Sends the phone-login and phone-binding requests. Each method encrypts the phone number and
 * verification code with J.encryptWithSignature and stores them under "phone" and "pcode". It
 * builds the action URL from that same map and posts the form asynchronously, tagged with the
 * view's hash code. The response becomes a LoginResult2 handed to the optional callback; no thread
 * switch happens here, so PhoneLoginModel posts results to the main thread itself.
 */
package com.evveza.adreader.ui.user.login.phone;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.J;
import com.evveza.common.Result;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import app.model.user.UserSaveInfo;

import java.util.HashMap;

/**
 * 手机登录，绑定手机
 */
public final class LoginRequests {

    public static void loginByPhone(final PhoneLoginView view, String phone, String verifyCode,
                                    final Result<LoginResult2> callback) {
        HashMap<String, String> params = new HashMap<>();
        String encryPhone = J.encryptWithSignature(EvveZaApplication.getContext(), phone);
        String encryCode = J.encryptWithSignature(EvveZaApplication.getContext(), verifyCode);
        params.put("pcode", encryCode);
        params.put("phone", encryPhone);
        // The URL is built from the already-filled params map, so both encrypted values must be
        // put before this call; the same map is then sent as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 64, params);

        // When called from PhoneLoginPresenter the tag is String.valueOf of the presenter's hash
        // code, the same tag PhoneLoginModel.onDestroy cancels.
        ApiEngine.postFormASyncWithTag(String.valueOf(view.hashCode()), url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    // Every transport failure, whatever its code or msg, becomes the same generic
                    // network-error result with no user info.
                    callback.callBack(new LoginResult2(false, "网络错误，请检查网络", null));
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 counts as success; the response data is converted into UserSaveInfo
                // and passed on with an empty message.
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (callback != null) {
                        callback.callBack(new LoginResult2(true, "", userInfo));
                    }
                } else {
                    if (callback != null) {
                        // A null server message is replaced with an empty string, so the toast
                        // shown later for a failure always gets non-null text.
                        String msg = (response.getMsg() == null) ? "" : response.getMsg();
                        callback.callBack(new LoginResult2(false, msg, null));
                    }
                }
            }
        }, true);
    }

    public static void bindPhone(final PhoneLoginView view, String phone, String verifyCode,
                                 final Result<LoginResult2> callback) {
        HashMap<String, String> params = new HashMap<>();
        String encryPhone = J.encryptWithSignature(EvveZaApplication.getContext(), phone);
        String encryCode = J.encryptWithSignature(EvveZaApplication.getContext(), verifyCode);
        params.put("pcode", encryCode);
        params.put("phone", encryPhone);
        // Same request shape as loginByPhone but built for a different action URL; here the server
        // message is passed through unchanged, null included.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 65, params);
        ApiEngine.postFormASyncWithTag(String.valueOf(view.hashCode()), url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.callBack(new LoginResult2(false, "网络错误，请检查网络", null));
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (callback != null) {
                        callback.callBack(new LoginResult2(true, "", userInfo));
                    }
                } else {
                    if (callback != null) {
                        callback.callBack(new LoginResult2(false, response.getMsg(), null));
                    }
                }
            }
        }, true);
    }
}
