/*
 * Gson model of per-ad request limits: an ad id, a daily request cap and a request interval.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class ReqLimitConfig {
    // 广告Id
    @SerializedName("id")
    public int id;

    // 最大日请求上限
    @SerializedName("maxReqCountPerDay")
    public int maxReqCountPerDay;

    // 请求间隔
    @SerializedName("reqInterval")
    public int reqInterval;
}
