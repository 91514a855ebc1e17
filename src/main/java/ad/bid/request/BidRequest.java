/*
 * Gson-mapped bid request for one ad slot; @SerializedName gives the JSON keys such as tagid,
 * bidfloor, h and w, and the constructor fills every field except support_deeplink.
 */
package ad.bid.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BidRequest {
    @SerializedName("id")
    public String id;

    @SerializedName("tagid")
    public String tagId;
    @SerializedName("bidfloor")
    public int bidFloor;

    @SerializedName("templates")
    public List<TemplateRef> templates;

    @SerializedName("content_type")
    public List<Integer> contentType;

    /**
     * Not a constructor parameter, so every request built through the constructor asks for
     * deeplink support unless changed afterward.
     */
    @SerializedName("support_deeplink")
    public boolean supportDeeplink = true;

    @SerializedName("h")
    public int height;
    @SerializedName("w")
    public int width;


    public BidRequest(String id, String tagId,int bidFloor,List<TemplateRef> templates,List<Integer> contentType,
                      int height,int width) {
        this.id = id;
        this.tagId = tagId;
        this.bidFloor = bidFloor;
        this.templates = templates;
        this.contentType = contentType;
        this.height = height;
        this.width = width;
    }
}
