/*
 * Splash ad view typed to SplashAdapter that adds nothing to SplashMixView and only passes the
 * context, adapter and listener to its constructor.
 */
package splashad;

import android.content.Context;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.partner.base.views.splash.SplashMixView;

/**
 * 开屏广告渲染器
 */

public class SplashPartnerAd extends SplashMixView<SplashAdapter> {
    public SplashPartnerAd(Context context, SplashAdapter splashAd, SplashViewListener listener) {
        super(context, splashAd, listener);
    }
}
