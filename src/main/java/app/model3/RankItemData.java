/*
 * Gson model of a rank page payload: a list of books and a list of tabs. Each tab carries its
 * category, filters and tags through RankTab, RankFilter and RankTag.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankItemData {
    @SerializedName("bookList")
    public List<RankBook> bookList;
    @SerializedName("topList")
    public List<RankTab> topList;

    /**
     * Boxed Integer fields stay null when the JSON omits their key, so code reading them must
     * check before unboxing.
     */
    public static class RankBook{
        @SerializedName("id")
        public Integer itemId;
        @SerializedName("iconId")
        public Integer iconId;
        @SerializedName("readerOrScore")
        public String readerOrScore;
        @SerializedName("classifyOrTag")
        public String classifyOrTag;
        @SerializedName("introOrRec")
        public String introOrRec;
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @SerializedName("bookId")
        public Integer bookId;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookPic")
        public String bookPic;
        @SerializedName("authorName")
        public String authorName;
        @SerializedName("classifyName")
        public String classifyName;
        @SerializedName("classifySecondName")
        public String classifySecondName;
        @SerializedName("fullFlag")
        public Integer fullFlag;
        @SerializedName("wordsDesc")
        public String wordsDesc;
        @SerializedName("isFee")
        public Integer isFee;
        @SerializedName("isVipFree")
        public Integer isVipFree;
        @SerializedName("chapterCount")
        public Integer chapterCount;
        @SerializedName("maxFreeCount")
        public Integer maxFreeCount;
        @SerializedName("firstChapterId")
        public String firstChapterId;
        @SerializedName("state")
        public Integer state;
        @SerializedName("iconUrl")
        public String iconUrl;

        public String cover;
        public int flag;
        public String summary;
        public String tag;
        public String desc;
        public String rankName;
        public String screeningLabel;
        public String screeningText;
    }
}
