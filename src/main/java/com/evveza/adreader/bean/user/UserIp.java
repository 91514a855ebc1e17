package com.evveza.adreader.bean.user;

public class UserIp {
    private int code;
    private String ip;

    public int getCode() {
        return code;
    }

    public String getIp() {
        return ip;
    }
}
