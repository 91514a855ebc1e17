package com.evveza.adreader.bean.shelf;

public class BuiltinBookInfo {
    private String bookName;
    private int bookId;
    private String bookCover;
    private String author;
    private String copyrightName;
    private int source;
    private int chapterCount;
    private String tips;
    private int fullFlag;
    private int sectionId;
    private String classifyTag;
    private String scoreReaders;
    private String unit;
    private int bottomColour;
    private String bottomText;
    private int id;
    private int builtInId;
    private String firstChapterId;
    private String curReadChapterId;
    private String subSource;
    private int dftOpen;

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public int getSource() {
        return source;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getTips() {
        return tips;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClassifyTag() {
        return classifyTag;
    }

    public String getScoreReaders() {
        return scoreReaders;
    }

    public String getUnit() {
        return unit;
    }

    public int getBottomColour() {
        return bottomColour;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getId() {
        return id;
    }

    public int getBuiltInId() {
        return builtInId;
    }

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public String getCurReadChapterId() {
        return curReadChapterId;
    }

    public String getSubSource() {
        return subSource;
    }

    public int getDftOpen() {
        return dftOpen;
    }
}
