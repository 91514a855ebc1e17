package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The rank and assemble pages' pager: swiping can be switched off with setScrollable, pages change
 * without animation and setDefaultItem picks the first page shown; it behaves as
 * {@link AutoViewPager}.
 */
public class NoScrollViewPager extends AutoViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
