package com.evveza.adreader.bean.bookstore;

public class BookStoreHeaderSmallRank {
    private int childCount;
    private int id;
    private int color;
    private String displayName;
    private String imageUrl;
    private int isMore;
    private int isShowReaders;
    private String name;
    private String subTitle;
    private int type;
    private String unit;
    public String rankSubTitle;
    private String subId;
    private int source;
    private String rankDisplayName;
    private String rankDisplayNameImgUrl;
    private String rightSideText;
    private String rightSideJumpUrl;
    private int classifyId;
    private int rankId;

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setIsShowReaders(int isShowReaders) {
        this.isShowReaders = isShowReaders;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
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

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getSource() {
        return source;
    }

    public String getRankDisplayName() {
        return rankDisplayName;
    }

    public String getRankDisplayNameImgUrl() {
        return rankDisplayNameImgUrl;
    }

    public String getRightSideText() {
        return rightSideText;
    }

    public String getRightSideJumpUrl() {
        return rightSideJumpUrl;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankDisplayName(String rankDisplayName) {
        this.rankDisplayName = rankDisplayName;
    }

    public void setRankDisplayNameImgUrl(String rankDisplayNameImgUrl) {
        this.rankDisplayNameImgUrl = rankDisplayNameImgUrl;
    }

    public void setRightSideText(String rightSideText) {
        this.rightSideText = rightSideText;
    }

    public void setRightSideJumpUrl(String rightSideJumpUrl) {
        this.rightSideJumpUrl = rightSideJumpUrl;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }
}
