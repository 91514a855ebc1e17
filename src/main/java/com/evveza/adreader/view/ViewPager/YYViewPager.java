package com.evveza.adreader.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the reader's catalogue drawer (chapter list and bookmarks).
 */
public class YYViewPager extends ViewPager {

    public YYViewPager(Context context) {
        super(context);
    }

    public YYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
