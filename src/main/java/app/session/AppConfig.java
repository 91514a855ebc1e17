/*
 * Fixed build constants; because they are static final, they are inlined into the code that reads
 * them.
 */
package app.session;

public final class AppConfig {

    public static final String BUILD_TYPE = "release";
    public static final String DATA_PACKAGE = "com.evveza.data";
    public static final boolean DEBUG = false;
}
