package adconfig;

/**
 * One entry of the native ad url list (adconfig2.AdConfig.nativeUrls, JSON "nurl").
 */
public class UrlItem {
}
