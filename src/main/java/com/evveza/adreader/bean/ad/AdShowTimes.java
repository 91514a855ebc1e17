/*
 * Mutable per-user, per-date holder of two counters, promptTimes and times, with plain getters and
 * setters and no logic between them.
 */
package com.evveza.adreader.bean.ad;

public class AdShowTimes {

    private String date;
    /**
     * Both counters start at 0 until set, and the setters accept any int, negatives included,
     * without checks.
     */
    private int promptTimes;
    private int times;
    private String userId;

    public String getDate() {
        return date;
    }

    public int getPromptTimes() {
        return promptTimes;
    }

    public int getTimes() {
        return times;
    }

    public String getUserId() {
        return userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPromptTimes(int promptTimes) {
        this.promptTimes = promptTimes;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
