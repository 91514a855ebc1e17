package com.evveza.adreader.bean.bookstore;

public class BookStoreRankNativeBean {
    public static class ChildrenBean {
    }
}
