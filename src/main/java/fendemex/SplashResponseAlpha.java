/*
 * Declares a subtype of BaseSplashAd with no added members or behaviour.
 */
package fendemex;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class SplashResponseAlpha extends BaseSplashAd {
}
