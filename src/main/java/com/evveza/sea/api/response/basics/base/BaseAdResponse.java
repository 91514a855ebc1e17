/*
 * Adapts a NativeAdApi to the bidding contract: most queries delegate to the wrapped ad and fall
 * back to 0, an empty string, false or 1 when no ad is set. Prices come from the ad's bid scaled
 * by the weight in its PriceConfig. On a win, biddingSuccess either passes the runner-up price
 * through or, for second-price configs, computes a settlement price and gives it to the ad through
 * setPosition. setAdObject comes first, and onDestroy clears the ad so later calls take the
 * fallback paths.
 */
package com.evveza.sea.api.response.basics.base;

import com.evveza.common.YYLog;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.nativeAd.ApiAdActionHandler;
import com.evveza.sea.api.nativeAd.NativeAdApi;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.BaseSplashAd;

public abstract class BaseAdResponse implements BaseAdApi {
    private static final String TAG = "ApiBaseResponse";

    /**
     * Null before setAdObject and after onDestroy, which is why each method checks it.
     */
    public NativeAdApi ad;
    /**
     * Ranking factor derived from the ad control priority; stays 0 until setAdObject.
     */
    public float scale = 0;
    // 竞价失败原因
    private int lossReason;

    @Override
    public int getLossReason() {
        return lossReason;
    }

