/*
 * Exposes the underlying TopOn NativeAd behind the generic NativeAd2 contract.
 */
package com.evveza.sea.ad.partner.topon.feed;

import com.anythink.nativead.api.NativeAd;
import com.evveza.sea.ad.base.response.render.NativeAd2;

public interface TopOnNativeFeedAd extends NativeAd2 {

    NativeAd getNativeAd();

}
