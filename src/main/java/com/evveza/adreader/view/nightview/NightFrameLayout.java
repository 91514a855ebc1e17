package com.evveza.adreader.view.nightview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The FrameLayout root of the night-aware layouts (the FrameLayout twin of NightRelativeLayout).
 */
public class NightFrameLayout extends FrameLayout {

    public NightFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
