package com.evveza.adreader.util;

/**
 * Reads a boxed int from a map, with a missing value read as 0.
 */
public class IntUtil {

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }
}
