package com.evveza.adreader.bean.bookstore;

public class BookStoreRankListBean {
    private int id;
    private int isGoRead;
    private int bookId;

    public int getId() {
        return id;
    }

    public int getIsGoRead() {
        return isGoRead;
    }

    public int getBookId() {
        return bookId;
    }
}
