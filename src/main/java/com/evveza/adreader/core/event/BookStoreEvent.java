package com.evveza.adreader.core.event;

/**
 * Asks the main screen to switch to a tab (or to a store channel), with the trace of where the
 * request came from.
 */
public class BookStoreEvent {

    public enum Type {
        EVENT_TAB_BOOK_SHELF,
        EVENT_TAB_BOOK_STORE,
        EVENT_TAB_BOOK_WELFARE,
        EVENT_TAB_BOOK_CLASSIFY,
        EVENT_TAB_BOOK_USER_CENTER,
        EVENT_BOOK_STORE_CHANNEL
    }

    private final Type type;
    private final String trace;
    private final int channel;

    public BookStoreEvent(Type type, String trace, int channel) {
        this.type = type;
        this.trace = trace;
        this.channel = channel;
    }

    public Type getType() {
        return type;
    }

    public String getTrace() {
        return trace;
    }

    public int getChannel() {
        return channel;
    }
}
