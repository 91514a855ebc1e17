// Stand-in for com.mbridge.msdk.mbbid.out.BidManager (Mintegral SDK, not served here): bid() answers
// on the main looper, with a placeholder bid for a non-empty unit id and a failure for an empty one.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BidManager {
    private final String unitId;
    private BidListennning bidListener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning bidListener) {
        this.bidListener = bidListener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bidListener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                bidListener.onFailed("unitId is empty");
            } else {
                bidListener.onSuccessed(new BidResponsed("stand-in-bid-" + unitId));
            }
        });
    }
}
