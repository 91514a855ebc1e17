/*
 * Stores per-book values under EvveZaDbHelper's primary-key annotation: a current show count, a
 * maximum show count and a cache time. All are plain ints, set through setters or the
 * four-argument constructor.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;

public class ChapterEndCacheBook {

    /**
     * As the primary key, at most one row per bookId is kept.
     */
    @EvveZaDbHelper.PrimaryKey
    private int bookId;

    private int currentShowCount;

    private int maxShowCount;

    private int cacheTime;

    public ChapterEndCacheBook() {
    }
    public int getBookId() {
        return bookId;
    }
    /**
     * Widens the int field to long. setCacheTime still takes an int, so stored values stay within
     * int range.
     */
    public long getCacheTime() {
        return cacheTime;
    }
    public int getCurrentShowCount() {
        return currentShowCount;
    }
    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
    public void setCurrentShowCount(int currentShowCount) {
        this.currentShowCount = currentShowCount;
    }
    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public ChapterEndCacheBook(int bookId, int currentShowCount, int maxShowCount, int cacheTime) {
        this.bookId = bookId;
        this.currentShowCount = currentShowCount;
        this.maxShowCount = maxShowCount;
        this.cacheTime = cacheTime;
    }
}
