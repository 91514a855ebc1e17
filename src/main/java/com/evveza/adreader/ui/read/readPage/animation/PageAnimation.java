/*
 * Base class for page-turn animations driven by a page view: it tracks screen and content sizes,
 * the down and current touch points, the turn direction and a Scroller, and declares the listener
 * through which an animation talks to the page view. The constructor and the point and direction
 * setters write the copies of a value together. A turn runs as setStartPoint on touch down,
 * updatePoint on moves, startAnimation to begin scrolling, then computeScroll each frame until the
 * scroller reaches its final point. Most page getters here return null or defer to one another,
 * and subclasses can override them.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public abstract class PageAnimation {
    // Names the subclasses use for the same state; kept in step by the setters below.
    protected PageAnimationListener mListener;
    protected PageAnimationListener listener;
    protected Scroller mScroller;
    protected View mView;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mPageWidth;
    protected int mPageHeight;
    protected int mTopOffset;
    protected int viewWidth;
    protected boolean mIsRunning;
    protected Direction mDirection = Direction.NONE;
    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;
    protected float touchX;
    protected float touchDownX;
    protected float mOffsetX;
    protected float mOffsetY;
    protected float mLastOffsetX;
    protected float mLastOffsetY;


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

    /**
     * Several defaults forward elsewhere: onAnimationEnd to onPageAnimFinished, getTurnDuration to
     * getAnimationDuration (400 ms unless overridden), onPageChanged() to cancelPage, and
     * translatePage to setPageTranslation. An implementer must supply only the abstract methods.
     */
    public interface PageAnimationListener {

        default void onAnimationStart() {
        }

        default void onAnimationEnd() {
            onPageAnimFinished();
        }

        /** Used as the base turn duration in ms. */
        default int getTurnDuration() {
            return getAnimationDuration();
        }

        default void onPageChanged(int state, float x, float y) {
        }

        default boolean hasPrevious() {
            return hasPrev();
        }

        boolean hasNext();

        default void onScroll(Direction direction, float progress, int state, int toState) {
        }

        default void onScrollFinished() {
        }

        default void onPageSwapped(int state, int toState) {
        }

        // The page view answers these; an animation calls them while it turns.
        void setPageTranslation(int pageIndex, float dx, float dy);

        int getBatchSize();

        void updateAdMove(Direction direction, float dx, int l, int r);

        void setOverlayVisibility(int hideIndex, int showIndex);

        void onPageAnimFinished();

        void onActivityResumed();

        /** Turns back one page; false when there is none. */
        boolean goPrevPage();

        void cancelPage();

        default boolean hasPrev() {
            return goPrevPage();
        }

        /** A pulled-back turn: the page goes back to where it was. */
        default void onPageChanged() {
            cancelPage();
        }

        /** Redraws the page held in the given slot. */
        default void loadPage(int index, int state) {
        }

        default void translatePage(int index, float dx, float dy) {
            setPageTranslation(index, dx, dy);
        }

        default int getAnimationDuration() {
            return 400;
        }

        default int getScrollDuration() {
            return 400;
        }

        default void setBitmapOffset(Bitmap bitmap, float dx, float dy) {
        }

        default void setBitmapLayer(Bitmap bitmap, int layer) {
        }

        default void invalidateView() {
        }

        default void notifyProgress(Direction direction, float percent, int from, int to) {
        }
    }

    public PageAnimation(int screenWidth, int screenHeight, View view, PageAnimationListener callback) {
        this(screenWidth, screenHeight, 0, 0, view, callback);
    }

    public PageAnimation(int screenWidth, int screenHeight, int marginWidth, int marginHeight, View view, PageAnimationListener callback) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // Content size is the screen less a margin on each side; a width of 1080 with marginWidth
        // 30 gives 1020. The four-argument constructor passes margins of 0.
        contentWidth = screenWidth - marginWidth * 2;
        contentHeight = screenHeight - marginHeight * 2;
        this.view = view;
        this.callback = callback;
        // The decelerate interpolator makes each scroll slow down toward its end point.
        scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
        mListener = callback;
        listener = callback;
        mScroller = scroller;
        mView = view;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        viewWidth = screenWidth;
        mPageWidth = contentWidth;
        // A scrolling page passes its page height as the margin; its pages are that tall.
        mPageHeight = contentHeight > 0 ? contentHeight : marginHeight;
        mTopOffset = marginHeight;
    }

    public void abortAnimation() {
        abortScroll();
    }

    public void drawAnimation(Canvas canvas) {
        drawAnimating(canvas);
    }

    public void releaseView(boolean release){
        this.view = null;
    }

    public PageBitmap getCurrentPage() {
        return null;
    }

    public PageBitmap getPageAt(int offset) {
        return getPage(offset);
    }

    public int getPageCount() {
        return 1;
    }

    public int getPageWidth() {
        return contentWidth;
    }

    public PageBitmap getNextPage() {
        return null;
    }

    public PageBitmap getPrevPage() {
        return getPreviousPage();
    }

    public PageBitmap getEndPage() {
        return getCurrentPage();
    }

    public void scrollStep() {
        computeScroll();
    }

    /**
     * Only the first call sets isAnimating; while the flag stays true, further calls return at
     * once. computeScroll clears it at the final point, and abortScroll clears it too.
     */
    public void startAnimating(boolean next) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
    }


    public void onDirectionChanged(Direction dir) {

    }

    public void scrollToEnd() {
        abortScroll();
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        this.mDirection = direction;
    }

    public void setDownPoint(float x, float y) {
        this.downX = x;
        this.downY = y;
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * lastX and lastY take the previous current point before it is replaced, so after a move they
     * hold the point before it.
     */
    public void updateTouch(float x, float y) {
        this.lastX = currentX;
        this.lastY = currentY;
        this.currentX = x;
        this.currentY = y;
    }

    public void prepareAnimation() {
    }

    /**
     * True if either flag is set. startAnimating sets isAnimating and startAnimation sets
     * mIsRunning; computeScroll at the end and abortScroll clear both.
     */
    public boolean isAnimating() {
        return isAnimating || mIsRunning;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void resetAnimation() {
        resetReversed();
    }

    /**
     * A type separate from AnimationProvider.Direction with the same constants; values of the two
     * types can't be assigned to each other.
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



    // ====== Members the page view and the subclasses call ======

    public void setStartPoint(int x, int y) {
        setStartPoint((float) x, (float) y);
    }

    /**
     * One down point fills mStartX/mStartY, touchDownX, downX/downY and lastX/lastY, so all of
     * these start from the same place.
     */
    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
        touchDownX = x;
        setDownPoint(x, y);
    }

    public void updatePoint(int x, int y) {
        updatePoint((float) x, (float) y);
    }

    /**
     * Moves update mTouchX/mTouchY and touchX, and through updateTouch they update
     * currentX/currentY, shifting the previous point to lastX/lastY.
     */
    public void updatePoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
        touchX = x;
        updateTouch(x, y);
    }

    public void setTouchPoint(int x, int y) {
        updatePoint(x, y);
    }

    public boolean onTouchMove(MotionEvent event) {
        return onTouchEvent(event);
    }

    /**
     * isAnimating covers both flags, so a started scroll is drawn with drawAnimating until it ends
     * or is aborted.
     */
    public void draw(Canvas canvas) {
        if (isAnimating()) {
            drawAnimating(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    /**
     * getPendingPage defers to getCurrentPage, which returns null here, so nothing is drawn unless
     * a subclass supplies a page with a bitmap.
     */
    public void drawStatic(Canvas canvas) {
        PageBitmap page = getPendingPage();
        if (page != null && page.bitmap != null) {
            canvas.drawBitmap(page.bitmap, 0, 0, null);
        }
    }

    public void drawAnimating(Canvas canvas) {
        drawStatic(canvas);
    }

    public void computeScroll() {
        // mScroller is the same Scroller as scroller. computeScrollOffset returns true while a
        // scroll is active and on the frame it finishes, and each new position goes through
        // updatePoint. Reaching the final point clears both running flags and calls onAnimationEnd
        // instead of requesting another frame.
        if (mScroller.computeScrollOffset()) {
            updatePoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.getFinalX() == mScroller.getCurrX() && mScroller.getFinalY() == mScroller.getCurrY()) {
                mIsRunning = false;
                isAnimating = false;
                callback.onAnimationEnd();
            } else if (mView != null) {
                // Requests a redraw; postInvalidate can be called off the UI thread.
                mView.postInvalidate();
            }
        }
    }

    public void abortScroll() {
        // Only an unfinished scroll is stopped. The touch point jumps to the scroller's final
        // point and the flags clear, but onAnimationEnd is not called, unlike a scroll that runs
        // to its end.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mIsRunning = false;
            isAnimating = false;
            updatePoint(mScroller.getFinalX(), mScroller.getFinalY());
        }
    }

    public void stopAnimation() {
        abortScroll();
    }

    /**
     * Stops any scroll, then sets the direction to NONE and resets the reversed state.
     */
    public void clearAnimation() {
        abortScroll();
        setDirection(Direction.NONE);
        resetReversed();
    }

    public void startAnimation(boolean isAutoScroll) {
        // startAnimating receives whether the direction is NEXT. mIsRunning is set after that
        // call, so it is set even when startAnimating returned early.
        startAnimating(direction == Direction.NEXT);
        mIsRunning = true;
    }

    public void startScrollAnimation(boolean canceled) {
        startAnimation(canceled);
    }

    /**
     * setDirection comes first, so loadPages and any subclass code it runs see the new direction.
     */
    public void onStartAnimation(Direction direction) {
        setDirection(direction);
        loadPages(direction);
    }

    public void loadPages(Direction direction) {
    }

    /**
     * Stops any scroll still running and resets the reversed state before a new turn.
     */
    public void prepareTurn() {
        abortScroll();
        resetReversed();
    }

    public void release(boolean recycle) {
        releaseView(recycle);
    }

    public void onTouchStart() {
    }

    public void resetReversed() {
    }

    public void resetAllPageStates() {
    }

    public void resetPrevPageState() {
    }

    public int getCurIndex() {
        return 0;
    }

    public int getRingCursor() {
        return getCurIndex();
    }

    public int getType() {
        return getAnimationType();
    }

    public int getAnimationType() {
        return 0;
    }

    public PageBitmap getPage(int index) {
        return getCurrentPage();
    }

    public PageBitmap getBitmap(int index) {
        return getPage(index);
    }

    public PageBitmap getPendingPage() {
        return getCurrentPage();
    }

    public PageBitmap getPreviousPage() {
        return null;
    }

    public PageBitmap getBackgroundBitmap() {
        return getCurrentPage();
    }

    public PageBitmap getHeaderBitmap() {
        return getPreviousPage();
    }

    /** The bitmap the page controller draws the page on screen into. */
    public PageBitmap getNextBitmap() {
        // Uses the next page when a subclass supplies one; otherwise it uses the pending page,
        // which defaults to getCurrentPage.
        PageBitmap page = getNextPage();
        return page != null ? page : getPendingPage();
    }

    public PageBitmap getTailBitmap() {
        return getEndPage();
    }
}
