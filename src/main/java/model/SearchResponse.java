package model;

import java.util.List;

/**
 * One page of search results with the recommended books shown among them.
 */
public class SearchResponse {
    public List<SearchBook> books;
    public List<SearchRecommendItem> recommends;

    public static class SearchBook {
        public int bookId;
        public String bookName;
        public String authorName;
        public String coverUrl;
        public String intro;
        public String preferredIntro = "";
        public String readCount;
        public String tags = "";
        public int tipsStyle;
        public int source;
        public int finished;
        public int showBottomBtn;
        public String jumpUrl;
        /** The book's original name, when it was found under another one. */
        public String oriName;

        public String getOriName() {
            return oriName;
        }
    }

    public static class SearchRecommendItem {
        /** The book id. */
        public int id;
        public String name;
        public String cover;
    }
}
