/*
 * Runs the Google and Facebook login screen. The buttons hand off to the LoginPresenter, and
 * sign-in results come back through onActivityResult: Google ones are picked out by request code,
 * and every result also goes to FacebookLoginManager. onLoginSuccess switches the stored account,
 * posts account and gender events on the event bus, logs analytics and reloads the reading-task
 * config before closing. The status and navigation bars follow the reading night-mode setting.
 */
package com.evveza.adreader.ui.user.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.analytics.AnalyticsCodes;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.account.AccountLoginCodes;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLBaseActivity;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.model.user.UserSaveInfo;
import org.greenrobot.eventbus.EventBus;

public class NewLoginActivity extends YLBaseActivity<LoginPresenter> {

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only users whose status is not 2 get the account switch, the events and the config reload;
     * the screen finishes either way. userInfo must be non-null, since its status is read first.
     */
    public void onLoginSuccess(UserSaveInfo userInfo, int type) {
        hideLoading();
        if (userInfo.getStatus() != 2) {
            HashMap<String, String> maps = new HashMap<>();
            // Type 8 is logged as "1" and every other type as "2"; for example, type 3 gives "2".
            maps.put("type", type == 8 ? "1" : "2");
            BiLogEngine.getInstance().trackEvent("80-1-3", "show", BiLogEngine.getInstance().buildExtraParams(0, "", maps));
            AppPrefs.switchAccount(userInfo, AnalyticsCodes.mapCode(type));
            EventBus.getDefault().post(new BusStringEvent(1003, genderName(userInfo.sex)));
            // A code of zero or below from eventCodeFor means no extra event is posted.
            int dialogTip = AccountLoginCodes.eventCodeFor(type);
            if (dialogTip > 0) {
                EventBus.getDefault().post(new BusBooleanEvent(dialogTip, true));
            }

            EventBus.getDefault().post(new BusBooleanEvent(1001, true));
            // Teen accounts are sent to BookStorePageActivity before this screen closes.
            if (userInfo.isTeen) {
                Intent intent = new Intent(this, BookStorePageActivity.class);
                startActivity(intent);
            }
            loadReadTaskConfig();
        }
        finish();
    }


    /**
     * Maps 1 to girl, 2 to boy and any other value, such as 0, to unknown.
     */
    private String genderName(int gender) {
        if (gender == 1) {
            return "girl";
        }
        else if (gender == 2) {
            return "boy";
        }
        return "unknown";
    }


    @Override
    @SuppressLint("InflateParams")
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_login_new, null);
    }

    @Override
    public void initView(View view) {

        // Each button uses an OnTimeClickListener; the back button simply closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ll_login_google).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                presenter.loginGoogle();
                BiLogEngine.getInstance().trackEvent("80-1-1", "click", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
            }
        });

        findViewById(R.id.ll_login_facebook).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                presenter.loginFacebook();
                BiLogEngine.getInstance().trackEvent("80-1-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
            }
        });
        // Runs after the click wiring. The two show events that follow log that both login buttons
        // were displayed.
        applyStatusBarTheme();
        BiLogEngine.getInstance().trackEvent("80-1-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
        BiLogEngine.getInstance().trackEvent("80-1-2", "show", BiLogEngine.getInstance().buildExtraParams(0, "", new HashMap<>()));
    }

    /**
     * Null settings are treated as day mode: the mask is hidden, the navigation bar is white, and
     * the status and navigation icons are dark. Night mode shows the mask, uses the readMenu color
     * and light icons.
     */
    private void applyStatusBarTheme() {
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        if (settings != null && settings.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppHelper.setNavigationBarColor7(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppHelper.setNavigationBarColor7(R.color.color_white, this);
        }
        ImmersionBar.with(this).statusBarDarkFont(settings == null || !settings.isNight())
                .navigationBarDarkIcon(settings == null || !settings.isNight())
                .navigationBarColor(settings != null && settings.isNight() ? R.color.readMenu : R.color.color_white)
                .autoDarkModeEnable(true).init();

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewLoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 201 marks a Google sign-in result. Success and cancel each show a toast,
        // other failures show none, and the presenter receives the task in every case.
        if (requestCode == 201) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                //此时已经登录成功
                ToastHelper.showToast(Util.getApp(), "登录成功", Toast.LENGTH_SHORT);
            } else {
                if (task.isCanceled())
                    ToastHelper.showToast(Util.getApp(), "取消登录", Toast.LENGTH_SHORT);
            }
            presenter.onGoogleSignInResult(task);
        }

        // Forwarded for every request code, including 201; FacebookLoginManager does nothing with
        // it until a callback has been registered.
        FacebookLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    private void loadReadTaskConfig() {
        // Applies the same steps as ReadConfigListener. It stops on a non-zero code or unparsable
        // data, stores the coin exchange settings and counts, then posts event 1106.
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                int code = response.getCode();
                if (code != 0) return;
                Type realClass = new TypeToken<UserReadCfg>() {
                }.getType();
                UserReadCfg readCfg = AppHelper.convertObjectType(response.getData(), realClass);
                if (readCfg == null) return;
                // Passed even when the coin exchange is null, before the null checks below.
                ReadSettingManager.getInstance().setExchangeBean(readCfg.getCoinExchange());
                if (readCfg.getCoinExchange() != null && readCfg.getCoinExchange().getExchangeFreeAds() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", readCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                if (readCfg.getAcct() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", readCfg.getAcct().getCoins());
                }

                EventBus.getDefault().post(new BusStringEvent(1106, null));
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
