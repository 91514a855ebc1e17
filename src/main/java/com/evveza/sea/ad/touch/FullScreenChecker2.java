package com.evveza.sea.ad.touch;

import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;

import app.ad.core.AdView;

/**
 * Full-screen touch checks of the reader's page and banner ads. The mode an ad carries is its
 * response's touchMode (1 region, 2 full screen, 3 banner, as FullScreenClickManager counts them);
 * the limits are FullScreenClickManager's daily, per-source and per-code click counts.
 */
public class FullScreenChecker2 {

    public static int getFullScreenMode(AdView ad) {
        if (ad == null || ad.getAdInfo() == null || ad.getAdInfo().getResponse() == null) {
            return 0;
        }
        return ad.getAdInfo().getResponse().touchMode;
    }

    public static int getTouchType(AdView ad) {
        return getFullScreenMode(ad);
    }

    /**
     * A full-screen (mode 2) ad holds the page alone.
     */
    public static boolean isExclusive(AdView ad) {
        return getFullScreenMode(ad) == 2;
    }

    /**
     * With the pool's touch flag on, the new ad and the held one are weighed by FullScreenChecker.
     */
    public static void applyTouch(NativeAd2 newAd, RenderObj heldAd, int viewType, boolean isImmediately, boolean touchFlag) {
        if (!touchFlag) {
            return;
        }
        FullScreenChecker.checkFullScreen(newAd, heldAd, viewType, isImmediately);
    }

    /**
     * A banner takes the full-screen touch while its source and code are within today's limits.
     */
    public static boolean isBannerShowable(AdView ad) {
        return FullScreenClickManager.getInstance().canShowFullScreen(ad.getAdInfo().getChannel(), ad.getAdInfo().getSlotId());
    }
}
