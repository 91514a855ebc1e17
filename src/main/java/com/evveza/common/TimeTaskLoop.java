package com.evveza.common;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared timer that ticks every minute on the main thread and calls startTask() on each
 * registered listener: the BI log engine, the ad log manager and the teenager-mode listener.
 */
public class TimeTaskLoop {

    public static final long INTERVAL_MS = 60_000L;

    private static volatile TimeTaskLoop instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile TaskListener mainListener;
    private volatile TaskListener adListener;
    private volatile TaskListener adolescentListener;

    public interface TaskListener {
        void startTask();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyListener(mainListener);
            notifyListener(adListener);
            notifyListener(adolescentListener);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    private TimeTaskLoop() {
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public static TimeTaskLoop getInstance() {
        if (instance == null) {
            synchronized (TimeTaskLoop.class) {
                if (instance == null) {
                    instance = new TimeTaskLoop();
                }
            }
        }
        return instance;
    }

    public void setMainListener(TaskListener listener) {
        this.mainListener = listener;
    }

    public void setAdListener(TaskListener listener) {
        this.adListener = listener;
    }

    public void setAdolescentListener(TaskListener listener) {
        this.adolescentListener = listener;
    }

    private static void notifyListener(TaskListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listener.startTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
