/*
 * Carries one step of a payment flow, tagged by a PayState, with whatever that step produced: a
 * Play Billing result, product details, a token or text. Each constructor fills only the fields
 * that fit its arguments. setMessage and withGoogleOrderId return the same object, so extra fields
 * can be chained on after construction.
 */
package com.evveza.adreader.service.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

public class PayEvent {

    public String errorMessage;
    public BillingResult billingResult;
    public String payJson;
    public String purchaseToken;
    public String googleOrderId;
    public ProductDetails productDetails;
    public  String  data;

    public PayState state;
    public String message;

    public PayEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public PayEvent(PayState state ) {
        this.state = state;
    }

    public PayEvent(PayState state, BillingResult billingResult) {
        this.state = state;
        this.billingResult = billingResult;
    }

    /**
     * A string value is routed by state: PARAM_CHECK stores it in both errorMessage and payJson.
     * Every other state stores it in data, and CONFIRM_PURCHASE_STATE, NOTIFY_SERVER and COMPLETE
     * also copy it into purchaseToken.
     */
    public PayEvent(PayState state, String value) {
        this.state = state;
        if (state == PayState.PARAM_CHECK) {
            errorMessage = value;
            payJson = value;
        } else {
            data = value;
            if (state == PayState.CONFIRM_PURCHASE_STATE || state == PayState.NOTIFY_SERVER
                    || state == PayState.COMPLETE) {
                purchaseToken = value;
            }
        }
    }

    public PayEvent(PayState state, ProductDetails productDetails) {
        this.state = state;
        this.productDetails = productDetails;
    }

    public PayEvent withGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
        return this;
    }
}
