package com.evveza.common.ui.recycle.inter;

import android.view.View;

/**
 * A click listener that drops clicks coming sooner than the interval after the last accepted one
 * (default 500 ms).
 */
public abstract class OnTimeClickListener implements View.OnClickListener {

    private final long timeInterval;
    private long lastClickTime;

    public OnTimeClickListener() {
        this(500L);
    }

    public OnTimeClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < timeInterval && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        onTimeClick(v);
    }

    public abstract void onTimeClick(View v);
}
