/*
 * Base for horizontal page turns that share three RGB_565 page bitmaps in a ring, each picked by a
 * counter modulo the ring size. onTouchEvent turns a drag or a tap into a direction, asks the
 * listener whether a page exists that way, has it load pages and then calls startAnimation. While
 * mIsRunning is set, subclasses paint through drawAnimating, and otherwise through drawStatic.
 * curIndex, prevIndex and savedIndex are shared by all the getters; advanceIndex moves them one
 * step per turn, and a reversed drag puts the previous index back as current on release.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class HorizonPageAnimation extends PageAnimation {
    private static final String TAG = "HorizonPageAnim";
    /**
     * Last finger position once the drag passed the touch slop; both 0 means no sample yet, so the
     * next move picks the direction.
     */
    private int startX = 0;
    private int startY = 0;

    /**
     * Set once the finger leaves the slop radius and kept until the next ACTION_DOWN.
     */
    private boolean isMoved = false;
    /**
     * True for a turn to the next page, false for one to the previous page.
     */
    private boolean isForward = false;
    /**
     * Set when the listener has no page in the chosen direction; later moves and the release then
     * skip drawing and animation.
     */
    private boolean reachedEdge = false;

    /**
     * Set when the finger, after a direction was chosen, moves back the other way since the last
     * sample; subclasses read it when drawing, and the release uses it to undo the index change.
     */
    protected boolean reversed = false;

    /**
     * Ring of three page bitmaps; each counter is mapped onto it with modulo, so the same slot is
     * reused every third page.
     */
    private volatile List<PageBitmap> pages;

    /**
     * Counters that grow or shrink with each turn, not list positions; see the constructor for why
     * they start high.
     */
    private int curIndex;
    private int prevIndex;
    private int savedIndex;

    public PageBitmap getPrevPage() {
        return pages.get(prevIndex % pages.size());
    }

    /** The page on top, which a turn uncovers or covers. */
    protected PageBitmap getTopPage() {
        return getCurrentPage();
    }

    protected PageBitmap getSavedPage() {
        return pages.get(savedIndex % pages.size());
    }

    public HorizonPageAnimation(int w, int h, View view, PageAnimationListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizonPageAnimation(int w, int h, int marginGap, int topMargin, View view, PageAnimationListener listener) {
        super(w, h, marginGap, topMargin, view, listener);
        pages = new ArrayList<>(3);
        pages.add(new PageBitmap(Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.RGB_565), this));
        pages.add(new PageBitmap(Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.RGB_565), this));
        pages.add(new PageBitmap(Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.RGB_565), this));
        // Starting high keeps the counters positive after many backward turns, since Java's %
        // gives a negative remainder for a negative index and get would then throw. 1000000 % 3 is
        // 1, so at first every getter returns the slot at position 1.
        curIndex = 1000000;
        prevIndex = 1000000;
        savedIndex = 1000000;
    }

    /**
     * Hook called on each drawn drag step; it is empty here, so subclasses may react to the drag.
     */
    public void onTouchStart() {
    }

    @Override
    public void abortScroll() {
        // Stopping the scroller early jumps the touch point to where the scroll would have ended,
        // so the page lands in its final place instead of midway.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mIsRunning = false;
            updatePoint(mScroller.getFinalX(), mScroller.getFinalY());
        }
    }

    @Override
    public void release(boolean recycle) {
        // Bitmaps are recycled only on request, but the list is emptied in every case; the index
        // getters would then divide by a size of zero, so none of them may be called after
        // release.
        super.release(recycle);
        if (recycle) {
            for (int i = 0; i < pages.size(); i++) {
                PageBitmap page = pages.get(i);
                if (page.bitmap != null && !page.bitmap.isRecycled()) {
                    page.bitmap.recycle();
                    page.bitmap = null;
                }
                page.owner = null;
            }
        }
        pages.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        // mIsRunning is set by drag steps and cleared by touch-down, computeScroll or abortScroll,
        // so it decides which kind of frame is drawn.
        if (mIsRunning) {
            drawAnimating(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    @Override
    public PageBitmap getCurrentPage() {
        return pages.get(curIndex % pages.size());
    }

    @Override
    public PageBitmap getPage(int index) {
        return pages.get(index % pages.size());
    }

    @Override
    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public PageBitmap getNextPage() {
        // Next and pending are the same slot here, because both map curIndex onto the ring.
        return getPendingPage();
    }

    @Override
    public PageBitmap getPendingPage() {
        return pages.get(curIndex % pages.size());
    }

    @Override
    public PageBitmap getPreviousPage() {
        // No separate previous bitmap is given out here; getPrevPage is the one backed by
        // prevIndex.
        return null;
    }

    @Override
    public void resetAllPageStates() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setState(0);
        }
    }

    @Override
    public void resetPrevPageState() {
        pages.get(prevIndex % pages.size()).setState(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used throughout, and setStartPoint receives the same raw
        // values, so comparisons with mStartX and mStartY are consistent.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears all per-gesture state before recording the start point, so
                // nothing from the last gesture carries over.
                startX = 0;
                startY = 0;
                mDirection = Direction.NONE;
                isMoved = false;
                reachedEdge = false;
                isForward = false;
                mIsRunning = false;
                reversed = false;
                setStartPoint(x, y);
                updatePoint(x, y);
                // Runs after updatePoint, so if an earlier scroll was still running, the point
                // ends at that scroll's final position rather than at the finger.
                abortScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                final int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (!isMoved) {
                    // Once past the slop on either axis, the gesture counts as a drag; for
                    // example, with a slop of 8, a move of 9 px in x sets it.
                    isMoved = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMoved) {
                    // This is the first sample after the slop: the sign of x against the
                    // touch-down point picks the direction, so a move to the right goes to the
                    // previous page and zero or a move to the left goes to the next.
                    if (startX == 0 && startY == 0) {
                        startX = x;
                        startY = y;
                        if (x - mStartX > 0) {
                            setDirection(Direction.PRE);
                            isForward = false;
                            // At the first page, the direction is cleared and later moves do
                            // nothing until the next touch-down.
                            if (!mListener.hasPrev()) {
                                reachedEdge = true;
                                setDirection(Direction.NONE);
                                return true;
                            }
                            loadPages(Direction.PRE);
                        } else {
                            isForward = true;
                            setDirection(Direction.NEXT);
                            // At the last page the gesture is marked as at the edge, so later
                            // moves and the release draw and animate nothing.
                            if (!mListener.hasNext()) {
                                reachedEdge = true;
                                return true;
                            }
                            loadPages(Direction.NEXT);
                        }
                    } else {
                        // Compares with the previous sample, not the first, so reversed follows
                        // only the latest step; for example, in a next-page drag, moving from
                        // x=300 to x=320 sets it and moving back to 310 clears it.
                        if (!reachedEdge) {
                            if (isForward) {
                                if (x - startX > 0) { // reverse the page animation
                                    reversed = true;
                                } else {
                                    reversed = false;
                                }
                            } else {
                                if (x - startX < 0) { // reverse the page animation
                                    reversed = true;
                                } else {
                                    reversed = false;
                                }
                            }
                        }
                        // 记录坐标
                        startX = x;
                        startY = y;
                    }
                    // Each drawn step marks the animation as running, so draw uses drawAnimating,
                    // and then asks for a redraw.
                    if (!reachedEdge) {
                        updatePoint(x, y);
                        onTouchStart();
                        mIsRunning = true;
                        mView.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without a drag turns by screen half; for example, on a 1080 px screen,
                // x=600 is not below 540, so it turns to the next page.
                if (!isMoved) {
                    if (x < mScreenWidth / 2) {
                        isForward = false;
                    } else {
                        isForward = true;
                    }
                    if (isForward) {
                        setDirection(Direction.NEXT);
                        if (!mListener.hasNext()) {
                            setDirection(Direction.NONE);
                            return true;
                        }
                        loadPages(Direction.NEXT);
                    } else {
                        setDirection(Direction.PRE);
                        if (!mListener.hasPrev()) {
                            setDirection(Direction.NONE);
                            return true;
                        }
                        loadPages(Direction.PRE);
                    }
                }
                // Releasing a reversed drag makes the previous index current again and keeps the
                // abandoned one in savedIndex before telling the listener.
                if (reversed) {
                    savedIndex = curIndex;
                    curIndex = prevIndex;
                    mListener.onPageChanged();
                }
                // reachedEdge is only set by a drag, so a tap that passed the hasNext or hasPrev
                // check always animates.
                if (!reachedEdge) {
                    updatePoint(x, y);
                    startAnimation(false);
                    mView.invalidate();
                }
                break;
        }
        return true;
    }

    public abstract void drawStatic(Canvas canvas);

    public abstract void drawAnimating(Canvas canvas);

    /**
     * Asks the listener to load the pending and previous slots by their stored page index, using
     * index 1 for a previous slot that is still empty; a forward turn loads current then previous,
     * and a backward turn loads them in the reverse order.
     */
    @Override
    public void loadPages(Direction direction) {
        PageBitmap prevPage = getPrevPage();
        PageBitmap currentPage = getPendingPage();
        if (direction == Direction.NEXT) {
            // 重新装载当前页
            mListener.loadPage(currentPage.getIndex(), 0);
            // 重新装载预页
            if (prevPage.isEmpty()) {
                mListener.loadPage(1, 0);
            } else {
                mListener.loadPage(prevPage.getIndex(), 0);
            }
        } else if (direction == Direction.PRE) {
            // 重新装载预页
            if (prevPage.isEmpty()) {
                mListener.loadPage(1, 0);
            } else {
                mListener.loadPage(prevPage.getIndex(), 0);
            }
            // 重新装载当前页
            mListener.loadPage(currentPage.getIndex(), 0);
        }
    }

    @Override
    public void resetReversed() {
        reversed = false;
    }

    /**
     * Called per frame: it feeds the scroller's position to the touch point; on the frame that
     * reaches the final x and y it ends the animation and notifies the listener, and on any other
     * frame it schedules the next one.
     */
    @Override
    public void computeScroll() {
        // 判断是否DragScroll还在运行
        if (mScroller.computeScrollOffset()) {
            // 获取当前Scroller偏移量
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            updatePoint(x, y);
            // 判断DragScroller是否还在运行
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                mIsRunning = false;
                mListener.onAnimationEnd();
            } else {
                mView.postInvalidate();
            }
        }
    }

    /**
     * Commits a turn: the old current becomes previous, the current counter moves down for PRE and
     * up otherwise, and savedIndex follows; for example, from 1000000 a forward turn gives
     * previous slot 1 and current slot 2.
     */
    public void advanceIndex() {
        prevIndex = curIndex;
        if (mDirection == Direction.PRE) {
            curIndex--;
        } else {
            curIndex++;
        }
        savedIndex = curIndex;
    }
}
