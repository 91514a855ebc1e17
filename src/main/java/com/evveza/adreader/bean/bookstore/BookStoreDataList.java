package com.evveza.adreader.bean.bookstore;

public class BookStoreDataList {
    private String displayName;
    private String subTitle;
    private int id;
    private int type;
    private String items;

    public String getDisplayName() {
        return displayName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getItems() {
        return items;
    }
}
