package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Base for page-turn animations. Content size is the screen minus the margin on both sides.
 */
public abstract class PageAnimation {

    protected PageAnimationListener callback;
    protected View view;

    protected int screenWidth;
    protected int screenHeight;
    protected int marginWidth;
    protected int marginHeight;
    protected int contentWidth;
    protected int contentHeight;

    protected float currentX;
    protected float currentY;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;

    protected Scroller scroller;
    protected Direction direction = Direction.NONE;
    protected boolean isAnimating = false;

    public interface PageAnimationListener {

        void onAnimationStart();

        void onAnimationEnd();

        int getPageIndex();

        void onPageChanged(int state, float x, float y);

        boolean hasPrevious();

        boolean hasNext();

        void onScroll(Direction direction, float progress, int state, int toState);

        void onScrollFinished();

        void onPageSwapped(int state, int toState);
    }

    public PageAnimation(int screenWidth, int screenHeight, View view, PageAnimationListener callback) {
        // Zero margins, so the content size equals the screen size.
        this(screenWidth, screenHeight, 0, 0, view, callback);
    }

    public PageAnimation(int screenWidth, int screenHeight, int marginWidth, int marginHeight, View view, PageAnimationListener callback) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // For example, a screen 1080 wide with a margin of 20 gives a content width of 1040.
        contentWidth = screenWidth - marginWidth * 2;
        contentHeight = screenHeight - marginHeight * 2;
        this.view = view;
        this.callback = callback;
        // Reads the view's context, so view must be non-null here. The interpolator slows the
        // scroll toward its end.
        scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
    }

    public abstract void abortAnimation();

    public abstract void drawAnimation(Canvas canvas);

    /**
     * After this, view is null, so later code must not use it.
     */
    public void releaseView(boolean release){
        this.view = null;
    }

    public abstract PageBitmap getCurrentPage();

    public abstract PageBitmap getPageAt(int offset);

    public abstract int getPageCount();

    public abstract int getPageWidth();

    public abstract PageBitmap getNextPage();

    public abstract PageBitmap getPrevPage();

    public abstract PageBitmap getEndPage();

    public abstract void scrollStep();

    /**
     * A repeated call while isAnimating is true changes nothing here. Overrides call this first so
     * the flag is set.
     */
    public void startAnimating(boolean next) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
    }


    /**
     * Hook that does nothing by default.
     */
    public void onDirectionChanged(Direction dir) {

    }

    public abstract void scrollToEnd();

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDownPoint(float x, float y) {
        this.downX = x;
        this.downY = y;
        // last is seeded with the down point, but current is left as it was.
        this.lastX = x;
        this.lastY = y;
    }

    public void updateTouch(float x, float y) {
        // The previous current point becomes last. The first call after setDownPoint therefore
        // replaces the seeded last with the old current.
        this.lastX = currentX;
        this.lastY = currentY;
        this.currentX = x;
        this.currentY = y;
    }

    public abstract void prepareAnimation();

    public boolean isAnimating() {
        return isAnimating;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void resetAnimation();

    /**
     * This is a separate type from AnimationProvider.Direction, and the two cannot be swapped.
     */
    public enum Direction {
        NONE(true),
        NEXT(true),
        PRE(true),
        UP(false),
        DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }


}
