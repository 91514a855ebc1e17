/*
 * Holds a per-book count of words read as a row stored through EvveZaDbHelper. It can be filled
 * field by field through the empty constructor and setters, or built at once with the
 * three-argument constructor.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;

public class BookReadWords {
    /**
     * bookId is the primary key for EvveZaDbHelper, so there is one stored row per book.
     */
    @EvveZaDbHelper.PrimaryKey
    private int bookId;
    private String bookName;
    /**
     * Starts at zero, so a row built with the empty constructor reports no words read until
     * setReadWords is called.
     */
    private int readWords=0;

    public int getBookId() {
        return bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public BookReadWords() {
    }

    public BookReadWords(int bookId, String bookName, int readWords) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.readWords = readWords;
    }

    public String getBookName() {
        return bookName;
    }

    public int getReadWords() {
        return readWords;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public void setReadWords(int readWords) {
        this.readWords = readWords;
    }
}
