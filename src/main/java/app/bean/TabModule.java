/*
 * Gson model of a tab module: header texts, a show-head flag, a right-side text and link, and a
 * list of entries. Each entry carries its own nested book list.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabModule {

    @SerializedName("id")
    public String moduleId;

    @SerializedName("templateId")
    public String templateId;

    @SerializedName("name")
    public String name;

    @SerializedName("displayName")
    public String displayName;

    /**
     * showHead arrives as a number and stays an int, so an absent key gives 0.
     */
    @SerializedName("isShowHead")
    public int showHead;

    @SerializedName("rightText")
    public String rightText;

    @SerializedName("rightJumpUrl")
    public String rightJumpUrl;

    @SerializedName("list")
    public List<TabModuleEntry> entries;

    /**
     * Static nested class, so Gson can build it without an enclosing TabModule instance.
     */
    public static class TabModuleEntry {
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
