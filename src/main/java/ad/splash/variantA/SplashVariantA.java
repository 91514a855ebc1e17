/*
 * Adds nothing to BaseSplashAd; it only gives the splash ad its own type.
 */
package ad.splash.variantA;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class SplashVariantA extends BaseSplashAd {
}
