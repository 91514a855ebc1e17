/*
 * Width and height pair, which Gson maps under the short keys w and h.
 */
package app.ad.bid;

import com.google.gson.annotations.SerializedName;

public class BidSize {

    // 宽
    @SerializedName("w")
    public int width;

    // 高
    @SerializedName("h")
    public int height;
}
