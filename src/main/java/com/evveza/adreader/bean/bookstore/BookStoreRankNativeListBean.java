package com.evveza.adreader.bean.bookstore;

public class BookStoreRankNativeListBean {
    private int id;
    private int isGoRead;
    private String units;
    private int source;
    private String bookName;
    private String recommend;
    private String intro;
    private String authorName;
    private String classifySecondName;
    private String iconUrl;
    private int iconId;
    private String bookPic;
    private String readerDesc;
    private String words;

    public int getId() {
        return id;
    }

    public int getIsGoRead() {
        return isGoRead;
    }

    public String getUnits() {
        return units;
    }

    public int getSource() {
        return source;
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

    public String getAuthorName() {
        return authorName;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public String getWords() {
        return words;
    }
}
