/*
 * Gson-mapped list of ad positions. count and list come from the JSON keys of the same names, and
 * each AdPosition entry carries its image, target URL, labels, frequency, ids and style.
 */
package ad.position;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdPositionList {
    @SerializedName("count")
    public int count;
    /**
     * Null when the JSON has no "list" key, and count is never checked against its size.
     */
    @SerializedName("list")
    public List<AdPosition> list;

    /**
     * Nested static class, so Gson can create entries without an outer instance.
     */
    public static class AdPosition {
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @SerializedName("id")
        public int id;
        @SerializedName("displayName")
        public String displayName;
        @SerializedName("action")
        public String action;
        @SerializedName("desc")
        public String desc;
        @SerializedName("dotFreq")
        public int dotFreq;
        @SerializedName("adsPosId")
        public int adsPosId;
        @SerializedName("style")
        public int style;

    }
}
