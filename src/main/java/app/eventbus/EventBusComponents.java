package app.eventbus;

import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Logger;

public abstract class EventBusComponents {
    /**
     * Resolved once, at class initialization. It is null without an Android main looper or when
     * the implementation cannot be created.
     */
    private static final EventBusComponents instance = AndroidComponentsLoader.hasMainLooper()
            ? AndroidComponentsLoader.createImpl()
            : null;

    public final Logger threadSupport;
    public final MainThreadSupport componentsSupport;

    public EventBusComponents(Logger threadSupport, MainThreadSupport componentsSupport) {
        this.threadSupport = threadSupport;
        this.componentsSupport = componentsSupport;
    }

    /**
     * Callers should check this first, because getInstance may return null.
     */
    public static boolean isAvailable() {
        return instance != null;
    }

    public static EventBusComponents getInstance() {
        return instance;
    }
}
