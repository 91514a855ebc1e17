package com.evveza.adreader.ui.read.readPage.data;

/**
 * Names of the store and key that hold the daily listen total.
 */
public interface ReadDataConstants {
    String PREF_NAME = "p_read_data";
    String DAILY_LISTEN_KEY = "daily_listener_time";
}
