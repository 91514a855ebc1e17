package com.evveza.adreader.bean.book;

import java.util.ArrayList;
import java.util.List;

/**
 * Books downloaded through a reward, each with the date ("yyyy-MM-dd") it was downloaded.
 */
public class DownLoadBooks {
    public List<BookBean> bookList = new ArrayList<>();

    public static class BookBean {
        public int bookId;
        public String simpleData;
    }
}
