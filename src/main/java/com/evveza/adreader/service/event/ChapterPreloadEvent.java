package com.evveza.adreader.service.event;

/**
 * Asks for the chapters after chapterId to be loaded ahead; from is the unlock template that asks.
 */
public class ChapterPreloadEvent {
    private final int bookId;
    private final int chapterId;
    private final int from;

    public ChapterPreloadEvent(int bookId, int chapterId, int from) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.from = from;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getFrom() {
        return from;
    }
}
