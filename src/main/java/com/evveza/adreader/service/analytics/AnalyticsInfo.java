package com.evveza.adreader.service.analytics;

/**
 * The ids the analytics service assigned to this install: the BI channel id and the BI device
 * (udid) id.
 */
public class AnalyticsInfo {
    public String biChannelId;
    public String biUdidId;
}
