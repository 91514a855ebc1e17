/*
 * Account-binding screen that shows which Google and Facebook accounts are linked and offers
 * account logout. Its state comes from the UserSaveInfo held by UserInfoHolder. onCreate and
 * refreshBindingState read that object, while login callbacks and BusBooleanEvent codes update the
 * labels or re-enable the Google entry. The login callbacks pass their work to the UI thread
 * through YYHandler before touching any view. An event with code 1002 posts a code-106 event and
 * then closes the screen.
 */
package com.evveza.adreader.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerActivity extends BaseActivity implements AccountContract.View2 {

    static final String ACCOUNT_CANCEL_URL = "account_cancel_url";
    static final String BIND_PHONE_URL = "bind_phone_url";
    /**
     * Label views assigned in onCreate. setFacebookState and setGoogleState dereference them, so
     * they must be set before either is called.
     */
    TextView facebookStateView, googleStateView;
    String cancelAccountUrl,bindPhoneUrl;

    /**
     * Turns the Google entry back on so it can be tapped again, then shows the error message.
     */
    private void showGoogleLoginFail(String msg) {
        findViewById(R.id.tv_google).setEnabled(true);
        showToast(msg);
    }

    private void applyUserInfo(UserSaveInfo user) {
        // Only non-empty nicknames are applied, so an empty nickname in the result leaves the
        // current label alone. refreshBindingState instead resets such a label to the no-binding
        // text.
        if (!TextUtils.isEmpty(user.googleNickName)) {
            setGoogleState(user.googleNickName);
        }
        if (!TextUtils.isEmpty(user.facebookNickName)) {
            setFacebookState(user.facebookNickName);
       }

        // The logout entry is visible only when isBind is exactly 1.
        findViewById(R.id.tv_logout_account).setVisibility(user.isBind ==1?View.VISIBLE:View.GONE);

    }

    /**
     * A null or empty name shows the no-binding text in the lighter grey. A non-empty name is
     * shown as is in the darker colour. setGoogleState follows the same rule.
     */
    private void setFacebookState(String text) {
        int color = 0;
        if (!TextUtils.isEmpty(text)) {
            color = getResources().getColor(R.color.black222);
            facebookStateView.setTextColor(color);
        } else {
            color = getResources().getColor(R.color.black999);
            facebookStateView.setTextColor(color);
        }
        facebookStateView.setText(TextUtils.isEmpty(text) ? getString(R.string.no_binding) : text);
    }

    private void setGoogleState(String text) {
        int color = 0;
        if (!TextUtils.isEmpty(text)) {
            color = getResources().getColor(R.color.black222);
            googleStateView.setTextColor(color);
        } else {
            color = getResources().getColor(R.color.black999);
            googleStateView.setTextColor(color);
        }
        googleStateView.setText(TextUtils.isEmpty(text) ? getString(R.string.no_binding) : text);
    }

    /**
     * 状态栏深色图标
     */
    private void setStatusBar() {
        ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
        int color = R.color.readMenu;
        if (readSetting != null && readSetting.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppHelper.setNavigationBarColor7(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppHelper.setNavigationBarColor7(R.color.color_white, this);
        }

        // A missing readSetting is treated as day mode here as well.
        ImmersionBar.with(this).statusBarDarkFont(!(readSetting != null && readSetting.isNight()))
                .navigationBarDarkIcon(!(readSetting != null && readSetting.isNight()))
                .navigationBarColor(!(readSetting != null && readSetting.isNight()) ? R.color.color_white : color)
                .autoDarkModeEnable(true).init();
    }

    private void refreshBindingState() {
        UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
        // With no user info the views keep whatever they last showed.
        if (userInfo == null) {
            return;
        }
        setFacebookState(userInfo.facebookNickName);
        setGoogleState(userInfo.googleNickName);
        findViewById(R.id.tv_logout_account).setVisibility(userInfo.isBind ==1?View.VISIBLE:View.GONE);
    }

    public static void start(Context context, String cancelAccountUrl, String bindPhoneUrl) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        intent.putExtra(ACCOUNT_CANCEL_URL, cancelAccountUrl);
        intent.putExtra(BIND_PHONE_URL, bindPhoneUrl);
        context.startActivity(intent);
    }

    @Override
    public void loginFail(boolean isLogin, int errorCode, int errorStep, String errorMsg) {
        // The error message from the login result goes straight into the toast on the UI thread.
        YYHandler.getInstance().runOnUi(() -> showGoogleLoginFail(errorMsg));
    }

    @Override
    public void loginResult(UserSaveInfo user, int resultCode) {
        super.loginResult(user, resultCode);
        // The base class handles the result first; this screen then refreshes its labels from the
        // returned user.
        YYHandler.getInstance().runOnUi(() -> applyUserInfo(user));
    }

    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent busStringEvent) {
        // No codes are matched, so every string event is ignored here.
        switch (busStringEvent.code) {

        }
    }

    @Override
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent bus) {
        // Codes 100, 102 and 104 reload all labels when successful. A failed 101 re-enables the
        // Google entry. A successful 103 puts the holder's general nickname into the Facebook
        // label, and only when that nickname is non-empty.
        switch (bus.code) {
            case 102:
            case 100:
            case 104:
                if (bus.success) {
                    refreshBindingState();
                }
                break;
            case 101:
                if (!bus.success) {
                    findViewById(R.id.tv_google).setEnabled(true);
                }
                break;
            case 103:
                if (bus.success) {
                    UserSaveInfo userInfo = UserInfoHolder.INSTANCE.getUserInfo();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.nickName)) {
                        setFacebookState(userInfo.nickName);
                    }
                }
                break;
            case 1001:
                // Code 1001 resets the login helper owned by BaseActivity.
                resetLoginHelper();
                break;
            case 1002:
                // The code-106 event is posted before finish, so other subscribers hear of it
                // while this screen closes.
                EventBus.getDefault().post(new BusBooleanEvent(106, true));
                finish();
                break;
            default:
                break;
        }
    }

    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        else if (id == R.id.tv_facebook) {
            // Tapping an already bound account only shows a toast. Tapping an unbound one does
            // nothing in this screen.
            if (!TextUtils.isEmpty(UserInfoHolder.INSTANCE.getUserInfo().facebookNickName)) {
                showToast("当前账号已绑定FaceBook账号");
            }
        } else if (id == R.id.tv_google) {
            if (!TextUtils.isEmpty(UserInfoHolder.INSTANCE.getUserInfo().googleNickName)) {
                showToast("当前账号已绑定Google账号");
            }
        }
        else if (id == R.id.tv_logout_account) {//注销账号
            BiLogEngine.getInstance().trackEvent("2-4-4",  "click", new HashMap<>());

            // The tap is logged as "2-4-4", then logout goes through the shared loginHelper.
            ensureLoginHelper();
            loginHelper.logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // finish does not stop onCreate, so the lines below still run. refreshBindingState then
        // returns early because the user info is null.
        if (UserInfoHolder.INSTANCE.getUserInfo() == null) {
            finish();
        }
        setStatusBar();
        facebookStateView = findViewById(R.id.tv_facebook_state);
        googleStateView = findViewById(R.id.tv_google_state);
        cancelAccountUrl = getIntent().getStringExtra(ACCOUNT_CANCEL_URL);
        bindPhoneUrl = getIntent().getStringExtra(BIND_PHONE_URL);

        refreshBindingState();
    }
}
