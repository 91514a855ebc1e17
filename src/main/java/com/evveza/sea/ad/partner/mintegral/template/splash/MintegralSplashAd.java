/*
 * Wraps an MBSplashHandler that MintegralSplashLoader has already preloaded and exposes it through
 * the SplashAd contract. bindView routes the SDK's show callbacks to the base class's click,
 * close, failure and show hooks. It then displays the ad in the given container, passing the bid
 * token when setBidResponse supplied one. pause, resume and destroy forward to the handler when it
 * is non-null, and isVisible limits use to half an hour after the request.
 */
package com.evveza.sea.ad.partner.mintegral.template.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.evveza.sea.ad.base.response.splash.SplashAd;
import com.evveza.sea.ad.base.response.splash.SplashListener;
import config.ExtraInfo;

import app.ad.info.AdRequest2;

public class MintegralSplashAd extends SplashAd<MBSplashHandler> {
    private static final String TAG = "AdMobSplashObj";
    /**
     * Set only through setBidResponse and left null for non-bidding loads, which makes bindView
     * use the show overload without a token.
     */
    private BidResponsed bidResponse;
    public MintegralSplashAd(MBSplashHandler splashAd, AdRequest2 request) {
        super(splashAd, request);

    }

    @Override
    public void jumpTo(Intent intent, Activity activity) {
        super.jumpTo(intent, activity);

    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void bindView(ViewGroup container, SplashListener splashListener) {
        super.bindView(container, splashListener);
        // data is the handler given to the constructor; with none, no listener is registered and
        // nothing is shown, though super.bindView has already run.
        if (data == null) {
            return;
        }
        // Registered before show so the callbacks from this display reach the base-class hooks.
        data.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onAdClicked(MBridgeIds ids) {
                // A click is reported through reportClick, not a separate click callback.
                reportClick();
            }

            @Override
            public void onDismiss(MBridgeIds ids, int type) {
                onAdClose();
            }

            @Override
            public void onShowFailed(MBridgeIds ids, String msg) {
                // The SDK message is forwarded with a fixed code of 0.
                onFailure(0, msg);
            }

            @Override
            public void onShowSuccessed(MBridgeIds ids) {
                onShow();
            }

            @Override
            public void onAdTick(MBridgeIds ids, long millisUntilFinished) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds ids) {

            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds ids) {

            }
        });
        // A handler preloaded by token on the bidding path is shown with that same token here.
        if (bidResponse != null) {
            data.show(container, bidResponse.getBidToken());
        } else {
            data.show(container);
        }
    }

    @Override
    public void destroy() {
        if (data != null) {
            data.onDestroy();
        }
        // The SDK handler is released first, then the base-class destroy runs.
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
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void pause() {
        if (data != null) {
            data.onPause();
        }
    }

    /**
     * True while fewer than 30 * 60 * 1000 = 1,800,000 ms have passed since requestTime: a request
     * made 29 minutes ago gives true, one made 31 minutes ago gives false.
     */
    @Override
    public boolean isVisible() {
        //0.5小时
        return System.currentTimeMillis() - requestTime < 30 * 60 * 1000;
    }

    @Override
    public void resume() {
        if (data != null) {
            data.onResume();
        }
    }

    public void setBidResponse(BidResponsed bidResponseInfo) {
        this.bidResponse = bidResponseInfo;
    }
}
