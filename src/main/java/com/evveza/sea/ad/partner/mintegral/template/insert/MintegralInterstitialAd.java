/*
 * Wraps a Mintegral interstitial handler, bidding or not, as an insert object. Binding an activity
 * shows the ad, and readiness is asked of the handler. The ad counts as visible for thirty minutes
 * after its request time, and the other lifecycle hooks do nothing.
 */
package com.evveza.sea.ad.partner.mintegral.template.insert;

import android.app.Activity;
import android.view.View;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertObj;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class MintegralInterstitialAd extends InsertObj<BaseExtraInterfaceForHandler> {

    public MintegralInterstitialAd(BaseExtraInterfaceForHandler interstitialAD, AdRequest2 request) {
        super(interstitialAD, request);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {
    }

    @Override
    public void bindActivity(Activity activity, InsertCallback listener) {
        // The base class records the activity and callback first; then the handler's own show call
        // is chosen by its runtime type, with showFromBid for bid handlers.
        super.bindActivity(activity, listener);
        if (data instanceof MBBidNewInterstitialHandler) {
            ((MBBidNewInterstitialHandler)data).showFromBid();
        } else if (data instanceof MBNewInterstitialHandler) {
            ((MBNewInterstitialHandler)data).show();
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isAdReady() {
        // Readiness is asked of the handler that loaded the ad, using the bid check for bid
        // handlers; any other type falls back to the base answer.
        if (data instanceof MBBidNewInterstitialHandler) {
            return ((MBBidNewInterstitialHandler)data).isBidReady();
        } else if (data instanceof MBNewInterstitialHandler) {
            return ((MBNewInterstitialHandler)data).isReady();
        }
        return super.isAdReady();
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public boolean isVisible() {
        // Milliseconds since the request. For example, 20 minutes gives 1,200,000, which is within
        // the 1,800,000 limit, so the ad is still visible.
        long period = System.currentTimeMillis() - getAdInfo().getRequestTime();
        return period <= 30 * 60 * 1000;
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
