// Stand-in for com.google.android.gms.ads.nativead.NativeAd (play-services-ads, not served here):
// a placeholder ad with plain texts, a solid-colour icon and a still media content. Clicks and the
// impression reach the loader's AdListener through the NativeAdView the ad is set on.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    /** A 1x1 grey PNG, the placeholder icon's address. */
    private static final String ICON_URI = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    private final AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final MediaContent mediaContent = new MediaContent();
    private final Image icon = new Image();
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;
    private boolean destroyed;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "This is a sample ad.";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (!impressionReported && !destroyed && adListener != null) {
            impressionReported = true;
            adListener.onAdImpression();
        }
    }

    void reportClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0xFF90A4AE);
        }

        public Uri getUri() {
            return Uri.parse(ICON_URI);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
