package com.evveza.adreader.bean.shelf;

public class UserSignBenefit {
    public UserSignBenefit.DaliReadAgeInfoBean daliReadAgeInfo;
    public UserSignBenefit.SignInBean signIn;

    public static class SignInBean {
        public int isGeneral;
        public String title;
        public String coinDesc;
        public String jumpText;
    }

    public static class DaliReadAgeInfoBean {
        public int dailyReadAge;
        public String jumpUrl;
    }
}
