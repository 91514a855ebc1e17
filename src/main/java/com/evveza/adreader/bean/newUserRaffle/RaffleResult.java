package com.evveza.adreader.bean.newUserRaffle;

public class RaffleResult {
    private RaffleConfig.PrizeListBean prize;
    private RaffleResult.UserStateBean userState;

    public RaffleConfig.PrizeListBean getPrize() {
        return prize;
    }

    public RaffleResult.UserStateBean getUserState() {
        return userState;
    }

    public static class UserStateBean {
        private int cashAmount;

        public int getCashAmount() {
            return cashAmount;
        }
    }
}
