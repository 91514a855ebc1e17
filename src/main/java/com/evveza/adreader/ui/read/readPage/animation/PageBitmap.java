/*
 * Holds one page slot used by a page-turn animation: the bitmap, the page index and slot index it
 * shows, a stamp and state recording what was drawn, and placement fields. pageIndex, index, stamp
 * and state are volatile, so a write from one thread is seen by reads on another. needsRefresh and
 * matches compare these fields with given values, and isLoaded reads the state.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class PageBitmap {
    int width;
    int height;

    Bitmap bitmap;
    int offset;

    PageAnimation animation;
    /** Same as animation; cleared on release. */
    PageAnimation owner;
    /** Page kind as in PageInfo.kind; 5 is a chapter end page. */
    int type;
    /** Vertical placement used by the scrolling animation. */
    int top;
    int bottom;
    int marginTop;
    Rect destRect = new Rect();

    Rect srcRect;
    Rect dstRect;

    volatile int pageIndex;
    volatile int index;

    boolean isFull;

    volatile long stamp;

    volatile int state;

    public boolean isLoaded() {
        // States 2 through 7 count as loaded; 0, 1 and any other value do not.
        return state == 2 || state == 6
                || state == 4
                || state == 5
                || state == 3
                || state == 7;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getState() {
        return state;
    }

    public boolean isFinished() {
        return isFull;
    }

    PageBitmap(Bitmap bmp, PageAnimation animation) {
        bitmap = bmp;
        pageIndex = 0;
        this.animation = animation;
        this.owner = animation;
    }

    public boolean needsRefresh(int pageIndex, boolean isPartial, int index) {
        // True only for this slot's index, and then only when the page differs or isPartial is
        // set. For slot 1 showing page 5, (6, false, 1) and (5, true, 1) give true, (5, false, 1)
        // gives false, and any index other than 1 gives false.
        return (this.pageIndex != pageIndex || isPartial) && this.index == index;
    }

    public boolean matches(int pageIndex, long stamp, int state) {
        // All three values must equal the stored ones.
        return pageIndex == this.pageIndex && this.stamp == stamp && this.state == state;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void updatePageIndex(int pageIndex, int index) {
        // Ignored when index names another slot.
        if (index == this.index) {
            this.pageIndex = pageIndex;
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStateStamp(long stamp, int state) {
        this.stamp = stamp;
        this.state = state;
    }

    public void setFull(boolean full) {
        this.isFull = full;
    }

    public int getIndex() {
        return index;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Nothing has been drawn into this page yet. */
    public boolean isEmpty() {
        return stamp == 0;
    }

    public boolean isBlank() {
        return isEmpty();
    }

    /** Holds a page shown by an overlay (the loaded states), not a plain text bitmap. */
    public boolean hasContent() {
        return isLoaded();
    }

    public boolean isVisible() {
        // Needs a bitmap and a positive height: top 100 with bottom 100 is not visible.
        return bitmap != null && bottom > top;
    }
}
