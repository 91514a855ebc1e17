/*
 * Gson wrapper holding the adChapter array as a list of AdChapterItem.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdChapterList {
    @SerializedName("adChapter")
    public List<AdChapterItem> adChapter ;
}
