package com.evveza.common.util;

/**
 * Receives the colour picked from a picture, as "#RRGGBB".
 */
public interface ColorByUrlListener {
    void onGetColor(String color);
}
