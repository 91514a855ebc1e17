/*
 * Sends a Facebook or Google account's id, name and avatar URL to the backend as an asynchronous
 * form post, and the caller's listener receives the reply. The presenter fills googleClient during
 * setup, before any Google sign-in can start. REQUEST_GOOGLE_SIGN_IN tags the activity result that
 * carries the signed-in Google account back.
 */
package com.evveza.adreader.ui.user.login2;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.ui.mvp.YLModel;

import java.util.HashMap;

public class LoginModel extends YLModel<LoginPresenter> {

    // Google 登录
    public GoogleSignInClient googleClient;
    public static final int REQUEST_GOOGLE_SIGN_IN = 201;

    public void loginWithFacebook(Context context, String userId, String userName, String headImgUrl, ApiListener l) {
        HashMap<String, String> params = new HashMap<>();
        params.put("facebookUserId", userId);
        params.put("facebookUserName", userName);
        params.put("facebookUserHeadImgUrl", headImgUrl);
        // The same parameter map goes both into building the action URL and into the form body.
        String url = ActionUrl.getUrl(context, 120, params);
        ApiEngine.postFormASync(context, url, params, l, null, true);
    }

    public void loginWithGoogle(Context context, String userId, String userName, String headImgUrl, ApiListener l) {
        HashMap<String, String> params = new HashMap<>();
        params.put("googleUserId", userId);
        params.put("googleUserName", userName);
        params.put("googleUserHeadImgUrl", headImgUrl);
        String url = ActionUrl.getUrl(context, 119, params);
        ApiEngine.postFormASync(context, url, params, l, null, true);
    }

}
