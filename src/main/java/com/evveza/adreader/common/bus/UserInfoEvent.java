package com.evveza.adreader.common.bus;

/**
 * User info change on the event bus: a code saying what changed and its text.
 */
public class UserInfoEvent {
    public int code;
    public String data;

    public UserInfoEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
