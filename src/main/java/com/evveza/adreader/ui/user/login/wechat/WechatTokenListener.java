/*
 * Turns the server's reply to a WeChat openId-and-token login into a LoginResult2 for the caller's
 * Result callback. On success it also starts a background VIP info fetch.
 * WechatLoginApi.loginWithOpenId creates one instance per request, and the HTTP engine then calls
 * onFailure or onResponse on it.
 */
package com.evveza.adreader.ui.user.login.wechat;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.Result;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import app.model.user.UserSaveInfo;

class WechatTokenListener implements ApiListener {

    final WechatLoginView supporter;
    final Result result;

    WechatTokenListener(final WechatLoginView view, final Result result) {
        this.supporter = view;
        this.result = result;
    }

    @Override
    public void onFailure(int code, String err) {
        if (result != null) {
            // A code of -1 gets a fixed network-error message in place of err; any other code
            // passes err through unchanged, even when it is null.
            String errString = code == -1 ? "网络错误，请检查网络" : err;
            LoginResult2 loginResult = new LoginResult2(false, errString, null);
            result.callBack(loginResult);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        int code = response.getCode();
        // Only code 0 counts as success. If the payload cannot be converted to UserSaveInfo, the
        // callback is skipped, yet the VIP request below still runs.
        if (code == 0) { /// 登录成功
            UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
            if (userInfo != null && result != null) {
                LoginResult2 loginResult = new LoginResult2(true, "", userInfo);
                result.callBack(loginResult);
            }
            /// 成功后异步获取vip信息
            UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
        } else {
            if (result != null) {
                // A null server message becomes an empty string, so this failure result carries a
                // non-null message.
                LoginResult2 loginResult = new LoginResult2(false, response.getMsg() != null ? response.getMsg() : "", null);
                result.callBack(loginResult);
            }
        }
    }
}
