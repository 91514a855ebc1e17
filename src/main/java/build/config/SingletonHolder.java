/*
 * One shared instance, and the private constructor blocks other instances.
 */
package build.config;

import nullness.NonNull2;

public final class SingletonHolder {

    @NonNull2
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {

    }
}
