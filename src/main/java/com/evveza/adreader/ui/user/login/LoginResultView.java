package com.evveza.adreader.ui.user.login;

import app.model.user.UserSaveInfo;

/**
 * 登录结果处理接口
 *
 * <p>用于处理登录成功后的业务逻辑，继承自 {@link LoginView}</p>
 *
 */
public interface LoginResultView extends LoginView {
    
    /**
     * 处理登录成功结果
     *
     * @param userInfo   用户基本信息
     * @param loginType  登录方式标识
     */
    void onLoginResult(UserSaveInfo userInfo, int loginType);
    
    /**
     * 获取登录来源追踪标识
     * <p>用于埋点统计</p>
     *
     * @return 追踪来源标识字符串
     */
    String getTrace();
}
