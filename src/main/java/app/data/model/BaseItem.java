/*
 * Gson base model that maps the JSON field id to itemId.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class BaseItem {

    @SerializedName("id")
    public String itemId;
}
