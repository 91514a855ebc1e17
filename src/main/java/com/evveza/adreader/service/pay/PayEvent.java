package com.evveza.adreader.service.pay;

import com.android.billingclient.api.z_2;

public class PayEvent {

    public String errorMessage;
    public z_2 billingResult;
    public  String  data;

    public PayState state;
    public String message;

    /**
     * Returns this, so it can be chained after a constructor.
     */
    public PayEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Only the PARAM_CHECK state routes the string value to errorMessage; every other state stores
     * it in data.
     */
    public PayEvent(PayState state ) {
        this.state = state;
    }

    public PayEvent(PayState state, z_2 billingResult) {
        this.state = state;
        this.billingResult = billingResult;
    }

    public PayEvent(PayState state, String value) {
        this.state = state;
        if (state == PayState.PARAM_CHECK) {
            errorMessage = value;
        } else {
            data = value;
        }
    }
}
