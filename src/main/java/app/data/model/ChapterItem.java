/*
 * Gson model of a chapter entry: chapter id, name, pay-type description and creation time, plus
 * the id from BaseItem.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ChapterItem extends BaseItem {

    @SerializedName("chapterId")
    public int chapterId;

    @SerializedName("name")
    public String name;

    @SerializedName("payTypeDesc")
    public String payTypeDesc;

    @SerializedName("createTime")
    public String createTime;
}
