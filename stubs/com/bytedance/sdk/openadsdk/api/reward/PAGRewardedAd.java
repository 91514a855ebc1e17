// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd (Pangle PAG SDK, not served here).
// loadAd() answers on the main looper: a placeholder ad for a non-empty slot id, an error for an
// empty one. show() reports shown, the reward and dismissed, in order, on the main looper.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener interactionListener;
    private boolean shown;

    PAGRewardedAd() {
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(40006, "slot id is empty");
            } else {
                listener.onAdLoaded(new PAGRewardedAd());
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShowed();
            }
        });
        main.post(() -> {
            if (interactionListener != null) {
                interactionListener.onUserEarnedReward(new PAGRewardItem());
            }
        });
        main.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdDismissed();
            }
        });
    }
}
