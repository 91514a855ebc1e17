/*
 * Holds a single channelId field bound to the JSON key of the same name through Gson, with no
 * behaviour.
 */
package com.evveza.adreader.service.analytics;

import com.google.gson.annotations.SerializedName;

public class TouchStrategyManager {
    @SerializedName(value = "channelId")
    String channelId;
}
