/*
 * Gson-mapped app part of a bid request; platform starts at 2 unless the JSON sets it.
 */
package app.ad.bid;

import com.google.gson.annotations.SerializedName;

public class BidApp {

    //app 平台区分
    @SerializedName("platform")
    public int platform = 2;

    @SerializedName("stagid")
    public String stagId;
}
