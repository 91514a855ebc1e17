/*
 * Handles the network side of the phone screen: sending a verification code, and starting a login
 * or bind while dropping duplicate submissions. Login and bind results arrive from request
 * callbacks and are posted to the main thread before the presenter updates the UI.
 * PhoneLoginPresenter.initIntentData fills in loginType and trace.
 */
package com.evveza.adreader.ui.user.login.phone;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.user.login.LoginResult2;
import com.evveza.adreader.util.J;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLModel;

import java.util.HashMap;

/**
 * 手机号登录
 */
public class PhoneLoginModel extends YLModel<PhoneLoginPresenter> {
    int loginType;
    String trace;
    /**
     * True from the start of a login or bind until its result is handled on the main thread;
     * further submits are dropped in between.
     */
    boolean inFlight;

    public void requestVerifyCode(String phone) {
        String encryPhone = J.encryptWithSignature(EvveZaApplication.getContext(), phone);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", encryPhone);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 63, params);
        // The outcome of the code request is shown only as a toast; both failure and response hop
        // to the main thread first.
        ApiEngine.postFormASyncWithTag(getClass().getName(), url, params, new ApiListener() {
            private void showNetworkError() {
                presenter.showMessageOnUi("网络错误，请检查网络");
            }

            @Override
            public void onFailure(int code, String msg) {
                CoroutineFlows.post(Dispatcher.MAIN, this::showNetworkError);
            }

            private void showMessage(String msg) {
                presenter.showMessageOnUi(msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 shows the fixed success text; any other code shows the server's message.
                String msg = (response.getCode() == 0) ? "验证码已发送成功，请注意查收！" : response.getMsg();
                CoroutineFlows.post(Dispatcher.MAIN, () -> showMessage(msg));
            }
        }, true);
    }

    public void loginPhone(String phone, String verifyCode) {
        // inFlight is set before the request and cleared only in onLoginFinished, which both paths
        // reach because LoginRequests invokes this non-null callback on failure and on response.
        if (inFlight) return;
        inFlight = true;
        presenter.showLoadingOnUi();
        presenter.loginPhone(phone, verifyCode, this::onLoginCallback);
    }

    private void onLoginCallback(LoginResult2 result) {
        // LoginRequests calls back without switching threads, so the flag reset and UI update are
        // posted to the main thread.
        CoroutineFlows.post(Dispatcher.MAIN, () -> this.onLoginFinished(result));
    }

    private void onLoginFinished(LoginResult2 result) {
        inFlight = false;
        presenter.showResult(result);
    }

    public void bindPhone(String phone, String verifyCode) {
        if (inFlight) return;
        inFlight = true;
        presenter.showLoadingOnUi();
        presenter.bindPhone(phone, verifyCode, this::onBindCallback);
    }

    private void onBindCallback(LoginResult2 result) {
        CoroutineFlows.post(Dispatcher.MAIN, () -> this.onBindFinished(result));
    }

    private void onBindFinished(LoginResult2 result) {
        inFlight = false;
        presenter.showResult(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the presenter's hash code, the tag LoginRequests receives
        // for login and bind.
        HttpEngine.getInstance().cancel(String.valueOf(presenter.hashCode()));
    }
}
