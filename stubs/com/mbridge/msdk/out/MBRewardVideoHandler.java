// Stand-in for com.mbridge.msdk.out.MBRewardVideoHandler (Mintegral SDK, not served here).
// load() answers on the main looper: the campaign of a placeholder video, then (a task later) its video, for a non-empty unit id, a load
// failure otherwise. show() reports show, video complete and close (with the reward), in order, on
// the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBRewardVideoHandler implements BaseExtraInterfaceForHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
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
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
