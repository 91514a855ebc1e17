/*
 * Declares the two sides of the account flow. Presenter holds the login, binding, logout and
 * SMS-code actions, plus lifecycle hooks such as release and onResume. View2 receives the results
 * of those actions.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Context;

import app.model.user.UserSaveInfo;

public interface AccountContract {

    /**
     * Actions a screen asks for; their results come back through the View2 callbacks, such as
     * loginResult, loginFail or phoneCode.
     */
    interface Presenter {
        void refreshLoginState(boolean isActivity);

        void logout();

        void release();

        void setSwitchEnabled(boolean isEnable);

        void loginWithQq(Activity activity, boolean isSwitch);

        void loginWithWechat(boolean isSwitch);

        void loginWithPhone(String code, String phone);

        void bindPhone(String code, String phone);

        void loginWithToken(String token);

        void loginWithCode(String phone, String code);

        void loginWithAccount(String account);

        void bindQq(String code);

        void sendPhoneCode(String phone);

        void cancelLogin();

        void onResume();
    }

    /**
     * Callbacks for results; the error codes and messages passed in come from the Presenter side.
     */
    interface View2 {
        void switchLogin(Activity activity, boolean fastLogin);

        void switchLoginDialog(Context context, boolean isBindOuth);

        void logoutResult(boolean isLogout, int errorCode, String errorMsg);

        void loginResult(UserSaveInfo saveInfo, int errorCode);

        void loginFail(boolean isTokenLogin, int state, int errorCode, String errorMsg);

        void phoneCode(boolean isSuccess, int errorCode, String message);

        Activity getActivity();

        void loading(boolean show);
    }
}
