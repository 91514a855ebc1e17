/*
 * Gson model of a feed channel with its names, tab images, blocks and page number, plus a local
 * selection flag.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedChannel {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("choice")
    public int choice;

    @SerializedName("nameImgUrl")
    public String nameImgUrl;

    @SerializedName("focusNameImgUrl")
    public String focusNameImgUrl;

    @SerializedName("list")
    public List<FeedBlock> blocks;

    @SerializedName("feedPage")
    public int feedPage;

    /**
     * This field has no annotation, so Gson maps a JSON key "selected" if present; otherwise it
     * keeps false.
     */
    public boolean selected = false;
}
