/*
 * Gson model of a tab's category info. The JSON keys id and name land in categoryId and
 * categoryName.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public class RankTabInfo {
    @SerializedName("id")
    public Integer categoryId;
    @SerializedName("name")
    public String categoryName;
    @SerializedName("parentId")
    public Integer parentId;
    @SerializedName("recommend")
    public String recommend;
}
