package com.evveza.sea.api.partener.bx.response;

import com.evveza.sea.api.nativeAd.BaseNativeAd;

/**
 * The Bx partner's native ad type. Its server exists nowhere here and BxResponseParser hands out no ad
 * ("no fill"), so no instance is ever built; the type only names the partner's ads.
 */
public abstract class BxNativeAd extends BaseNativeAd<BxResponseParser.Body, Object> {
}
