/*
 * Gson shape for a click summary: a total count, an auto-click time and sample data, plus
 * clickList entries that each hold full, rect and banner counts under a cp key.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClickRecordDto {

    @SerializedName("simpleData")
    public String simpleData;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("autoClickTime")
    public int autoClickTime;
    @SerializedName("clickList")
    public List<ClickRecordItem> clickList;

    public static class ClickRecordItem {

        @SerializedName("cp")
        public String companyName;
        @SerializedName("fullCount")
        public int fullCount;
        @SerializedName("rectCount")
        public int rectCount;
        @SerializedName("bannerCount")
        public int bannerCount;
    }
}
