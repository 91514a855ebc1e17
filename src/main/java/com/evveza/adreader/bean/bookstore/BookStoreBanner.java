package com.evveza.adreader.bean.bookstore;

public class BookStoreBanner {
}
