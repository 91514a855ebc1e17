/*
 * Declares a splash ad type that adds nothing to BaseSplashAd.
 */
package app.api.splash;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class LadSplashItem extends BaseSplashAd {
}
