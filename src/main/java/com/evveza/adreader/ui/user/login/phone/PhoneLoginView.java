/*
 * Contract the presenter implements so LoginRequests can send login and bind requests through it,
 * with the trace getter added on top of LoginResultView.
 */
package com.evveza.adreader.ui.user.login.phone;

import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.ui.user.login.LoginResultView;
import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLSupporter;

public interface PhoneLoginView extends YLSupporter, LoginResultView {
    void loginPhone(String phone, String verifyCode, Result<LoginResult2> result);
    void bindPhone(String phone, String verifyCode, Result<LoginResult2> result);
    @Override
    String getTrace();
}
