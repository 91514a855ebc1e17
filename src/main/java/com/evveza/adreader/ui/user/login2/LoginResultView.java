/*
 * Extends LoginView with a typed account-result callback and the trace string that
 * LoginResultHandler passes into analytics.
 */
package com.evveza.adreader.ui.user.login2;

import com.evveza.adreader.ui.user.login.LoginView;

import app.model.user.UserSaveInfo;

public interface LoginResultView extends LoginView {

    void onAccountResult(UserSaveInfo userInfo, int type);

    String getTrace();

}
