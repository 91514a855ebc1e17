/*
 * Compile-time build constants: a release build type with debugging off, plus a package name and a
 * version string.
 */
package app.buildinfo;

public final class BuildConfigInfo {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.google.android.datatransport.backend.cct";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.1.9";
}
