/*
 * Constants shared by the account screens: the keys for intent extras that LoginActivity reads
 * (screen mode, change-button flag, source trace), the two screen modes, numbered privacy-source
 * values and fixed trace strings for each login channel.
 */
package com.evveza.adreader.ui.user.account;

/**
 * 账号登录相关常量
 */
public interface AccountConstants {

    String KEY_LOGIN_TYPE = "login_type";
    String KEY_SHOW_CHANGE_BTN = "show_change_btn";
    String KEY_LOGIN_TRACE = "login_trace";

    /**
     * 按钮类型 登录
     */
    int LOGIN_TYPE_LOGIN = 0;
    /**
     * 按钮类型 绑定
     */
    int LOGIN_TYPE_BIND = 1;

    int PRIVACY_FROM_0 = 0;
    int PRIVACY_FROM_1 = 1;
    int PRIVACY_FROM_2 = 2;
    int PRIVACY_FROM_3 = 3;
    int PRIVACY_FROM_4 = 4;
    int PRIVACY_FROM_5 = 5;
    int PRIVACY_FROM_6 = 6;
    int PRIVACY_FROM_7 = 7;
    int PRIVACY_FROM_8 = 8;
    int PRIVACY_FROM_9 = 9;
    int PRIVACY_FROM_COUNT = 2;

    String WECHAT_LOGIN_TRACE = "account_manager_wechat_login";
    String WECHAT_BIND_TRACE = "account_manager_wechat_bind";
    String PHONE_LOGIN_TRACE = "account_manager_phone_login";
    String PHONE_BIND_TRACE = "account_manager_phone_bind";
    String QQ_LOGIN_TRACE = "account_qq_login";

    String KEY_PRIVACY_FROM = "key_privacy_from";
}
