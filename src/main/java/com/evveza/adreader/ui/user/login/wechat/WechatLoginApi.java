/*
 * Starts the two WeChat login requests, either by openId plus token or by authorization code. Each
 * builds form parameters and resolves the endpoint through ActionUrl with a fixed action number.
 * It then posts asynchronously and hands the reply to a listener that reports a LoginResult2
 * through result.
 */
package com.evveza.adreader.ui.user.login.wechat;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.Result;

import java.util.HashMap;

public final class WechatLoginApi {

    public static void loginWithOpenId(WechatLoginView view, String openId, String token, Result result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("token", token);

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 66, params);
        // Tags the request with the view's hash code, so requests from the same view share one
        // tag; the reply goes to WechatTokenListener.
        ApiEngine.postFormASyncWithTag(String.valueOf(view.hashCode()), url, params,
                new WechatTokenListener(view, result), true);
    }

    public static void loginWithAuthCode(WechatLoginView view, String authCode, Result result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", authCode);

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 9, params);
        // Uses the same tagging as the token path, but the reply is parsed by WechatCodeListener.
        ApiEngine.postFormASyncWithTag(String.valueOf(view.hashCode()), url, params,
                new WechatCodeListener(view, result), true);
    }
}
