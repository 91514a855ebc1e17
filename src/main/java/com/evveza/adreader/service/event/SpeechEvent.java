package com.evveza.adreader.service.event;

/**
 * A shelf book's fee state changed (1 free, 2 paid); the listening screen updates its state.
 */
public class SpeechEvent {
    private final int bookId;
    private final int state;

    public SpeechEvent(int bookId, int state) {
        this.bookId = bookId;
        this.state = state;
    }

    public int getBookId() {
        return bookId;
    }

    public int getState() {
        return state;
    }
}
