package com.evveza.adreader.bean.bookstore;

public class BookStoreFeedBean {
    public static class ListBean {
    }
}
