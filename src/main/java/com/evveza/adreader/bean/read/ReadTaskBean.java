package com.evveza.adreader.bean.read;

import java.util.List;

public class ReadTaskBean {
    private ReadTaskBean.ReadAgeBean readAge;
    private int dailyReadAge;

    public ReadTaskBean.ReadAgeBean getReadAge() {
        return readAge;
    }

    public int getDailyReadAge() {
        return dailyReadAge;
    }

    public static class ReadAgeBean {
        private int id;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }


        public static class ListBean {
            private int status;
            private int duration;
            private int coins;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getDuration() {
                return duration;
            }

            public int getCoins() {
                return coins;
            }
        }
    }
}
