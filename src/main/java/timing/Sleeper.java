package timing;

import java.util.concurrent.TimeUnit;

/**
 * Waits for the given time; util.sleep holds the implementations.
 */
public interface Sleeper {

    void sleep(long time, TimeUnit timeUnit);
}
