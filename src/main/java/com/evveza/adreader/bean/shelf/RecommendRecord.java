package com.evveza.adreader.bean.shelf;

import android.text.TextUtils;

/**
 * Today's (simpleData, "yyyy-MM-dd") shelf recommend exposures: how many, and the book ids and
 * activity config ids shown, each comma separated, sent back so the server recommends others.
 */
public class RecommendRecord {
    public String simpleData;
    public int count;
    public String exposeBookIds = "";
    public String exposeActivityCfgIds = "";

    public void addBook(int bookId) {
        exposeBookIds = append(exposeBookIds, String.valueOf(bookId));
    }

    public void addActive(int id) {
        exposeActivityCfgIds = append(exposeActivityCfgIds, String.valueOf(id));
    }

    private static String append(String ids, String id) {
        return TextUtils.isEmpty(ids) ? id : ids + "," + id;
    }
}
