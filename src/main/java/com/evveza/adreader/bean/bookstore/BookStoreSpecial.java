package com.evveza.adreader.bean.bookstore;

public class BookStoreSpecial {
    public static class ListBean {
    }
}
