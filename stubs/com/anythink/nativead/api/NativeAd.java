// Stand-in for com.anythink.nativead.api.NativeAd (TopOn/AnyThink SDK, not served here): a
// self-rendered placeholder ad. prepare() fills the main image view with a solid colour, reports the
// impression on the main looper and makes the click views report clicks.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.ColorDrawable;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material = new ATNativeMaterial();
    private ATNativeEventListener eventListener;
    private boolean destroyed;

    NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null && selfRenderView.getParent() == null) {
            view.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (prepareInfo.mainImageView instanceof ImageView) {
            ((ImageView) prepareInfo.mainImageView).setImageDrawable(new ColorDrawable(0xFFB0BEC5));
        } else if (prepareInfo.mainImageView != null && !(prepareInfo.mainImageView instanceof ViewGroup)) {
            prepareInfo.mainImageView.setBackgroundColor(0xFFB0BEC5);
        }
        if (prepareInfo.clickViewList != null) {
            for (View clickView : prepareInfo.clickViewList) {
                clickView.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onAdClicked(view, adInfo);
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && eventListener != null) {
                eventListener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void destory() {
        destroyed = true;
    }
}
