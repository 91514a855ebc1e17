/*
 * Gson model of a feed module: header texts, a show-head flag, a right-side text and link, and a
 * list of entries. Each entry carries its own nested book list.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedModule {
    /**
     * The module id is a String here, unlike the int ids of the card and channel models.
     */
    @SerializedName("id")
    public String moduleId;

    @SerializedName("templateId")
    public String templateId;

    @SerializedName("name")
    public String name;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("isShowHead")
    public int showHead;

    @SerializedName("rightText")
    public String rightText;

    @SerializedName("rightJumpUrl")
    public String rightJumpUrl;

    @SerializedName("list")
    public List<FeedModuleEntry> entries;

    /**
     * Static nested class, so Gson can build it without an enclosing FeedModule instance.
     */
    public static class FeedModuleEntry {
        @SerializedName("name")
        public String entryName;

        @SerializedName("type")
        public int entryType;

        @SerializedName("classify")
        public String classify;

        @SerializedName("referId")
        public int referId;

        @SerializedName("value")
        public String value;

        @SerializedName("field")
        public String field;

        @SerializedName("list")
        public List<BookInfo2> subEntries;
    }
}
