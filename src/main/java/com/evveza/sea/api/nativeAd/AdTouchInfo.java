/*
 * Read-only record of an ad click: click type, down and up times and coordinates, pressure, scale
 * and sizes.
 */
package com.evveza.sea.api.nativeAd;

public interface AdTouchInfo {
    int getClickType();

    long getDownTime();

    float getDownX();

    float getDownY();

    long getUpTime();

    float getUpX();

    float getUpY();

    float getPressure();

    float getScale();

    int getWidth();

    int getHeight();

    int getButtonHeight();
}
