package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.startup.AppConfigStartUp;
import com.evveza.adreader.startup.PhoneInfoStartUp;
import com.evveza.adreader.startup.UserInfoStartUp;
import com.evveza.adreader.ui.splash.SplashContract;
import com.evveza.adreader.ui.splash.SplashPresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ConsentManager;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;
import com.evveza.adreader.view.dlg.PrivacyCancelDlg;
import com.evveza.common.database.DefaultKV;
import com.evveza.sea.ad.reader.activity.YYAdSplashActivity;

import app.model.user.UserSaveInfo;
import app.session.AppState;
import deeplink.AdSdkManager;

/**
 * The launcher screen. On the first run it asks for the user agreement and privacy policy; once
 * they are agreed it issues the start-up requests, shows the splash ad and opens the main screen.
 * Declining twice closes the app. Basic mode goes straight to its book store root.
 */
public class SplashActivity extends YYAdSplashActivity implements SplashContract.SplashContractView {

    private SplashContract.SplashContractPresenter presenter;
    private boolean mainOpened = false;

    /**
     * Both the user agreement and the privacy follow-up must be accepted, as the start-up tasks
     * require.
     */
    public static boolean isPrivacyAgreed(Context context) {
        return AppHelper.getBoolPref(context, "user_agreement", false)
                && AppHelper.getBoolPref(context, "user_privacy_next", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base finishes a launcher relaunch into a running task.
        if (isFinishing()) return;
        new SplashPresenter(this);
        if (AppState.instance.getRunningMode() == 2) {
            // Basic mode keeps no user or device data and shows no ads: straight to its root.
            closeSplash();
        } else if (isPrivacyAgreed(this)) {
            startApp();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    public void setPresenter(SplashContract.SplashContractPresenter presenter) {
        this.presenter = presenter;
    }

    private void showPrivacyDialog() {
        PrivacyAgreementDlg.showDialog(this, new PrivacyAgreementDlg.PrivacyAgreementListener() {
            @Override
            public void onUserAgreementClick() {
                openProtocol("file:///android_asset/html/agree.html", "用户协议");
            }

            @Override
            public void onPrivacyPolicyClick() {
                openProtocol("file:///android_asset/html/secret.html", "用户隐私协议");
            }

            @Override
            public void onThirdPartyClick() {
                openProtocol("file:///android_asset/html/sdk.html", "第三方sdk清单");
            }

            @Override
            public void onResult(boolean agree) {
                if (agree) {
                    onPrivacyAgreed();
                } else {
                    showPrivacyCancelDialog();
                }
            }
        });
    }

    /**
     * Second chance after a decline: agreeing continues the start, declining again closes the app.
     */
    private void showPrivacyCancelDialog() {
        PrivacyCancelDlg.showDialog(this, new PrivacyCancelDlg.PrivacyCancelListener() {
            @Override
            public void onPrivacyPolicyClick() {
                openProtocol("file:///android_asset/html/secret.html", "用户隐私协议");
            }

            @Override
            public void onPersonalInfoClick() {
                openProtocol("file:///android_asset/html/userInfo.html", "个人信息收集清单");
            }

            @Override
            public void onCancelNoticeClick() {
                openProtocol("file:///android_asset/html/secret.html", "用户隐私协议");
            }

            @Override
            public void onUserAgreementClick() {
                openProtocol("file:///android_asset/html/agree.html", "用户协议");
            }

            @Override
            public void onResult(boolean agree) {
                if (agree) {
                    onPrivacyAgreed();
                } else {
                    finish();
                }
            }
        });
    }

    private void openProtocol(String url, String title) {
        PrivacyCusWebActivity.startPrivacyCusWebActivity(this, url, title);
    }

    /**
     * Stores the agreement, then loads what the start-up tasks left out before it (app config,
     * device info, user info) and continues the start.
     */
    private void onPrivacyAgreed() {
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        AppState.instance.setUserAgreed(Boolean.TRUE);
        DefaultKV kv = DefaultKV.getInstance(getApplicationContext());
        if (kv.getValue("key_user_first_start_date", 0L) == 0L) {
            kv.putValue("key_user_first_start_date", System.currentTimeMillis());
            fetchDeferredLink(getApplicationContext());
        }
        new AppConfigStartUp().create(getApplicationContext());
        new PhoneInfoStartUp().create(getApplicationContext());
        new UserInfoStartUp().create(getApplicationContext());
        startApp();
    }

    /**
     * The app's first start asks the install's campaign (Facebook, install referrer) for its book;
     * one found within 10 s opens in the reader as a deep link's book does.
     */
    private static void fetchDeferredLink(Context context) {
        AdSdkManager.getInstance().initGoogleReferrer(context);
        AdSdkManager.getInstance().startFetch((result, retryCount, channel) -> {
            if (result == null || TextUtils.isEmpty(result.getBookId())) return;
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("intent_deep_link_path", "path_read");
            intent.putExtra("intent_deep_link_book_id", result.getBookId());
            intent.putExtra("intent_deep_link_chapter_id", "0");
            context.startActivity(intent);
        });
    }

    /**
     * Issues the start-up requests, asks for the ad consent, then shows the splash ad; the main
     * screen opens when the ad ends (at once without an ad).
     */
    private void startApp() {
        if (presenter != null) {
            presenter.loadAuthLogin();
            presenter.loadAppInfo();
            presenter.loadAdTabConfig();
            presenter.loadPullActAward();
        }
        ConsentManager consentManager = ConsentManager.getInstance(getApplicationContext());
        consentManager.requestConsentUpdate(this, formError -> {
            if (isFinishing()) return;
            consentManager.syncGdprUploadLevel();
            checkConfigAdLoadSplashAd();
            sendFinishHandler();
        });
    }

    @Override
    public void getAppInfoSuccess() {
    }

    /**
     * The sign-in config is per user, so it is asked for once the device login has answered.
     */
    @Override
    public void authLoginSuccess(UserSaveInfo userSaveInfo) {
        if (presenter != null) {
            presenter.loadSevenDaySignConfig();
        }
    }

    @Override
    public void onGetPullActAwardFinish() {
    }

    /**
     * Opens the app's root with the extras and link this screen was started with (push, deep link or
     * built-in book): the main screen, or in basic (2) and teen (3) mode the book store page.
     */
    @Override
    public void closeSplash() {
        if (mainOpened) return;
        mainOpened = true;
        int runningMode = AppState.instance.getRunningMode();
        Intent intent;
        if (runningMode == 2 || runningMode == 3) {
            intent = new Intent(this, BookStorePageActivity.class);
            intent.putExtra(BookStorePageActivity.KEY_FROM_SPLASH, true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setData(getIntent() == null ? null : getIntent().getData());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
