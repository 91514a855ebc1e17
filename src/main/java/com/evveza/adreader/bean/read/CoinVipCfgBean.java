/*
 * Coin-to-VIP exchange settings as public int fields; each @SerializedName repeats its field name,
 * so renaming a field in Java keeps the same Gson JSON key.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class CoinVipCfgBean {
    @SerializedName("convertStatus")
    public int convertStatus;//转换状态
    @SerializedName("firstAmount")
    public int firstAmount;//首次兑换所需数量
    @SerializedName("firstDay")
    public int firstDay;//首次兑换天数
    @SerializedName("normalAmount")
    public int normalAmount;//正常兑换所需数量
    @SerializedName("normalDay")
    public int normalDay;//正常兑换天数
    @SerializedName("id")
    public int id;
}
