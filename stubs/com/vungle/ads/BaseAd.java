// Stand-in for com.vungle.ads.BaseAd (Vungle/Liftoff vungle-ads 7.x, not served here).
// load() answers on the main looper: a placeholder ad for a non-empty placement id, a failure for an
// empty one. Full-screen play reports start, impression, (reward) and end, in order, on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    BaseAdListener adListener;
    boolean loaded;
    boolean played;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                adListener.onAdFailedToLoad(this, new VungleError(201, "Placement id is empty"));
            } else {
                loaded = true;
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean canPlayAd() {
        return loaded && !played;
    }

    void playFullscreen() {
        if (!canPlayAd()) {
            post(() -> {
                if (adListener != null) {
                    adListener.onAdFailedToPlay(this, new VungleError(304, "Ad is not ready to play"));
                }
            });
            return;
        }
        played = true;
        post(() -> {
            if (adListener != null) {
                adListener.onAdStart(this);
                adListener.onAdImpression(this);
            }
        });
        if (adListener instanceof RewardedAdListener) {
            post(() -> ((RewardedAdListener) adListener).onAdRewarded(this));
        }
        post(() -> {
            if (adListener != null) {
                adListener.onAdEnd(this);
            }
        });
    }

    void reportClick() {
        if (adListener != null) {
            adListener.onAdClicked(this);
            adListener.onAdLeftApplication(this);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
