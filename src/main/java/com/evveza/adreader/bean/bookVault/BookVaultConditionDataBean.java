package com.evveza.adreader.bean.bookVault;

import java.util.List;

public class BookVaultConditionDataBean {
    private String key;
    private List<BookVaultConditionDataBean.ListBean> list;
    private int choseKey;

    public String getKey() {
        return key;
    }

    public List<BookVaultConditionDataBean.ListBean> getList() {
        return list;
    }

    public int getChoseKey() {
        return choseKey;
    }

    public void setChoseKey(int choseKey) {
        this.choseKey = choseKey;
    }

    public static class ListBean {
        private String name;
        private String value;
        private int id;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getId() {
            return id;
        }
    }
}
