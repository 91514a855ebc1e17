// Stand-in for the WeChat open SDK's sign-in (app registration and the auth-code request that
// opens the WeChat app). No WeChat app exists here: the stand-in answers "not signed in" (no
// auth code) unless a test sets a code with setAuthCode.
package com.evveza.stub.signin;

import android.content.Context;

public final class WechatSignIn {

    private static Context registeredContext;
    private static String authCode;

    private WechatSignIn() {
    }

    /** Registers the app with the SDK; true once a context is given. */
    public static boolean register(Context context) {
        registeredContext = context;
        return context != null;
    }

    public static boolean isRegistered() {
        return registeredContext != null;
    }

    /**
     * Asks for an auth code for the given state. Null means the user is not signed in (the
     * default here).
     */
    public static String requestAuthCode(String state) {
        return registeredContext == null ? null : authCode;
    }

    /** For tests: the code the next request answers with (null: not signed in). */
    public static void setAuthCode(String code) {
        authCode = code;
    }
}
