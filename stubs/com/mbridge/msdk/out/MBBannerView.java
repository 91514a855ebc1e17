// Stand-in for com.mbridge.msdk.out.MBBannerView (Mintegral SDK, not served here): loads on the main
// looper. A non-empty unit id (and, for a bid load, token) shows a placeholder "Sample ad" strip; an
// empty one fails. The impression is logged once the loaded banner is attached to a window; a click
// on it reports click and leave-app.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressionLogged;

    public MBBannerView(Context context) {
        super(context);
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(int seconds) {
    }

    public String getRequestId() {
        return loaded ? "stand-in-" + unitId : "";
    }

    public void load() {
        answerLoad(!TextUtils.isEmpty(unitId));
    }

    public void loadFromBid(String token) {
        answerLoad(!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(token));
    }

    private void answerLoad(boolean valid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!valid) {
                if (listener != null) {
                    listener.onLoadFailed(ids, "unitId or bid token is empty");
                }
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Sample ad");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.LTGRAY);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(ids);
                    listener.onLeaveApp(ids);
                }
            });
            loaded = true;
            impressionLogged = false;
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
            if (isAttachedToWindow()) {
                logImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            logImpression();
        }
    }

    private void logImpression() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!impressionLogged && listener != null) {
                impressionLogged = true;
                listener.onLogImpression(ids);
            }
        });
    }

    public void release() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
