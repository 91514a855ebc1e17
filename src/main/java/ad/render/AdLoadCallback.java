/*
 * Receives the outcome of an ad load, either an ad or an error.
 */
package ad.render;

public interface AdLoadCallback {
    void onAdLoaded(ad.render.NativeAdDisplay ad);
    void onError(int code, String message);
}
