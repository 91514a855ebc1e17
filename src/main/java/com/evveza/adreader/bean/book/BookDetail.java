package com.evveza.adreader.bean.book;

public class BookDetail {
    private String bookName;
    private int bookId;
    private String bookCover;
    private String copyrightName;
    private String author;
    private String source;
    private String tips;
    private String curReadChapterId;

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getTips() {
        return tips;
    }

    public String getCurReadChapterId() {
        return curReadChapterId;
    }
}
