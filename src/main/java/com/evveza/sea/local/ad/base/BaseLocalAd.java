/*
 * Base for locally placed reward-video ads. It supplies a default AdInfo wrapping the handler
 * itself, a random request id, a fixed local content config and a reward-video flow. loadAndShow
 * builds a RewardHandle and installs a callback that reports exposure, load, click and close
 * through AdCallbackHelper. The callback then routes close, error and reward to the three abstract
 * hooks, together with the config passed to loadAndShow. Only the close hook is posted to the UI
 * thread; error and reward run on whatever thread the callback arrives on. Subclasses own
 * readSeconds and lastShowTime, and destroy only clears ready.
 */
package com.evveza.sea.local.ad.base;

import android.app.Activity;
import android.content.Context;

import app.ad.callback.AdCallback;
import app.ad.callback.AdCallbackHelper;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.local.ad.AdHandler;
import com.evveza.sea.local.ad.AdInfo;

import app.ad.info.AdRequest2;
import app.ad.core.AdView;

import java.util.UUID;

public abstract class BaseLocalAd<Cfg> implements AdHandler<Cfg> {
    public boolean ready;
    protected int readSeconds;
    protected long lastShowTime;

    @Override
    public AdInfo<Cfg> createAd(int adPosition) {
        return new AdInfo<>(this);
    }

    @Override
    public void destroy() {
        this.ready = false;
    }

    protected String newRequestId() {
        // UUID.toString yields 36 characters with four hyphens; stripping them leaves a
        // 32-character hex id.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * The style argument becomes siteId and styleId becomes the style string. The flipSwitch
     * argument only sets time, while both flip switch fields are fixed at 1 and one ad is
     * requested.
     */
    protected AdContentItem buildConfig(int style, String slotId, String styleId, int flipSwitch) {
        AdContentConfig contentConfig = new AdContentConfig();
        contentConfig.cp = "local_api_ad";
        contentConfig.placeId = slotId;
        contentConfig.reqCount = 1;
        contentConfig.siteId = style;
        contentConfig.isMultiLevel = 2;
        contentConfig.style = styleId;
        contentConfig.time = flipSwitch;

        contentConfig.flipSwitchV = 1;
        contentConfig.flipSwitch = 1;
        return new AdContentItem(contentConfig);
    }

    // Loads a reward video and forwards its results to the subclass callbacks.
    protected void loadAndShow(Activity activity, int location, int localIndex, String adKey, Cfg config) {
        RewardHandle rewardHandle = new RewardHandle(location, 0, 0, adKey, localIndex);
        // The anonymous callback captures config, so each close, error or reward reaches the
        // subclass with the config of this particular call.
        rewardHandle.setLoader(new AdCallback() {
            @Override
            public void onAdExposed() {
                AdCallbackHelper.onAdExposed(this);
            }

            @Override
            public void onAdLoaded(AdView adView) {
                AdCallbackHelper.onAdLoaded(this, adView);
            }

            @Override
            public void onAdClicked() {
                AdCallbackHelper.onAdClicked(this);
            }

            @Override
            public void onAdClose(boolean hasRewarded, boolean isHandClick) {
                AdCallbackHelper.onAdClose(this, hasRewarded, isHandClick);
                // The subclass close hook is posted to the UI thread after the helper has been
                // told of the close.
                YYHandler.getInstance().runOnUi(() -> notifyClosed(hasRewarded, config));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                BaseLocalAd.this.onAdError(errorCode, errorMsg, config);
            }

            @Override
            public void onReward(Context context, AdRequest2 adRequest2) {
                BaseLocalAd.this.onAdReward(context, adRequest2, config);
            }

            private void notifyClosed(boolean hasRewarded, Cfg config) {
                BaseLocalAd.this.onAdClosed(hasRewarded, config);
            }
        });
        rewardHandle.show(activity);
    }
    public abstract void onAdClosed(boolean hasRewarded, Cfg config);

    public abstract void onAdError(int code, String message, Cfg config);

    public abstract void onAdReward(Context context, AdRequest2 adRequest2, Cfg config);
}
