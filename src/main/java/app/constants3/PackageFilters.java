/*
 * Non-instantiable holder of two string constants: a wildcard pattern and the java.lang package
 * name.
 */
package app.constants3;

public final class PackageFilters {
    private PackageFilters() {
    }

    public static final String WILDCARD = "*";
    public static final String JAVA_LANG_PACKAGE = "java.lang";
}
