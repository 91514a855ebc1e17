/*
 * Loads a Pangle banner sized to the screen and hands it to a TemplateLoader. computeBannerSize
 * turns the screen width into a density-independent width with a 6:1 height. loadBannerAd builds
 * the request from that size, then wraps and reports a loaded banner as a PangleBannerAd, or
 * forwards an error to both failure callbacks.
 */
package com.evveza.sea.ad.partner.pangle.template.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import app.ad.info.AdRequest2;

public class PangleBannerLoader {
    private PAGBannerSize computeBannerSize(Context context) {
        float screenWidth = ScreenUtils.getScreenWidth(context);
        // A zero width falls back to 360 by 60.
        if (screenWidth == 0) {
            return new PAGBannerSize(360, 60);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // The width is divided by density and truncated. For 1080 at density 3.0 this gives 360,
        // and the height 360 / 6 gives 60.
        int adWidth = (int) (screenWidth / density);
        int adHeight = (int) (adWidth / 6f);
        YYLog.logD("PangleBanner", "adWidth*adHeight = " + adWidth + "*" + adHeight);

        return new PAGBannerSize(adWidth, adHeight);
    }

    public void loadBannerAd(Context context, AdRequest2 request, AdViewFactory viewFactory, TemplateLoader listener) {
        PAGBannerSize size = computeBannerSize(context);
        final PAGBannerRequest adRequest = new PAGBannerRequest(size);

        PAGBannerAd.loadAd(request.slot.content.placeId, adRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message, request);
                listener.onLoadFailure(code, message, request);
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                PangleBannerAd bannerAd = new PangleBannerAd(pagBannerAd, request);
                bannerAd.setViewFactory(viewFactory);
                // The retry count is a fixed 16 here and does not come from the request.
                bannerAd.setRetryCount(16);
                bannerAd.setNotifyLevel(4);
                bannerAd.setBehavior(0);
                bannerAd.setTitle("pangle");
                bannerAd.setExtra("");
                bannerAd.setRateFactor(0);

                // The same object is reported twice: the cast to app.ad.core.AdView selects the
                // other onAdLoaded overload.
                listener.onAdLoaded(bannerAd);
                listener.onAdLoaded((app.ad.core.AdView) bannerAd);
            }
        });
    }
}
