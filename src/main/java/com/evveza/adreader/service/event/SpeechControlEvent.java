package com.evveza.adreader.service.event;

/**
 * A command for the listening service: type names the action ("play", "pause", "openChapter",
 * "gotoChapter", "superUnlock", ...), firstArg and secondArg carry its numbers (a chapter id, a
 * count, a speed), bookId the book it concerns, and mode a setting value.
 */
public class SpeechControlEvent {
    private final String type;
    private final int firstArg;
    private int bookId;
    private int secondArg;
    private int mode;

    public SpeechControlEvent(String type, int firstArg) {
        this.type = type;
        this.firstArg = firstArg;
    }

    public SpeechControlEvent(String type, int firstArg, int bookId) {
        this(type, firstArg);
        this.bookId = bookId;
    }

    public SpeechControlEvent(String type, int firstArg, int bookId, int secondArg) {
        this(type, firstArg, bookId);
        this.secondArg = secondArg;
    }

    public SpeechControlEvent(String type, int firstArg, int bookId, int secondArg, int mode) {
        this(type, firstArg, bookId, secondArg);
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public int getFirstArg() {
        return firstArg;
    }

    public int getBookId() {
        return bookId;
    }

    public int getSecondArg() {
        return secondArg;
    }

    public int getMode() {
        return mode;
    }
}
