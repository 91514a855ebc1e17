package com.evveza.adreader.bean.shelf;

public class BookState {
    private int del;
    private int bookId;
    private int updated;
    private String bookPic;
    private String latestChapterName;
    private int fullFlag;

    public int getDel() {
        return del;
    }

    public int getBookId() {
        return bookId;
    }

    public int getUpdated() {
        return updated;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public int getFullFlag() {
        return fullFlag;
    }
}
