/*
 * Connects PhoneLoginActivity with PhoneLoginModel. It copies the launch extras into the model,
 * checks connectivity before submitting, and chooses login or bind by loginType. It implements
 * PhoneLoginView so LoginRequests can be called with it. Each LoginResult2 becomes UI work: the
 * login button is restored, then on success the need-login flag is cleared and the user info goes
 * to LoginResultHandler; on failure the message is shown as a toast.
 */
package com.evveza.adreader.ui.user.login.phone;

import android.view.View;
import android.widget.Toast;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.ui.user.login.LoginResultHandler;
import com.evveza.adreader.ui.user.login.UserReadConfigLoader;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.data.conf.LoginConf;

import app.model.user.UserSaveInfo;

import java.util.HashMap;

public class PhoneLoginPresenter extends YLPresenter<PhoneLoginActivity, PhoneLoginModel>
        implements PhoneLoginView {

    /**
     * @see YLPresenter#initIntentData
     */
    @Override
    protected void initIntentData() {
        // Missing extras default to type 0 (login) and an empty trace.
        model.loginType = ui.getIntent().getIntExtra("login_type", 0);
        model.trace = ui.getIntent().getStringExtra("login_trace");
        if (model.trace == null) model.trace = "";
    }

    /**
     * @see YLPresenter#initData
     */
    @Override
    protected void initData() {
        if (getLoginType() == 1) {
            ui.loginButton.setText("绑定");
        }
    }

    @Override
    public void onLoginDone() {
        // Loads the user's read configuration through UserReadConfigLoader, passing this
        // presenter.
        UserReadConfigLoader.loadUserReadConfig(PhoneLoginPresenter.this);
    }

    public void submitLogin(String phone, String code) {
        if (!AppHelper.isNetworkConnected()) {
            ToastHelper.showToast(ui, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // Type 0 logs in; any other value binds.
        if (model.loginType == 0) {
            model.loginPhone(phone, code);
            BiLogEngine.getInstance().trackEvent("35-1-2", "click", new HashMap<>());
        } else {
            model.bindPhone(phone, code);
            BiLogEngine.getInstance().trackEvent("2-7-2", "click", new HashMap<>());
        }
    }

    public void requestVerifyCode(String phone) {
        if (AppHelper.isNetworkConnected()) {
            // The countdown starts before the request is sent, so the button is locked even if the
            // request then fails.
            ui.startCountdown();
            model.requestVerifyCode(phone);
        } else {
            ToastHelper.showToast(ui, "网络异常，请检查网络", Toast.LENGTH_SHORT);
        }
    }

    int getLoginType() {
        return model.loginType;
    }

    @Override
    public String getTrace() {
        return model.trace;
    }

    @Override
    public void loginPhone(String phone, String verifyCode, Result<LoginResult2> result) {
        LoginRequests.loginByPhone(this, phone, verifyCode, result);
    }

    @Override
    public void bindPhone(String phone, String verifyCode, Result<LoginResult2> result) {
        LoginRequests.bindPhone(this, phone, verifyCode, result);
    }

    @Override
    public void onLoginResult(UserSaveInfo userInfo, int flag) {
        LoginResultHandler.handleLoginResult(this, userInfo, flag);
        // The screen closes only when a user was returned and its status is not 2; otherwise it
        // stays open after LoginResultHandler runs.
        if (userInfo != null && userInfo.getStatus() != 2) {
            ui.finish();
        }
    }

    public void updateUi() {
        doUI(this::refreshLoginButton);
    }

    /**
     * Undoes showLoading: the button becomes clickable again, gets the label for the current type,
     * and the spinner is hidden.
     */
    private void refreshLoginButton() {
        ui.loginButton.setClickable(true);
        if (model.loginType == 1) {
            ui.loginButton.setText("绑定");
        } else {
            ui.loginButton.setText("登录");
        }
        ui.loadingView.setVisibility(View.GONE);
    }

    public void showMessageOnUi(String msg) {
        doUI(() -> showMessage(msg));
    }

    private void showMessage(String msg) {
        ToastHelper.showToast(ui, msg, Toast.LENGTH_SHORT);
    }

    public void showResult(LoginResult2 result) {
        doUI(() -> handleResult(result));
    }

    private void handleResult(LoginResult2 result) {
        updateUi();
        // On success the LoginConf need-login flag is set to 0 before the user info is passed on
        // with flag 0; on failure only the message is shown.
        if (result.success) {
            ConfigProvider.INSTANCE.get(LoginConf.class).setNeedLogin(0);
            onLoginResult(result.userInfo, 0);
        } else {
            ToastHelper.showToast(ui, result.message, Toast.LENGTH_SHORT);
        }
    }

    public void showLoadingOnUi() {
        doUI(this::showLoading);
    }

    private void showLoading() {
        // While loading, the button text is cleared and clicks are blocked until
        // refreshLoginButton runs.
        ui.loginButton.setText("");
        ui.loginButton.setClickable(false);
        ui.loadingView.setVisibility(View.VISIBLE);
    }
}
