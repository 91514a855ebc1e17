/*
 * Gson model of one ad entry in a response. Each field is filled from the JSON key named in its
 * @SerializedName. The creative, monitor and extended objects are parsed into their own types, and
 * int fields stay 0 when their key is absent.
 */
package app.ad.request;

import ad.creative.AdCreative;
import ad.extended.AdExtendedInfo;
import adconfig2.AdConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 接口返回广告数据对象
 */
public class AdResponseItem {


    @SerializedName("crequestid")
    public String crequestId;
    @SerializedName("requestid")
    public String requestId;
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("restype")
    public int resType;
    @SerializedName("spostype")
    public int posType;
    @SerializedName("material")
    public AdCreative material;
    @SerializedName("sposid")
    public String posId;
    @SerializedName("loadtype")
    public int loadType;
    /**
     * The wildcard element type gives Gson no class to bind to, so JSON objects in this list
     * arrive as generic maps rather than typed objects.
     */
    @SerializedName("sdkinfo")
    public List<?> sdkInfo;
    @SerializedName("adsequence")
    public int adSequence;
    @SerializedName("serialflag")
    public int serialFlag;
    @SerializedName("price")
    public int price;

    @SerializedName("monitor")
    public AdConfig monitor;

    @SerializedName("extended")
    public AdExtendedInfo extended;
}
