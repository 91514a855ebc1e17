/*
 * Keeps two static maps: the last ad recorded for each scene code, and bidding configs keyed by
 * each config's identify string, rebuilt as a whole by setBiddingConfigs. getBiddingReport builds
 * the report object: level starts as the scene code and enabled as the win flag. Only when the
 * sampling check in isControlBiddingAd passes and actualAd is non-empty does it replace level with
 * the factored price, index with the price factor and label with the winner. The config lookups
 * fall back to the unchanged ecpm, 0 or an empty string when the bidder has no config.
 */
package com.evveza.sea.ad.control;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import config.ExtraInfo;
import config.SdkConfig;

import annotations.NonNull2;

/**
 * 根据竞价配置控制竞价广告的上报内容：
 * 按配置抽样决定是否上报竞胜方，并按配置系数折算竞败价格
 */
public class AdBiddingControl {

    //用来保存不同场景下的竞价广告相关的一些数据
    static HashMap<Integer, ExtraInfo> sceneBeans = new HashMap<>();

    //竞价配置相关
    static HashMap<String, SdkConfig> biddingConfigs = new HashMap<>();

    /**
     * 添加某一场景使用广告记录
     */
    public static void addSceneAd(int sceneCode, int ecpm, String biddingAd) {
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setLevel(ecpm);
        extraInfo.setLabel(biddingAd);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\u6dfb\u52a0\u67d0\u4e00\u573a\u666f\u4f7f\u7528\u5e7f\u544a\uff0c\u5f53\u524d\u573a\u666f\u5e7f\u544a\u4f4d: ").append(sceneCode).append(" \u5e7f\u544a\u4ef7\u683c: ").append(ecpm).append(" \u5e7f\u544a\u5546: ").append(biddingAd);
        // A later call for the same sceneCode replaces the earlier record; the ecpm is stored as
        // level and the bidder as label.
        sceneBeans.put(sceneCode, extraInfo);
    }

    //获取场景类型对应的广告
    public static ExtraInfo getSceneAd(int sceneCode) {
        // Null when addSceneAd has not been called for this scene code.
        return sceneBeans.get(sceneCode);
    }


    /**
     * 获取竞价广告赢的一方的金额和信息
     */
    @NonNull2
    public static ExtraInfo getBiddingReport(int sceneCode, String biddingAd, int endPrice, String actualAd, boolean isWinner) {
        ExtraInfo extraInfo = new ExtraInfo();
        // Unless the sampling branch below runs, level stays the scene code rather than a price.
        extraInfo.setLevel(sceneCode);
        extraInfo.setEnabled(isWinner);
        boolean isControlBidding = isControlBiddingAd(biddingAd);
        YYLog.logD("GDTBidding", "biddingAd:" + biddingAd + " getReportBean \u7ade\u80dc\u65b9\uff1a" + actualAd + " \u7ade\u80dc\u4ef7\u683c\uff1a" + endPrice + " \u662f\u5426\u4e0a\u62a5\u5176\u4ed6\u4fe1\u606f: " + isControlBidding);
        // isControlBiddingAd draws a new random number on each call, so two reports for the same
        // bidder can take different branches.
        if (isControlBidding && !TextUtils.isEmpty(actualAd)) {
            int calendarPrice = computeBiddingPrice(biddingAd, endPrice);
            int ratio = getBiddingRatio(biddingAd);
            String winner = getReportWinner(biddingAd, actualAd);
            extraInfo.setLevel(calendarPrice);
            extraInfo.setIndex(ratio);
            extraInfo.setLabel(winner);
        }
        YYLog.logD("GDTBidding", "biddingAd 1111 price:" + extraInfo.level + " getReportBean \u7ade\u80dc\u65b9\uff1a" + extraInfo.label);
        return extraInfo;

    }


    /**
     * 获取竞败ecpm
     */
    public static int computeBiddingPrice(String biddingAd, int ecpm) {
        // Integer math truncates: ecpm 1234 with priceFactor 85 gives 104890 / 100 = 1048.
        SdkConfig sdkConfig = biddingConfigs.get(biddingAd);
        if (sdkConfig == null) {
            return ecpm;
        }
        //按配置系数（百分比）折算价格
        return ecpm * sdkConfig.priceFactor / 100;
    }

    /**
     * 获取竞败ecpm的系数
     */
    public static int getBiddingRatio(String biddingAd) {
        SdkConfig sdkConfig = biddingConfigs.get(biddingAd);
        if (sdkConfig == null) {
            return 0;
        }
        return sdkConfig.priceFactor;
    }

    /**
     * 获取竞胜广告
     */
    public static String getReportWinner(String biddingAd, String actualAd) {
        SdkConfig sdkConfig = biddingConfigs.get(biddingAd);
        if (sdkConfig == null) {
            return "";
        }
        // Only returnInfo equal to 1 reveals the winner; any other value reports an empty label.
        if (sdkConfig.returnInfo == 1) {
            return actualAd;
        }
        return "";
    }


    /**
     * 是否控制竞价广告（在配置内且命中抽样）
     */
    public static boolean isControlBiddingAd(String biddingAd) {
        boolean containSdkConfig = biddingConfigs.containsKey(biddingAd);
        boolean isControlBidding = false;
        if (!containSdkConfig) {
            return isControlBidding;
        }
        SdkConfig sdkConfig = biddingConfigs.get(biddingAd);
        if (sdkConfig != null && sdkConfig.samplingRatio > 0) {
            // The draw is uniform in 1..100, so samplingRatio acts as a percentage: ratio 30
            // passes for draws 1 to 30, about 30% of calls, and a ratio of 100 or more passes
            // every time.
            int random = new Random().nextInt(100) + 1;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("isControlBiddingAd 333 \u968f\u673a\u503c: ").append(random).append(" \u914d\u7f6e\u62bd\u6837: ").append(sdkConfig.samplingRatio);
            if (random <= sdkConfig.samplingRatio) {
                isControlBidding = true;
            }
        }
        return isControlBidding;
    }

    /**
     * 广告配置相关处理
     */
    public static void setBiddingConfigs(List<SdkConfig> list) {
        // Cleared first, so a null list leaves no configs and every bidder falls back to the
        // unconfigured defaults.
        biddingConfigs.clear();
        if (list == null) {
            return;
        }
        for (SdkConfig sdkConfig : list) {
            // Configs sharing an identify overwrite each other, and the last one in the list is
            // kept.
            biddingConfigs.put(sdkConfig.identify, sdkConfig);
        }
        new StringBuilder().append("setBiddingReportConfig: ").append(new Gson().toJson(biddingConfigs));
    }
}
