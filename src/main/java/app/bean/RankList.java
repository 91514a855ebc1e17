/*
 * Gson model of one page of a ranking: list id, page number, type, order rule and the ranked
 * books.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankList {

    @SerializedName("id")
    public int listId;

    @SerializedName("page")
    public int page;

    @SerializedName("name")
    public String name;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("type")
    public int type;

    @SerializedName("orderRule")
    public int orderRule;

    @SerializedName("list")
    public List<RankBook> books;

    /**
     * One ranked row; rowId is the row's own id and bookId points at the book.
     */
    public static class RankBook {
        @SerializedName("id")
        public int rowId;

        @SerializedName("type")
        public int type;

        @SerializedName("bookId")
        public int bookId;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("classifyOrTag")
        public String classifyOrTag;

        @SerializedName("readerDesc")
        public String readerDesc;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("style")
        public int style;

        /**
         * Tags arrive as a single String, not a list.
         */
        @SerializedName("tags")
        public String tags;
    }
}
