// Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGConfig (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
