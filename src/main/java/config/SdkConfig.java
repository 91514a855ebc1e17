/*
 * Settings record filled by Gson: each field takes the JSON key named in its SerializedName, so
 * returnInfo reads isReturnInfo.
 */
package config;

import com.google.gson.annotations.SerializedName;

public class SdkConfig {
    @SerializedName("identify")
    public String identify;
    @SerializedName("cpName")
    public String cpName;
    @SerializedName("isReturnInfo")
    public int returnInfo;
    @SerializedName("priceFactor")
    public int priceFactor;
    @SerializedName("samplingRatio")
    public int samplingRatio;


}
