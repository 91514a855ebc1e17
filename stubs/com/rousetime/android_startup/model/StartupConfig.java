// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup.model;

import com.rousetime.android_startup.StartupListener;

public class StartupConfig {
    private final LoggerLevel loggerLevel;
    private final long awaitTimeout;
    private final StartupListener listener;

    private StartupConfig(LoggerLevel loggerLevel, long awaitTimeout, StartupListener listener) {
        this.loggerLevel = loggerLevel;
        this.awaitTimeout = awaitTimeout;
        this.listener = listener;
    }

    public LoggerLevel getLoggerLevel() {
        return loggerLevel;
    }

    /** Longest time (ms) StartupManager.await blocks the main thread. */
    public long getAwaitTimeout() {
        return awaitTimeout;
    }

    public StartupListener getListener() {
        return listener;
    }

    public static class Builder {
        private LoggerLevel loggerLevel = LoggerLevel.NONE;
        private long awaitTimeout = 10000L;
        private StartupListener listener;

        public Builder setLoggerLevel(LoggerLevel loggerLevel) {
            this.loggerLevel = loggerLevel;
            return this;
        }

        public Builder setAwaitTimeout(long awaitTimeout) {
            this.awaitTimeout = awaitTimeout;
            return this;
        }

        public Builder setListener(StartupListener listener) {
            this.listener = listener;
            return this;
        }

        public StartupConfig build() {
            return new StartupConfig(loggerLevel, awaitTimeout, listener);
        }
    }
}
