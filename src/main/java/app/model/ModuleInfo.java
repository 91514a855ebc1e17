/*
 * Gson model of one module record: its display text and flags, count limits, template and style
 * ids, and the books it shows. The books are parsed as app.bean.BookInfo2 objects, not BookItem,
 * and bookIdList is a separate plain list of integers. Boxed fields stay null when their key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleInfo {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("source")
    public Integer source;
    @SerializedName("prefer")
    public Integer prefer;
    @SerializedName("type")
    public Integer type;
    @SerializedName("maxCount")
    public Integer maxCount;
    @SerializedName("minCount")
    public Integer minCount;
    /**
     * count, maxCount and minCount are taken exactly as sent; nothing here relates them to each
     * other.
     */
    @SerializedName("count")
    public Integer count;
    @SerializedName("isMore")
    public Integer isMore;
    @SerializedName("isShowReaders")
    public Integer isShowReaders;
    @SerializedName("isShowScore")
    public Integer isShowScore;
    @SerializedName("isShowHead")
    public Integer isShowHead;
    @SerializedName("isFirst")
    public Integer isFirst;
    @SerializedName("unit")
    public String unit;
    @SerializedName("status")
    public Integer status;
    @SerializedName("color")
    public Integer color;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("templateId")
    public Integer templateId;
    /**
     * The JSON key is the capitalized "List"; Gson matches keys exactly, so a lowercase "list"
     * would leave bookItems null.
     */
    @SerializedName("List")
    public List<app.bean.BookInfo2> bookItems;
    @SerializedName("bookIdList")
    public List<Integer> bookIdList;
    @SerializedName("extra")
    public String extra;
    @SerializedName("rightSideText")
    public String rightSideText;
    @SerializedName("rightSideJumpUrl")
    public String rightSideJumpUrl;
    @SerializedName("displayNameImgUrl")
    public String displayNameImgUrl;
    @SerializedName("style")
    public Integer style;
}
