package com.evveza.adreader.bean.book;

/**
 * The first chapter of a book as the detail page shows it.
 */
public class BookChapterInfo {
    private int chapterId;
    private String name;
    private String content;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
