/*
 * Loads an AdMob app-open ad for a splash slot and hands it to a SplashLoader. loadAd starts an
 * asynchronous load with a default request and the slot's place id. On success the ad is wrapped
 * in an AdMobSplashObject, which gets fixed display settings and the ad source read from the
 * response info, then is passed to the loader; later paid events raise its bid floor. On failure
 * the loader gets an error call and then a failure call, both with code 0 and the SDK message.
 */
package com.evveza.sea.ad.partner.admobs.template.splash;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

public class AdMobSplashLoader {

    private static final String TAG = "AdMobSplash";

    public void loadAd(Activity context, AdRequest2 adRequest, AdViewFactory factory, SplashLoader splashLoader) {
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                AdMobSplashObject object = new AdMobSplashObject(ad, adRequest);
                object.setViewFactory(factory);
                object.setRetryCount(adRequest.retryCount);
                object.setNotifyLevel(4);
                object.setBehavior(0);
                object.setTitle("admob");
                object.setExtra("");
                object.setRateFactor(0);
                // The source is read from the SDK response info, so it names the network that
                // actually filled this ad.
                object.getAdInfo().getResponse().adSource = AdMobSourceUtils.getSource(ad.getResponseInfo());
                splashLoader.onAdLoaded(object);
                // onLoaded and onSplashLoaded run back to back, right after load, before any paid event
                // arrives.
                splashLoader.onSplashLoaded(object);
                ad.setOnPaidEventListener(adValue -> reportPaidEvent(object, adValue));
            }

            private static void reportPaidEvent(AdMobSplashObject object, AdValue adValue) {
                long cpmMicros = adValue.getValueMicros();
                // Micros are divided by ten and rounded half up, e.g. 12,345 micros gives 1234.5,
                // which becomes 1235.
                int cpmReal = Math.round(cpmMicros / 10.0F);
                YYLog.logD(TAG, "onPaidEvent: " + cpmMicros + " real:" + cpmReal);
                // A result of zero or below leaves the bid floor as it was.
                if (cpmReal > 0) {
                    object.setBidFloor(cpmReal);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Both loader calls get code 0 and the same message, error first and then failure.
                splashLoader.onLoadError(0, loadAdError.getMessage(), adRequest);
                splashLoader.onLoadFailure(0, loadAdError.getMessage(), adRequest);
                Log.d(TAG, "onAdFailedToLoad: "+ loadAdError.getMessage());
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        // The result arrives only through loadCallback, on success or failure, after this method
        // has returned.
        AppOpenAd.load(context, adRequest.slot.content.placeId, request, loadCallback);
    }
}
