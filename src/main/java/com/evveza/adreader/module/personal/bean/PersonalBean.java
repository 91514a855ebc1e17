package com.evveza.adreader.module.personal.bean;

/**
 * The personal-centre answer: the account (status, user id, wallet) and the pages it links to.
 */
public class PersonalBean {
    public PersonalInfo info;
    public PersonalUrls urls;

    public static class PersonalInfo {
        public Account account;
    }

    public static class Account {
        public int status;
        public String userId;
        public Wallet wallet;
    }

    public static class Wallet {
        public int amount;
    }

    public static class PersonalUrls {
        public String readPrefUrl;
        public String feedbackUrl;
        public String aboutUrl;
        public String cancelWithdrawUrl;
    }
}
