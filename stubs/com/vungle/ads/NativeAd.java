// Stand-in for com.vungle.ads.NativeAd (Vungle/Liftoff vungle-ads 7.x, not served here): a placeholder
// ad with plain texts and a solid-colour icon. Registering its views reports the impression on the
// main looper; a click on a registered view reports clicked and left-application.
package com.vungle.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;
import java.util.Collections;

public class NativeAd extends BaseAd {
    /** A 1x1 grey PNG, the placeholder icon's address. */
    private static final String ICON_URI = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdTitle() {
        return loaded ? "Sample ad" : "";
    }

    public String getAdBodyText() {
        return loaded ? "This is a sample ad." : "";
    }

    public String getAdCallToActionText() {
        return loaded ? "Learn more" : "";
    }

    public String getAppIcon() {
        return loaded ? ICON_URI : "";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconImageView, Collection<View> clickableViews) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(0xFFB0BEC5);
        }
        if (iconImageView != null) {
            iconImageView.setImageDrawable(new ColorDrawable(0xFF90A4AE));
        }
        Collection<View> views = clickableViews != null ? clickableViews : Collections.singletonList(rootView);
        for (View view : views) {
            view.setOnClickListener(v -> reportClick());
        }
        post(() -> {
            if (adListener != null) {
                adListener.onAdImpression(this);
            }
        });
    }
}
