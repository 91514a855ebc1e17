/*
 * Holds an ad configuration that Gson fills from JSON, with each field bound to the snake_case key
 * in its annotation: three integer settings, a list of title strings and three lists of
 * placements.
 */
package adconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfig {

    @SerializedName("type")
    public int type;

    @SerializedName("bidding_hit_logic")
    public int biddingHitLogic;

    @SerializedName("priority_trigger")
    public int priorityTrigger;

    @SerializedName("bd_ecpm_list")
    public List<AdPlace> bdEcpmList;


    @SerializedName("cp_title_rank_list")
    public List<String> cpTitleRankList;

    @SerializedName("place_list")
    public List<AdPlace> placeList;

    @SerializedName("black_place_list")
    public List<AdPlace> blackPlaceList;

    /**
     * One placement entry, pairing a cp string with an integer ecpm and a place id.
     */
    public static class AdPlace {

        @SerializedName("cp")
        public String cp;

        @SerializedName("ecpm")
        public int ecpm;

        @SerializedName("place_id")
        public String placeId;
    }
}
