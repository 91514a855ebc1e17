/*
 * Static WeChat payment hooks: requestPay takes order info, two flags and a callback; registerApp
 * takes an app id.
 */
package com.evveza.adreader.service.pay;

import android.content.Context;

public class WechatPay {

    public static void requestPay(Context context, String orderInfo, boolean isSystemPay, boolean isClient, WechatPayCallback callback) {

    }

    public static void registerApp(Context context, String appId) {

    }

}