    @Override
    public int getBidRank() {
        if (ad == null) return 0;
        return ad.getAdSource();
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {
        // The reason is kept even with no ad, so getLossReason still reports it.
        this.lossReason = lossReason;
        if (ad == null) return;
        ad.reportBidFailure(lossReason, winPrice, winDspName);
    }

    @Override
    public int getPrice() {
        if (ad == null) return 0;
        return ad.getBidPrice();
    }

    @Override
    public int getBidLevel() {
        if (ad == null) return 0;
        return ad.getImageCount();
    }

    /**
     * Settlement: the margin over the runner-up is scaled by percent, added back to the runner-up
     * price, and the sum divided by windPercent. Example: real 1000, second 600, percent 0.5,
     * windPercent 1 gives (400 * 0.5 + 600) / 1 = 800.
     */
    public int calculateSecondPrice(int secondPrice) {
        if (ad == null)
            return 0;
        float windPercent = getWindPercent();
        // With no positive runner-up price the real price alone is divided, e.g. 1000 / 1.25 =
        // 800.
        if (secondPrice <= 0)
            return (int) (getRealPrice() / windPercent);

        float percent = getPercent();
        // The debug branch reads the same inputs as the return below and does not change the
        // result.
        if (ApiSdk.requestConfig.debugEnabled) {
            if (String.valueOf(ad.getExtra()).equals("pdd")) {
                String message = "开始拼多多二价处理 " +
                        "拼多多报价：" + getPrice() + " " +
                        "拼多多真实价格: " + getRealPrice() + " " +
                        "排名第二价格: " + secondPrice + " " +
                        "百分比：" + percent + " " +
                        "windPercent：" + windPercent + " " +
                        "排名第二的价格：" + secondPrice + " " +
                        "结算价格：" + (int) (((getRealPrice() - secondPrice) * percent + secondPrice) / windPercent);
            } else if (String.valueOf(ad.getExtra()).equals("meituan")) {
                String message = "开始美团二价处理 " +
                        "美团报价：" + getPrice() + " " +
                        "mt真实价格: " + getRealPrice() + " " +
                        "排名第二价格: " + secondPrice + " " +
                        "百分比：" + percent + " " +
                        "windPercent：" + windPercent + " " +
                        "排名第二的价格：" + secondPrice + " " +
                        "结算价格：" + (int) (((getRealPrice() - secondPrice) * percent + secondPrice) / windPercent);
            }
        }
        // The int cast truncates toward zero, so 812.9 becomes 812.
        return (int) (((getRealPrice() - secondPrice) * percent + secondPrice) / windPercent);
    }


    /**
     * Without an ad or config the weight is 1, leaving the bid unscaled in getRealPrice; a config
     * always gives its own weight, even 0.
     */
    public float getWeight() {
        if (ad == null)
            return 1;
        PriceConfig priceConfig = ad.getResponseInfo();
        if (priceConfig == null) {
            return 1;
        }
        return priceConfig.weight;
    }

    @Override
    public int getAdType() {
        if (ad == null) {
            return 0;
        }
        return ad.getAdType();
    }

    @Override
    public String getId() {
        if (ad == null) {
            return "";
        }
        return ad.getId();
    }

    @Override
    public String getRequestId() {
        if (ad == null) {
            return "";
        }
        return ad.getRequestId();
    }

    /**
     * Falls back to 1 in the same cases as getWeight.
     */
    public float getPercent() {
        if (ad == null)
            return 1;
        PriceConfig priceConfig = ad.getResponseInfo();
        if (priceConfig == null) {
            return 1;
        }
        return priceConfig.percent;
    }

    /**
     * A fallback of 1 leaves the settlement price undivided.
     */
    public float getWindPercent() {
        if (ad == null)
            return 1;
        PriceConfig priceConfig = ad.getResponseInfo();
        if (priceConfig == null) {
            return 1;
        }
        return priceConfig.windPercent;
    }

    /**
     * Without a config the ad never counts as second-price, so biddingSuccess passes the price
     * through.
     */
    public boolean isBivalence() {
        if (ad == null) return false;
        PriceConfig responseInfo = ad.getResponseInfo();
        return responseInfo != null && responseInfo.bivalence;
    }

    /**
     * The ad must not be null, since it is used here without a check. scale is a tenth of the
     * control priority, e.g. priority 5 gives 0.5.
     */
    public void setAdObject(NativeAdApi ad) {
        this.ad = ad;
        // The ad's clicks open their links through the host's actions.
        ad.setActionHandler(new ApiAdActionHandler());
        this.scale = ad.getAdControl().priority * 0.1f;
        // Splash ads without a positive priority get scale 1 instead.
        if (this instanceof BaseSplashAd && scale <= 0) this.scale = 1;
    }

    @Override
    public String getDspName() {
        if (ad == null)
            return "";
        return ad.getExtra();
    }

    /**
     * Settlement price from the last second-price win; stays 0 otherwise.
     */
    int secondPrice ;

    @Override
    public void biddingSuccess(int secondPrice) {
        if (ad == null) {
            YYLog.logD(TAG, "biddingSuccess return: ");
            return;
        }
        // 胜出，如果是二价先进行二价处理
        if (isBivalence()) {
            YYLog.logD(TAG, "isBivalence: ");
            this.secondPrice = calculateSecondPrice(secondPrice);
            ad.setPosition(this.secondPrice);
        } else {
            YYLog.logD(TAG, "isBivalence false");
            // Other wins forward the runner-up price unchanged and leave the stored settlement
            // price as it was.
            ad.setPosition(secondPrice);
        }
    }

    @Override
    public void onDestroy() {
        if (ad == null) {
            return;
        }
        ad.onDestroy();
        // Clearing the reference turns every later call into a no-op or a fallback value.
        ad = null;
    }

    @Override
    public void onPause() {
        if (ad == null) {
            return;
        }
        ad.onPause();
    }

    @Override
    public void onResume() {
        if (ad == null) {
            return;
        }
        ad.onResume();
    }

    @Override
    public boolean isValid() {
        if (ad == null) {
            return false;
        }
        return ad.isVideoAd();
    }

    public int getRealPrice() {
        if (ad == null)
            return 0;
        YYLog.logD("YYDspNativeAdObj", "广告商dsp"+ ad.getExtra() + " 广告返回价格:" + getPrice()+" 比例（仅拼多多二价使用）: " + getWeight() + " 权重:" + ad.getPrice() / 100.0f);
        YYLog.logD("YYDspNativeAdObj", "返回的价格："+(int)(getPrice() * getWeight()));
        // Bid times weight, truncated: bid 500 with weight 1.2 gives 600, and with no config the
        // bid itself.
        return (int) (getPrice() * getWeight());
    }

    @Override
    public int getFinalPrice() {
        // Returns 0 unless a second-price win has happened.
        return secondPrice;
    }
}
