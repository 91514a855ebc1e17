package com.evveza.adreader.bean.bookVault;

public class BookVaultConditionSearchDataBean {
    private int id;
    private String bookPic;
    private String bookName;
    private String recommend;
    private String intro;
    private String classifyOrTag;
    private int fullFlag;
    public String wordsDesc;
    private int source;
    private String readerDesc;
    private String updateTime;
    private String createTime;
    private String authorName;
    private int iconId;

    public int getId() {
        return id;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getBookName() {
        return bookName;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getIntro() {
        return intro;
    }

    public String getClassifyOrTag() {
        return classifyOrTag;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getSource() {
        return source;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getIconId() {
        return iconId;
    }
}
