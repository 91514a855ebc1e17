// Stand-in for com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler (Mintegral SDK, not served here).
// load() answers on the main looper: the campaign of a placeholder ad, then (a task later) its resources, for a non-empty unit id, a load failure
// otherwise. show() reports show, video complete and close, in order, on the main looper.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler implements BaseExtraInterfaceForHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void load() {
        answerLoad(!TextUtils.isEmpty(unitId));
    }

    private void answerLoad(boolean valid) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!valid) {
                ready = false;
            }
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onLoadCampaignSuccess(ids);
            } else {
                listener.onResourceLoadFail(ids, "unitId or bid token is empty");
            }
        });
        if (valid) {
            // the creatives download after the campaign is found: the ad is ready a task later
            main.post(() -> {
                ready = true;
                if (listener != null) {
                    listener.onResourceLoadSuccess(ids);
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                if (listener != null) {
                    listener.onShowFail(ids, "no ad is ready");
                }
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
