/*
 * Mutable data holder for a book-store block: an id, a name, the ints choice and feedPage, and a
 * list of BookStoreDataList entries, with one getter and setter per field and no checks.
 */
package com.evveza.adreader.bean.bookstore;

import java.util.List;

public class BookStoreInfoDataBean {
    private int choice;
    private int feedPage;
    private int id;
    private List<BookStoreDataList> list;
    private String name;

    public int getChoice() {
        return choice;
    }

    public int getFeedPage() {
        return feedPage;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean; null before
     * setList is called.
     */
    public List<BookStoreDataList> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setFeedPage(int feedPage) {
        this.feedPage = feedPage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<BookStoreDataList> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
