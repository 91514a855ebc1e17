package pangleviews;

import android.content.Context;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.partner.base.views.splash.SplashMixView;

/**
 * Pangle's splash (app open) ad view: the mix splash container, sized by the ad's layout code.
 */
public class PangleFullScreenView extends SplashMixView<SplashAdapter> {
    public PangleFullScreenView(Context context, SplashAdapter splashAd, SplashViewListener listener) {
        super(context, splashAd, listener);
    }
}
