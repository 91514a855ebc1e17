package com.evveza.adreader.bean.bookstore;

public class BookStoreMenu {
    private int id;
    private String jumpUrl;
    private String displayName;

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getDisplayName() {
        return displayName;
    }
}
