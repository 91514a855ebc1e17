package app.eventbus;

import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.f_2;

public abstract class EventBusComponents {
    /**
     * Resolved once, at class initialization. It is null without an Android main looper or when
     * the implementation cannot be created.
     */
    private static final EventBusComponents instance = AndroidComponentsLoader.hasMainLooper()
            ? AndroidComponentsLoader.createImpl()
            : null;

    public final f_2 threadSupport;
    public final MainThreadSupport componentsSupport;

    public EventBusComponents(f_2 threadSupport, MainThreadSupport componentsSupport) {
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
