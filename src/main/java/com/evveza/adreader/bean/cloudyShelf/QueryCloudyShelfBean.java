package com.evveza.adreader.bean.cloudyShelf;

import java.util.List;

public class QueryCloudyShelfBean {
    private List<QueryCloudyShelfBean.ListBean> list;
    private int count;

    public List<QueryCloudyShelfBean.ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class ListBean {
        private String bookName;
        private int bookId;
        private String bookCover;
        private String authorName;
        private String copyrightName;
        private int chapterCount;
        private String updateTime;
        private int chapterId;
        private String source;
        private String iconUrl;
        private int fullFlag;

        public String getBookName() {
            return bookName;
        }

        public int getBookId() {
            return bookId;
        }

        public String getBookCover() {
            return bookCover;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCopyrightName() {
            return copyrightName;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getSource() {
            return source;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getFullFlag() {
            return fullFlag;
        }
    }
}
