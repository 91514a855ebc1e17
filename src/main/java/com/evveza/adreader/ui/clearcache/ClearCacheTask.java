/*
 * A priority-ordered runnable that clears the app cache by passing its activity to
 * CacheCleaner.clearCache when an executor runs it.
 */
package com.evveza.adreader.ui.clearcache;

import com.evveza.adreader.util.CacheCleaner;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

class ClearCacheTask extends PriorityRunnable {
    /**
     * Keeps the activity reachable for as long as the task object is.
     */
    final ClearCacheActivity activity;

    ClearCacheTask(final ClearCacheActivity a, Priority priority) {
        super(priority);
        activity = a;
    }

    @Override
    public void run() {
        CacheCleaner.clearCache(activity);
    }
}
