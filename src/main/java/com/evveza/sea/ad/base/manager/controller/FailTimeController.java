/*
 * Counts load failures per placement and decides whether the next request for that placement
 * should be skipped. countError and recordBiddingFailure raise counters in biddingFailCounts,
 * keyed by appKey plus placeId (plus 665 for speed requests, and a BdFail prefix for bidding
 * failures). shouldBlockRequest compares those counters with the configured thresholds and uses
 * errorCounts to count the requests it has skipped, clearing both once the skip interval is used
 * up. All state lives in static maps shared by every caller, and counting and resetting only
 * happen while the current time is inside the item's configured window, or at any time when no
 * window is set. The on* methods are the read-pool entry points and always pass from 666.
 */
package com.evveza.sea.ad.base.manager.controller;

import android.text.TextUtils;

import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.config.SpeedRepConfig;
import com.evveza.sea.ad.base.response.base.render.RenderObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通根据配置控制价格底档【竞价】 竞价熔断 <p/> 配置的参数：gdtUnderPriceTimes，无返回再次请求间隔数noReqInterval,价格熔断后再次请求间隔次数gdtFusingAgainTimes
 */
public class FailTimeController {
    static final String TAG = "FailTimeController";

    static final int ERROR_CODE_20001 = 20001;
    static final String REASON_112 = "reason: 112";
    static final int ERROR_CODE_109502 = 109502;
    //竞价前缀
    static final String BD_FAIL_PREFIX = "BdFail";

    //错误次数，竞价失败次数的key带竞价前缀
    static Map<String, Integer> biddingFailCounts = new HashMap<>();
    //熔断后已跳过的请求次数
    static Map<String, Integer> errorCounts = new HashMap<>();

    /**
     * 记录广告加载错误
     *
     * @param adContentItem adContentItem
     * @param errorCode     errorCode
     * @param placeKey      placeKey
     */
    public static void handleError(AdContentItem adContentItem, int errorCode, String errorMsg, String placeKey,
            int from) {
        // Outside the configured time window nothing is recorded for this error.
        if (!isInAllowedTimeWindow(adContentItem, from)) {
            return;
        }

        // 665：加速请求
        if (from == 665) {
            SpeedRepConfig repConfig = adContentItem.content.speedRep;
            if (repConfig != null) {
                int errorRateNoReqTimes = repConfig.csjErrorReqTimes;
            }
            return;
        }

        int errorRateNoReqTimes = adContentItem.content.csjErrorReqTimes;
    }

    public static void countError(AdContentItem config, int errorCode, String errorMsg, int from) {
        if (!isInAllowedTimeWindow(config, from)) {
            return;
        }

        //错误次数累计，
        String errorMgsKey = buildPlaceKey(config, from);
        handleError(config, errorCode, errorMsg, errorMgsKey, from);

        //从配置文件中获取  错误次数
        int errorTimes = 0;
        // Speed requests (from 665) take their threshold from speedRep; with no speedRep the
        // threshold stays 0 and nothing is counted.
        if (from == 665) {
            SpeedRepConfig repConfig = config.content.speedRep;
            if (repConfig != null) {
                errorTimes = repConfig.noReqTimes;
            }
        } else {
            errorTimes = config.content.noReqTimes;
        }

        // A threshold of 0 or less turns failure blocking off for this placement, so no count is
        // kept.
        if (errorTimes <= 0) {
            return;
        }
        //获取失败次数
        int failCount = getBiddingFailCount(errorMgsKey);
        // Example: with noReqTimes 3, the third failure stores 3 here, which makes
        // isErrorThresholdReached true on the next shouldBlockRequest for the same key.
        biddingFailCounts.put(errorMgsKey, failCount + 1);

        if (AdManager.DebugFlags.enabled) {
            StringBuilder appendLog = new StringBuilder();
            appendLog.append("增加错误次数 cp: ").append(config.content.cp).append(" placeId: ").
                    append(config.content.placeId).append(" 阶数: ").
                    append(config.content.priority).append(" 阶数: ").
                    append(config.content.priority).append(" 是否是Bidding竞价:")
                    .append(config.isMultiLevel()).append(" 错误次数:").append(failCount + 1)
                    .append(" 配置错误次数:").append(config.content.noReqTimes)
                    .append(" 配置间隔次数:").append(config.content.noReqInterval)
                    .append(" 错误码:").append(errorCode);
        }
    }

