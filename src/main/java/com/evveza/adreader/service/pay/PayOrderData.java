package com.evveza.adreader.service.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields from the snake_case keys; a missing amount stays 0.
 */
public class PayOrderData {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("token")
    public String token;

    @SerializedName("amount")
    public int amount;

    @SerializedName("trade_no")
    public String tradeNo;

    /**
     * Order whose purchases are looked up first when the store connects.
     */
    @SerializedName("pending_query")
    public String pendingQuery;
}
