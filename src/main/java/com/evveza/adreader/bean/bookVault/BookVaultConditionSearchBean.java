package com.evveza.adreader.bean.bookVault;

import java.util.List;

public class BookVaultConditionSearchBean {
    private List<BookVaultConditionSearchDataBean> list;

    public List<BookVaultConditionSearchDataBean> getList() {
        return list;
    }
}
