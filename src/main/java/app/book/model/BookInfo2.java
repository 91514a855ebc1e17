/*
 * Gson model of one book, one public field per JSON key of the same name.
 */
package app.book.model;

import com.google.gson.annotations.SerializedName;

public class BookInfo2 {

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("bookName")
    public String bookName;

    @SerializedName("bookPic")
    public String bookPic;

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("classifyOrTag")
    public String classifyOrTag;

    /**
     * Numeric status copied from JSON; it stays 0 when the key is missing.
     */
    @SerializedName("state")
    public int state;

    @SerializedName("introOrRec")
    public String introOrRec;

    /**
     * Kept as a string even though bookId is an int.
     */
    @SerializedName("firstChapterId")
    public String firstChapterId;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;

}
