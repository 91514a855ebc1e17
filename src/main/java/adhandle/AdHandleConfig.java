package adhandle;

import com.evveza.sea.ad.base.view.single.AdSingle;

import ads.render.AdLifecycle;
import app.ad.core.AdView;

/**
 * The loader a shelf ad handle (RenderLibraryHandle, MixedLibraryHandle) reports to. The screen
 * implements the on* events; the handle's calls are passed on to them.
 */
public abstract class AdHandleConfig {
    public abstract void onAdShown();

    public abstract void onError(int code, String msg);

    public abstract void onAdClicked();

    public abstract void onAdLoaded(AdLifecycle view);

    public abstract void onAdClosed(AdLifecycle view);

    public abstract void onAdInterval(int adInterval);

    public abstract void onAdRendered(AdView adView);

    public void setRefreshInterval(int interval) {
        onAdInterval(interval);
    }

    /**
     * Every single ad view is a BaseAdView, which is the AdLifecycle the screen keeps.
     */
    public void onSingleViewReady(AdSingle view) {
        onAdLoaded((AdLifecycle) view);
    }

    public void onAdShowed(AdView adView) {
        onAdShown();
        onAdRendered(adView);
    }

    public void onSingleViewClicked(AdSingle view) {
        onAdClicked();
    }

    public void onAdRewarded() {
    }
}
