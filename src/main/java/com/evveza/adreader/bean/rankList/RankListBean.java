package com.evveza.adreader.bean.rankList;

public class RankListBean {
    private int id;
    private int choice;
    private String displayName;
    private int bookId;
    private String bookName;
    private String intro;
    private String authorName;
    private String words;
    private String classifySecondName;
    private String bookPic;
    private String iconUrl;
    public String sectionName;
    public int pos;
    private int source;
    public String jumpUrl;
    private String introOrRec;
    private int fullFlag;
    private int iconId;
    private String wordsDesc;

    public int getId() {
        return id;
    }

    public int getChoice() {
        return choice;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getWords() {
        return words;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getSource() {
        return source;
    }

    public String getIntroOrRec() {
        return introOrRec;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getIconId() {
        return iconId;
    }

    public String getWordsDesc() {
        return wordsDesc;
    }
}
