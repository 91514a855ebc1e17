/*
 * Gson-mapped holder for one ad creative. Each public field is filled from the JSON key in its
 * @SerializedName, so Java field names can change freely but the key strings must match the
 * payload. A key missing from the JSON leaves its field null or 0, except duration, which keeps
 * its initializer value of 5. Width and height are kept as strings, so callers parse them. Image
 * URLs arrive as a list, which is null when "imgurl" is absent.
 */
package ad.creative;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdCreative {

    /**
     * ID of the creative.
     */
    @SerializedName("crid")
    public String creativeId;

    /**
     * Type of the landing page.
     */
    @SerializedName("ldptype")
    public int ldpType;

    /**
     * Landing page URL.
     */
    @SerializedName("ldp")
    public String ldpUrl;

    /**
     * Deep link URL.
     */
    @SerializedName("deeplink")
    public String deepLink;

    /**
     * Creative template ID.
     */
    @SerializedName("tempid")
    public String templateId;

    /**
     * APK name for direct download.
     */
    @SerializedName("apkname")
    public String apkName;

    /**
     * Filled from the "packagename" key and null when that key is absent.
     */
    @SerializedName("packagename")
    public String packageName;

    /**
     * Video URL, applicable for video ads.
     */
    @SerializedName("videourl")
    public String videoUrl;

    /**
     * List of image URLs, applicable for image ads.
     */
    @SerializedName("imgurl")
    public List<String> imageUrls;

    /**
     * Title of the ad.
     */
    @SerializedName("title")
    public String title;

    /**
     * Description of the ad.
     */
    @SerializedName("desc")
    public String description;

    /**
     * Ad markup.
     */
    @SerializedName("adm")
    public String adMarkup;

    /**
     * Width of the creative.
     */
    @SerializedName("w")
    public String width;

    /**
     * Height of the creative.
     */
    @SerializedName("h")
    public String height;

    /**
     * Display duration, defaults to 5.
     */
    @SerializedName("duration")
    public int duration = 5;
}
