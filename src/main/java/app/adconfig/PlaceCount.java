/*
 * Gson record that pairs an identify key and a placeId with an integer count.
 */
package app.adconfig;

import com.google.gson.annotations.SerializedName;

public class PlaceCount {

    @SerializedName("identify")
    public String identifier;

    @SerializedName("placeId")
    public String placeId;

    @SerializedName("count")
    public int count;
}
