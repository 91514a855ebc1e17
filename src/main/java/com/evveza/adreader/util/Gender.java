package com.evveza.adreader.util;

/**
 * The reader's gender channel as the store and the API name it.
 */
public enum Gender {
    UNKNOWN("unknown"),
    BOY("boy"),
    GIRL("girl");

    private final String name;

    Gender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
