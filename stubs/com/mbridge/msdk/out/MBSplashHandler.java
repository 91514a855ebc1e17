// Stand-in for com.mbridge.msdk.out.MBSplashHandler (Mintegral SDK, not served here).
// preLoad()/preLoadByToken() answer on the main looper: a placeholder ad for a non-empty unit id
// (and token), a load failure otherwise. show() reports shown and dismissed, in order, on the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

public class MBSplashHandler {
    /** Dismiss type the stand-in reports: the countdown ran out. */
    private static final int DISMISS_TYPE_TIME_OVER = 2;

    private final MBridgeIds ids;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setSplashLoadListener(MBSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setSplashShowListener(MBSplashShowListener showListener) {
        this.showListener = showListener;
    }

    public void preLoad() {
        answerLoad(!TextUtils.isEmpty(unitId));
    }

    public void preLoadByToken(String token) {
        answerLoad(!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(token));
    }

    private void answerLoad(boolean valid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = valid;
            if (loadListener == null) {
                return;
            }
            if (valid) {
                loadListener.onLoadSuccessed(ids, 1);
            } else {
                loadListener.onLoadFailed(ids, "unitId or bid token is empty", 1);
            }
        });
    }

    public String getRequestId() {
        return "stand-in-" + unitId;
    }

    public void show(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                if (showListener != null) {
                    showListener.onShowFailed(ids, "no ad is ready");
                }
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (showListener != null) {
                showListener.onShowSuccessed(ids);
            }
        });
        main.post(() -> {
            if (showListener != null) {
                showListener.onDismiss(ids, DISMISS_TYPE_TIME_OVER);
            }
        });
    }

    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
