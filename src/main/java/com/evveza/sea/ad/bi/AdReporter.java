/*
 * Builds one log entry per ad event (need-show, exposure, click, real show, display end, material,
 * material pull success or failure, pool action, pool config) and hands it to the AdLogManager
 * singleton as a single-entry list on the queue for that event kind. Most values are read through
 * an AdView's getAdInfo(): the request config, its slot content and the response. fillReportInfo
 * writes a signature and three hashes into that shared response, and the other reporters copy
 * them, so it has to run before them for the same ad; reportAdExtended does this first.
 * buildReportParams is the shared builder for the string extras map that most entries carry.
 */
package com.evveza.sea.ad.bi;

import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.net.YYNet;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.touch.TouchStrategyManager;
import com.evveza.sea.ad.touch.FullScreenClickManager;
import com.evveza.sea.ad.utils.AdUtils;
import com.evveza.sea.api.ApiSdk;

import app.ad.core.AdView;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logbean.ClickLogEntry;
import logbean.LogEntry;
import logbean.MaterialLogEntry;
import logbean.MaterialPullLogEntry;
import logbean.NeedShowLogEntry;
import logbean.PoolLogEntry;

/**
 * 上报模块具体逻辑类 每个广告类型和状态一个方法
 *实现广告展示,点击，加载结束等各种状态的上报
 * @see AdLogManager 广告log管理,上报实现_
 */
public class AdReporter {

    /**
     * Need-show entry of a position's request, before any ad is behind it: only the request key
     * and the position (site) carry data; the ad fields are blank or zero.
     */
    public static void reportEvent(String requestKey, int siteId) {
        // Every method wraps its single entry in a list because the AdLogManager add methods take
        // a List<LogEntry>.
        List<LogEntry> list = new ArrayList<>();
        NeedShowLogEntry entry = new NeedShowLogEntry();
        entry.requestKey = requestKey;
        entry.siteId = siteId;
        entry.adSourceId = "";
        entry.placeId = "";
        entry.ecpm = 0;
        entry.priority = "";
        entry.adType = 0;
        entry.love = 0;
        entry.trueLove = 0;
        entry.closeFlag = 0;
        entry.extraFlag = 0;
        // Timestamps are whole seconds from integer division, e.g. 12,345 ms becomes 12; costTime
        // elsewhere stays in milliseconds.
        entry.timestamp = System.currentTimeMillis() / 1000;

        list.add(entry);
        AdLogManager.getInstance().addNeedShowLog(list);
    }

    /**
     * Only a NativeAd2 supplies title, description, app name and image; any other AdView is
     * fingerprinted with empty strings for these. The results are stored on the response object,
     * where later show, click, material and pool entries read them.
     */
    public static void fillReportInfo(AdView baseAd) {
        String title = "", adBody = "", builtinBody = "", imageUrl = "";
        if (baseAd instanceof NativeAd2) {
            NativeAd2 nativeAd = (NativeAd2) baseAd;
            title = nativeAd.getTitle();
            adBody = nativeAd.getDescription2();
            builtinBody = nativeAd.getAppInfo() == null ? "" : nativeAd.getAppInfo().appName;
            // A null or empty image list leaves imageUrl empty, and only the first URL is used.
            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                imageUrl = nativeAd.getImageUrls().get(0);
            }
        }
        // Validity is encoded as 2 for valid and 1 for not; reportAdClickInfo uses the same
        // mapping, so the material log agrees with the signature inputs.
        int validFlag = baseAd.isValid() ? 2 : 1;

        // Channel, creative text, image, slot style, validity, style type and bidding state all
        // feed the signature, so a change to any of them passes different input to
        // AdUtils.md5Signature.
        String sign = AdUtils.md5Signature(baseAd.getAdInfo().getChannel(), title, adBody, builtinBody, imageUrl,
                baseAd.getAdInfo().getAdConfig().slot.content.style, validFlag, baseAd.getAdInfo().getStyleType(), baseAd.getAdInfo().isBidding());
        baseAd.getAdInfo().getResponse().signature = sign;

