/*
 * Gson model of a payment: creation time, an integer amount and its display text, and a payment
 * platform code with its description.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PayRecord extends BaseItem {

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("payAmountDesc")
    public String payAmountDesc;

    @SerializedName("payPlat")
    public int payPlat;

    @SerializedName("payPlatDesc")
    public String payPlatDesc;

    @SerializedName("amount")
    public int amount;
}
