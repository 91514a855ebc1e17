// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * One startup task. StartupManager runs {@link #create} after every task it depends on has
 * finished, on the main thread when {@link #callCreateOnMainThread} says so, otherwise on a worker;
 * a worker task with {@link #waitOnMainThread} true is awaited by {@link StartupManager#await}.
 */
public abstract class AndroidStartup<T> {

    @Nullable
    public abstract T create(@NonNull Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();

    /** Tasks that must finish first, by class. */
    @Nullable
    public List<Class<? extends AndroidStartup<?>>> dependencies() {
        return null;
    }

    /** Tasks that must finish first, by class name. */
    @Nullable
    public List<String> dependenciesByName() {
        return null;
    }

    /** Called, before this task's create, with the result of each task it depends on. */
    public void onDependenciesCompleted(@NonNull AndroidStartup<?> startup, @Nullable Object result) {
    }
}
