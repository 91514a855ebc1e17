/*
 * Gson-mapped item with a title, a level, and a desc JSON key stored in description.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class ContentItem {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String description;
    @SerializedName("level")
    public int level;
}
