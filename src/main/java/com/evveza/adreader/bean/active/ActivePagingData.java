package com.evveza.adreader.bean.active;

/**
 * Pages turned since activation (activeTime, millis), and whether the activation was reported.
 */
public class ActivePagingData {
    public long activeTime;
    public int recordPageNum;
    public boolean isReported;
}
