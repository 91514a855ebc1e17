/*
 * Gson-mapped book detail: a Book, VIP jump URL and style int via accessors, plus public rank and
 * score fields from keys rank and score.
 */
package com.evveza.adreader.bean.book;

import com.google.gson.annotations.SerializedName;

import app.rank.BookRank;

public class BookDetailFull {
    private Book book;
    /**
     * No annotation here, so keys jumpVipUrl and style bind by field name.
     */
    private String jumpVipUrl;
    private int style;

    //书 排行榜
    @SerializedName("rank")
    public BookRank bookRank;

    //书 评分
    @SerializedName("score")
    public String score;

    public Book getBook() {
        return book;
    }

    public String getJumpVipUrl() {
        return jumpVipUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public void setJumpVipUrl(String jumpVipUrl) {
        this.jumpVipUrl = jumpVipUrl;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
