/*
 * Gson model of a send entry: an insdt string plus display texts for the send type, the pay amount
 * and the pay type.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class SendRecord extends BaseItem {

    @SerializedName("insdt")
    public String insdt;

    @SerializedName("sendTypeDesc")
    public String sendTypeDesc;

    @SerializedName("payAmountDesc")
    public String payAmountDesc;

    @SerializedName("payTypeDesc")
    public String payTypeDesc;
}
