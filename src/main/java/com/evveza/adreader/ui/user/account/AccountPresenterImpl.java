/*
 * Drives the account screen's login, bind and logout requests. Each public entry builds a form
 * map, picks an action code for ActionUrl.getUrl and posts it through ApiEngine. Results go back
 * to the View2 through loading, loginResult, loginFail, logoutResult and phoneCode. Every login
 * and bind call funnels into postLogin, which shares the requesting flag with logout, so only one
 * of those requests runs at a time; sendPhoneCode does not check that flag. WeChat login only
 * starts the WeChat code request. Call release when the screen goes away, so the last tagged
 * request is cancelled and the task handle freed.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.widget.Toast;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.J;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYLog;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.LoginConf;

import java.util.HashMap;

import app.model.user.UserSaveInfo;

import app.lifecycle.LifecycleTask;

import org.json.JSONObject;

public class AccountPresenterImpl implements AccountContract.Presenter {
    /**
     * Optional lifecycle-bound task: cancelLogin releases and clears it, and onResume forwards to
     * it while it is set.
     */
    private LifecycleTask taskHandle;
    /**
     * Single-flight guard shared by logout and postLogin. It is set before posting and cleared in
     * both callbacks, so a second call made while a request is in flight is silently dropped.
     */
    boolean requesting;
    /**
     * Tag of the most recent request. Each request overwrites it, so release cancels only the tag
     * stored last.
     */
    private String requestTag;
    protected boolean loginPending;
    protected boolean privacyAgreed;
    private boolean active;

    private AccountContract.View2 view;

    public AccountPresenterImpl(AccountContract.View2 view) {
        this.view = view;
    }

    @Override
    public void refreshLoginState(boolean isLogin) {

    }

    private void reportLoginType(int type) {

    }

    /**
     * Posts action 60 with the device OAID in both form fields. On code 0 the returned data is
     * converted to UserSaveInfo and passed to AppPrefs.switchAccount with 400, and then
     * logoutResult(true) is reported. Any other code passes the server code and message through,
     * and a transport failure reports the fixed network message.
     */
    @Override
    public void logout() {
        if (requesting) {
            return;
        }
        requesting = true;
        requestTag = "logout";
        // Cancels any pending request still tagged logout before the new one is posted.
        HttpEngine.getInstance().cancel(requestTag);
        HashMap<String, String> formData = new HashMap<>();
        formData.put("tid", DeviceInfoCache.getInstance().getDeviceInfo().getOaid());
        formData.put("oaid", DeviceInfoCache.getInstance().getDeviceInfo().getOaid());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 60, formData);
        if (view != null) {
            view.loading(true);
        }
        ApiEngine.postFormASyncWithTag(requestTag, url, formData, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // Cleared before the view check, so the guard is released even when the view is
                // gone.
                requesting = false;
                if (view != null) {
                    view.loading(false);
                    view.logoutResult(false, code, "网络异常，请检查网络。");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                requesting = false;
                if (view == null) {
                    return;
                }
                view.loading(false);
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    AppPrefs.switchAccount(userInfo, 400);
                    view.logoutResult(true, 0, "");
                } else {
                    view.logoutResult(false, response.getCode(), response.getMsg());
                }
            }
        }, true);
    }

    /**
     * Resets per-attempt state: frees the task handle and withdraws privacy consent, so a later
     * loginWithWechat(true) needs consent again. postLogin calls this at the end of every response
     * and every failure.
     */
    @Override
    public void cancelLogin() {
        if (taskHandle != null) {
            taskHandle.release();
            taskHandle = null;
        }
        privacyAgreed = false;
    }

    /**
     * Sends code as openId and mapInfo as token under action 66, which toLoginType reports as 4.
     * LoginConf is switched to login type 2 before posting.
     */
    @Override
    public void loginWithCode(String code, String mapInfo) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("openId", code);
        formData.put("token", mapInfo);
        LoginConf conf = com.gallatec.multi.ConfigProvider.INSTANCE.get(LoginConf.class);
        conf.setLoginType(2);
        String type = "account_qq_login";

        postLogin(formData, 66, type);
    }

    /**
     * Encrypts the phone number with J.encryptWithSignature and posts it under action 63. It
     * ignores the requesting guard, so it can run alongside a login. It also replaces requestTag,
     * so release then cancels this request rather than an earlier one.
     */
    @Override
    public void sendPhoneCode(String content) {
        requestTag = "phoneCode";
        HttpEngine.getInstance().cancel(requestTag);
        String phone = J.encryptWithSignature(EvveZaApplication.getContext(), content);
        HashMap<String, String> formData = new HashMap<>();
        formData.put("phone", phone);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 63, formData);
        ApiEngine.postFormASyncWithTag(requestTag, url, formData, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                view.loading(false);
                if (view != null) {
                    view.phoneCode(false, code, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getCode() == 0) {
                    view.phoneCode(true, 0, "验证码已发送成功，请注意查收！");
                } else {
                    view.phoneCode(false, response.getCode(), response.getMsg());
                }
            }
        }, true);
    }

    /**
     * Encrypts both the SMS code and the phone number before posting under action 64. Since 64 has
     * no case in toLoginType, results report login type 0; LoginConf is set to 0 as well.
     */
    @Override
    public void loginWithPhone(String codeStr, String infoStr) {
        HashMap<String, String> formData = new HashMap<>();
        String phone = J.encryptWithSignature(EvveZaApplication.getContext(), infoStr);
        String code = J.encryptWithSignature(EvveZaApplication.getContext(), codeStr);
        formData.put("pcode", code);
        formData.put("phone", phone);
        com.gallatec.multi.ConfigProvider.INSTANCE.get(LoginConf.class).setLoginType(0);
        postLogin(formData, 64, "account_manager_phone_login");
    }

    /**
     * Uses the same encrypted fields as loginWithPhone, but posts action 65 (reported as type 1)
     * and leaves LoginConf unchanged.
     */
    @Override
    public void bindPhone(String codeStr, String infoStr) {
        HashMap<String, String> formData = new HashMap<>();
        String phone = J.encryptWithSignature(EvveZaApplication.getContext(), infoStr);
        String code = J.encryptWithSignature(EvveZaApplication.getContext(), codeStr);
        formData.put("pcode", code);
        formData.put("phone", phone);
        postLogin(formData, 65, "account_manager_phone_bind");
    }

    /**
     * Posts info as code under action 17, which is reported as login type 3.
     */
    @Override
    public void loginWithToken(String info) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("code", info);
        postLogin(formData, 17, "account_manager_wechat_bind");
    }

    /**
     * Runs a chain of early exits before starting WeChat authorisation: a fast double click, no
     * network, WeChat not installed and, when isSetting is true, privacy not yet agreed. The click
     * event is tracked after the network check but before the install check, so it is logged even
     * when WeChat is missing.
     */
    @Override
    public void loginWithWechat(boolean isSetting) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //网络异常检测
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(EvveZaApplication.getContext(), "网络异常，请检查网络。", Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("pageType", "1");
        BiLogEngine.getInstance().trackEvent("35-1-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", extraInfo));
        //检测是否安装微信
        if (!ReaderUtils.isPackageInstalled(EvveZaApplication.getInstance(), "com.tencent.mm")) {
            ToastHelper.showToast(EvveZaApplication.getContext(), "请先安装微信", Toast.LENGTH_SHORT);
            return;
        }

        if (isSetting && !privacyAgreed) {
            ToastHelper.showToast(EvveZaApplication.getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT);
            return;
        }
        // Sets the application's hide-open-ad flag, then requests the code through
        // setSwitchEnabled(true). That call selects the account_manager_wechat_login tag whatever
        // isSetting is.
        EvveZaApplication.getInstance().setHideOpenAd(true);
        setSwitchEnabled(true);

    }

    /**
     * Maps the action code used by postLogin to the login type given to the view. For example,
     * bindQq's 71 becomes 7 and loginWithAccount's 9 becomes 2, while an unlisted code such as 64
     * yields 0.
     */
    private int toLoginType(int code) {
        switch (code) {
            case 66:
                return 4;
            case 71:
                return 7;
            case 65:
                return 1;
            case 9:
                return 2;
            case 17:
                return 3;
            default:
                return 0;
        }
    }

    private void notifyBindStatus(String s, String s1, boolean b) {

    }

    private void parseLoginInfo(JSONObject data) {

    }

    /**
     * Common path for every login and bind. type is the ActionUrl action code, and tag names the
     * request both for HttpEngine cancellation and for ApiEngine. A call made while requesting is
     * true is dropped without telling the view. Both callbacks clear requesting and loginPending
     * and finish with cancelLogin, so privacy consent is reset after every attempt.
     */
    private void postLogin(HashMap<String, String> par, int type, String tag) {
        if (requesting) {
            return;
        }
        requesting = true;
        requestTag = "login_bind";
        HttpEngine.getInstance().cancel(tag);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), type, par);
        if (view != null) {
            view.loading(true);
        }
        // Start time for the round-trip duration logged in onResponse.
        long startTime = System.currentTimeMillis();
        ApiEngine.postFormASyncWithTag(tag, url, par, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                loginPending = false;
                requesting = false;
                if (view != null) {
                    view.loading(false);
                    // false marks a transport failure, and code -1 gets the fixed network message
                    // in place of msg.
                    view.loginFail(false, toLoginType(type), code, code == -1 ? "网络错误，请检查网络" : msg);
                }
                cancelLogin();
            }

            @Override
            public void onResponse(ApiResponse response) {
                YYLog.logE("login", "onResult time=" + (System.currentTimeMillis() - startTime));
                requesting = false;
                loginPending = false;
                if (view == null) {
                    return;
                }
                view.loading(false);

                // On code 0, loginResult is called only when the data converts to a UserSaveInfo,
                // yet the VIP info fetch below runs either way.
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userInfo != null) {
                        view.loginResult(userInfo, toLoginType(type));
                    }
                    // Only the bindQq action (71) also sets LoginConf to login type 3, which runs
                    // on the main dispatcher.
                    if (type == 71) {
                        CoroutineFlows.execute(Dispatcher.MAIN, () -> {
                            refreshVipConfig();
                        });
                    }
                    UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                } else {
                    // true here marks a server rejection, as distinct from the transport failure
                    // reported with false.
                    view.loginFail(true, toLoginType(type), response.getCode(), response.getMsg());
                }
                cancelLogin();
            }

            private static void refreshVipConfig() {
                LoginConf loginConf = ConfigProvider.INSTANCE.get(LoginConf.class);
                loginConf.setLoginType(3);
            }
        }, true);
    }

    /**
     * Chooses the dialog or the full login UI on the view; nothing happens when the view is null.
     */
    private void switchLoginUi(Activity activity, boolean isDialog, boolean isSetting) {
        if (view != null) {
            if (isDialog) {
                view.switchLoginDialog(activity, isSetting);
            } else {
                view.switchLogin(activity, isSetting);
            }
        }
    }

    @Override
    public void loginWithQq(Activity activity, boolean isSetting) {

    }

    /**
     * Starts the WeChat code request, passing account_manager_wechat_login when isSetting is true
     * and account_manager_wechat_bind otherwise.
     */
    @Override
    public void setSwitchEnabled(boolean isSetting) {
        WechatApi.getInstance().requestWechatCode(isSetting ? "account_manager_wechat_login" : "account_manager_wechat_bind");
    }


    /**
     * Posts mapInfo as code under action 9 (login type 2) after setting LoginConf login type to 1.
     */
    @Override
    public void loginWithAccount(String mapInfo) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("code", mapInfo);
        LoginConf conf = ConfigProvider.INSTANCE.get(LoginConf.class);
        conf.setLoginType(1);
        postLogin(formData, 9, "account_manager_wechat_login");
    }

    /**
     * Posts the token under action 71, which is reported as type 7 and is the only action that
     * triggers refreshVipConfig.
     */
    @Override
    public void bindQq(String code) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("token", code);
        postLogin(formData, 71, "account_manager_phone_bind");
    }

    @Override
    public void onResume() {
        if (taskHandle != null) {
            taskHandle.onResume();
        }
    }

    /**
     * Call when the screen is torn down: it resets login state, then cancels whatever request tag
     * was recorded last.
     */
    @Override
    public void release() {
        cancelLogin();
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }
}
