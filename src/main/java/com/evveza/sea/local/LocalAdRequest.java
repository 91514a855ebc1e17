package com.evveza.sea.local;

/**
 * Which local (app-built) ad to create: its position id and ad type.
 */
public class LocalAdRequest {
    public int adId;
    public int adType;

    /**
     * Takes the position and type of the slot's strategy, when it names one.
     */
    public void applyConfig(LocalAdRequest config) {
        if (config == null) {
            return;
        }
        this.adId = config.adId;
        this.adType = config.adType;
    }
}
