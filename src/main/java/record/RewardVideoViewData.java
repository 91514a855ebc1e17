package record;

/**
 * How often reward videos were watched on one day for one position; ad.reader.prefs.AdPrefs
 * stores it as JSON and resets it when the day changes.
 */
public class RewardVideoViewData {

    /**
     * 日期（yyyy-MM-dd 之类的简单日期）
     */
    private String date;

    /**
     * 当日观看次数
     */
    private int count;

    private long freeTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * The count of the day it was read for; AdPrefs resets a record of an earlier day to 0 on read.
     */
    public int getTodayCount() {
        return count;
    }
}
