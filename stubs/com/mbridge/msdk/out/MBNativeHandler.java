// Stand-in for com.mbridge.msdk.out.MBNativeHandler (Mintegral SDK, not served here).
// load() answers on the main looper: one placeholder Campaign for a non-empty unit id,
// a load error otherwise. registerView() logs the impression on the main looper and makes the click
// views report clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        Object id = properties != null ? properties.get("unit_id") : null;
        this.unitId = id != null ? id.toString() : null;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        answerLoad(!TextUtils.isEmpty(unitId));
    }

    private void answerLoad(boolean valid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 2);
            } else {
                listener.onAdLoadError("unitId or bid token is empty");
            }
        });
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        List<View> views = clickViews != null ? clickViews : Collections.singletonList(view);
        for (View clickView : views) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(1);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