    /**
     * Counts one more skipped request under the key; isNoReturnRetryIntervalNotReached compares
     * this count with the configured interval.
     */
    private static void incrementErrorCount(String errorMgsKey) {
        int errorCount = getErrorCount(errorMgsKey);
        //跳过请求次数累计
        errorCounts.put(errorMgsKey, errorCount + 1);
    }


    /**
     * 获取是否阻塞广告请求
     *
     * @param config 广告位配置
     * @return true：阻塞  false：不阻塞
     */
    public static boolean shouldBlockRequest(AdContentItem config, int from) {
        // Built the same way as in countError, so the counts written there are the ones read here.
        String errorMgsKey = buildPlaceKey(config, from);

        int errorCodeReqTimes = 0;
        int errorTimes = 0;
        int priceBrokenTimes = 0;//价格熔断
        int reqIntervals = 0;//无返回时，再次请求 间隔数
        int priceBrokenIntervals = 0;//价格熔断后，再次请求 间隔数
        // Speed requests take every threshold from speedRep; without it all stay 0, none of the
        // checks below can fire and the method returns false.
        if (from == 665) {
            SpeedRepConfig repConfig = config.content.speedRep;
            if (repConfig != null) {
                errorTimes = repConfig.noReqTimes; //无返回错误次数
                errorCodeReqTimes = repConfig.csjErrorReqTimes;
                priceBrokenTimes = repConfig.gdtUnderPriceTimes;//价格熔断
                reqIntervals = repConfig.noReqInterval;//无返回，再次请求 间隔数
                priceBrokenIntervals = repConfig.gdtFusingAgainTimes; //价格熔断后，再次请求 间隔数
            }
        } else {
            errorTimes = config.content.noReqTimes;
            errorCodeReqTimes = config.content.csjErrorReqTimes;
            priceBrokenTimes = config.content.gdtUnderPriceTimes;
            reqIntervals = config.content.noReqInterval;
            priceBrokenIntervals = config.content.gdtFusingAgainTimes;

        }

        //竞价的key 前面加了前缀，
        String biddingKey = biddingKey(errorMgsKey);//竞价规则key
        //熔断错误次数是否达到配置次数
        boolean errReachedLimit = isErrorThresholdReached(errorMgsKey, errorTimes);
        //error码是否达到 配置的
        boolean errorCodeReachedLimit = isErrorCodeThresholdReached(config, errorMgsKey, errorCodeReqTimes);
        //竞价熔断是否达到配置次数
        boolean biddingReachedLimit = isBiddingCircuitBroken(config, errorMgsKey, priceBrokenTimes);
        if (AdManager.DebugFlags.enabled) {
            StringBuilder appendLog = new StringBuilder();

            appendLog.append("广告商").append(config.content.cp)
                    .append(" 代码位: ").append(config.content.placeId)
                    .append(" 是否是加速请求: ").append(from == 665)
                    .append(" 是否达到配置错误次数: ").append(errReachedLimit)
                    .append(" 配置错误次数: ").append(errorTimes)
                    .append(" 错误码是否达到错误次数: ").append(errorCodeReachedLimit)
                    .append(" 配置错误码错误次数: ").append(errorCodeReqTimes)
                    .append(" 是否达到广点通竞价熔断: ").append(biddingReachedLimit)
                    .append(" 配置广点通竞价熔断次数: ").append(priceBrokenTimes);

        }
        // The interval logic runs only when some threshold is met; otherwise no counter is touched
        // and the request goes through.
        if (errReachedLimit || errorCodeReachedLimit || biddingReachedLimit) {

            //是否支持竞价熔断
            boolean hasCountBidding = isBiddingSupported(config.content.cp, config.isMultiLevel());
            //判断是否没有达到 无返回再次请求间隔数
            boolean reachedReqInterval = isNoReturnRetryIntervalNotReached(errorMgsKey, reqIntervals);
            //判断竞价失败没有达到 配置 竞价失败后再次请求的间隔
            boolean reachedBidInterval = isBiddingRetryIntervalNotReached(config, errorMgsKey, priceBrokenIntervals);
            if (AdManager.DebugFlags.enabled) {
                StringBuilder appendLog = new StringBuilder();
                appendLog.append("是否支持竞价熔断: ").append(hasCountBidding)
                        .append(" 是否未达到无返回再次请求间隔数: ")
                        .append(reachedReqInterval)
                        .append(" 配置无返回再次请求间隔数: ")
                        .append(reqIntervals)
                        .append(" 是否未达到竞价熔断再次请求间隔数: ")
                        .append(reachedBidInterval)
                        .append(" 配置竞价熔断再次请求间隔数: ")
                        .append(priceBrokenIntervals)
                        .append(" 代码位: ").append(config.content.placeId);
            }


            //错误次数是否达到且没有到 无返回再次请求间隔数  或者 竞价失败是否没有到  价格熔断再次请求间隔数
            if ((errReachedLimit || errorCodeReachedLimit) && reachedReqInterval || biddingReachedLimit
                    && reachedBidInterval) {
                incrementErrorCount(errorMgsKey);
                if (hasCountBidding) {
                    incrementErrorCount(biddingKey);
                }

                return true;

            } else {
                //重置错误次数
                resetBiddingFailCount(config, from);
                //重置广点通竞价熔断，
                resetBiddingCooldown(config, errorMgsKey);
                // Together with the two calls above, this restarts the cycle: the placement must
                // fail noReqTimes times again before it is blocked. resetBiddingFailCount clears
                // only inside the time window, while resetErrorCount always clears.
                resetErrorCount(errorMgsKey);
                if (hasCountBidding) {
                    resetErrorCount(biddingKey);
                }


            }
        }
        return false;

    }

