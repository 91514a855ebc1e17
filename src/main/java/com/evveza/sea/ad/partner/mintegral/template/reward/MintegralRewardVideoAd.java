/*
 * Wraps a Mintegral reward video handler, bidding or not, as a reward ad. Setting the listener
 * also shows the video through the handler's matching show call. Readiness is asked of the handler
 * by its type, and the ad counts as visible for thirty minutes after its request time; the other
 * lifecycle hooks do nothing.
 */
package com.evveza.sea.ad.partner.mintegral.template.reward;

import android.app.Activity;
import android.view.View;

import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class MintegralRewardVideoAd extends RewardAd<BaseExtraInterfaceForHandler> {

    public MintegralRewardVideoAd(BaseExtraInterfaceForHandler rewardVideoAD, AdRequest2 request) {
        super(rewardVideoAD, request);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setListener(Activity activity, RewardListener listener) {
        // Setting the listener is what triggers showing. The base class stores the activity and
        // listener first; then the show call is picked by handler type, with showFromBid for bid
        // handlers.
        super.setListener(activity, listener);
        if (data instanceof MBRewardVideoHandler) {
            ((MBRewardVideoHandler)data).show();
        } else if (data instanceof MBBidRewardVideoHandler) {
            ((MBBidRewardVideoHandler)data).showFromBid();
        }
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
        // Plain handlers answer through isReady and bid handlers through isBidReady; any other
        // type uses the base answer.
        if (data instanceof MBRewardVideoHandler) {
            return ((MBRewardVideoHandler)data).isReady();
        } else if (data instanceof MBBidRewardVideoHandler) {
            return ((MBBidRewardVideoHandler)data).isBidReady();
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
        // For example, 45 minutes since the request is 2,700,000 ms, which is over the 1,800,000
        // limit, so this returns false.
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
