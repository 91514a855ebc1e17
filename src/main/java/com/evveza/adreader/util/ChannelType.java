package com.evveza.adreader.util;

/**
 * Source channel stored for a first login.
 */
public enum ChannelType {
    UNKNOWN("unknown");

    private final String name;

    ChannelType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
