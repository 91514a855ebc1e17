package com.evveza.common;

/**
 * Shared constants.
 */
public class Constant {
    /**
     * Vertical offset, in px, added to a touch point before hit-testing page content.
     */
    public static final int INTERVAL_SPACE = 0;
}
