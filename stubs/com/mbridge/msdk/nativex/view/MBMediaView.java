// Stand-in for com.mbridge.msdk.nativex.view.MBMediaView (Mintegral SDK, not served here): shows the
// placeholder campaign's media as a solid colour.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowLoopPlay(boolean allowLoopPlay) {
    }

    public void setVideoSoundOnOff(boolean soundOn) {
    }

    public void setNativeAd(Campaign campaign) {
        setBackgroundColor(campaign != null ? 0xFFB0BEC5 : 0);
    }
}
