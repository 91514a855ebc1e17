package com.evveza.adreader.bean.book;

import java.util.List;

/**
 * A book as the book detail API gives it (also the items of its recommend list).
 * Field names are the JSON keys.
 */
public class Book {
    public void setIntro(String intro) {
        this.intro = intro;
    }

    private int id;
    private String bookName;
    private String authorName;
    private String bookPic;
    private String iconUrl;
    private String intro;
    private String recommend;
    private String classifySecondName;
    private String copyrightName;
    private String source;
    private int chapterCount;
    private BookChapterInfo chapterInfo;
    private String latestChapterName;
    /** 1 when the book is finished. */
    private int fullFlag;
    private int isFee;
    private int isVipFree;
    /** 2 when the book is off the shelves. */
    private int status;
    private int templateId;
    private int unitCprice;
    private float readers;
    private String readerDesc;
    private String popularityDesc;
    private String updateTime;
    private String wordsDesc;
    private String words_desc;
    private List<Book> recommendList;
    public int words;
    public String tag;

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getSource() {
        return source;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getUnitCprice() {
        return unitCprice;
    }

    public float getReaders() {
        return readers;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public String getPopularityDesc() {
        return popularityDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWordsDesc() {
        return wordsDesc;
    }

    public String getWords_desc() {
        return words_desc;
    }

    public List<Book> getRecommendList() {
        return recommendList;
    }
}
