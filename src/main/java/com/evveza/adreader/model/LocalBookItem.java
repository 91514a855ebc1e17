/*
 * Pairs a book id, the EvveZaDbHelper primary key, with an md5 string; the empty constructor
 * leaves md5 null until setMd5 or the two-argument constructor fills it.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;

public class LocalBookItem {
    @EvveZaDbHelper.PrimaryKey
    private int bookId;
    private String md5;

    public int getBookId() {
        return bookId;
    }
    public String getMd5() {
        return md5;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public LocalBookItem() {
    }

    public LocalBookItem(int bookId, String md5) {
        this.bookId = bookId;
        this.md5 = md5;
    }
}
