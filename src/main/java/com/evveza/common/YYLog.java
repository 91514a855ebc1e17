/*
 * Static logging entry points for errors, error, info and debug messages, long text and stack
 * traces; every body is empty, so calls return without effect.
 */
package com.evveza.common;

public class YYLog {

    public static void logError(Throwable t, String payload, Object... args){
    }

    public static void logE(String tag, String msg) {
    }
    
    public static void logE(String tag, String msg, Throwable t) {
    }

    public static void logI(String tag, String msg) {
    }

    public static void logD(String tag, String msg) {
    }

    public static void printLongLog(String timberLogTag, String logContent) {
    }

    public static void printStack(Exception e) {
    }
}
