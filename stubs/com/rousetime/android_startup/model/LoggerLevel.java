// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup.model;

public enum LoggerLevel {
    NONE, ERROR, DEBUG
}