        // The three hashes narrow in scope: fullHash covers session key, unit key, title and body;
        // catHash covers session key and title; titleHash covers the title only. catHash is
        // attached to exposure reports below.
        baseAd.getAdInfo().getResponse().fullHash = YYUtils.md5(baseAd.getAdInfo().getSessionKey() + baseAd.getAdInfo().getUnitKey() + title + adBody);
        baseAd.getAdInfo().getResponse().catHash = YYUtils.md5(baseAd.getAdInfo().getSessionKey() + title);
        baseAd.getAdInfo().getResponse().titleHash = YYUtils.md5(title);
    }

    /**
     * Clicks and exposures share the ClickLogEntry layout; isClick chooses the queue, whether
     * touch coordinates may go into extras, and whether the catHash and exposure counter steps
     * run.
     */
    public static void reportClickOrExpose(AdView baseAd, boolean isClick) {
        List<LogEntry> list = new ArrayList<>();
        ClickLogEntry entry = new ClickLogEntry();
        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.adTag = baseAd.getAdInfo().getResponse().adTag;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        if (AdManager.DebugFlags.enabled) {
            int bidPrice = baseAd.getAdInfo().getEcpm();
            String adSource = baseAd.getAdInfo().getResponse().adSource;
            String adSourcePlace = baseAd.getAdInfo().getResponse().adSourcePlace;
            StringBuilder sb = new StringBuilder();
            if (isClick)
                sb.append("广告点击上报");
            else
                sb.append("广告曝光上报");

            sb.append("，广告真实来源:")
                    .append(adSource)
                    .append(" 来源代码位id：")
                    .append(adSourcePlace)
                    .append(" 广告价格：")
                    .append(bidPrice)
                    .append(" placeID:")
                    .append(baseAd.getAdInfo().getSlotId());
        }
        // The request's priority is sent as a string, while configPriority carries the slot
        // content's own priority as a separate field.
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.configPriority = baseAd.getAdInfo().getAdConfig().slot.content.priority;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        // Elapsed milliseconds since the config's startTime, e.g. a start of 1,000 and a current
        // time of 3,500 give 2,500.
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        entry.flag = false;
        // isAd is false, so the full display and click extras are built; isSensitive follows
        // isClick, so x/y positions can only appear on click reports.
        entry.extras = buildReportParams(baseAd, false, isClick);
        entry.extras.put("scene", String.valueOf(baseAd.getAdInfo().getAdConfig().scene));
        entry.extras.put("fromPool", String.valueOf(baseAd.getAdInfo().getAdConfig().fromPool));
        entry.extras.put("sensitivity", String.valueOf(baseAd.getAdInfo().getSensitivity()));

        // Only exposures carry catHash; if fillReportInfo has not run, the HashMap stores a null
        // value under "cat".
        if (!isClick)
            entry.extras.put("cat", baseAd.getAdInfo().getResponse().catHash);
        // Only exposure reports notify the exposure counter; clicks leave it unchanged.
        if (!isClick)
            com.evveza.sea.ad.reader.manager.read.pool.ExposureCounter.getInstance().onExposed(baseAd);

        // The reward amount is added only when the response reports itself rewardable.
        if (baseAd.getAdInfo().getResponse().isRewardable()) {
            entry.extras.put("reward", String.valueOf(baseAd.getAdInfo().getResponse().reward));
        }
        // A null or empty extraList leaves extraParams at the entry's default; a non-empty list is
        // attached by reference.
        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        if (isClick) {
            AdLogManager.getInstance().addClickLog(list);
        } else {
            AdLogManager.getInstance().addShowLog(list);
        }
    }
    /**
     * Sends a display-end entry with the same identifying fields as an exposure, but its extras
     * hold only "scene" because buildReportParams is not called.
     */
    public static void reportAdBasic(AdView baseAd) {
        List<LogEntry> list = new ArrayList<>();
        ClickLogEntry entry = new ClickLogEntry();
        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.adTag = baseAd.getAdInfo().getResponse().adTag;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        entry.flag = false;
        entry.extras = new HashMap<>();
        entry.extras.put("scene", String.valueOf(baseAd.getAdInfo().getAdConfig().scene));
        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        AdLogManager.getInstance().addDisplayEndLog(list);
    }


    /**
     * fillReportInfo runs before the needMaterialLog check, so the signature and hashes exist for
     * later show and click reports even when no material log is sent.
     */
    public static void reportAdExtended(AdView baseAd) {
        fillReportInfo(baseAd);
        //对于没有materialLog上报的广告，我们就什么都不上报了
        if (!baseAd.getAdInfo().getAdConfig().needMaterialLog) return;
        // The material entry copies the signature written by fillReportInfo just above, which is
        // why this call comes after it.
        reportAdClickInfo(baseAd);

        List<LogEntry> list = new ArrayList<>();
        MaterialPullLogEntry entry = new MaterialPullLogEntry();

        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.siteId = baseAd.getAdInfo().getAdConfig().slot.content.siteId;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.configPriority = baseAd.getAdInfo().getAdConfig().slot.content.priority;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        // Status 0 marks a successful pull; reportAdFailure writes status 1 with a message.
        entry.status = 0;
        entry.message = "";
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        // isAd is true, so buildReportParams returns after the request and source keys and adds
        // none of the display or click fields.
        entry.extras = buildReportParams(baseAd, true, false);
        // Multi-level slots also record the site they started from.
        if (baseAd.getAdInfo().getAdConfig().slot.isMultiLevel()) {
            entry.extras.put("origSiteId", String.valueOf(baseAd.getAdInfo().getAdConfig().origSiteId));
        }
        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        AdLogManager.getInstance().addMaterialPullLog(list);
    }

    /**
     * With no ad loaded, every value comes from the request itself: the source is the slot's cp,
     * the place is the slot's placeId, and price, signature and closeFlag are blank or zero.
     */
    public static void reportAdFailure(AdRequest2 request, String message) {
        if (!request.needMaterialLog) return;
        List<LogEntry> list = new ArrayList<>();
        MaterialPullLogEntry entry = new MaterialPullLogEntry();

        entry.sessionId = request.requestSession;
        entry.requestKey = request.adReqId;
        entry.siteId = request.slot.content.siteId;
        entry.adSourceId = request.slot.content.cp;
        entry.placeId = request.slot.content.placeId;
        entry.ecpm = 0;
        entry.priority = String.valueOf(request.priority);
        entry.adType = request.slot.content.adType;
        entry.love = request.slot.content.love;
        entry.trueLove = request.slot.content.trueLove;
        entry.configPriority = request.slot.content.priority;
        entry.closeFlag = 0;
        entry.extraFlag = request.extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = "";
        entry.status = 1;
        entry.message = message;
        // An exact "preempt" gives errorType 1 and any message containing "style_error" gives 2.
        // For example, "preempt_x" matches neither check and leaves errorType at the entry
        // default, as does a null or empty message.
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("preempt")) {
                entry.errorType = 1;
            } else if (message.contains("style_error")) {
                entry.errorType = 2;
            }
        }
        // Elapsed time is measured from the request's own startTime, in milliseconds.
        entry.costTime = (System.currentTimeMillis() - request.startTime);

        entry.extras = new HashMap<>();
        if (request.slot.isMultiLevel()) {
            entry.extras.put("origSiteId", String.valueOf(request.origSiteId));
        }
        // reqMode is always sent on failures, while origSiteId is added only for multi-level
        // slots.
        entry.extras.put("reqMode", String.valueOf(request.reqMode));
        if (request.extraList != null && request.extraList.size() > 0) {
            entry.extraParams = request.extraList;
        }

        list.add(entry);
        AdLogManager.getInstance().addMaterialPullLog(list);
    }

    /**
     * Records the creative itself (text, image, style, validity, bidding) on the material queue,
     * using the same NativeAd2 extraction as fillReportInfo. The signature is copied from the
     * response, so it is empty or stale unless fillReportInfo ran first.
     */
    public static void reportAdClickInfo(AdView baseAd) {
        int isBidding = baseAd.getAdInfo().isBidding() ? 1 : 0;

        String title = "", description = "", builtinBody = "", imageId = "";
        if (baseAd instanceof NativeAd2) {
            NativeAd2 nativeAd = (NativeAd2) baseAd;
            title = nativeAd.getTitle();
            description = nativeAd.getDescription2();
            builtinBody = nativeAd.getAppInfo() == null ? "" : nativeAd.getAppInfo().appName;
            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                imageId = nativeAd.getImageUrls().get(0);
            }
        }
        int validFlag = baseAd.isValid() ? 2 : 1;

        List<LogEntry> list = new ArrayList<>();
        MaterialLogEntry entry = new MaterialLogEntry();
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.title = title;
        entry.description = description;
        entry.appName = builtinBody;
        entry.imageUrl = imageId;
        entry.styleType = baseAd.getAdInfo().getStyleType();
        entry.validFlag = validFlag;
        // splashType is set only for style type 2: 2 when the slot's siteId is 28, otherwise 1.
        // Other style types leave it at the default.
        if (baseAd.getAdInfo().getStyleType() == 2) {
            if (baseAd.getAdInfo().getAdConfig().slot.content.siteId == 28) {
                entry.splashType = 2;
            } else {
                entry.splashType = 1;
            }
        }
        // Bidding is sent as 1 or 0.
        entry.bidding = isBidding;
        entry.timestamp = System.currentTimeMillis() / 1000;
        // Material entries carry an empty extras map.
        entry.extras = new HashMap<>();
        list.add(entry);
        AdLogManager.getInstance().addMaterialLog(list);
    }


    /**
     * Sends a pool-log entry for baseAd. The string arguments go into extras as given, and winner
     * details are added only for some pool actions.
     */
    public static void reportPoolAction(AdView baseAd, String poolAct, String poolLoser, String poolCap, String poolSize, String poolStartValue, String poolStepValue, AdView winAd, int winPriceFactor) {
        List<LogEntry> list = new ArrayList<>();
        PoolLogEntry entry = new PoolLogEntry();

        int bidWidget = baseAd.getAdInfo().getBidWidget();
        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.siteId = baseAd.getAdInfo().getAdConfig().slot.content.siteId;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.configPriority = baseAd.getAdInfo().getAdConfig().slot.content.priority;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        // Neither flag is set, so full display extras are built without touch coordinates.
        entry.extras = buildReportParams(baseAd, false, false);
        entry.extras.put("scene", String.valueOf(baseAd.getAdInfo().getAdConfig().scene));
        entry.extras.put("poolAct", poolAct);
        // poolLoser is added only when non-empty. A non-empty poolStartValue is stored under the
        // key "origSiteId".
        if (!TextUtils.isEmpty(poolLoser)) {
            entry.extras.put("poolLoser", poolLoser);
        }

        if (!TextUtils.isEmpty(poolStartValue)) {
            entry.extras.put("origSiteId", poolStartValue);
        }
        // These three keys are always put; a null argument becomes a null map value. poolStepValue
        // is sent under "poolMin".
        entry.extras.put("poolCap", poolCap);
        entry.extras.put("poolMin", poolStepValue);
        entry.extras.put("poolSize", poolSize);
        entry.extras.put("bidWidget", String.valueOf(bidWidget));

        // Winner fields are added only when poolAct is "4", "5" or "7", baseAd is marked as the
        // pool winner and winAd is non-null.
        if (String.valueOf(4).equals(poolAct)
                || String.valueOf(5).equals(poolAct)
                || String.valueOf(7).equals(poolAct)) {
            if (baseAd.getAdInfo().isPoolWinner() && winAd != null) {
                entry.extras.put("winAd", winAd.getAdInfo().getChannel());
                // The check is by reference. When baseAd itself is the winner, its max eCPM is
                // reported; otherwise winAd's current eCPM is reported.
                if (baseAd == winAd) {
                    entry.extras.put("winEcpm", String.valueOf(winAd.getAdInfo().getMaxEcpm()));
                } else {
                    entry.extras.put("winEcpm", String.valueOf(winAd.getAdInfo().getEcpm()));
                }
                entry.extras.put("winWidget", String.valueOf(winAd.getAdInfo().getBidWidget()));
                entry.extras.put("winPriceFactor", String.valueOf(winPriceFactor));
            }
        }

        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        AdLogManager.getInstance().addPoolLog(list);
    }

    /**
     * Sends a pool configuration snapshot not tied to any ad: siteId is fixed at 666, poolAct at
     * "8", and all ad fields are blank or zero. The arguments map in order to cfgUpStep,
     * cfgDwnStep, upStep, downStep, startValue and stepValue.
     */
    public static void reportPoolConfig(String adName, int minPrice, int maxPrice, int start, int iteration, String test, String step) {
        List<LogEntry> list = new ArrayList<>();
        PoolLogEntry entry = new PoolLogEntry();

        entry.sessionId = "";
        entry.requestKey = "";
        entry.siteId = 666;
        entry.adSourceId = adName;
        entry.placeId = "";
        entry.ecpm = 0;
        entry.priority = "";
        entry.adType = 0;
        entry.love = 0;
        entry.trueLove = 0;
        entry.configPriority = 0;
        entry.closeFlag = 0;
        entry.extraFlag = 0;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = "";
        entry.costTime = 0;

        entry.extras = new HashMap<>();
        entry.extras.put("poolAct", String.valueOf(8));
        entry.extras.put("cfgUpStep", String.valueOf(minPrice));
        entry.extras.put("cfgDwnStep", String.valueOf(maxPrice));
        entry.extras.put("upStep", String.valueOf(start));
        entry.extras.put("downStep", String.valueOf(iteration));
        // String.valueOf on a null String gives the text "null", so a missing test or step value
        // is sent as that word.
        entry.extras.put("startValue", String.valueOf(test));
        entry.extras.put("stepValue", String.valueOf(step));

        list.add(entry);
        AdLogManager.getInstance().addPoolLog(list);
    }


    /**
     * Sends an entry to the real-show queue with exposure-style fields and extras, but without
     * sensitivity, reward or catHash, and without notifying the exposure counter.
     */
    public static void reportAdActualShow(AdView baseAd) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("广告实际展示 " + "广告商: ").append(baseAd.getAdInfo().getChannel());
        }
        List<LogEntry> list = new ArrayList<>();
        ClickLogEntry entry = new ClickLogEntry();
        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.adTag = baseAd.getAdInfo().getResponse().adTag;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.configPriority = baseAd.getAdInfo().getAdConfig().slot.content.priority;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        entry.flag = false;
        entry.extras = buildReportParams(baseAd, false, false);
        entry.extras.put("scene", String.valueOf(baseAd.getAdInfo().getAdConfig().scene));
        entry.extras.put("fromPool", String.valueOf(baseAd.getAdInfo().getAdConfig().fromPool));
        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        AdLogManager.getInstance().addRealShowLog(list);
    }

    /**
     * Goes to the should-click queue. isSensitive is true, so touch coordinates are included
     * whenever clickMode is positive; the exposure counter is not notified.
     */
    public static void reportAdSensitive(AdView baseAd) {
        List<LogEntry> list = new ArrayList<>();
        ClickLogEntry entry = new ClickLogEntry();
        entry.sessionId = baseAd.getAdInfo().getAdConfig().requestSession;
        entry.requestKey = baseAd.getAdInfo().getRequestKey();
        entry.adTag = baseAd.getAdInfo().getResponse().adTag;
        entry.adSourceId = baseAd.getAdInfo().getChannel();
        entry.placeId = baseAd.getAdInfo().getSlotId();
        entry.ecpm = baseAd.getAdInfo().getEcpm();
        entry.priority = String.valueOf(baseAd.getAdInfo().getAdConfig().priority);
        entry.adType = baseAd.getAdInfo().getAdType();
        entry.love = baseAd.getAdInfo().getAdConfig().slot.content.love;
        entry.trueLove = baseAd.getAdInfo().getAdConfig().slot.content.trueLove;
        entry.configPriority = baseAd.getAdInfo().getAdConfig().slot.content.priority;
        entry.closeFlag = baseAd.getAdInfo().getResponse().closeFlag;
        entry.extraFlag = baseAd.getAdInfo().getAdConfig().extraFlag;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.signature = baseAd.getAdInfo().getResponse().signature;
        entry.costTime = (System.currentTimeMillis() - baseAd.getAdInfo().getAdConfig().startTime);
        entry.flag = false;
        entry.extras = buildReportParams(baseAd, false, true);
        entry.extras.put("scene", String.valueOf(baseAd.getAdInfo().getAdConfig().scene));
        entry.extras.put("fromPool", String.valueOf(baseAd.getAdInfo().getAdConfig().fromPool));
        entry.extras.put("sensitivity", String.valueOf(baseAd.getAdInfo().getSensitivity()));
        if (baseAd.getAdInfo().getResponse().isRewardable()) {
            entry.extras.put("reward", String.valueOf(baseAd.getAdInfo().getResponse().reward));
        }
        if (baseAd.getAdInfo().getAdConfig().extraList != null && baseAd.getAdInfo().getAdConfig().extraList.size() > 0) {
            entry.extraParams = baseAd.getAdInfo().getAdConfig().extraList;
        }
        list.add(entry);
        AdLogManager.getInstance().addShouldClickLog(list);
    }

    /**
     * Common extras come first: request id, IP, request mode, yydsp ids and source fields. With
     * isAd true the method stops there. Otherwise it adds layout, ad class, bid prices, touch and
     * click data, and optional page, pool, deep-link and tag fields, each only when its condition
     * holds. isSensitive controls only the x/y positions inside the clickMode block.
     */
    private static HashMap<String, String> buildReportParams(AdView ad, boolean isAd, boolean isSensitive) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adReqId", ad.getAdInfo().getAdReqId());
        params.put("ip", YYNet.getIp());
        params.put("reqMode", String.valueOf(ad.getAdInfo().getAdConfig().reqMode));

        AdContentConfig config = ad.getAdInfo().getAdConfig().slot.content;
        // The constant-first equals also returns false when cp is null; only the "yydsp" source
        // gets requestId, placeId and dspAdType.
        if (config != null && "yydsp".equals(config.cp)) {
            params.put("requestId", ad.getAdInfo().getRequestId() + "");
            params.put("placeId", config.placeId + "");
            params.put("dspAdType", String.valueOf(ad.getAdInfo().getResponse().dspAdType));
        }
        // Source and source place are included only when non-empty, so other sources omit the keys
        // instead of sending blanks.
        if (!TextUtils.isEmpty(ad.getAdInfo().getResponse().adSource))
            params.put("adSource", ad.getAdInfo().getResponse().adSource);
        if (!TextUtils.isEmpty(ad.getAdInfo().getResponse().adSourcePlace))
            params.put("adSourcePlace", ad.getAdInfo().getResponse().adSourcePlace);
        // Material-pull reports stop here with only the request and source keys.
        if (isAd) {
            return params;
        }
        // Rendered ads also report their layout and sort order as grid type and grid index.
        if (ad instanceof RenderObj) {
            RenderObj layoute = (RenderObj) ad;
            params.put("gridType", String.valueOf(layoute.getLayout()));
            params.put("gridIndex", String.valueOf(layoute.getSortOrder()));
        }
        // An adClass of 64 is labelled "live" and every other value "other", so the key is always
        // present.
        if (ad.getAdInfo().getAdClass() == 64) {
            params.put("adType", "live");
        } else {
            params.put("adType", "other");
        }
        // Real, offered and second-ranked prices are added only when the bid succeeded and the
        // partner registry has this channel.
        if (ad.getAdInfo().isBidSuccess() && ApiSdk.getPartner().hasPartner(ad.getAdInfo().getChannel())) {
            params.put("realEcpm", ad.getAdInfo().getRealPrice() + "");
            params.put("offerEcpm", ad.getAdInfo().getResponse().offerEcpm + "");
            params.put("secondEcpm", ad.getAdInfo().getResponse().secondEcpm + "");
            if (AdManager.DebugFlags.enabled) {
                new StringBuilder().append("广告商: ").append(ad.getAdInfo().getChannel())
                        .append(" 对应上报真实价格: ").append(ad.getAdInfo().getRealPrice())
                        .append(" 出价: ").append(ad.getAdInfo().getResponse().offerEcpm)
                        .append(" bidding排行第二的价格：").append(ad.getAdInfo().getResponse().secondEcpm);
            }
        }
        if (ad.getAdInfo().getResponse().freeType > 0) {
            params.put("freeType", String.valueOf(ad.getAdInfo().getResponse().freeType));
        }
        // touchCfgId and readSeconds are added only for siteId 5 or 15 or for multi-level slots.
        if (ad.getAdInfo().getAdConfig().slot.content.siteId == 5
                || ad.getAdInfo().getAdConfig().slot.content.siteId == 15
                || ad.getAdInfo().getAdConfig().slot.isMultiLevel()) {
            params.put("touchCfgId", FullScreenClickManager.getInstance().getConfigId() + "");
            params.put("readSeconds", String.valueOf(ad.getAdInfo().getResponse().readSeconds));
        }
        // All click-mode fields, including keywords and the cpc list details, are added only when
        // clickMode is positive.
        if (ad.getAdInfo().getResponse().clickMode > 0) {
            params.put("clickMode", String.valueOf(ad.getAdInfo().getResponse().clickMode));
            params.put("touchLevel", String.valueOf(ad.getAdInfo().getResponse().touchLevel));
            params.put("fullClickTimes", String.valueOf(ad.getAdInfo().getResponse().fullClickTimes));
            params.put("clickType", String.valueOf(ad.getAdInfo().getClickType()));
            params.put("keywords", ad.getAdInfo().getResponse().keywords);
            if (isSensitive) {
                params.put("xPosition", String.valueOf(ad.getAdInfo().getResponse().xPosition));
                params.put("yPosition", String.valueOf(ad.getAdInfo().getResponse().yPosition));
                if (AdManager.DebugFlags.enabled) {
                    new StringBuilder().append("setExtraNew xPosition: ").append(ad.getAdInfo().getResponse().xPosition)
                            .append(" yPosition：").append(ad.getAdInfo().getResponse().yPosition);
                }
            }

            int cpcType = TouchStrategyManager.getInstance().getType();
            int cpcInnerType = ad.getAdInfo().getResponse().cpcInner;
            int cpcInnerPosition = ad.getAdInfo().getResponse().cpcPosition;
            // The types are checked in the order 6, 4, 5. For 6 and 4 the position must lie in [0,
            // Integer.MAX_VALUE), so adding 1 cannot overflow, and it is sent 1-based: position 0
            // is sent as "1".
            if (cpcType == 6 && cpcInnerPosition >= 0 && cpcInnerPosition < Integer.MAX_VALUE) {
                params.put("cpcListType", String.valueOf(6));
                params.put("cpcPosition", String.valueOf(cpcInnerPosition + 1));
            } else if (cpcType == 4 && cpcInnerPosition >= 0 && cpcInnerPosition < Integer.MAX_VALUE) {
                params.put("cpcListType", String.valueOf(4));
                params.put("cpcPosition", String.valueOf(cpcInnerPosition + 1));
            } else if (cpcType == 5 && cpcInnerType == 1) {
                params.put("cpcListType", String.valueOf(5));
                params.put("cpcInnerType", String.valueOf(1));
            }
            // accurateMatch is sent only for click type 11.
            if (ad.getAdInfo().getClickType() == 11) {
                params.put("accurateMatch", String.valueOf(ad.getAdInfo().getResponse().accurateMatch));
            }
            // A zero or negative average eCPM is omitted.
            if (ad.getAdInfo().getAverageEcpm() > 0) {
                params.put("averageEcpm", String.valueOf(ad.getAdInfo().getAverageEcpm()));
            }
        }
        // The remaining optional fields are checked whatever the clickMode, and each is added only
        // when positive or non-empty.
        if (ad.getAdInfo().getResponse().clickPageType > 0) {
            params.put("clickPageType", String.valueOf(ad.getAdInfo().getResponse().clickPageType));
        }
        if (ad.getAdInfo().getAdConfig().poolSiteId > 0) {
            params.put("poolSiteId", String.valueOf(ad.getAdInfo().getAdConfig().poolSiteId));
        }
        if (ad.getAdInfo().getResponse().deepLinkState > 0) {
            params.put("deepLinkState", ad.getAdInfo().getResponse().deepLinkState + "");
        }
        if (!TextUtils.isEmpty(ad.getAdInfo().getAdConfig().activeTags)) {
            params.put("activeTags", ad.getAdInfo().getAdConfig().activeTags);
        }
        // Returns a new mutable map, and callers add their own keys such as "scene" after this
        // call.
        return params;
    }
}
