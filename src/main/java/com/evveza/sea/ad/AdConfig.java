package com.evveza.sea.ad;

/**
 * Start options of the ad module, handed to {@link AdManager#init}.
 */
public class AdConfig {
    /**
     * Debug output of the ad module (logs, debug colours).
     */
    public final boolean enabled;

    private AdConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
