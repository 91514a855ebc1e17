/*
 * Limits how often an ad item may be requested each day. It uses three settings: a first round of
 * requests to skip, a maximum count, and an interval between allowed requests. It reads two daily
 * counters kept in AdPrefs under a key built from the item's content. When no limits are
 * configured, it defers to FailTimeController and marks the result to stop the chain.
 */
package com.evveza.sea.ad.reader.manager.read.pool.filter;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.manager.controller.FailTimeController;
import com.evveza.sea.ad.utils.AdTypeNames;
import com.evveza.sea.ad.utils.AdUtils;

import ad.reader.prefs.AdPrefs;

public class RequestTimeFilter implements AdFilter {
    final String filterName = "RequestTimeFilter";

    @Override
    public FilterResult filter(AdContentItem adContentItem, int errorCode) {
        int firstReqTimes = 0;
        int reqTimes = 0;
        int reqIntervalRound = 0;

        // Special codes take the first-round and interval values from speedRep and leave reqTimes
        // at 0, so no maximum applies; a null speedRep leaves all three at 0.
        if (AdUtils.isSpecialErrorCode(errorCode)) {
            if (adContentItem.content.speedRep != null) {
                firstReqTimes = adContentItem.content.speedRep.firstReqTimes;
                reqIntervalRound = adContentItem.content.speedRep.reqIntervalRound;
            }
        } else {
            firstReqTimes = adContentItem.content.firstReqTimes;
            reqTimes = adContentItem.content.reqTimes;
            reqIntervalRound = adContentItem.content.reqIntervalRound;
        }

        // With no limits configured, a failure block returns blocked without stop; otherwise
        // blocked with stop is returned, which FrequencyGate turns into a not-blocked answer.
        if(firstReqTimes == 0 && reqTimes == 0 && reqIntervalRound == 0) {
            boolean shouldBlock = FailTimeController.shouldBlockRequest(adContentItem, errorCode);
            if (!shouldBlock) {
                return new FilterResult(true, true);
            }
            return new FilterResult(true, false);
        }
        // Appending the special error code keeps those counters apart from the item's normal
        // counters.
        String encodeType = AdPrefs.buildConfigKey(adContentItem.content);
        if (AdUtils.isSpecialErrorCode(errorCode)) {
            encodeType = encodeType + errorCode;
        }
        int validDailyCount = AdPrefs.getValidDailyCount(encodeType);
        int md5DailyCount = AdPrefs.getMd5DailyCount(encodeType);
        // The count just read is passed to saveEncodedDailyCount before any check, so this runs
        // even when the item is then blocked.
        AdPrefs.saveEncodedDailyCount(encodeType, md5DailyCount);


        if (AdManager.DebugFlags.enabled) {
            new StringBuilder()
                .append("一次广告请求，过滤请求次数，广告 cp: ").append(adContentItem.content.cp)
                .append(" 代码位: ").append(adContentItem.content.placeId)
                .append(" 请求次数: ").append(md5DailyCount)
                .append(" 有效请求次数: ").append(validDailyCount)
                .append(" 首轮请求次数: ").append(firstReqTimes)
                .append(" 最大请求次数: ").append(reqTimes)
                .append(" 请求间隔数: ").append(reqIntervalRound)
                .append(" 是否达到最大请求次数: ").append(reqTimes != 0 && validDailyCount >= reqTimes)
                .append(" 是否未达到间隔数: ").append(md5DailyCount % (reqIntervalRound + 1) != 0)
                .append(" 阶数: ").append(adContentItem.content.priority)
                .append(" 请求数量: ").append(adContentItem.content.reqCount)
                .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adContentItem.content.adType))
                .append(" 广告展示样式：").append(AdTypeNames.displayStyleName(adContentItem.content.style, errorCode))
                .append(" 位置: ").append(adContentItem.content.siteId)
                .append(" 是否是竞价广告: ").append(adContentItem.isMultiLevel())
                .append(" 请求数量：").append(adContentItem.content.reqCount);
        }

        // A reqTimes of 0 means no maximum; otherwise, for example with reqTimes 5, a valid count
        // of 5 or more blocks.
        boolean exceedsReqLimit = reqTimes != 0 && validDailyCount >= reqTimes;
        if (exceedsReqLimit) {
            if (AdManager.DebugFlags.enabled)
                new StringBuilder().append("超过最大限制数，广告商: ").append(adContentItem.content.cp)
                        .append(" 代码位: ").append(adContentItem.content.placeId);
            return new FilterResult(true, false);
        }
        boolean notAtFirstRound = false;
        if (firstReqTimes != 0) {
            // Counts below firstReqTimes are blocked; with firstReqTimes 3, counts 0, 1 and 2 are
            // refused.
            if (md5DailyCount < firstReqTimes) {
                // 没有达到第一轮请求次数
                if (AdManager.DebugFlags.enabled)
                    new StringBuilder().append("首轮请求次数限制，广告商: ").append(adContentItem.content.cp)
                            .append(" 代码位: ").append(adContentItem.content.placeId);
                return new FilterResult(true, false);
            }
            notAtFirstRound = md5DailyCount == firstReqTimes;
        }

        // 检查是否达到请求间隔
        if (!notAtFirstRound && ((md5DailyCount - firstReqTimes) % (reqIntervalRound + 1)) != 0) {
            if (AdManager.DebugFlags.enabled)
                new StringBuilder().append("没有达到间隔数，广告商: ").append(adContentItem.content.cp)
                        .append(" 代码位: ").append(adContentItem.content.placeId);
            return new FilterResult(true, false);
        }

        return new FilterResult(false, false);
    }
}
