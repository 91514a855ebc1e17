/*
 * Splash view that adds nothing to SplashMixView: its constructor forwards the context, splash
 * adapter and listener to the superclass.
 */
package splashview;

import android.content.Context;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.partner.base.views.splash.SplashMixView;

public class SplashNativeView extends SplashMixView<SplashAdapter> {

    public SplashNativeView(Context context, SplashAdapter splashAdapter, SplashViewListener adViewListener) {
        super(context, splashAdapter, adViewListener);
    }
}
