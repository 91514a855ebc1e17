/*
 * Gson model of a section; the JSON key desc fills description.
 */
package app.section;

import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String description;

    @SerializedName("level")
    public int level;

}
