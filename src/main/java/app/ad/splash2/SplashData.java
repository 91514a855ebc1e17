/*
 * Splash ad type that adds nothing to BaseSplashAd and inherits all its behaviour.
 */
package app.ad.splash2;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class SplashData extends BaseSplashAd {
}
