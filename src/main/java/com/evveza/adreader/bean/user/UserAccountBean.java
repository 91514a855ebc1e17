package com.evveza.adreader.bean.user;

public class UserAccountBean {
    private int coins;

    public int getCoins() {
        return coins;
    }
}
