package com.evveza.adreader.bean.bookVault;

public class BookVaultConditionDataBean {
    public static class ListBean {
    }
}
