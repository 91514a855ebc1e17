/*
 * Gson model of one rank tab: its classify info, its filter list, and a choice value that is read
 * into pageChoice.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankTab {
    @SerializedName("classify")
    public RankTabInfo classify;
    @SerializedName("rankNavList")
    public List<RankFilter> rankNavList;
    @SerializedName("choice")
    public Integer pageChoice;
}
