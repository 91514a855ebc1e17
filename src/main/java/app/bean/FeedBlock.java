/*
 * Gson model of one block in a feed channel: id, type, title texts and image. The "items" key maps
 * to a String, so items must arrive as a JSON string; a JSON array would make Gson throw.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class FeedBlock {
    @SerializedName("id")
    public int blockId;

    @SerializedName("type")
    public int blockType;

    @SerializedName("displayNameImgUrl")
    public String displayNameImgUrl;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("items")
    public String tabPages;
}
