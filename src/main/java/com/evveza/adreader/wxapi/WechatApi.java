package com.evveza.adreader.wxapi;

import android.content.Context;

import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.stub.signin.WechatSignIn;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's door to WeChat sign-in: registers the app and asks WeChat for an auth code. The code
 * comes back to the waiting login screens as BusStringEvent 200, which continue the WeChat login
 * with it.
 */
public class WechatApi {

    /** Event code under which the WeChat auth code is posted. */
    public static final int EVENT_WECHAT_CODE = 200;

    private static final WechatApi instance = new WechatApi();

    public static WechatApi getInstance() {
        return instance;
    }

    private WechatApi() {
    }

    public void registerApp(Context context) {
        WechatSignIn.register(context == null ? null : context.getApplicationContext());
    }

    /**
     * Requests an auth code; state names where the login started (e.g.
     * "account_manager_wechat_login"). Returns false when WeChat gave no code (not signed in).
     */
    public boolean requestWechatCode(String state) {
        String code = WechatSignIn.requestAuthCode(state);
        if (code == null || code.isEmpty()) {
            return false;
        }
        EventBus.getDefault().post(new BusStringEvent(EVENT_WECHAT_CODE, code));
        return true;
    }
}
