package com.evveza.adreader.bean.task;

import java.util.List;

public class ReadTaskConf {
    private int doneTimes;
    private List<ReadTaskConf.CoinsConf> confs;
    private int duration;
    private int maxTimes;

    public int getDoneTimes() {
        return doneTimes;
    }

    public List<ReadTaskConf.CoinsConf> getConfs() {
        return confs;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public static class CoinsConf {
        private int weight;
        private int coins;

        public int getWeight() {
            return weight;
        }

        public int getCoins() {
            return coins;
        }
    }
}
