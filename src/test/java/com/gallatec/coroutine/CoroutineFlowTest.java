package com.gallatec.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.flow.Observable;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flows the app builds: a task on IO with its result on MAIN, a failing task reaching the
 * error callback, an event source delivering in order, and cancelling a delayed task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoroutineFlowTest {

    @Test
    public void taskRunsOnIoAndResultArrivesOnMain() {
        AtomicReference<Thread> taskThread = new AtomicReference<>();
        AtomicReference<Thread> resultThread = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        CoroutineFlows.create(new CoroutineSupplier<String>() {
            @Override
            public String submit() {
                taskThread.set(Thread.currentThread());
                return "done";
            }
        }).subscribe(Dispatcher.MAIN, value -> {
            resultThread.set(Thread.currentThread());
            result.set(value);
        }).execute(Dispatcher.IO);

        waitFor(() -> result.get() != null);
        assertEquals("done", result.get());
        assertNotSame(Looper.getMainLooper().getThread(), taskThread.get());
        assertSame(Looper.getMainLooper().getThread(), resultThread.get());
    }

    @Test
    public void failingTaskReachesErrorCallback() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        CoroutineFlows.create(new CoroutineSupplier<String>() {
            @Override
            public String submit() {
                throw new IllegalStateException("boom");
            }
        }).error(Dispatcher.MAIN, error::set).execute(Dispatcher.IO);

        waitFor(() -> error.get() != null);
        assertEquals("boom", error.get().getMessage());
    }

    @Test
    public void eventSourceDeliversEveryEventInOrder() {
        Observable<Integer> source = new Observable<>();
        List<Integer> seen = new CopyOnWriteArrayList<>();
        CoroutineFlow<Integer> flow = CoroutineFlows.create(source).thread(Dispatcher.IO).subscribe(seen::add);
        for (int i = 0; i < 20; i++) {
            source.emit(i);
        }
        waitFor(() -> seen.size() == 20);
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) seen.get(i));
        }
        flow.cancel();
        source.emit(99);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, seen.size());
    }

    @Test
    public void cancelledDelayedTaskDoesNotRun() {
        List<String> ran = new CopyOnWriteArrayList<>();
        DelayedTask kept = CoroutineFlows.postDelayed(Dispatcher.MAIN, () -> ran.add("kept"), 100);
        DelayedTask dropped = CoroutineFlows.postDelayed(Dispatcher.MAIN, () -> ran.add("dropped"), 100);
        dropped.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(1, ran.size());
        assertEquals("kept", ran.get(0));
        assertTrue(dropped.isCancelled());
        kept.cancel();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
