// Stand-in for com.mbridge.msdk.out.MBBidRewardVideoHandler (Mintegral SDK, not served here).
// loadFromBid(token) answers on the main looper: the campaign of a placeholder video, then (a task later) its video, for a non-empty unit id (and token), a load
// failure otherwise. showFromBid() reports show, video complete and close (with the reward), in order, on
// the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBBidRewardVideoHandler implements BaseExtraInterfaceForHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        answerLoad(!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(token));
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
                listener.onLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "unitId or bid token is empty");
            }
        });
        if (valid) {
            // the creatives download after the campaign is found: the ad is ready a task later
            main.post(() -> {
                ready = true;
                if (listener != null) {
                    listener.onVideoLoadSuccess(ids);
                }
            });
        }
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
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
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
