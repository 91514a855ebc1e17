package com.evveza.adreader.bean.chapter;

import java.util.List;

public class ChapterRecommend {
    private List<ChapterRecommend.RecomBookBean> list;
    private int priorityType;
    private int startChapter;
    private int chapterStep;

    public List<ChapterRecommend.RecomBookBean> getList() {
        return list;
    }

    public int getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public int getChapterStep() {
        return chapterStep;
    }

    public static class RecomBookBean {
        private int bookId;
        private String jumpUrl;
        private String bookName;
        private String bookCover;
        private String copyrightName;
        private String author;
        private String source;
        private String tips;
        private String firstChapterId;
        private String classifySecondName;
        private int readers;
        private String bookIntro;
        private String iconUrl;

        public int getBookId() {
            return bookId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getBookName() {
            return bookName;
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

        public String getFirstChapterId() {
            return firstChapterId;
        }

        public String getClassifySecondName() {
            return classifySecondName;
        }

        public int getReaders() {
            return readers;
        }

        public String getBookIntro() {
            return bookIntro;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
