/*
 * Defines what a WeChat login screen provides: its trace string plus two login entry points, one
 * taking an openId and token pair and one taking a code, each reporting a LoginResult2 through
 * result.
 */
package com.evveza.adreader.ui.user.login.wechat;

import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.ui.user.login.LoginResultView;
import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLSupporter;

public interface WechatLoginView extends YLSupporter, LoginResultView {

    @Override
    String getTrace();

    void onWechatTokenLogin(String openId, String token, Result<LoginResult2> result);

    void onWechatCodeLogin(String token, Result<LoginResult2> result);
}
