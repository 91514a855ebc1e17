package com.evveza.adreader.bean.bookstore;

import java.util.List;

public class BookStoreRankNativeBean {
    private List<BookStoreRankNativeBean.ChildrenBean> children;

    public List<BookStoreRankNativeBean.ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private int id;
        private int style;
        private List<BookStoreRankNativeListBean> list;
        private String imageUrl;
        private String displayName;
        private String intro;
        private int color;

        public int getId() {
            return id;
        }

        public int getStyle() {
            return style;
        }

        public List<BookStoreRankNativeListBean> getList() {
            return list;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIntro() {
            return intro;
        }

        public int getColor() {
            return color;
        }
    }
}
