package com.evveza.adreader.bean.bookstore;

import java.util.List;

public class BookStoreSpecial {
    private List<BookStoreSpecial.ListBean> list;
    private String displayName;
    private int id;
    private String subTitle;
    private int type;

    public List<BookStoreSpecial.ListBean> getList() {
        return list;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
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
