/*
 * Decides whether an ad item's request is blocked by running three filters in a fixed order:
 * availability, then request counts, then the daily time window. The single shared instance owns
 * one instance of each filter. A blocked result without stop blocks the request; a blocked result
 * with stop ends the chain and reports not blocked. Only when all three filters pass does the gate
 * write back the valid daily count, under the same key RequestTimeFilter reads.
 */
package com.evveza.sea.ad.reader.manager.read.pool.frequency;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.reader.manager.read.pool.filter.AvailabilityFilter;
import com.evveza.sea.ad.reader.manager.read.pool.filter.DailyRangeFilter;
import com.evveza.sea.ad.reader.manager.read.pool.filter.FilterResult;
import com.evveza.sea.ad.reader.manager.read.pool.filter.RequestTimeFilter;
import com.evveza.sea.ad.utils.AdUtils;

import ad.reader.prefs.AdPrefs;

public class FrequencyGate {

    private static final FrequencyGate INSTANCE = new FrequencyGate();

    private FrequencyGate(){

    }


    public static FrequencyGate getInstance() {
        return INSTANCE;
    }

    AvailabilityFilter availabilityFilter = new AvailabilityFilter();
    RequestTimeFilter requestTimeFilter = new RequestTimeFilter();
    DailyRangeFilter dailyRangeFilter = new DailyRangeFilter();

    public boolean isBlocked(AdContentItem adContentItem, int errorCode) {
        // Availability never sets stop, so any block here is final.
        FilterResult filterResult = availabilityFilter.filter(adContentItem, errorCode);
        if (filterResult.blocked) {
            if (AdManager.DebugFlags.enabled)
                new StringBuilder().append("仅可用过滤，广告商: ").append(adContentItem.content.cp)
                        .append(" 代码位: ").append(adContentItem.content.placeId);
            return true;
        }

        FilterResult result = requestTimeFilter.filter(adContentItem, errorCode);
        if (result.blocked) {
            // A stop result ends the chain as not blocked, skipping the daily-range filter and the
            // count write below.
            return !result.stop;
        }

        result = dailyRangeFilter.filter(adContentItem, errorCode);
        if (result.blocked) {
            return !result.stop;
        }

        // The key is built the same way as in RequestTimeFilter, including the error-code suffix
        // for special codes, so both touch the same counter.
        String encodeType = AdPrefs.buildConfigKey(adContentItem.content);
        if (AdUtils.isSpecialErrorCode(errorCode)) {
            encodeType = encodeType + errorCode;
        }
        int validDailyCount = AdPrefs.getValidDailyCount(encodeType);
        // Reached only when every filter passed, so only an allowed request reaches
        // saveValidDailyCount.
        AdPrefs.saveValidDailyCount(encodeType, validDailyCount);

        return false;

    }

    public boolean isTypeTwo(int errorCode) {
        return availabilityFilter.isTypeTwo(errorCode);
    }

    public boolean isTypeOne(int errorCode) {
        return availabilityFilter.isTypeOne(errorCode);
    }

    /**
     * Limit group 1 is only usable for interstitials (AvailabilityFilter blocks mode 1 on banner slot 5).
     */
    public boolean isInsertOnly(int limitId) {
        // True only for limit id 1, the value of AvailabilityFilter's KIND_ONE.
        return isTypeOne(limitId);
    }

    /**
     * Limit group 2 is only usable for banners (AvailabilityFilter blocks mode 2 on interstitial slot 15).
     */
    public boolean isBannerOnly(int limitId) {
        // True only for limit id 2, the value of AvailabilityFilter's KIND_TWO.
        return isTypeTwo(limitId);
    }

}
