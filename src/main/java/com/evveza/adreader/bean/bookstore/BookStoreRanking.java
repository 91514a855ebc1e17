/*
 * Mutable bean for one book-store ranking: identity and tree position (id, parentId, parentIdPath,
 * isLeaf, orderNo), display settings, count and unit settings, and a list of BookStoreRankListBean
 * items. Each getter returns its field unchanged and each setter stores its argument without
 * checks, so unset ints read 0 and unset Strings and the list read null.
 */
package com.evveza.adreader.bean.bookstore;

import java.util.List;

//书城排行基本信息
public class BookStoreRanking {
    private int choice;
    private int classify;
    private int color;
    private String displayName;
    private int id;
    private String imageUrl;
    private String intro;
    /**
     * isLeaf, isMore, isShowHead and isShowScore are ints rather than booleans; this class stores
     * any int and leaves its meaning to callers.
     */
    private int isLeaf;
    private int isMore;
    private int isShowHead;
    private int isShowScore;
    /**
     * The list reference is stored and returned as given, with no copy, so edits through getList
     * change this bean's contents.
     */
    private List<BookStoreRankListBean> list;
    /**
     * maxCount and multiple are stored as given; no range is checked, so zero or negative values
     * pass through.
     */
    private int maxCount;
    private int multiple;
    private String name;
    /**
     * orderNo is a plain int; this bean does not sort or compare entries by it.
     */
    private int orderNo;
    /**
     * parentId is an int and parentIdPath a String; both are set separately, and nothing here
     * derives one from the other or checks that they agree.
     */
    private int parentId;
    private String parentIdPath;
    private int rankType;
    private int source;
    private int status;
    private int style;
    private int templateId;
    /**
     * unit and units are two separate String fields with their own getters and setters; setting
     * one leaves the other as it was.
     */
    private String unit;
    private String units;

    public int getChoice() {
        return choice;
    }

    public int getClassify() {
        return classify;
    }

    public int getColor() {
        return color;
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

    public String getIntro() {
        return intro;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public int getIsMore() {
        return isMore;
    }

    public int getIsShowHead() {
        return isShowHead;
    }

    public int getIsShowScore() {
        return isShowScore;
    }

    /**
     * Returns null until setList is called, so callers must handle a missing list.
     */
    public List<BookStoreRankListBean> getList() {
        return list;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getName() {
        return name;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentIdPath() {
        return parentIdPath;
    }

    public int getRankType() {
        return rankType;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnits() {
        return units;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setColor(int color) {
        this.color = color;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setIsShowHead(int isShowHead) {
        this.isShowHead = isShowHead;
    }

    public void setIsShowScore(int isShowScore) {
        this.isShowScore = isShowScore;
    }

    public void setList(List<BookStoreRankListBean> list) {
        this.list = list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentIdPath(String parentIdPath) {
        this.parentIdPath = parentIdPath;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
