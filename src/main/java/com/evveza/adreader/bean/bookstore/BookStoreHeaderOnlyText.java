package com.evveza.adreader.bean.bookstore;

public class BookStoreHeaderOnlyText {
    private int id;
    private int hdMoreId;
    private String displayName;
    private int isMore;
    private String subTitle;
    private String rightSideJumpUrl;
    private int type;
    public int dateNum;
    private String displayNameImgUrl;
    private String rightSideText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHdMoreId() {
        return hdMoreId;
    }

    public void setHdMoreId(int hdMoreId) {
        this.hdMoreId = hdMoreId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRightSideJumpUrl() {
        return rightSideJumpUrl;
    }

    public int getType() {
        return type;
    }

    public String getDisplayNameImgUrl() {
        return displayNameImgUrl;
    }

    public String getRightSideText() {
        return rightSideText;
    }

    public void setRightSideJumpUrl(String rightSideJumpUrl) {
        this.rightSideJumpUrl = rightSideJumpUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDisplayNameImgUrl(String displayNameImgUrl) {
        this.displayNameImgUrl = displayNameImgUrl;
    }

    public void setRightSideText(String rightSideText) {
        this.rightSideText = rightSideText;
    }
}
