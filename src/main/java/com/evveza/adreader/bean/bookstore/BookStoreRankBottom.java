/*
 * Two string ids, classifyId and rankId, in a bean; rankId is declared after its getter, which
 * Java allows since field order does not matter.
 */
package com.evveza.adreader.bean.bookstore;

public class BookStoreRankBottom {
    private String classifyId;

    public String getClassifyId() {
        return classifyId;
    }

    public String getRankId() {
        return rankId;
    }

    private String rankId;

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }
}
