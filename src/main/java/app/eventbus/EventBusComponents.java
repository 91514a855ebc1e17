/*
 * Holds a logger and main-thread support pair. One shared instance is created at class load: the
 * reflectively built implementation when a main looper exists, otherwise null. isAvailable reports
 * that, and getInstance returns it as it is.
 */
package app.eventbus;

import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Logger;

public abstract class EventBusComponents {
    private static final EventBusComponents instance = AndroidComponentsLoader.hasMainLooper()
            ? AndroidComponentsLoader.createImpl()
            : null;

    public final Logger logger;
    public final MainThreadSupport mainThreadSupport;

    public EventBusComponents(Logger logger, MainThreadSupport mainThreadSupport) {
        this.logger = logger;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static EventBusComponents getInstance() {
        return instance;
    }
}
