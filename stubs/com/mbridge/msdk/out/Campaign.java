// Stand-in for com.mbridge.msdk.out.Campaign (Mintegral SDK, not served here): the placeholder native
// ad's plain texts and a solid-colour icon and image (the URLs are data: URLs).
package com.mbridge.msdk.out;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Campaign {
    /** A 1x1 grey PNG. */
    private static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    Campaign() {
    }

    public String getAppName() {
        return "Sample ad";
    }

    public String getAppDesc() {
        return "This is a sample ad.";
    }

    public String getAdCall() {
        return "Learn more";
    }

    public String getIconUrl() {
        return IMAGE_URL;
    }

    public String getImageUrl() {
        return IMAGE_URL;
    }

    public Drawable getIconDrawable() {
        return new ColorDrawable(0xFF90A4AE);
    }
}
