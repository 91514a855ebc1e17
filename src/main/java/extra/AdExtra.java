package extra;

/**
 * Extra data a caller attaches to an ad request (app.ad.info.AdRequest2.extra); the request only
 * carries it along.
 */
public class AdExtra {
}
