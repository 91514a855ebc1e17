/*
 * Fixed build constants. DEBUG is false and the type is release, so code gated on DEBUG never
 * runs.
 */
package build.config;

public final class BuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.ktx";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "unspecified";
}
