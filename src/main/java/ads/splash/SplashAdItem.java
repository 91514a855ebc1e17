package ads.splash;

import com.evveza.sea.api.response.splash.BaseSplashAd;

/**
 * Adds no members to BaseSplashAd, so only its type differs.
 */
public class SplashAdItem extends BaseSplashAd {
}
