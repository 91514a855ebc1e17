package com.evveza.adreader.bean.newUserRaffle;

public class RaffleConfig {
    public static class PrizeListBean {
    }
    public static class TopListBean {
    }
}
