package com.evveza.sea.ad.base.response.base;

/**
 * Mutable per-response record with public fields; defaults keep strings non-null and numbers at
 * zero except maxPrice.
 */
public class AdResponseData {
    public String adCode = "";

    public int code ;
    public float rateFactor = 0f;
    public float baseWidth = 0f;
    public int count;
    public int status = ResponseCodes.STATE_IDLE;
    public int exposeCount;
    public int displayCount;
    public int priority = 0;
    public int loadCount = 0;
    public int state;

    public int retryCount;
    public String extraData = "";
    public int behavior = 0;
    public long requestTime;
    public boolean shown;

    public boolean active = false;
    public boolean bidding;
    public int flags;
    public int width;
    public int height;
    public int cacheTime;
    public String tag = "";
    public int sortIndex;
    public int adType;
    public boolean ready = false;
    public boolean closed;

    public String bidToken;
    public String channel = "";

    public String fallbackId;

    public String title = "";
    public int duration;
    public String slotId = "";
    public int maxCount;
    /**
     * Starts at Integer.MAX_VALUE so that, until set, no price counts as above the cap.
     */
    public int maxPrice = Integer.MAX_VALUE;

    public int level = 0;


    public boolean hasFlags() {
        return flags != 0;
    }

    public boolean isFinished() {
        // Statuses 2 and 3 both count as finished; they have no named constant in ResponseCodes.
        return this.status == 2 || status == 3;
    }

    public boolean isIdle() {
        return this.status == ResponseCodes.STATE_IDLE;
    }

    public boolean isLoading() {
        return status == ResponseCodes.STATE_LOADING;
    }

    /**
     * Only idle and loading are named; other values are set through the public status field.
     */
    public interface ResponseCodes {
        int STATE_IDLE = 0;
        int STATE_LOADING = 1;
    }
}
