/*
 * Runs social login for the login screen. initData stores a Google client in the model and
 * registers the Facebook callback; loginGoogle or loginFacebook shows the loading indicator and
 * starts the provider flow. The provider's account data (Google through onGoogleSignInResult,
 * Facebook through the callback and a profile fetch) is forwarded to the backend through the
 * model. A code-0 reply that converts to UserSaveInfo reaches the screen's onLoginSuccess on the
 * main dispatcher with type 8 for Google or 9 for Facebook, and every failure path only hides the
 * loading. initData must run before loginGoogle, since googleClient is null until then.
 */
package com.evveza.adreader.ui.user.login2;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;

import app.model.user.UserSaveInfo;

public class LoginPresenter extends YLPresenter<NewLoginActivity, LoginModel> {
    @Override
    protected void initData() {
        initGoogleClient();
        initFacebookLogin();
    }

    @Override
    protected void initIntentData() {

    }

    /**
     * requestIdToken asks Google for an ID token for the client id held in resources, and the
     * built client is kept on the model so loginGoogle can take its sign-in intent.
     */
    private void initGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestIdToken(ui.getResources().getString(R.string.google_clint_id))
                .build();
        model.googleClient = GoogleSignIn.getClient(ui, gso);
    }

    private void initFacebookLogin() {
        FacebookLoginManager.getInstance().registerCallback(ui, new FacebookLoginManager.FacebookLoginCallback() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    FacebookLoginManager.getInstance().fetchProfile(loginResult, this::onFacebookProfileReceived);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error both end the flow started by loginFacebook, so they only hide
                // the loading it showed.
                doUI(this::onLoginCancelled);
            }

            @Override
            public void onError(FacebookException e) {
                doUI(this::onLoginErrorUi);
            }

            private void onFacebookProfileReceived(String id, String name, String photoUrl) {
                // A failed profile request reports an empty id: the loading is hidden, no login sent.
                if (id == null || id.length() == 0) {
                    doUI(this::onLoginErrorUi);
                    return;
                }
                requestFacebookLogin(id, name, photoUrl);
            }

            private void onLoginCancelled() {
                ui.hideLoading();
            }

            private void onLoginErrorUi() {
                ui.hideLoading();
            }
        });
    }

    private void dismissLoading() {
        ui.hideLoading();
    }

    /**
     * getResult(ApiException.class) rethrows a failed sign-in as ApiException, which only hides
     * the loading, while a null account sends nothing.
     */
    public void onGoogleSignInResult(@NonNull Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                // A Google account with no photo sends an empty string instead of null.
                String photoUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                requestGoogleLogin(account.getId(), account.getDisplayName(), photoUrl);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            doUI(this::dismissLoading);
        }
    }

    public void loginFacebook() {
        // Without the Facebook app package a toast is shown and neither the loading nor the login
        // starts.
        boolean installed = ReaderUtils.isPackageInstalled(EvveZaApplication.getInstance(), "com.facebook.katana");
        if (!installed) {
            ToastHelper.showToast(Util.getApp(), ui.getResources().getString(R.string.install_facebook_tips), Toast.LENGTH_SHORT);
            return;
        }
        ui.showLoading();
        FacebookLoginManager.getInstance().login(ui);
    }

    public void loginGoogle() {
        ui.showLoading();
        // Needs googleClient from initData; the chosen account returns to the activity tagged with
        // REQUEST_GOOGLE_SIGN_IN.
        Intent signInIntent = model.googleClient.getSignInIntent();
        ui.startActivityForResult(signInIntent, LoginModel.REQUEST_GOOGLE_SIGN_IN);
    }

    public void requestFacebookLogin(String userId, String userName, String imgUrl) {
        model.loginWithFacebook(ui, userId, userName, imgUrl, new ApiListener() {

            @Override
            public void onResponse(ApiResponse response) {
                // Success needs both code 0 and data that converts to UserSaveInfo; a code-0 reply
                // whose data fails to convert falls through to the failure path and only hides the
                // loading.
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userInfo != null) {
                        // Success is posted with CoroutineFlows on Dispatcher.MAIN rather than
                        // doUI, and reports login type 9 to the screen.
                        CoroutineFlows.execute(Dispatcher.MAIN, () -> onFacebookLoginSucceeded(userInfo));
                        return;
                    }
                }
                doUI(this::onRequestFailedUi);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                doUI(this::onRequestFailedUi);
            }

            private void onRequestFailedUi() {
                ui.hideLoading();
            }

            private void onFacebookLoginSucceeded(UserSaveInfo userInfo) {
                ui.onLoginSuccess(userInfo, 9);
            }
        });
    }

    public void requestGoogleLogin(String userId, String userName, String userIconUrl) {
        model.loginWithGoogle(ui, userId, userName, userIconUrl, new ApiListener() {

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userInfo != null) {
                        // Same rule as the Facebook reply, but the success reports login type 8.
                        CoroutineFlows.execute(Dispatcher.MAIN, () -> onGoogleLoginSucceeded(userInfo));
                        return;
                    }
                }
                doUI(this::onRequestFailedUi);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                doUI(this::onRequestFailedUi);
            }

            private void onRequestFailedUi() {
                ui.hideLoading();
            }

            private void onGoogleLoginSucceeded(UserSaveInfo userInfo) {
                ui.onLoginSuccess(userInfo, 8);
            }
        });
    }
}
