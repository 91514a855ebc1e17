/*
 * Holds the latitude and longitude for the request's geo object; both stay 0.0 until assigned.
 */
package com.evveza.sea.api.partener.jm.request.device;

import com.google.gson.annotations.SerializedName;

public class Geo {
    /**
     *  纬度
     */
    @SerializedName("lat")
    public double latitude;
    /**
     *  经度
     */
    @SerializedName("lon")
    public double longitude;

}
