/*
 * Holds device identity fields mapped from JSON by Gson through SerializedName keys.
 * joinActiveTags turns the tag list into comma-separated text.
 */
package com.evveza.adreader.service.analytics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfo {
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("udid2")
    public String udid2;
    @SerializedName("activeTags")
    public List<Integer> activeTags;
    @SerializedName("androidId")
    public String androidId;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("oaid")
    public String oaid;

    public String joinActiveTags() {
        String joined = "";
        // A null or empty list gives an empty string. For [3, 7, 12] the separator is skipped
        // after the last index, giving "3,7,12" with no trailing comma.
        if (activeTags != null && !activeTags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activeTags.size(); i++) {
                sb.append(activeTags.get(i));
                if (i != activeTags.size() - 1) {
                    sb.append(",");
                }
            }
            joined = sb.toString();
        }
        return joined;
    }
}
