package com.evveza.adreader.bean.bookstore;

import java.util.List;

public class BookStoreFeedBean {
    private int page;
    private int id;
    private String displayName;
    private int type;
    private List<BookStoreFeedBean.ListBean> list;

    public int getPage() {
        return page;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public List<BookStoreFeedBean.ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String jumpUrl;
        private String displayName;
        private String bookName;
        private String imageUrl;
        private int style;

        public int getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getBookName() {
            return bookName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getStyle() {
            return style;
        }
    }
}
