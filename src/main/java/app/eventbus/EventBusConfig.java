/*
 * Fixed build settings: release build type, debug off, and a package name.
 */
package app.eventbus;

public final class EventBusConfig {
    public static final String buildType = "release";

    public static final boolean debugEnabled = false;

    public static final String packageName = "org.greenrobot.eventbus.android";
}
