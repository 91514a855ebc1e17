/*
 * Gson model of a provider: an id, a name and an integer rate.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class ProviderInfo {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("rate")
    public int rate;
}
