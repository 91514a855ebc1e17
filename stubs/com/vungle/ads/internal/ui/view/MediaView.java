// Stand-in for com.vungle.ads.internal.ui.view.MediaView (Vungle/Liftoff vungle-ads 7.x, not served here):
// a plain container; NativeAd.registerViewForInteraction colours it as the placeholder media.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
