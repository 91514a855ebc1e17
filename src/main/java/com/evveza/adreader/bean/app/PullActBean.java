package com.evveza.adreader.bean.app;

public class PullActBean {
    private int prizeType;
    private int amount;

    public int getPrizeType() {
        return prizeType;
    }

    public int getAmount() {
        return amount;
    }
}
