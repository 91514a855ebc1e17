package adconfig;

/**
 * The ad ML settings of adconfig2.AdConfig (JSON "advml").
 */
public class AdMlConfig {
}
