/*
 * Sleeper that blocks the current thread through TimeUnit.sleep, which returns at once for zero or
 * negative durations.
 */
package util.sleep;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import app.annotation.runtime.Internal;
import timing.Sleeper;

import java.util.concurrent.TimeUnit;

@Internal
@Deprecated
public class ThreadSleeper implements Sleeper {

    @Override
    public void sleep(long time, TimeUnit timeUnit) {
        try {
            timeUnit.sleep(time);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code up the stack can still see the
            // thread was interrupted.
            Thread.currentThread().interrupt();

            throw new CommonRuntimeException(e);
        }
    }

}
