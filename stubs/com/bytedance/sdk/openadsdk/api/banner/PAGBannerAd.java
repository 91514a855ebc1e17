// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd (Pangle PAG SDK, not served here).
// loadAd() answers on the main looper: a placeholder ad for a non-empty slot id, an error for an
// empty one. Its view is a "Sample ad" strip: attaching it reports the show, a click on it the click.
package com.bytedance.sdk.openadsdk.api.banner;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {
    private final PAGBannerSize size;
    private PAGBannerAdInteractionListener interactionListener;
    private TextView bannerView;
    private boolean showReported;

    PAGBannerAd(PAGBannerSize size) {
        this.size = size;
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(40006, "slot id is empty");
            } else if (PAGSdk.getContext() == null) {
                listener.onError(4000, "sdk is not initialized");
            } else {
                listener.onAdLoaded(new PAGBannerAd(request.size));
            }
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public View getBannerView() {
        if (bannerView == null) {
            float density = PAGSdk.getContext().getResources().getDisplayMetrics().density;
            bannerView = new TextView(PAGSdk.getContext());
            bannerView.setText("Sample ad");
            bannerView.setGravity(Gravity.CENTER);
            bannerView.setBackgroundColor(Color.LTGRAY);
            bannerView.setMinimumWidth(Math.round(size.width * density));
            bannerView.setMinimumHeight(Math.round(size.height * density));
            bannerView.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            });
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!showReported && interactionListener != null) {
                            showReported = true;
                            interactionListener.onAdShowed();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return bannerView;
    }
}
