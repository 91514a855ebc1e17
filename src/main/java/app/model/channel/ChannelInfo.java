/*
 * A Gson-mapped channel record whose JSON "list" holds sections, each with its own "list" of
 * BookInfo2 items, giving a two-level list.
 */
package app.model.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.bean.BookInfo2;

/**
 * 渠道
 **/
public class ChannelInfo {
    @SerializedName("id")
    public Integer categoryId;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("type")
    public int type;
    @SerializedName("subTitle")
    public String subTitle;

    /**
     * The key "list" is reused at both levels: here it fills sections, and inside Section it fills
     * items.
     */
    @SerializedName("list")
    public List<Section> sections;

    public static class Section {

        @SerializedName("dateNumDesc")
        public String dateNumDesc;

        @SerializedName("list")
        public List<BookInfo2> items;
    }
}
