/*
 * Holds the ad request settings that ApiSdk.init stores in ApiSdk.requestConfig, where the HTTP
 * layer reads debugEnabled. Builder collects values through chained setters, and build copies them
 * into a new instance.
 */
package com.evveza.sea.api;



public class AdRequestConfig {
    public String adSlotId;
    public String requestId;
    public PlatformConfig platform;
    public boolean debugEnabled;
    public boolean logEnabled;
    /**
     * Set when the object is constructed, so deviceInfo is never null on a fresh instance,
     * including one made by build.
     */
    public DeviceConfig deviceInfo = new DeviceConfig();
    public boolean cacheable;
    public String extra;

    public static class Builder {

        public String adSlotId;
        public String requestId;
        public PlatformConfig platform;
        public boolean debugEnabled;
        public boolean cacheable;
        public String extra;

        public Builder setAdSlotId(String adSlotId) {
            this.adSlotId = adSlotId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setPlatform(PlatformConfig platform) {
            this.platform = platform;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Copies six fields. logEnabled and deviceInfo are not set by the builder, so a built
         * config has logEnabled false and a freshly constructed DeviceConfig.
         */
        public AdRequestConfig build() {
            AdRequestConfig config = new AdRequestConfig();
            config.adSlotId = adSlotId;
            config.requestId = requestId;
            config.platform = platform;
            config.debugEnabled = debugEnabled;
            config.cacheable = cacheable;
            config.extra = extra;
            return config;
        }
    }

}
