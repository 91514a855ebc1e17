/*
 * Gson model of one rank filter with its nested tag list. Boxed Integer fields stay null when
 * their key is absent.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankFilter {
    @SerializedName("id")
    public Integer channelId;
    @SerializedName("name")
    public String channelName;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("intro")
    public String intro;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("tagNavList")
    public List<RankTag> tagNavList;
    @SerializedName("choice")
    public Integer choice;

    public boolean selected = false;
}
