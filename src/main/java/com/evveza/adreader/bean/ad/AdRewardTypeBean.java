/*
 * Gson fills type from the JSON key "type"; it stays 0 when the key is absent.
 */
package com.evveza.adreader.bean.ad;

import com.google.gson.annotations.SerializedName;

public class AdRewardTypeBean {

    @SerializedName("type")
    public int type;
}
