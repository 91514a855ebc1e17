// Stand-in for com.anythink.nativead.api.ATNativeMaterial (TopOn/AnyThink SDK, not served here): the
// placeholder ad's plain texts and a solid-colour image (as a data: URL), with no SDK-made views.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class ATNativeMaterial {
    /** A 1x1 grey PNG. */
    private static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    ATNativeMaterial() {
    }

    public String getTitle() {
        return "Sample ad";
    }

    public String getDescriptionText() {
        return "This is a sample ad.";
    }

    public String getCallToActionText() {
        return "Learn more";
    }

    public String getIconImageUrl() {
        return IMAGE_URL;
    }

    public String getMainImageUrl() {
        return IMAGE_URL;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public int getMainImageWidth() {
        return 1200;
    }

    public int getMainImageHeight() {
        return 627;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }
}
