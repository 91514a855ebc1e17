/*
 * Describes a chapter range for one book, keyed by its own Id. bookId carries EvveZaDbHelper's
 * index annotation rather than the primary key, so several ranges can share a book.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;

public class SuperUnlockRange {

    @EvveZaDbHelper.PrimaryKey
    private int Id;

    @EvveZaDbHelper.Index
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public int getEndChapterId() {
        return endChapterId;
    }

    public int getId() {
        return Id;
    }

    public int getStartChapterId() {
        return startChapterId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setEndChapterId(int endChapterId) {
        this.endChapterId = endChapterId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStartChapterId(int startChapterId) {
        this.startChapterId = startChapterId;
    }

    /**
     * Both chapter ids default to 0, so a range built with the empty constructor spans 0 to 0
     * until set.
     */
    private int startChapterId=0;

    private int endChapterId=0;


    public SuperUnlockRange() {
    }

    /**
     * Leaves Id at its default 0; only setId assigns it.
     */
    public SuperUnlockRange(int bookId, int startChapterId, int endChapterId) {
        this.bookId = bookId;
        this.startChapterId = startChapterId;
        this.endChapterId = endChapterId;
    }
}
