/*
 * Native ad display with an empty body, so it inherits everything from BaseNativeAdDisplay.
 */
package app.ad.acbase;

import ad.render.BaseNativeAdDisplay;

public class DefaultAcAdapter extends BaseNativeAdDisplay {
}
