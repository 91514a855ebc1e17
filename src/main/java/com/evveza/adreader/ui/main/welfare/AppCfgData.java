/*
 * Models a JSON app-config payload that Gson fills through the @SerializedName keys, holding one
 * popup configuration with two nested parts: a first-cycle sign setting and a reading-page chapter
 * setting. Every class here is Serializable, so a whole parsed tree can go through Java
 * serialization as one object, and any nested type added later must be Serializable too.
 */
package com.evveza.adreader.ui.main.welfare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppCfgData implements Serializable {

    /**
     * Returns null when the payload had no sevenSignPopUpCfg key, since Gson leaves absent object
     * fields unset, so callers must check before reading nested values.
     */
    public SevenSignPopUpCfg getSevenSignPopUpCfg() {
        return sevenSignPopUpCfg;
    }

    @SerializedName("sevenSignPopUpCfg")
    private SevenSignPopUpCfg sevenSignPopUpCfg;

    /**
     * Static nested, so Gson can create it without an outer instance; setters exist only for id,
     * interval and popCount, so the two nested configs come only from deserialization.
     */
    public static class SevenSignPopUpCfg implements Serializable {
        public FirstSignConf getFirstCyclePopup() {
            return firstCyclePopup;
        }

        public int getId() {
            return id;
        }

        public int getInterval() {
            return interval;
        }

        public int getPopCount() {
            return popCount;
        }

        public ReadPageChapter getReadPageChapter() {
            return readPageChapter;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setPopCount(int popCount) {
            this.popCount = popCount;
        }

        @Override
        public String toString() {
            return "SevenSignPopUpCfg{" +
                    "id=" + id +
                    ", popCount=" + popCount +
                    ", interval=" + interval +
                    ", firstCyclePopup=" + firstCyclePopup +
                    ", readPageChapter=" + readPageChapter +
                    '}';
        }

        /**
         * A missing numeric key leaves the field at 0, which cannot be told apart from an explicit
         * 0 in the JSON.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("popCount")
        private int popCount;
        @SerializedName("interval")
        private int interval;
        @SerializedName("firstCyclePopup")
        private FirstSignConf firstCyclePopup;
        @SerializedName("readPageChapter")
        private ReadPageChapter readPageChapter;


    }

    /**
     * Fields are public and have no getters; each stays 0 when its key is absent.
     */
    public static class ReadPageChapter implements Serializable {
        @SerializedName("dailyReadAge")
        public int dailyReadAge;
        @SerializedName("dailyShowTimes")
        public int dailyShowTimes;
        @SerializedName("interval")
        public int interval;

        @Override
        public String toString() {
            return "ReadPageChapter{" +
                    "dailyReadAge=" + dailyReadAge +
                    ", dailyShowTimes=" + dailyShowTimes +
                    ", interval=" + interval +
                    '}';
        }
    }

    public static class FirstSignConf implements Serializable {

        public int getDay() {
            return day;
        }

        public int getInterval() {
            return interval;
        }

        /**
         * Turns the int flag into a boolean: only the value 1 yields true, so 0, 2 or a missing
         * key all read as false.
         */
        public boolean isAutoSign() {
            return isAutoSign == 1;
        }

        public int getPopCount() {
            return popCount;
        }

        @SerializedName("day")
        private int day;
        @SerializedName("popCount")
        private int popCount;
        @SerializedName("interval")
        private int interval;
        @SerializedName("isAutoSign")
        private int isAutoSign;

        @Override
        public String toString() {
            return "FirstSignConf{" +
                    "day=" + day +
                    ", popCount=" + popCount +
                    ", interval=" + interval +
                    '}';
        }
    }
}
