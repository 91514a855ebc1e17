/*
 * Requests one SDK interstitial for the placement id in the AdRequest2 slot and reports the
 * outcome to an InsertLoader. Loading is asynchronous, so the method returns before either
 * callback runs. On success the ad is wrapped in AdMobInterstitialAd and given fixed defaults plus
 * the source and placement read from the SDK ResponseInfo. The wrapper then goes to the loader,
 * and a paid-event listener later turns reported revenue into its bid floor. On failure the loader
 * gets the same code and message through two calls.
 */
package com.evveza.sea.ad.partner.admobs.template.insert;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

public class AdMobInterstitialLoader {
    private static final String LOG_TAG = "AdMobInterstitial";

    public void loadInterstitialAd(Context context, AdRequest2 adRequest, InsertLoader insertLoader) {
        // A default SDK request built with no extras; only the placement id varies between calls.
        AdRequest adMobAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,adRequest.slot.content.placeId, adMobAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        AdMobInterstitialAd insertAdObj = new AdMobInterstitialAd(interstitialAd, adRequest);
                        insertAdObj.setRetryCount(adRequest.retryCount);
                        insertAdObj.setNotifyLevel(4);
                        insertAdObj.setBehavior(0);
                        insertAdObj.setRateFactor(0);
                        insertAdObj.setTitle("admob");
                        insertAdObj.setExtra("");
                        // Source and placement id are written straight into the response object
                        // held by the wrapper's ad info, so the loader sees them when onAdLoaded
                        // runs.
                        insertAdObj.getAdInfo().getResponse().source = AdMobSourceUtils.getSource(interstitialAd.getResponseInfo());
                        insertAdObj.getAdInfo().getResponse().placementId = AdMobSourceUtils.getPlacementId(interstitialAd.getResponseInfo());
                        // The loader receives the wrapper first and only then binds its listener
                        // to it, so listener binding operates on an ad the loader already knows.
                        insertLoader.onAdLoaded(insertAdObj);
                        insertLoader.bindListener(insertAdObj);
                        // The paid-event listener is attached last. Revenue events arriving later
                        // update the bid floor of this same wrapper instance.
                        interstitialAd.setOnPaidEventListener(adValue -> reportPaidEvent(insertAdObj, adValue));
                    }
                    private static void reportPaidEvent(AdMobInterstitialAd insertAd, AdValue adValue) {
                        // Micros are divided by 10 in float and rounded. For example, 12,346
                        // micros gives 1234.6, which rounds to 1235. Anything under 5 micros
                        // rounds to 0 and is skipped, leaving the existing bid floor.
                        int price = Math.round(adValue.getValueMicros() / 10f);
                        YYLog.logD(LOG_TAG, "onPaidEvent: " + adValue.getValueMicros() + " real:"+price);
                        if (price > 0)
                            insertAd.setBidFloor(price);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Both loader hooks receive identical code, message and request, first
                        // onLoadError, then onLoadFailure.
                        insertLoader.onLoadError(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                        insertLoader.onLoadFailure(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                    }
                });
    }

}
