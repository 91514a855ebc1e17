/*
 * Wraps Facebook SDK login behind a lazily created singleton. A caller first calls
 * registerCallback, which creates the shared CallbackManager and routes success, cancel and error
 * to its FacebookLoginCallback. It then calls login to open the permission prompt and forwards
 * activity results to handleActivityResult so the SDK can finish the flow. After success,
 * fetchProfile requests the Graph profile and then, through loadProfilePicture, the avatar URL,
 * reporting both through ProfileCallback.
 */
package com.evveza.adreader.ui.user.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONObject;

public class FacebookLoginManager {
    private static FacebookLoginManager instance;

    /**
     * Static and shared by all callers. Each registerCallback call replaces it, so
     * handleActivityResult feeds only the most recently created manager.
     */
    private static CallbackManager callbackManager;

    private FacebookLoginManager() {
    }

    /**
     * Asks the Graph API for /{id}/picture at 500 by 500. With redirect false the API answers with
     * JSON holding data.url instead of the image itself. Every failure path (null response, Graph
     * error, null body, missing data or url) reports an empty string.
     */
    private void loadProfilePicture(String userId, final AvatarCallback callback) {
        // A null or empty id returns before any request is made, so the callback is never invoked
        // in that case.
        if (userId == null || userId.length() == 0) {
            return;
        }

        Bundle parameters = new Bundle();
        parameters.putBoolean("redirect", false);
        parameters.putString("height", "500");
        parameters.putString("type", "normal");
        parameters.putString("width", "500");

        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + userId + "/picture",           // 用户 ID + /picture
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {

                        if (response == null) {
                            callback.onAvatarUrl("");
                            return;
                        }

                        if (response.getError() != null) {
                            callback.onAvatarUrl("");
                            return;
                        }

                        JSONObject json = response.getJSONObject();
                        if (json == null) {
                            callback.onAvatarUrl("");
                            return;
                        }

                        String avatarUrl = "";
                        // A missing data object or url field throws here; the exception is
                        // swallowed and avatarUrl stays empty.
                        try {
                            avatarUrl = json.getJSONObject("data").getString("url");
                        } catch (Exception e) {
                        }

                        callback.onAvatarUrl(avatarUrl);
                    }
                }
        ).executeAsync();

    }


    public static FacebookLoginManager getInstance() {
        if (instance == null) {
            synchronized (FacebookLoginManager.class) {
                if (instance == null) {
                    instance = new FacebookLoginManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity) {
        // Requests only the public_profile read permission. The outcome arrives through the
        // callback set by registerCallback once the activity result has been forwarded.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * Reports id, name and avatar URL through the callback once the avatar lookup finishes; a null
     * profile object reports empty strings for all three.
     */
    public void fetchProfile(LoginResult loginResult, final ProfileCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object == null) {
                            callback.onProfile("", "", "");
                            return;
                        }

                        // optString yields an empty string for a missing field, so a profile
                        // without an id reaches loadProfilePicture with an empty id and then
                        // reports nothing.
                        String userId = object.optString("id");
                        String name = object.optString("name");

                        loadProfilePicture(userId, new AvatarCallback() {
                            @Override
                            public void onAvatarUrl(String avatarUrl) {
                                callback.onProfile(userId, name, avatarUrl);
                            }
                        });
                    }
                }
        );
        Bundle params = new Bundle();
        // Lists the fields the me request asks for; only id and name are read in the callback
        // above.
        params.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(params);
        request.executeAsync();
    }

    // 注册回调
    public void registerCallback(Context activity, final FacebookLoginCallback callback) {
        // Creates a fresh manager on every call and registers the listener on the LoginManager
        // singleton.
        callbackManager = CallbackManager.Factory.create();
        if (callbackManager != null) {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {

                    // A null LoginResult is dropped silently rather than reported as an error.
                    if (loginResult != null && callback != null) {
                        callback.onSuccess(loginResult);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }
            });
        }
    }

    /**
     * Does nothing until registerCallback has run at least once.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface ProfileCallback {
        void onProfile(String id, String name, String avatarUrl);
    }

    public interface AvatarCallback {
        void onAvatarUrl(String avatarUrl);
    }


    public interface FacebookLoginCallback {
        void onSuccess(LoginResult loginResult);

        void onCancel();

        void onError(FacebookException error);
    }
}
