/*
 * Plain bean for one book-store rank entry: display text and image, count limits, several int
 * flags and type codes, and a list of BookStoreRankListBean items. Each field has a matching
 * getter and setter that store or return the value unchanged, so an unset int reads 0 and an unset
 * reference reads null.
 */
package com.evveza.adreader.bean.bookstore;

import java.util.List;

public class BookStoreRank {
    private int color;
    private int count;
    private String displayName;
    private int id;
    private String imageUrl;
    /**
     * The isMore and isShow* flags are plain ints, not booleans; this class passes any int through
     * without mapping it to true or false.
     */
    private int isMore;
    private int isShowHead;
    private int isShowReaders;
    private int isShowScore;
    /**
     * The field is named List, like the type; Java tells them apart by position, so List<...> here
     * is the type while List in getList and setList is this field.
     */
    private List<BookStoreRankListBean> List;
    /**
     * maxCount and minCount are stored independently; nothing in this class requires minCount to
     * be at most maxCount.
     */
    private int maxCount;
    private int minCount;
    private String name;
    private int prefer;
    private int source;
    private int status;
    private String subTitle;
    private int type;
    private String unit;

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsMore() {
        return isMore;
    }

    public int getIsShowHead() {
        return isShowHead;
    }

    public int getIsShowReaders() {
        return isShowReaders;
    }

    public int getIsShowScore() {
        return isShowScore;
    }

    public List<BookStoreRankListBean> getList() {
        return List;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public String getName() {
        return name;
    }

    public int getPrefer() {
        return prefer;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setIsShowHead(int isShowHead) {
        this.isShowHead = isShowHead;
    }

    public void setIsShowReaders(int isShowReaders) {
        this.isShowReaders = isShowReaders;
    }

    public void setIsShowScore(int isShowScore) {
        this.isShowScore = isShowScore;
    }

    public void setList(List<BookStoreRankListBean> list) {
        // No this. is needed: the parameter list and the field List differ only in case, which
        // Java treats as different names, so this assigns the field.
        List = list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefer(int prefer) {
        this.prefer = prefer;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
