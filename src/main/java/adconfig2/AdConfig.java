/*
 * Gson-mapped ad configuration. It holds page ads with a time value, cache ads, native URL items,
 * a list of string keys and a nested ML config, each read from a short JSON key.
 */
package adconfig2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import adconfig.AdMlConfig;
import adconfig.UrlItem;

public class AdConfig {
    @SerializedName("pa")
    public List<TimedSdkUrl> pageAds;
    
    @SerializedName("ca")
    public List<SdkUrl> cacheAds;

    @SerializedName("nurl")
    public List<UrlItem> nativeUrls;

    @SerializedName("ldpca")
    public List<String> ldpcaKeys;
    
    @SerializedName("advml")
    public AdMlConfig advmlConfig;
}