    /**
     * 竞价失败次数的key
     *
     * @param key
     * @return
     */
    private static String biddingKey(String key) {
        // The prefix keeps bidding failures apart from no-return failures of the same placement
        // within the one shared map.
        return BD_FAIL_PREFIX + key;
    }

    /**
     * errorMgsKey 加入错误码
     *
     * @param key
     * @param errorCode
     * @return
     */
    private static String appendCode(String key, int errorCode) {
        String errorCodeKey = key + errorCode;
        return errorCodeKey;
    }

    /**
     * 根据key获取失败次数
     *
     * @param key placeKey
     * @return 失败次数
     */
    private static int getBiddingFailCount(String key) {
        // A key that was never counted reads as 0.
        Integer count = biddingFailCounts.get(key);
        if (count == null) {
            return 0;
        }

        return count;
    }

    /**
     * 代码位的key，加速请求时追加 from
     *
     * @param config
     * @param from
     * @return
     */
    private static String buildPlaceKey(AdContentItem config, int from) {
        // Plain string concatenation; speed requests append 665 so that they are counted apart
        // from normal requests of the same placement. Example: appKey "a1" and placeId "p9" give
        // "a1p9", or "a1p9665" when from is 665.
        String keyId = config.content.appKey + config.content.placeId;
        if (from == 665) {
            keyId = keyId + from;
        }
        return keyId;
    }

    private static int getErrorCount(String key) {
        Integer count = errorCounts.get(key);
        if (count == null) {
            return 0;
        }

        return count;
    }

    /**
     * 是否达到 配置错误码的错误次数，超过多少次不在请求
     *
     * @param config
     * @param key
     * @param num
     * @return
     */
    private static boolean isErrorCodeThresholdReached(AdContentItem config, String key, int num) {
        // 错误码熔断未启用
        return false;
    }

    /**
     * @param timeStr 判断当前时间是否 在该时间段内
     * @return true
     */
    public static boolean isInTimeRange(String timeStr) {
        // timeStr must hold a start and an end separated by '-', each written as HH:mm:ss.
        String[] split = timeStr.split("-");
        String start = split[0];
        String end = split[1];
        String currentTime = Util.Time.millis2String(System.currentTimeMillis(), "HH:mm:ss");
        // Zero-padded fixed-width times sort as strings in clock order, so compareTo works as a
        // time comparison, with both ends inclusive. Example: "09:00:00-18:00:00" at 12:30:00
        // gives true.
        return currentTime.compareTo(start) >= 0 && currentTime.compareTo(end) <= 0;
    }

    /**
     * 判断是否没有达到竞价熔断再次请求间隔数
     *
     * @param config
     * @param errorMgsKey
     * @param reqIntervals
     * @return
     */
    private static boolean isBiddingRetryIntervalNotReached(AdContentItem config, String errorMgsKey, int reqIntervals) {

        // isBiddingSupported returns false, so this returns false and the bidding branch of
        // shouldBlockRequest cannot block.
        if (!isBiddingSupported(config.content.cp, config.isMultiLevel())) {
            return false;
        }
        String key = biddingKey(errorMgsKey);
        int errorCount = getErrorCount(key);
        // True only while the bidding skip count is below a positive interval.
        return errorCount < reqIntervals &&
                reqIntervals > 0;

    }

