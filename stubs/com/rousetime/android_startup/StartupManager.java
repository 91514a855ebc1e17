// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.rousetime.android_startup.model.CostTimesModel;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

/**
 * Runs the added startups in dependency order. {@link #start} (main thread only) hands the worker
 * tasks to a thread pool and runs the main-thread tasks itself; each task's create waits until all
 * its dependencies have finished. {@link #await} blocks the main thread until every worker task with
 * waitOnMainThread has finished, at most the config's await timeout.
 */
public class StartupManager {
    private static final String TAG = "StartupTrack";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "android-startup");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final List<AndroidStartup<?>> startupList;
    private final StartupConfig config;
    private final Map<String, AndroidStartup<?>> byName = new LinkedHashMap<>();
    private final Map<String, List<String>> children = new HashMap<>();
    private final Map<String, CountDownLatch> dependencyLatches = new HashMap<>();
    private final List<CostTimesModel> costTimesModels = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger finishedCount = new AtomicInteger();
    private CountDownLatch awaitLatch = new CountDownLatch(0);
    private long startTime;

    private StartupManager(Context context, List<AndroidStartup<?>> startupList, StartupConfig config) {
        this.context = context;
        this.startupList = startupList;
        this.config = config != null ? config : new StartupConfig.Builder().build();
    }

    private static List<String> dependencyNames(AndroidStartup<?> startup) {
        List<String> names = new ArrayList<>();
        List<Class<? extends AndroidStartup<?>>> classes = startup.dependencies();
        if (classes != null) {
            for (Class<? extends AndroidStartup<?>> clazz : classes) {
                names.add(clazz.getName());
            }
        }
        List<String> byName = startup.dependenciesByName();
        if (byName != null) {
            names.addAll(byName);
        }
        return names;
    }

    /** Orders the startups so that each comes after its dependencies. */
    private List<AndroidStartup<?>> sort() {
        Map<String, Integer> inDegree = new HashMap<>();
        for (AndroidStartup<?> startup : startupList) {
            String name = startup.getClass().getName();
            if (byName.put(name, startup) != null) {
                throw new IllegalStateException(name + " was added more than once.");
            }
            children.put(name, new ArrayList<>());
        }
        for (AndroidStartup<?> startup : startupList) {
            String name = startup.getClass().getName();
            List<String> dependencies = dependencyNames(startup);
            inDegree.put(name, dependencies.size());
            dependencyLatches.put(name, new CountDownLatch(dependencies.size()));
            for (String dependency : dependencies) {
                List<String> dependents = children.get(dependency);
                if (dependents == null) {
                    throw new IllegalStateException(name + " depends on " + dependency + ", which was not added.");
                }
                dependents.add(name);
            }
        }
        Deque<String> ready = new ArrayDeque<>();
        for (String name : byName.keySet()) {
            if (inDegree.get(name) == 0) {
                ready.add(name);
            }
        }
        List<AndroidStartup<?>> sorted = new ArrayList<>();
        while (!ready.isEmpty()) {
            String name = ready.poll();
            sorted.add(byName.get(name));
            for (String child : children.get(name)) {
                int left = inDegree.get(child) - 1;
                inDegree.put(child, left);
                if (left == 0) {
                    ready.add(child);
                }
            }
        }
        if (sorted.size() != byName.size()) {
            throw new IllegalStateException("The startups depend on each other in a circle.");
        }
        return sorted;
    }

    public StartupManager start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("start method must be call in MainThread.");
        }
        startTime = SystemClock.elapsedRealtime();
        List<AndroidStartup<?>> sorted = sort();
        int needAwaitCount = 0;
        for (AndroidStartup<?> startup : sorted) {
            if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
                needAwaitCount++;
            }
        }
        awaitLatch = new CountDownLatch(needAwaitCount);
        for (final AndroidStartup<?> startup : sorted) {
            if (!startup.callCreateOnMainThread()) {
                EXECUTOR.execute(() -> run(startup));
            }
        }
        for (AndroidStartup<?> startup : sorted) {
            if (startup.callCreateOnMainThread()) {
                run(startup);
            }
        }
        return this;
    }

    private void run(AndroidStartup<?> startup) {
        String name = startup.getClass().getName();
        try {
            dependencyLatches.get(name).await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        long begin = SystemClock.elapsedRealtime();
        Object result;
        try {
            result = startup.create(context);
        } catch (RuntimeException e) {
            if (config.getLoggerLevel() != LoggerLevel.NONE) {
                Log.e(TAG, name + " failed", e);
            }
            throw e;
        }
        long end = SystemClock.elapsedRealtime();
        costTimesModels.add(new CostTimesModel(name, begin, end));
        if (config.getLoggerLevel() == LoggerLevel.DEBUG) {
            Log.d(TAG, name + " took " + (end - begin) + " ms on " + Thread.currentThread().getName());
        }
        for (String child : children.get(name)) {
            byName.get(child).onDependenciesCompleted(startup, result);
            dependencyLatches.get(child).countDown();
        }
        if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
            awaitLatch.countDown();
        }
        if (finishedCount.incrementAndGet() == byName.size()) {
            final StartupListener listener = config.getListener();
            if (listener != null) {
                final long totalCost = end - startTime;
                final List<CostTimesModel> costs = new ArrayList<>(costTimesModels);
                new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(totalCost, costs));
            }
        }
    }

    public void await() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("await method must be call in MainThread.");
        }
        try {
            awaitLatch.await(config.getAwaitTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static class Builder {
        private final List<AndroidStartup<?>> startupList = new ArrayList<>();
        private StartupConfig config;

        public Builder addStartup(AndroidStartup<?> startup) {
            startupList.add(startup);
            return this;
        }

        public Builder addAllStartup(List<AndroidStartup<?>> list) {
            startupList.addAll(list);
            return this;
        }

        public Builder setConfig(StartupConfig config) {
            this.config = config;
            return this;
        }

        public StartupManager build(Context context) {
            return new StartupManager(context, new ArrayList<>(startupList), config);
        }
    }
}
