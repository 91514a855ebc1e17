package splashad;

import com.evveza.sea.api.response.splash.BaseSplashAd;

/**
 * The wave partner's splash result: adds no members to BaseSplashAd, only its type differs.
 */
public class SplashAd extends BaseSplashAd {
}
