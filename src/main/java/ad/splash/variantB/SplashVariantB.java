/*
 * Adds nothing to BaseSplashAd; it only gives this splash variant a separate type.
 */
package ad.splash.variantB;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class SplashVariantB extends BaseSplashAd {
}
