package ad.adapter;

import com.evveza.sea.api.response.splash.BaseSplashAd;

/**
 * The kdxf partner's splash result: adds nothing to BaseSplashAd, only its type differs.
 */
public class NativeAdItem extends BaseSplashAd {
}
