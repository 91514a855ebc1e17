/*
 * Loads a TopOn banner sized to the screen width and, once loaded, wraps it in a TopOnBannerAd
 * passed to the TemplateLoader. The shared bannerAd field links the load callback to the later
 * show and click callbacks, which do nothing until a load has set it. Failures call both
 * onLoadError and onLoadFailure, while auto-refresh events are only logged.
 */
package com.evveza.sea.ad.partner.topon.template.banner;

import android.content.Context;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import app.ad.info.AdRequest2;

import java.util.HashMap;
import java.util.Map;

public class TopOnBannerLoader {
    public static final String TAG = "TopOnBanner";

    /**
     * Set by onBannerLoaded and replaced on every later load callback; the show and click
     * callbacks read it.
     */
    TopOnBannerAd bannerAd;

    public void loadBanner(Context context, AdRequest2 request, AdViewFactory adViewFactory, TemplateLoader loader) {
        ATBannerView banner = new ATBannerView(context);
        banner.setPlacementId(request.slot.content.placeId);
        // 设置 banner 宽高
        int bannerWidth = ScreenUtils.getScreenWidth(context);
        // Height is one sixth of the screen width, truncated, e.g. 1080 wide gives 180 high.
        int bannerHeight = (int) ((float)bannerWidth / 6.0F);
        Map<String, Object> localExtra = new HashMap<>();
        // The size reaches the SDK through local extras under key_width and key_height.
        localExtra.put("key_width", bannerWidth);
        localExtra.put("key_height", bannerHeight);
        banner.setLocalExtra(localExtra);
        banner.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {

                bannerAd = new TopOnBannerAd(banner, request);
                bannerAd.setViewFactory(adViewFactory);
                bannerAd.setRetryCount(request.retryCount);
                // Banners always use notify level 4, unlike feed ads, which use 1 or 2.
                bannerAd.setNotifyLevel(4);
                bannerAd.setBehavior(0);
                bannerAd.setTitle("topon");
                bannerAd.setExtra("");
                ATAdStatusInfo statusInfo = banner.checkAdStatus();
                if (statusInfo != null && statusInfo.getATTopAdInfo() != null) {
                    ATAdInfo ecpmInfo = statusInfo.getATTopAdInfo();
                    // eCPM is scaled by 100 and truncated, e.g. 0.567 becomes 56; with no top ad
                    // info the price is 0.
                    int price = (int) (ecpmInfo.getEcpm() * 100);
                    YYLog.logE(TAG, "topon banner ecpm = " + price);
                    YYLog.logE(TAG, "topon ecpmInfo = " + ecpmInfo.toString());
                    bannerAd.setRateFactor(price);
                } else {
                    bannerAd.setRateFactor(0);
                }
                bannerAd.getAdInfo().getResponse().realCp = AdNetworkUtils.getNetworkName(banner.checkAdStatus().getATTopAdInfo());
                bannerAd.getAdInfo().getResponse().realPlacementId = AdNetworkUtils.getPlacementId(banner.checkAdStatus().getATTopAdInfo());
                YYLog.logD(TAG, "实际的cp:" + bannerAd.getAdInfo().getResponse().realCp + " 实际的代码位id：" + bannerAd.getAdInfo().getResponse().realPlacementId);
                // The same object is reported through two onAdLoaded overloads, first cast to
                // app.ad.core.AdView, then as a template ad.
                loader.onAdLoaded((app.ad.core.AdView) bannerAd);
                loader.onAdLoaded(bannerAd);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                int code = 0;
                try {
                    // A non-numeric SDK error code leaves the code at 0.
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loader.onLoadError(code, adError.getDesc(), request);
                loader.onLoadFailure(code, adError.getDesc(), request);
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                YYLog.logE(TAG, "topon onBannerClicked realCp = " + AdNetworkUtils.getNetworkName(entity));
                if (bannerAd != null) {
                    bannerAd.reportClick();
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                YYLog.logE(TAG, "topon onBannerShow realCp = " + AdNetworkUtils.getNetworkName(entity));
                if (bannerAd != null) {
                    bannerAd.onShow();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

                // Auto-refresh only logs; bannerAd is not rebuilt, so its price and network data
                // stay those of the first load.
                YYLog.logE(TAG, "topon onBannerAutoRefreshed 自动发起刷新 = " + AdNetworkUtils.getNetworkName(entity));
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                YYLog.logE(TAG, "topon onBannerAutoRefreshFail 自动发起刷新失败");

            }
        });
        // Loading starts only after the size and listener are set on the banner.
        banner.loadAd();

    }


}