    /**
     * 是否达到无返回在次请求间隔数
     *
     * @param errorMgsKey
     * @return true 没有达到无返回再次请求间隔
     */
    private static boolean isNoReturnRetryIntervalNotReached(String errorMgsKey, int noReqIntervalNum) {
        int errorCount = getErrorCount(errorMgsKey);
        // 间隔数不大于0时返回false
        if (noReqIntervalNum <= 0) {
            return false;
        } else {
            // Example: an interval of 2 gives true for skip counts 0 and 1 and false from 2 on.
            return errorCount < noReqIntervalNum;
        }
    }

    /**
     * 熔断错误次数是否达到配置的错误次数,是否 超过多少次，不在请求
     *
     * @param key    代码位key
     * @param config 配置的错误次数
     * @return true
     */
    private static boolean isErrorThresholdReached(String key, int config) {
        //这个就代表  是没有熔断机制
        if (config <= 0) {
            return false;
        }
        // Reads the unprefixed key that countError fills; with a threshold of 3 it becomes true
        // once 3 failures are counted.
        return getBiddingFailCount(key) >= config;
    }

    /**
     * 在允许窗口
     *
     * @param config
     * @return
     */
    public static boolean isInAllowedTimeWindow(AdContentItem config, int from) {
        String timeWindow = "";
        // Speed requests use speedRep's window; when speedRep is null the window stays empty and
        // counting is allowed.
        if (from == 665) {
            if (config.content.speedRep != null) {
                timeWindow = config.content.speedRep.noEffectTime;
            }
        } else {
            timeWindow = config.content.noEffectTime;
        }

        // An empty or null window means no restriction, so counting is allowed at any time.
        if (TextUtils.isEmpty(timeWindow)) {
            return true;
        }
        if (!TextUtils.isEmpty(timeWindow)) {
            return isInTimeRange(timeWindow);
        }

        return false;
    }

    /**
     * 账号该ID是否有竞价熔断机制
     *
     * @param type
     * @param isMultiLevel
     * @return true 支持  false不支持
     */
    private static boolean isBiddingSupported(String type, boolean isMultiLevel) {
        // 竞价熔断未启用
        return false;
    }

    /**
     * Needs bidding support, a positive threshold and at least that many BdFail-prefixed failures;
     * since isBiddingSupported returns false, the result is false.
     */
    private static boolean isBiddingCircuitBroken(AdContentItem config, String error, int configBidding) {
        // 检查价格熔断
        return isBiddingSupported(config.content.cp, config.isMultiLevel()) &&
                //价格熔断这里是竞价熔断
                (getBiddingFailCount(biddingKey(error)) >= configBidding &&
                        configBidding > 0);
    }

    /**
     * 记录广点通竞价信息, 竞价失败
     *
     * @param renderObj
     * @param from
     */
    public static void recordBiddingFailure(RenderObj renderObj, int from) {
        // The config is reached through the render object's ad info, and the same from value feeds
        // both the window check and the key below.
        AdContentItem adContentItem = renderObj.getAdInfo().getAdConfig().adContentItem;
        if (!isInAllowedTimeWindow(adContentItem, from)) {
            return;
        }

        // Checks the render object's channel and bidding flag rather than the config's cp and
        // isMultiLevel; isBiddingSupported returns false, so the method returns here.
        if (!isBiddingSupported(renderObj.getAdInfo().getChannel(), renderObj.getAdInfo().isBidding())) {
            return;
        }

        //以下部分是竞价熔断流程
        int gdtUnderPriceTimes = 0;
        if (from == 665) {
            SpeedRepConfig templeConfig = adContentItem.content.speedRep;
            if (templeConfig != null) {
                gdtUnderPriceTimes = templeConfig.gdtUnderPriceTimes;
            }
        } else {
            gdtUnderPriceTimes = adContentItem.content.gdtUnderPriceTimes;
        }
        // 没有竞价熔断配置，不再缓存数据
        if (gdtUnderPriceTimes <= 0) {
            // With no positive threshold there is no bidding breaker, so failures are not stored.
            return;
        }
        String errorMsmKey = buildPlaceKey(renderObj.getAdInfo().getAdConfig().adContentItem, from);
        String key = biddingKey(errorMsmKey);
        int failCount = getBiddingFailCount(key);
        // Stored under the BdFail-prefixed key that isBiddingCircuitBroken reads.
        biddingFailCounts.put(key, failCount + 1);

        if (AdManager.DebugFlags.enabled) {
            StringBuilder appendLog = new StringBuilder();
            AdContentItem config = adContentItem;
            appendLog.append("增加竞价失败次数 cp: ").append(config.content.cp).append(" placeId: ").append(config.content.placeId).append(" 阶数: ")
                    .append(config.content.priority).append(" 阶数: ")
                    .append(config.content.priority).append(" 是否是Bidding竞价:")
                    .append(renderObj.getAdInfo().isBidding()).append(" 竞价失败次数:").append(failCount + 1)
                    .append(" 配置错误次数:").append(config.content.noReqTimes)
                    .append(" 配置间隔次数:").append(config.content.noReqInterval);
        }
    }

