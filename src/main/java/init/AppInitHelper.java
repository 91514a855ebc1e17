package init;

/**
 * Start-up settings: whether the second consent ("user_privacy_next") is needed besides the user
 * agreement before the app may use the ad and data services. The app asks for both (see
 * AppState's userAgreed and SplashActivity).
 */
public class AppInitHelper {
    public static boolean privacyNextRequired = true;

    /** A book is being opened from the shelf (default/pushed book); blocks a second open. */
    public static boolean bookOpening;
}
