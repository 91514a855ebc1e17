/*
 * Splash mix view over a SplashAdapter. It passes the context, adapter and listener to
 * SplashMixView and overrides nothing.
 */
package app.ad.splash;

import android.content.Context;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.partner.base.views.splash.SplashMixView;

public class ToponSplashAd extends SplashMixView< SplashAdapter> {

    public ToponSplashAd(Context context,  SplashAdapter splash, SplashViewListener splashListener) {
        super(context, splash,splashListener);
    }
}
