package com.vungle.ads.internal.task;

/**
 * Containing common constants for the library.
 */
public final class TaskConstants {

    /**
     * Sentinel meaning no value has been set; kept negative so it cannot collide with a valid
     * non-negative value.
     */
    private static final int NO_VALUE = -1;

    private static final String VERSION_CODE_KEY = "VERSION_CODE";
}
