/*
 * A FrameLayout that keeps a LayoutRectProvider handed in through setListener; the provider
 * reports a banner rectangle and a screen rectangle as RectF values.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContainerView extends FrameLayout {

    /**
     * Package-private and null until setListener is called.
     */
    LayoutRectProvider listener;

    public ContainerView(@NonNull Context context) {
        super(context);
    }

    public void setListener(LayoutRectProvider listener) {
        this.listener = listener;
    }

    public ContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Implemented by the owner of this view to report the two rectangles on demand.
     */
    public interface LayoutRectProvider {
        RectF bannerRect();

        RectF screenRect();
    }
}
