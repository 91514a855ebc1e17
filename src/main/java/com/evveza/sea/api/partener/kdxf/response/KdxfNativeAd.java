package com.evveza.sea.api.partener.kdxf.response;

import com.evveza.sea.api.nativeAd.BaseNativeAd;

/**
 * The Kdxf partner's native ad type. Its server exists nowhere here and KdxfResponseHelper hands out no ad
 * ("no fill"), so no instance is ever built; the type only names the partner's ads.
 */
public abstract class KdxfNativeAd extends BaseNativeAd<KdxfResponseHelper.Body, Object> {
}
