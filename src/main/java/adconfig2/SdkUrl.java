/*
 * Gson-mapped pair of an SDK id and a URL, read from the keys sdkid and url.
 */
package adconfig2;

import com.google.gson.annotations.SerializedName;

public class SdkUrl {
    @SerializedName("sdkid")
    public String sdkId;
    
    @SerializedName("url")
    public String url;
}
