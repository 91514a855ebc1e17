package com.evveza.sea.ad;

/**
 * Counts the commerce-style ads picked for the reader (the show type steps with the count) and
 * holds the server's flag for showing the cancel-ads button (pageIndex, 1 shows it).
 */
public class ReadCounter {

    private static final ReadCounter INSTANCE = new ReadCounter();

    public volatile int pageIndex;

    private int count;

    public static ReadCounter getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void increase() {
        count++;
    }
}
