/*
 * Gson model of one tag in a filter's tag list. Each JSON key maps to a tag-prefixed field, and
 * absent keys leave the boxed fields null.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public class RankTag {
    @SerializedName("id")
    public Integer tagId;
    @SerializedName("name")
    public String tagName;
    @SerializedName("value")
    public String tagValue;
    @SerializedName("type")
    public Integer tagType;
    @SerializedName("status")
    public Integer tagStatus;
    @SerializedName("seq")
    public Integer tagSeq;
    @SerializedName("choice")
    public Integer tagChoice;
}
