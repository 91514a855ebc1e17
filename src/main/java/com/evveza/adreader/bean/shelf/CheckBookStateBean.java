package com.evveza.adreader.bean.shelf;

import java.util.List;

public class CheckBookStateBean {
    /** The shelf books whose state (deleted, updated) the server is asked for. */
    public void addBook(int bookId, int chapterCount) {
        if (bookBeanList == null) bookBeanList = new java.util.ArrayList<>();
        BookBean bean = new BookBean();
        bean.bookId = bookId;
        bean.chapterCount = chapterCount;
        bookBeanList.add(bean);
    }

    public void clearBook() {
        if (bookBeanList != null) bookBeanList.clear();
    }

    private List<CheckBookStateBean.BookBean> bookBeanList;

    public List<CheckBookStateBean.BookBean> getBookBeanList() {
        return bookBeanList;
    }

    public static class BookBean {
        public int bookId;
        public int chapterCount;

    }
}
