/*
 * Subclass of BaseNativeAdDisplay with no members, behaving exactly as its parent.
 */
package api.payload;

import ad.render.BaseNativeAdDisplay;

public class ApiPayload extends BaseNativeAdDisplay {
}
