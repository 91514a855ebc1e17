/*
 * Declares a subtype of BaseSplashAd with no added members or behaviour.
 */
package dratezo;

import com.evveza.sea.api.response.splash.BaseSplashAd;

public class SplashResponseBeta extends BaseSplashAd {
}
