/*
 * Splash-ad wrapper that gives ads whose extra tag is "pdd" their own numbers: a fixed weight of
 * 0.74, a wind percent of 0.75, a stored or prefs-backed percent, and the second-price flag. A
 * null ad or any other tag gets the neutral values 1 and false. setAdObject also derives the
 * display scale from the ad's CTA type.
 */
package ad.pdd.splash;

import com.evveza.sea.api.nativeAd.NativeAdApi;
import com.evveza.sea.api.response.splash.BaseSplashAd;

import ad.reader.prefs.AdPrefs;
import app.ad.prefs.AdPercentStore;

public class PddSplashAd extends BaseSplashAd {

    /**
     * weight : 权重
     * Default : 1
     * */
    @Override
    public float getWeight() {
        if (ad == null )return 1;
        return "pdd".equals(ad.getExtra()) ? 0.74f : 1;
    }

    /**
     * 加权比例
     * */
    @Override
    public float getPercent() {
        if (ad == null || !"pdd".equals(ad.getExtra())) return 1;
        float percent = AdPercentStore.getPercent(ad.getExtra());
        // A stored percent of exactly 0 counts as unset, so the value from AdPrefs is used
        // instead.
        return 0f == percent ? AdPrefs.getAdPddPercent() : percent;
    }

    /**
     * 宏公式比例
     * */
    @Override
    public float getWindPercent() {
        if (ad == null )return 1;
        return "pdd".equals(ad.getExtra()) ? 0.75f : 1;
    }

    /**
     * 二价广告
     * */
    @Override
    public boolean isBivalence() {
        if (ad == null)return false;
        return "pdd".equals(ad.getExtra());
    }

    @Override
    public void setAdObject(NativeAdApi ad) {
        super.setAdObject(ad);
        int ctaType = ad.getCtaType();
        if (ctaType <= 0)return;
        // Example: a ctaType of 5 gives a scale of 0.5; a ctaType of 0 or less returns early and
        // keeps the scale the superclass set.
        this.scale = ctaType * 0.1f;
        if (ad instanceof BaseSplashAd) {
            if (scale <= 0) {
                scale = 1f;
            }
        }
    }
}
