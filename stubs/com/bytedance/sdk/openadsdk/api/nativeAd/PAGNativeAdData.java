// Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData (Pangle PAG SDK, not served
// here): plain texts, a solid-colour icon (as a data: URL) and a solid-colour media view.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAdData {
    /** A 1x1 grey PNG. */
    private static final String ICON_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    private View mediaView;

    PAGNativeAdData() {
    }

    public String getTitle() {
        return "Sample ad";
    }

    public String getDescription() {
        return "This is a sample ad.";
    }

    public String getButtonText() {
        return "Learn more";
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem(ICON_URL);
    }

    public View getMediaView() {
        Context context = PAGSdk.getContext();
        if (mediaView == null && context != null) {
            mediaView = new View(context);
            mediaView.setBackgroundColor(0xFFB0BEC5);
        }
        return mediaView;
    }

    public View getAdLogoView() {
        return null;
    }
}
