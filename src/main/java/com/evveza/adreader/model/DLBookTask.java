package com.evveza.adreader.model;

import com.evveza.adreader.service.db.EvveZaDbHelper;

public class DLBookTask {
    public DLBookTask() {
    }

    /** A book download from bookId + 1 up to latestChapterId; status starts idle (0). */
    public DLBookTask(int bookId, String bookName, int chapterCount, int latestChapterId, int fromType) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterCount = chapterCount;
        this.latestChapterId = latestChapterId;
        this.currentChapterId = bookId;
        this.fromType = fromType;
    }

    @EvveZaDbHelper.PrimaryKey
    private int bookId;
    private int status;
    private int latestChapterId;
    private int currentChapterId;
    private int chapterCount;
    private String bookName;
    private int fromType;

    public int getBookId() {
        return bookId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLatestChapterId() {
        return latestChapterId;
    }

    public void setLatestChapterId(int latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getBookName() {
        return bookName;
    }

    public int getFromType() {
        return fromType;
    }
}
