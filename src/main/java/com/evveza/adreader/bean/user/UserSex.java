package com.evveza.adreader.bean.user;

public class UserSex {
    private String sex;

    public String getSex() {
        return sex;
    }
}
