/*
 * Blocks an ad item outside its configured daily time window, then defers to FailTimeController's
 * failure-based block.
 */
package com.evveza.sea.ad.reader.manager.read.pool.filter;

import android.text.TextUtils;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.controller.FailTimeController;
import com.evveza.sea.ad.utils.AdUtils;

public class DailyRangeFilter implements AdFilter {
    @Override
    public FilterResult filter(AdContentItem adContentItem, int errorCode) {
        String noEffectTime = "";
        // Special codes read the window from speedRep, and the window stays empty when speedRep is
        // null; other codes use the content's own noEffectTime.
        if (AdUtils.isSpecialErrorCode(errorCode)) {
            if (adContentItem.content.speedRep != null) {
                noEffectTime = adContentItem.content.speedRep.noEffectTime;
            }
        } else {
            noEffectTime = adContentItem.content.noEffectTime;
        }

        if (AdManager.DebugFlags.enabled)
            new StringBuilder().append("无返回每天生效起止时间，配置: ").append(noEffectTime);

        // An empty window skips the time check; being outside a non-empty window returns blocked
        // with stop set.
        if (!TextUtils.isEmpty(noEffectTime) && !FailTimeController.isInTimeRange(noEffectTime)) {
            return new FilterResult(true, true);
        }

        // Without a time-window block, the result follows FailTimeController.shouldBlockRequest,
        // and stop is never set here.
        boolean shouldBlock = FailTimeController.shouldBlockRequest(adContentItem, errorCode);
        if (shouldBlock) {
            if (AdManager.DebugFlags.enabled)
                new StringBuilder().append("无返回过滤，广告商: ").append(adContentItem.content.cp)
                        .append(" 代码位: ").append(adContentItem.content.placeId);
            return new FilterResult(true, false);
        }
        return new FilterResult(false, false);
    }
}
