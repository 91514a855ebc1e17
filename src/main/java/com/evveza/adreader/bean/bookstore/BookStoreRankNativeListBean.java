package com.evveza.adreader.bean.bookstore;

public class BookStoreRankNativeListBean {
}
