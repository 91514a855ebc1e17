package ad.adapter;

import ad.render.BaseNativeAdDisplay;

/**
 * Adds nothing; it behaves exactly as BaseNativeAdDisplay under its own type.
 */
public class HwNativeAdItem extends BaseNativeAdDisplay {
}
