package com.evveza.common.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope with data parsed into T.
 */
public class NewApiResponse<T> {

    @SerializedName("code")
    public int code = -1;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    @SerializedName("ip")
    public String ip;
}
