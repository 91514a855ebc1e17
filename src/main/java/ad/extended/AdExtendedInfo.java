package ad.extended;

/**
 * The "extended" part of an ad response item (app.ad.request.AdResponseItem).
 */
public class AdExtendedInfo {
}