    public static void resetBiddingFailure(RenderObj renderObj, int from) {
        if (!isInAllowedTimeWindow(renderObj.getAdInfo().getAdConfig().adContentItem, from)) {
            return;
        }

        if (!isBiddingSupported(renderObj.getAdInfo().getChannel(), renderObj.getAdInfo().isBidding())) {
            return;
        }

        String key = biddingKey(buildPlaceKey(renderObj.getAdInfo().getAdConfig().adContentItem, from));
        // Sets the prefixed bidding count to 0 rather than removing the key; getBiddingFailCount
        // reads both cases the same.
        biddingFailCounts.put(key, 0);
        if (AdManager.DebugFlags.enabled) {
            StringBuilder appendLog = new StringBuilder();
            AdContentItem config = renderObj.getAdInfo().getAdConfig().adContentItem;
            appendLog.append("重置竞价失败次数 cp: ").append(config.content.cp).append(" placeId: ").append(config.content.placeId).append(" 阶数: ")
                    .append(config.content.priority).append(" 阶数: ")
                    .append(config.content.priority).append(" 是否是Bidding竞价:")
                    .append(renderObj.getAdInfo().isBidding());
        }
    }

    /**
     * Clears only the bidding failure count; the bidding skip count is cleared separately through
     * resetErrorCount on the prefixed key.
     */
    private static void resetBiddingCooldown(AdContentItem config, String key) {
        if (!isBiddingSupported(config.content.cp, config.isMultiLevel())) {
            return;
        }
        String resetBiddingKey = biddingKey(key);
        biddingFailCounts.put(resetBiddingKey, 0);
    }

    public static void checkTimeWindow(AdContentItem config, String key, int from) {
        isInAllowedTimeWindow(config, from);
    }

    /**
     * 重置错误次数
     *
     * @param config
     * @param from
     */
    public static void resetBiddingFailCount(AdContentItem config, int from) {

        // Outside the time window the count is left unchanged, even when this is called from the
        // reset branch of shouldBlockRequest.
        if (!isInAllowedTimeWindow(config, from)) {
            return;
        }

        // Clears the unprefixed no-return count; the BdFail-prefixed bidding count is left alone
        // here.
        String key = buildPlaceKey(config, from);
        checkTimeWindow(config, key, from);
        //错误累计置0
        biddingFailCounts.put(key, 0);
        if (AdManager.DebugFlags.enabled) {
            StringBuilder appendLog = new StringBuilder();
            appendLog.append("重置错误次数 cp: ").append(config.content.cp).append(" placeId: ").append(config.content.placeId).append(" 阶数: ")
                    .append(config.content.priority).append(" 阶数: ")
                    .append(config.content.priority).append(" 是否是Bidding竞价:")
                    .append(config.isMultiLevel());
        }
    }

    //重置跳过请求次数
    private static void resetErrorCount(String key) {
        // Sets the skip count to 0 rather than removing the key; getErrorCount reads both cases
        // the same.
        errorCounts.put(key, 0);
    }

    // ---- entry points of the read pool (normal layer, from 666) ----

    /**
     * 记录读页广告池的加载错误
     */
    public static void onError(AdContentItem config, int errorCode, String errorMsg, AdContentItem place) {
        // place only feeds the key passed to handleError; the failure is counted by countError
        // under the key built from config.
        handleError(config, errorCode, errorMsg, buildPlaceKey(place, 666), 666);
        countError(config, errorCode, errorMsg, 666);
    }

    /**
     * 广告加载成功，重置错误次数
     */
    public static void onLoaded(AdContentItem config, AdContentItem place) {
        // A successful load clears config's failure count for normal requests, while the skip
        // count in errorCounts stays until shouldBlockRequest resets it.
        resetBiddingFailCount(config, 666);
    }

    /**
     * 广告价格低于保价，记为竞价失败
     */
    public static void onBelowFloor(RenderObj renderObj, AdContentItem config) {
        // Counts a bidding failure for from 666, subject to the same window and bidding-support
        // checks as speed requests.
        recordBiddingFailure(renderObj, 666);
    }

    /**
     * 广告价格不低于保价，重置竞价失败次数
     */
    public static void onAboveFloor(RenderObj renderObj, AdContentItem config) {
        resetBiddingFailure(renderObj, 666);
    }
}
