/*
 * Gson model of one book record. Each @SerializedName fixes the JSON key, so a Java field can be
 * renamed freely, but changing an annotation string breaks parsing. There is no logic here. The
 * numeric fields are boxed, so a key absent from the JSON leaves null rather than 0, and callers
 * must null-check before unboxing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BookItem {

    /**
     * The JSON key "id" fills recordId, while bookId below has its own "bookId" key, so the two
     * values are independent.
     */
    @SerializedName("id")
    public Integer recordId;
    @SerializedName("wapBookId")
    public Integer wapBookId;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("authorId")
    public Integer authorId;
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("bookPic")
    public String bookPic;
    @SerializedName("fullFlag")
    public Integer fullFlag;
    @SerializedName("words")
    public Integer words;
    @SerializedName("classify")
    public Integer classify;
    @SerializedName("classifySecond")
    public Integer classifySecond;
    /**
     * This field and the other time fields (startTime, endTime, createTime, updateTime) stay raw
     * strings; nothing here parses them.
     */
    @SerializedName("cpsBookUpdateTime")
    public String cpsBookUpdateTime;
    /**
     * Java name bookGroup, JSON key "group".
     */
    @SerializedName("group")
    public Integer bookGroup;
    @SerializedName("copyrightName")
    public String copyrightName;
    @SerializedName("copyrightId")
    public Integer copyrightId;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("bookId")
    public Integer bookId;
    @SerializedName("tag")
    public String tag;
    @SerializedName("intro")
    public String intro;
    @SerializedName("sectionId")
    public Integer sectionId;
    @SerializedName("status")
    public Integer status;
    @SerializedName("recommend")
    public String recommend;
    @SerializedName("iconId")
    public Integer iconId;
    /**
     * Declared as Object, so Gson fills it with whatever generic structure the JSON holds (maps,
     * lists, strings, Double numbers); readers must check the type and cast.
     */
    @SerializedName("recommendList")
    public Object recommendList;
    @SerializedName("isGoRead")
    public Integer isGoRead;
    /**
     * Untyped like recommendList, so it needs the same check and cast.
     */
    @SerializedName("chapterInfo")
    public Object chapterInfo;
    @SerializedName("protagonist")
    public String protagonist;
    /**
     * extendstr and extendstr2 are free-form strings with no structure imposed here.
     */
    @SerializedName("extendstr")
    public String extendstr;
    @SerializedName("manReaders")
    public Integer manReaders;
    @SerializedName("isFee")
    public Integer isFee;
    @SerializedName("readers")
    public Integer readers;
    @SerializedName("unitCprice")
    public Integer unitCprice;
    @SerializedName("deliveryChapterCount")
    public Integer deliveryChapterCount;
    @SerializedName("deliveryChapterCountEffect")
    public Integer deliveryChapterCountEffect;
    @SerializedName("readerDesc")
    public String readerDesc;
    @SerializedName("rules")
    public String rules;
    @SerializedName("startTime")
    public String startTime;
    /**
     * score and exponent arrive as text; any numeric use needs parsing, and parsing throws on text
     * that is not a number.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("weight")
    public Integer weight;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("secItemId")
    public Integer secItemId;
    @SerializedName("orderNo")
    public Integer orderNo;
    @SerializedName("isTop")
    public Integer isTop;
    @SerializedName("exponentDesc")
    public String exponentDesc;
    @SerializedName("exponent")
    public String exponent;
    @SerializedName("level")
    public Integer level;
    @SerializedName("classifyName")
    public String classifyName;
    @SerializedName("classifySecondName")
    public String classifySecondName;
    @SerializedName("latestChapterId")
    public Integer latestChapterId;
    @SerializedName("latestChapterName")
    public String latestChapterName;
    @SerializedName("isVipFree")
    public Integer isVipFree;
    @SerializedName("chapterCount")
    public Integer chapterCount;
    /**
     * templateIds is a single string; nothing here splits it into ids.
     */
    @SerializedName("templateIds")
    public String templateIds;
    @SerializedName("maxFreeCount")
    public Integer maxFreeCount;
    @SerializedName("extendstr2")
    public String extendstr2;
    @SerializedName("state")
    public Integer state;
    @SerializedName("chapterVerCode")
    public Integer chapterVerCode;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("blindZone")
    public String blindZone;
    @SerializedName("hide")
    public Integer hide;
}
