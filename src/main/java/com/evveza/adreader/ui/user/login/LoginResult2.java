/*
 * Immutable carrier for a login outcome: the success flag, message and user info are fixed at
 * construction and exposed both as public final fields and through matching getters.
 */
package com.evveza.adreader.ui.user.login;

import app.model.user.UserSaveInfo;

/**
 * 登录 API 返回结果实体类
 *
 * <p>包含登录成功/失败状态、消息提示和用户信息</p>
 *
 */
public class LoginResult2 {

    public final boolean success;
    public final String message;
    public final UserSaveInfo userInfo;

    /**
     * 构造登录结果
     */
    public LoginResult2(boolean success, String message, UserSaveInfo userInfo) {
        this.success = success;
        this.message = message;
        this.userInfo = userInfo;
    }


    public UserSaveInfo getUserInfo() {
        return userInfo;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
