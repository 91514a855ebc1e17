/*
 * Singleton that adds up ad-free time in milliseconds. Callers switch it on with setFreeActive,
 * then pass a start timestamp to accumulateTime, which adds the elapsed time only while active.
 * reset clears both fields.
 */
package com.evveza.sea.ad.reader.controller;

public class FreeTimeTracker {

    static FreeTimeTracker instance = new FreeTimeTracker();

    public static FreeTimeTracker getInstance() {
        return instance;
    }

    private FreeTimeTracker() {
    }

    private long freeTimeAccumulated; // 累计时长
    private boolean freeActive; // 免广告是否正在运行中

    public long getFreeTimeAccumulated() {
        return freeTimeAccumulated;
    }

    public void reset() {
        freeActive = false;
        freeTimeAccumulated = 0;
    }

    public void accumulateTime(long startTimestamp, boolean bExtra) {
        if (!freeActive) {
            return;
        }
        if (bExtra) {
            // bExtra adds a fixed 3000 ms on top; a start 10 s ago adds 13000.
            freeTimeAccumulated += (System.currentTimeMillis() - startTimestamp + 3000);
        } else {
            freeTimeAccumulated += (System.currentTimeMillis() - startTimestamp);
        }
    }

    public void setFreeActive(boolean freeActive) {
        this.freeActive = freeActive;
    }

}
