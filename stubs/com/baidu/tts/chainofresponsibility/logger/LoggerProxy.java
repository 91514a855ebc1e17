// Stand-in for the Baidu TTS SDK (vendor jar com.baidu.tts_*.jar), which no registry here serves.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static volatile boolean printable;

    /** Whether the engine writes its log to logcat (this stand-in writes none). */
    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }
}
