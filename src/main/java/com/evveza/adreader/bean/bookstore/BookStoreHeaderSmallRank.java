package com.evveza.adreader.bean.bookstore;

public class BookStoreHeaderSmallRank {
}
