package com.evveza.adreader.bean.newUserRaffle;

import java.util.List;

public class RaffleConfig {
    private List<RaffleConfig.PrizeListBean> prizeList;
    private List<RaffleConfig.TopListBean> topList;
    private List<String> ruleList;
    private String name;

    public List<RaffleConfig.PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public List<RaffleConfig.TopListBean> getTopList() {
        return topList;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public String getName() {
        return name;
    }

    public static class PrizeListBean {
        /** Position of the prize on the wheel, from 1. */
        private int id;

        public int getId() {
            return id;
        }

        private String iu;
        private String de;

        public String getIu() {
            return iu;
        }

        public String getDe() {
            return de;
        }
    }
    public static class TopListBean {
        private String name;
        private String desc;
        private String date;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getDate() {
            return date;
        }
    }
}
