package com.evveza.adreader.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.account.AccountContract;
import com.evveza.adreader.ui.user.account.AccountPresenterImpl;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.ui.user.login.LoginResultHandler;
import com.evveza.adreader.ui.user.login.LoginResultView;
import com.evveza.adreader.view.FloatingView.FloatingView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.eventbus.BusBooleanEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.model.user.UserSaveInfo;

/**
 * Base of the app's screens: subscribes each screen to the event bus for its lifetime, keeps the
 * running flag, shows the listening float ball, handles the account events that every screen
 * shares, and holds the login helper.
 */
public class BaseActivity extends AppCompatActivity implements AccountContract.View2, IDialogManager {

    /**
     * True between onResume and onPause.
     */
    public boolean isRunning = false;

    /**
     * Float ball of the book being listened to; null until the ball is switched on.
     */
    public FloatingView floatingView;

    protected LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        refreshFloatingView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        if (loginHelper != null) {
            loginHelper.release();
            loginHelper = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Account and pay results shared by every screen; subclasses handle their own codes first and
     * pass the rest here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        baseBusBooleanEvent(event);
    }

    /**
     * 1101 (a payment finished) and 1102 (the account page asks for a refresh) end in
     * rechargeSuccess().
     */
    protected void baseBusBooleanEvent(BusBooleanEvent event) {
        if (event == null) return;
        if (event.code == 1101 || event.code == 1102) {
            rechargeSuccess();
        }
    }

    protected void rechargeSuccess() {
    }

    protected void setTransparentStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * A secure window cannot be captured in screenshots or shown in the recent-apps preview.
     */
    protected void setSecureWindow(boolean secure) {
        if (secure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        ToastHelper.showToast(this, text, Toast.LENGTH_SHORT);
    }

    /**
     * Opens the login screen; the trace names the place the login was asked from.
     */
    public void userLoginEvent(String trace) {
        LoginActivity.startLogin(this, trace);
    }

    /**
     * The screen itself, for code written against fragments and views that asks for its activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    public FloatingView getFloatingView() {
        return floatingView;
    }

    /**
     * The ball shows only while the listening float ball is switched on.
     */
    public void setFloatingViewVisibility(int visibility) {
        if (floatingView == null) return;
        if (visibility == View.VISIBLE && !AppPrefs.isTtsShowFloatView()) {
            floatingView.hide();
            return;
        }
        floatingView.setVisibility(visibility);
    }

    public void setFloatingViewNightMode() {
        if (floatingView == null) return;
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        floatingView.setFloatViewTheme(readSettingInfo != null && readSettingInfo.isNight() ? 6 : 2);
    }

    private void refreshFloatingView() {
        if (!AppPrefs.isTtsShowFloatView()) {
            if (floatingView != null) floatingView.hide();
            return;
        }
        int bookId = AppPrefs.getTtsBookId();
        if (floatingView == null) {
            floatingView = new FloatingView(this);
            floatingView.show();
        }
        floatingView.bindBook(bookId, "iflyPlaying".equals(EvveZaApplication.playState));
        floatingView.setFloatBallIfNeeded(bookId);
        setFloatingViewNightMode();
    }

    // ---------------------------------------------------------------------------------------
    // login helper
    // ---------------------------------------------------------------------------------------

    protected void ensureLoginHelper() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
    }

    /**
     * Drops the helper of an earlier login (its pending request is cancelled) and starts a fresh
     * one.
     */
    protected void resetLoginHelper() {
        if (loginHelper != null) {
            loginHelper.release();
        }
        loginHelper = new LoginHelper(this);
    }

    protected void startLogin() {
        resetLoginHelper();
    }

    /**
     * A WeChat authorisation code came back: log in with it.
     */
    protected void loginByWeChat(int code, String data) {
        ensureLoginHelper();
        loginHelper.handleWeChatCode(data);
    }

    /**
     * Account requests of a screen: logout and WeChat code login on the account presenter.
     */
    public static class LoginHelper extends AccountPresenterImpl {

        public LoginHelper(AccountContract.View2 view) {
            super(view);
        }

        /**
         * The event text that asked for the logout is not needed by the request.
         */
        public void logout(String event) {
            logout();
        }

        public void handleWeChatCode(String code) {
            if (TextUtils.isEmpty(code)) return;
            loginWithToken(code);
        }
    }

    // AccountContract.View2: results of the account requests of this screen's login helper

    public void switchLogin(Activity activity, boolean fastLogin) {
        LoginActivity.startLogin(activity, "");
    }

    public void switchLoginDialog(Context context, boolean isBindOuth) {
        LoginActivity.startLogin(context, "");
    }

    /**
     * A successful logout is announced with code 106; a failure is left to the screen.
     */
    public void logoutResult(boolean isLogout, int errorCode, String errorMsg) {
        if (isLogout) {
            EventBus.getDefault().post(new BusBooleanEvent(106, true));
        }
    }

    public void loginResult(UserSaveInfo saveInfo, int errorCode) {
        LoginResultHandler.handleLoginResult(new LoginResults(), saveInfo, errorCode);
    }

    public void loginFail(boolean isTokenLogin, int state, int errorCode, String errorMsg) {
        YYHandler.getInstance().runOnUi(() -> showToast(errorMsg));
    }

    public void phoneCode(boolean isSuccess, int errorCode, String message) {
        YYHandler.getInstance().runOnUi(() -> showToast(message));
    }

    public void loading(boolean show) {
    }

    /**
     * What LoginResultHandler needs of this screen.
     */
    private class LoginResults implements LoginResultView {

        @Override
        public void onLoginResult(UserSaveInfo userInfo, int loginType) {
            LoginResultHandler.handleLoginResult(this, userInfo, loginType);
        }

        @Override
        public String getTrace() {
            return "";
        }

        /**
         * The user is switched and the tabs told (code 102); the login screen closes.
         */
        @Override
        public void onLoginDone() {
            if (BaseActivity.this instanceof LoginActivity) {
                runOnUiThread(BaseActivity.this::finish);
            }
        }

        public Context getContext() {
            return BaseActivity.this;
        }
    }

    /** Dialogs waiting for their turn (IDialogManager) and the one showing now. */
    private final List<DialogTask> dialogTasks = new ArrayList<>();
    private DialogTask showingDialog;

    @Override
    public void postDialog(DialogTask task) {
        if (task == null || task == showingDialog || dialogTasks.contains(task)) return;
        dialogTasks.add(task);
        showNextDialog();
    }

    @Override
    public void removeDialog(DialogTask task) {
        dialogTasks.remove(task);
    }

    @Override
    public DialogTask getShowDialog() {
        return showingDialog;
    }

    /** The highest queued level shows once no dialog of the queue is showing. */
    private void showNextDialog() {
        if (showingDialog != null || dialogTasks.isEmpty() || isFinishing()) return;
        DialogTask next = dialogTasks.get(0);
        for (DialogTask task : dialogTasks) {
            if (task.getLevel() > next.getLevel()) next = task;
        }
        dialogTasks.remove(next);
        showingDialog = next;
        next.show();
        if (!next.isSuccess()) showingDialog = null; // declined: no dialog took the focus
    }

    /** A shown dialog takes the focus from this screen's window; getting it back means it closed. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showingDialog != null) {
            showingDialog = null;
            showNextDialog();
        }
    }
}
