package com.evveza.sea.ad.base.handle;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.utils.AdUtils;

/**
 * What a handler asks its ad pool for: the ad position (type), sub position, scene and source id
 * that select the server config, plus a key that identifies this request in the BI reports.
 */
public class AdRequestInfo {
    public String key;
    public int type;
    public int position;
    public int scene;
    public int sourceId;
    public String tag;
    public int timeout;
    /**
     * Request strategy of the pool; 3 unless a handler sets another.
     */
    public int level = 3;

    public static class Builder {
        private int type;
        private int position;
        private int scene;
        private int sourceId;
        private String tag = "";
        private int timeout;
        private int level = 3;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Each build gets a new request key.
         */
        public AdRequestInfo build() {
            AdRequestInfo info = new AdRequestInfo();
            info.type = type;
            info.position = position;
            info.scene = scene;
            info.sourceId = sourceId;
            info.tag = tag;
            info.timeout = timeout;
            info.level = level;
            info.key = AdUtils.generateRequestId(AdManager.getDeviceId(), String.valueOf(type));
            return info;
        }
    }

    /**
     * Only bidding code positions may serve this request.
     */
    public boolean biddingOnly;

    public boolean isBiddingOnly() {
        return biddingOnly;
    }
}
