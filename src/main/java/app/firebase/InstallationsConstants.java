/*
 * Fixed build values for the installations interop package: debugging off, release build type and
 * a version name.
 */
package app.firebase;

public final class InstallationsConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String INTEROP_PACKAGE = "com.google.firebase.installations.interop";

    public static final String VERSION_NAME = "17.1.0";
}
