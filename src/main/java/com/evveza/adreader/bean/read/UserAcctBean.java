package com.evveza.adreader.bean.read;

/**
 * The user's account in the reading config: the coin balance.
 */
public class UserAcctBean {
    private int coins;

    public int getCoins() {
        return coins;
    }
}
