package com.evveza.sea.ad.partner.admobs.feed;

import com.google.android.gms.ads.MediaContent;
import com.evveza.sea.ad.base.response.render.NativeAd2;

/**
 * NativeAd2 extended with direct access to the SDK MediaContent.
 */
public interface AdMobMediaFeedAd extends NativeAd2 {

    /**
     * Null when there is no underlying ad.
     */
    MediaContent getMediaContent();

    /** True when the media is taller than wide. */
    boolean isVerticalVideo();
}
