/*
 * Gson model of a feed card: header texts and links, numeric style, color and classify codes, and
 * its books under the "list" key.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedCard {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("source")
    public int source;

    @SerializedName("type")
    public int type;

    @SerializedName("classify")
    public int classify;

    /**
     * isShowHead and isLeaf arrive as numbers and stay ints; an absent key reads as 0.
     */
    @SerializedName("isShowHead")
    public int showHead;

    @SerializedName("rightSideText")
    public String rightSideText;

    @SerializedName("rightSideJumpUrl")
    public String rightSideJumpUrl;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("isLeaf")
    public int leaf;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("displayNameImgUrl")
    public String displayNameImgUrl;

    @SerializedName("style")
    public int style;

    /**
     * The color is an int, so the JSON must carry it as a number, not a text color string.
     */
    @SerializedName("color")
    public int color;

    @SerializedName("list")
    public List<BookInfo2> entries;
}
