package com.evveza.adreader.bean.newUserRaffle;

public class RaffleResult {
    public static class UserStateBean {
    }
}
