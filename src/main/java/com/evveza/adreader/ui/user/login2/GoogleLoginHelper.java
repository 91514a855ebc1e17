/*
 * Starts and ends Google sign-in through Play services. startSignIn builds sign-in options that
 * request an ID token for the given server client id, plus the email. It then launches the sign-in
 * intent with startActivityForResult, so the result comes back to the activity's onActivityResult
 * under requestCode. signOut builds the same options to get a matching client before it signs out.
 */
package com.evveza.adreader.ui.user.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleLoginHelper {

    private static final String TAG = "f";

    public static void startSignIn(Activity activity, String profileServerId, int requestCode) {
        // 检查 google-play-services_lib 是否存在
        GoogleApiAvailability apiAvailabilit = GoogleApiAvailability.getInstance();
        // Any result other than 0, the success code, means Play services cannot be used; the
        // method then returns without launching anything or telling the caller.
        if (apiAvailabilit.isGooglePlayServicesAvailable(activity) != 0)
            return;

        // 登录配置
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(profileServerId)
                .requestEmail()
                .build();

        // clientLoginIntent 就是用于登录 请求的 Intent
        GoogleSignInClient mcClient = GoogleSignIn.getClient(activity, gso);
        Intent clientLoginIntent = mcClient.getSignInIntent();
        activity.startActivityForResult(clientLoginIntent, requestCode);

    }


    public static void signOut(Context context, String profileServerId) {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(profileServerId)
                .requestEmail()
                .build();
        GoogleSignInClient mcClient = GoogleSignIn.getClient(context, gso);
        // The completion listener is bound to the activity and has an empty body, so the sign-out
        // outcome is not reported; context must be an Activity for the cast.
        mcClient.signOut()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

}
