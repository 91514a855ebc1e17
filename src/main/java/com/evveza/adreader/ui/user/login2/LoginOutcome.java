/*
 * Immutable holder for the outcome of a login attempt: a success flag, a message, and the user
 * data, which the constructor accepts as null.
 */
package com.evveza.adreader.ui.user.login2;

import app.model.user.UserSaveInfo;

public class LoginOutcome {

    public final UserSaveInfo data;
    public final boolean success;
    public final String message;



    public LoginOutcome(boolean success, String message, UserSaveInfo data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public UserSaveInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
