/*
 * Recommendation payload holding an algorithm label, an int recommendation type, a start value and
 * a list of BookStoreRankListBean items, each behind a plain getter and setter.
 */
package com.evveza.adreader.bean.bookstore;

import java.util.List;

//书城推荐数据的实体类
public class BookStoreRecommend {
    /**
     * alg（算法）：数据所用的推荐算法；recomType：推荐类型
     * */
    private String alg;
    private int recomType;
    private List<BookStoreRankListBean> recommendList;
    /**
     * start is an int that stays 0 until setStart is called; this class never advances it.
     */
    private int start;

    public String getAlg() {
        return alg;
    }

    public int getRecomType() {
        return recomType;
    }

    public List<BookStoreRankListBean> getRecommendList() {
        return recommendList;
    }

    public int getStart() {
        return start;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setRecomType(int recomType) {
        this.recomType = recomType;
    }

    public void setRecommendList(List<BookStoreRankListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
