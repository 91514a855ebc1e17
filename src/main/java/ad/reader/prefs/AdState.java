/*
 * Holds ad flags and an int state in static fields in memory only; nothing is persisted, so all
 * values reset when the process restarts.
 */
package ad.reader.prefs;

public class AdState {
    private static int state;

    public static boolean hasSplashConfig = false;
    public static boolean slideEnabled = false;
    public static boolean hotSplashShown = false;

    public static boolean isStateOne() {
        return state == 1;
    }

    public static void setHotSplashShown(boolean shown) {
        hotSplashShown = shown;
    }

    public static void setState(int i) {
        state = i;
    }
}
