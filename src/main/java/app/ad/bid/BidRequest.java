/*
 * Gson-mapped bid request holding a floor price plus nested app info, native size and video
 * duration range, each under its own JSON key.
 */
package app.ad.bid;

import com.google.gson.annotations.SerializedName;

public class BidRequest {

    // 底价
    @SerializedName("bidFloor")
    public int bidFloor;

    //媒介信息
    @SerializedName("ext")
    public BidApp ext;

    // 尺寸
    @SerializedName("native")
    public BidSize nativeSpec;

    // 视频时长
    @SerializedName("video")
    public BidVideoDuration video;
}
