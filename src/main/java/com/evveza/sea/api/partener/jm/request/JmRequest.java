package com.evveza.sea.api.partener.jm.request;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.partener.jm.request.device.DeviceInfo;
import com.evveza.sea.api.response.PriceConfig;

import adrequest.BaseRequest;

/**
 * Request body of the jm (lemon) partner: the request id, the code position and the device.
 */
public class JmRequest extends BaseRequest {

    @SerializedName("id")
    public String id = getRequestId();

    @SerializedName("tagId")
    public String tagId;

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    public JmRequest(AdSlot adSlot, PriceConfig priceConfig) {
        super(adSlot, priceConfig);
        this.tagId = adSlot.appId;
    }
}
