/*
 * Gson-mapped SDK id and URL plus an integer time; when the JSON has no time key the field stays
 * 0.
 */
package adconfig2;

import com.google.gson.annotations.SerializedName;

public class TimedSdkUrl {
    @SerializedName("sdkid")
    public String sdkId;

    @SerializedName("url")
    public String url;

    @SerializedName("time")
    public int time;
}
