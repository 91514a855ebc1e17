/*
 * Empty subclass that adds nothing to the native ad display base.
 */
package app.section.ext;

import ad.render.BaseNativeAdDisplay;

public class ExtendedSection extends BaseNativeAdDisplay {

}
