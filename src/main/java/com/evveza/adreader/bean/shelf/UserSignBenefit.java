package com.evveza.adreader.bean.shelf;

public class UserSignBenefit {
    public static class SignInBean {
    }
}
