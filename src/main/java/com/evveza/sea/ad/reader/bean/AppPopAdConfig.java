package com.evveza.sea.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server config of the app's pop-up (insert) ads on the shelf and when leaving the reader.
 */
public class AppPopAdConfig implements Serializable {
    /**
     * 1: only on the day of first start; 2: every day.
     */
    @SerializedName("popTime")
    public int popTime;

    /**
     * Pop-ups allowed per day.
     */
    @SerializedName("popCount")
    public int popCount;

    /**
     * Reading time of the day needed before a pop-up; 0 for none.
     */
    @SerializedName("readTime")
    public int readTime;

    /**
     * Time limit of the ad request in milliseconds.
     */
    @SerializedName("reqTimeLimit")
    public int reqTimeLimit;

    public int getReadTime() {
        return readTime;
    }

    public int getReqTimeLimit() {
        return reqTimeLimit;
    }

    @Override
    public String toString() {
        return "AppPopAdConfig{popTime=" + popTime + ", popCount=" + popCount + ", readTime=" + readTime
                + ", reqTimeLimit=" + reqTimeLimit + '}';
    }
}
