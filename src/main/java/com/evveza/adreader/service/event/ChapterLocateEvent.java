package com.evveza.adreader.service.event;

/**
 * The reader must reopen the book at a chapter: the offset to open at, or -1 for the chapter's
 * end.
 */
public class ChapterLocateEvent {
    private final int bookId;
    private final int chapterId;
    private final int offset;

    public ChapterLocateEvent(int bookId, int chapterId, int offset) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.offset = offset;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getOffset() {
        return offset;
    }
}
