/*
 * Gson model of an amount entry: a type code and its description, an integer amount and a creation
 * time string.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AmountRecord extends BaseItem {

    @SerializedName("typeDesc")
    public String typeDesc;

    @SerializedName("amount")
    public int amount;

    @SerializedName("type")
    public int type;

    @SerializedName("createTime")
    public String createTime;
}
