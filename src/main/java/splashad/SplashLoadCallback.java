package splashad;

import java.util.List;

import app.ad.callback.AdCallback;

/**
 * Result of an API partner's feed or reward load for the NewApi partner: the returned ads as
 * SplashSdkAdObjects, or an error.
 */
public interface SplashLoadCallback extends AdCallback {
    @Override
    void onError(int code, String msg);

    void onAdsLoaded(List<SplashSdkAdObject> ads);

    @Override
    default void onLoaded(List<?> ads) {
        onAdsLoaded(SplashSdkAdObject.wrap(ads));
    }
}
