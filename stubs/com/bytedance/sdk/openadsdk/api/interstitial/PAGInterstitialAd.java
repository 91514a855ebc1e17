// Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd (Pangle PAG SDK, not served here).
// loadAd() answers on the main looper: a placeholder ad for a non-empty slot id, an error for an
// empty one. show() reports shown and dismissed, in order, on the main looper.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener interactionListener;
    private boolean shown;

    PAGInterstitialAd() {
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(40006, "slot id is empty");
            } else {
                listener.onAdLoaded(new PAGInterstitialAd());
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener interactionListener) {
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
                interactionListener.onAdDismissed();
            }
        });
    }
}
