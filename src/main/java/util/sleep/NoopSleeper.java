/*
 * Sleeper whose sleep returns at once, ignoring both the duration and the unit.
 */
package util.sleep;

import app.annotation.runtime.Internal;
import timing.Sleeper;

import java.util.concurrent.TimeUnit;

/**
 * 不进行任何等待。
 *
 */
@Internal
@Deprecated
public class NoopSleeper implements Sleeper {

    @Override
    public void sleep(long time, TimeUnit timeUnit) {
    }

}
