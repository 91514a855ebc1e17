/*
 * Static helpers that drive an AdViewCallback through two ad flows. fetchAndShow loads config 22
 * for a position; when parsing yields an extra payload, it hands that payload to onLaunch.
 * showRewardAd plays a reward ad for a payload and maps the outcome to onReward, onSkip or
 * onError. The notify methods have empty bodies.
 */
package com.evveza.sea.local.view;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

import lanbelor.HttpCodes;
import app.ad.callback.AdCallback;
import app.extra.ExtraInfo;
import app.ad.info.AdRequest2;

public final class AdFlowHelper {

    public static void notifyLoaded(AdViewCallback callback, int position) {
    }

    public static void notifyError(AdViewCallback callback, int position) {
    }

    public static void notifyClick(AdViewCallback callback) {
    }

    public static void fetchAndShow(AdViewCallback callback, Activity activity, int position) {
        AdManager.loadAdConfig(22, position, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A code other than CODE_0 returns without calling the callback; only onFailure
                // reaches onSkip.
                if (response.getCode() != HttpCodes.CODE_0) {
                    return;
                }
                try {
                    ExtraInfo extraInfo = Util.Gson.jsonToObjectByMapStr(response.getData(), ExtraInfo.class);
                    // A null parse result or a null extra also ends here without any callback.
                    if (extraInfo == null || extraInfo.getExtra() == null) {
                        return;
                    }
                    callback.onLaunch(activity, extraInfo.getExtra(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onSkip(position);
            }
        });
    }

    public static void notifyClose(AdViewCallback callback) {
    }

    public static void showRewardAd(AdViewCallback callback, Activity activity, String payload,
                                    int position) {
        RewardHandle rewardHandle = new RewardHandle(18, 0, 0, payload);
        // The loader is attached before show, which is called last.
        rewardHandle.setLoader(new AdCallback() {
            @Override
            public void onReward(Context context, AdRequest2 adConfig) {
            }

            @Override
            public void onAdClose(boolean isReward, boolean isUser) {
                AdCallback.super.onAdClose(isReward, isUser);
                // A close without a reward counts as a skip, and a rewarded close counts as a
                // reward; onReward above is empty, so the reward reaches the callback only here.
                if (!isReward) {
                    callback.onSkip(position);
                }else{
                    callback.onReward(position);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike skip and reward, the error carries no position.
                callback.onError();
            }
        });
        rewardHandle.show(activity);
    }

    public static void notifyReward(AdViewCallback callback, int position) {
    }
}
