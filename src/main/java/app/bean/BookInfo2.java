/*
 * Gson model of a single book as the server sends it: ids, category names, cover, word count, fee
 * and chapter data, display texts and a jump URL. It is the element type of the book lists in
 * FeedCard, RecommendPage and the module entries.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

/** 书籍信息 */
public class BookInfo2 {

    /**
     * Both "id" and "bookId" are separate keys, so this record id and the book id can differ.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("classifyName")
    public String classifyName;

    @SerializedName("classifySecondName")
    public String classifySecondName;

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("bookName")
    public String bookName;

    @SerializedName("bookPic")
    public String bookPic;

    @SerializedName("wordsDesc")
    public String wordsDesc;

    @SerializedName("words")
    public int words;

    /**
     * state, isFee, isVipFree, fullFlag and isGoRead are numeric flags kept as ints, and a missing
     * key leaves 0.
     */
    @SerializedName("state")
    public int state;

    @SerializedName("introOrRec")
    public String introOrRec;

    @SerializedName("exponentDesc")
    public String exponentDesc;

    @SerializedName("readerOrScore")
    public String readerOrScore;

    @SerializedName("classifyOrTag")
    public String classifyOrTag;

    @SerializedName("jumpUrl")
    public String jumpUrl;

    @SerializedName("iconId")
    public int iconId;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("source")
    public int source;

    @SerializedName("isFee")
    public int isFee;

    @SerializedName("isVipFree")
    public int isVipFree;

    @SerializedName("unitCprice")
    public int unitCprice;

    @SerializedName("chapterCount")
    public int chapterCount;

    @SerializedName("maxFreeCount")
    public int maxFreeCount;

    /**
     * Typed as String while the other ids are int.
     */
    @SerializedName("firstChapterId")
    public String firstChapterId;

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("fullFlag")
    public int fullFlag;

    @SerializedName("dateNum")
    public int dateNum;

    @SerializedName("exponent")
    public String exponent;

    @SerializedName("intro")
    public String intro;

    @SerializedName("recommend")
    public String recommend;

    @SerializedName("tag")
    public String tag;

    @SerializedName("isGoRead")
    public int isGoRead;

    @SerializedName("recordId")
    public int recordId;

    @SerializedName("secItemId")
    public int secItemId;
}
