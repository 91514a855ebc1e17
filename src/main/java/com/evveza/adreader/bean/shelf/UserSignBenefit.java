package com.evveza.adreader.bean.shelf;

public class UserSignBenefit {
    public int daliReadAgeInfo;
    public UserSignBenefit.SignInBean signIn;

    public static class SignInBean {
        public int isGeneral;
        public String title;
        public String coinDesc;
        public String jumpText;
    }
}
