/*
 * Declares an empty subclass of BaseNativeAdDisplay that adds nothing.
 */
package ad.placeholder;

import ad.render.BaseNativeAdDisplay;

public class PlaceholderFeedView extends BaseNativeAdDisplay {}
