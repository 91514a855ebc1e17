/*
 * Scrolls pages vertically as a continuous strip built from two reusable page bitmaps. A drag
 * updates the touch point and asks for redraws, and each draw calls adjustPages. adjustPages
 * shifts the visible pages by the change in vertical offset, moves any page that has left the view
 * into recyclePool, and refills the gap from the pool at the top or bottom. A release flings the
 * scroller with the tracked velocity, and computeScroll feeds its position back until it stops.
 * When the listener reports no further page, the visible pages snap back to fill the view and the
 * scroll is aborted.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.RaffleDialogManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class ScrollPageAnimation extends PageAnimation {

    private static final String TAG = "ScrollAnimation";

    // 速度单位
    private static final int VELOCITY_UNIT = 1000;

    /**
     * Created on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    /**
     * Pages now on screen, ordered top to bottom, never more than two.
     */
    private final ArrayList<PageBitmap> visiblePages = new ArrayList<>(2);
    /**
     * Spare page bitmaps; after init, this and visiblePages together hold the two pool pages.
     */
    private ArrayDeque<PageBitmap> recyclePool;

    /**
     * Page handled in the current draw loop; after draw it still points at the last one.
     */
    PageBitmap currentPage;
    private PageBitmap centerPage, prevPage, nextPage, pendingPage;

    /**
     * True while pages are built or reset; the fill methods skip the edge check then, so the first
     * page is always placed.
     */
    private boolean isLoading = true;
    /**
     * Set once a fill finds no page beyond it; while set, later fills stop at once, and it is
     * cleared on touch-down or by an auto scroll.
     */
    private boolean reachedEdge = false;
    private boolean isMoved = false;

    public ScrollPageAnimation(int screenWidth, int screenHeight, int pageWidth, int pageHeight, View view, PageAnimationListener listener) {
        super(screenWidth, screenHeight, pageWidth, pageHeight, view, listener);
        // The status bar height is taken off before initPages, so the pool bitmaps and the clip
        // area are that much shorter.
        mPageHeight -= AppConstants.statusBarHeight;

        initPages();
    }

    /**
     * Moves each visible page by deltaY and recycles those whose bottom reaches 0. It then adds
     * pool pages below nextTop, the unshifted bottom of the last page, until the strip reaches
     * mPageHeight or two pages show. For example, with mPageHeight 1000 and one page at 0..1000,
     * deltaY -300 moves it to -300..700 and adds a page at 700..1700.
     */
    private void fillBottom(int nextTop, int deltaY) {
        PageBitmap page;

        // 清理Visible Pages
        Iterator<PageBitmap> iterator = visiblePages.iterator();
        // Limits an upward step to less than one page height; with mPageHeight 1000, a deltaY of
        // -1200 becomes -990, so a page whose bottom was at mPageHeight stays in view.
        if (mPageHeight + deltaY <= 0) {
            deltaY = -mPageHeight + 10;
        }
        while (iterator.hasNext()) {
            page = iterator.next();

            page.top += deltaY;
            page.bottom += deltaY;

            page.destRect.top = page.top;
            page.destRect.bottom = page.bottom;

            // 如果此页已经完全不可见
            if (page.bottom <= 0) {
                // A page leaving at the top counts as a page change only when the last fill added
                // a page at the top; the direction is then cleared, so the change is reported
                // once.
                recyclePool.add(page);
                iterator.remove(); // 从Visible Pages中删除此页面

                // 页面切换了?
                if (mDirection == Direction.UP) {
                    mListener.onPageChanged();
                    mDirection = Direction.NONE;
                }
            }
        }

        // 底部顶出后，再加页面到Visible Pages中
        nextTop += deltaY;

        while (nextTop < mPageHeight && visiblePages.size() < 2) {
            page = recyclePool.getFirst();
            if (page == null) {
                return;
            }

            // 看看是否要加载下一章，补充visible
            PageBitmap tempPage;
            // pendingPage points at the candidate while hasNext runs and is restored if the edge
            // is reached.
            tempPage = pendingPage;
            pendingPage = page;
            if (!isLoading && (reachedEdge ? true : !mListener.hasNext())) {
                reachedEdge = true;

                pendingPage = tempPage;
                // At the edge, each visible page is stretched back to 0..mPageHeight and the
                // scroll stops, which pins the view on the current page.
                for (PageBitmap p : visiblePages) {
                    p.top = 0;
                    p.bottom = mPageHeight;
                    p.destRect.top = p.top;
                    p.destRect.bottom = p.bottom;
                }
                abortScroll();
                return;
            } else {
                recyclePool.removeFirst();
                // 添加到Visible Pages中
                visiblePages.add(page);
            }

            mDirection = Direction.DOWN;

            // Pages are stacked with their marginTop as a gap, and nextTop moves past the gap and
            // the bitmap height for the next page.
            page.top = nextTop + page.marginTop;
            page.bottom = page.top + page.bitmap.getHeight();
            page.destRect.top = page.top;
            page.destRect.bottom = page.bottom;

            nextTop = nextTop + page.marginTop + page.bitmap.getHeight();

            // Runs for each page added, including the first at init; the view's context is cast to
            // Activity, so it must be one.
            RaffleDialogManager.getInstance().requestRaffleConfig((Activity) mView.getContext());
        }
    }

    /**
     * Mirror of fillBottom for downward motion: it shifts pages by deltaY and recycles those whose
     * top reaches mPageHeight. It then inserts pool pages above prevBottom, the unshifted top of
     * the first page, while that edge is still inside the view and fewer than two pages show.
     */
    private void fillTop(int prevBottom, int deltaY) {
        PageBitmap page;

        // 清理Visible Pages
        Iterator<PageBitmap> iterator = visiblePages.iterator();
        while (iterator.hasNext()) {
            page = iterator.next();

            page.top += deltaY;
            page.bottom += deltaY;

            page.destRect.top = page.top;
            page.destRect.bottom = page.bottom;

            // 如果此页已经完全不可见
            if (page.top >= mPageHeight) {
                // Mirror of the check in fillBottom: a page leaving at the bottom is a page change
                // only after a fill at the bottom.
                recyclePool.add(page);
                iterator.remove(); // 从Visible Pages中删除此页面

                // 页面切换了?
                if (mDirection == Direction.DOWN) {
                    mListener.onPageChanged();
                    mDirection = Direction.NONE;
                }
            }
        }

        // 底部出现后，补充到顶部
        prevBottom += deltaY;
        while (prevBottom > 0 && visiblePages.size() < 2) {
            page = recyclePool.getFirst();
            if (page == null) {
                return;
            }

            // 看看是否要加载上一章，补充visible
            PageBitmap tempPage;
            tempPage = pendingPage;
            pendingPage = page;
            if (!isLoading && (reachedEdge ? true : !mListener.hasPrev())) {
                reachedEdge = true;

                pendingPage = tempPage;
                for (PageBitmap p : visiblePages) {
                    p.top = 0;
                    p.bottom = mPageHeight;
                    p.destRect.top = p.top;
                    p.destRect.bottom = p.bottom;
                }
                abortScroll();
                return;
            } else {
                recyclePool.removeFirst();
                // 添加到Visible Pages中
                visiblePages.add(0, page);
            }
            mDirection = Direction.UP;

            // After the insert at 0, the last entry is the page below, or this page if it is
            // alone; its marginTop is the gap kept above it. For example, prevBottom 200 with gap
            // 0 and height 1000 puts the new page at -800..200.
            PageBitmap lastPage = visiblePages.get(visiblePages.size() - 1);
            page.top = prevBottom - lastPage.marginTop - page.bitmap.getHeight();
            page.bottom = prevBottom - lastPage.marginTop;
            page.destRect.top = page.top;
            page.destRect.bottom = page.bottom;

            prevBottom = prevBottom - lastPage.marginTop - page.bitmap.getHeight();
        }
    }

    /**
     * Builds the centre, next and previous bitmaps at screen width and the two pool pages at page
     * size with full-size source and destination rects, then lays out the first page.
     */
    private void initPages() {
        isLoading = true;
        // 初始化Center Page
        centerPage = new PageBitmap(Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888), this);
        // 初始化Next Page
        nextPage = new PageBitmap(Bitmap.createBitmap(mScreenWidth, mTopOffset + AppConstants.statusBarHeight, Bitmap.Config.ARGB_8888), this);
        // 初始化Prev Page
        prevPage = new PageBitmap(Bitmap.createBitmap(mScreenWidth, mTopOffset, Bitmap.Config.ARGB_8888), this);

        recyclePool = new ArrayDeque<>(2);

        // 初始化可循环使用页面
        int poolSize = 2;

        PageBitmap page;
        for (int i = 0; i < poolSize; i++) {
            page = new PageBitmap(Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.ARGB_8888), this);
            page.srcRect = new Rect(0, 0, mPageWidth, mPageHeight);
            page.destRect = new Rect(0, 0, mPageWidth, mPageHeight);
            page.top = 0;
            page.bottom = page.bitmap.getHeight();
            // push adds at the head, so the page built last is the first one the fills take.
            recyclePool.push(page);
        }

        // With nothing visible yet, this places one page at the top through fillBottom(0, 0); its
        // bottom equals mPageHeight, so the loop stops after it.
        adjustPages();

        isLoading = false;
    }

    /**
     * Chooses the fill from the sign of mOffsetY - mLastOffsetY: a positive change moves pages
     * down and fills the top, while zero or a negative change fills the bottom.
     */
    private void adjustPages() {
        PageBitmap pageFirst;
        int delta;
        // 是否还没有OnDraw过
        // 如果是，pages是空的
        if (visiblePages.size() == 0) {
            fillBottom(0, 0);
            // Initial placement is not a scroll, so no page change is reported from it.
            mDirection = Direction.NONE;
        } else { // Visible Pages已经有页面
            // 得到滚动偏移量
            delta = (int) (mOffsetY - mLastOffsetY);
            if (delta > 0) {
                pageFirst = visiblePages.get(0);
                fillTop(pageFirst.top, delta);
            } else {
                pageFirst = visiblePages.get(visiblePages.size() - 1);
                fillBottom(pageFirst.bottom, (int) (mOffsetY - mLastOffsetY));
            }
        }
    }

    /**
     * Returns every page to the pool with zero margin and top, clears all offsets and lays the
     * first page out again; isLoading is set meanwhile so the edge check is skipped.
     */
    public void resetPages() {
        isLoading = true;
        mOffsetX = 0;
        mOffsetY = 0;
        mLastOffsetX = 0;
        mLastOffsetY = 0;
        mStartX = mStartY = 0;

        recyclePool.addAll(visiblePages);
        for (PageBitmap p : recyclePool) {
            p.marginTop = 0;
            p.top = 0;
            p.bottom = p.bitmap.getHeight();
        }
        visiblePages.clear();
        adjustPages();
        isLoading = false;
    }

    @Override
    public void abortScroll() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mIsRunning = false;
        }
    }

    @Override
    public void release(boolean recycle) {
        super.release(recycle);
        if (recycle) {
            // Bitmaps and rects are dropped only when asked, but both lists are emptied either
            // way.
            for (int i = 0; i < visiblePages.size(); i++) {
                PageBitmap page = visiblePages.get(i);
                if (page.bitmap != null && !page.bitmap.isRecycled()) {
                    page.bitmap.recycle();
                    page.bitmap = null;
                }
                page.owner = null;
                page.srcRect = null;
                page.destRect = null;
            }
        }
        visiblePages.clear();

        if (recycle) {
            for (PageBitmap page : recyclePool) {
                if (page.bitmap != null && !page.bitmap.isRecycled()) {
                    page.bitmap.recycle();
                    page.bitmap = null;
                }
                page.owner = null;
                page.srcRect = null;
                page.destRect = null;
            }
        }
        recyclePool.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        // Layout runs at the start of each frame, so offsets changed by touch or the scroller take
        // effect here.
        adjustPages();

        canvas.save();
        // Pages are drawn below the top offset and status bar and clipped to one page area.
        canvas.translate(0, mTopOffset + AppConstants.statusBarHeight);
        canvas.clipRect(0, 0, mPageWidth, mPageHeight);

        // 本轮未绘制的页面类型，绘制后再装载
        boolean checkTitleBar = true;
        boolean checkFooterBar = true;
        boolean checkTitleTwo = true;
        boolean checkTitleThree = true;
        boolean checkTitleFour = true;
        boolean checkFooterTwo = true;

        // Each check flag starts true and is cleared when a visible page of the matching type is
        // met in this frame.
        for (int i = 0; i < visiblePages.size(); i++) {
            currentPage = visiblePages.get(i);

            // Pages marked visible are not painted from their bitmap; the listener loads them and
            // shifts them by the negated sum of the page's destination top, the top offset and the
            // status bar.
            if (currentPage.isVisible()) {
                mListener.loadPage(currentPage.getIndex(), 0);
                mListener.translatePage(currentPage.getIndex(), 0, -currentPage.destRect.top - mTopOffset - AppConstants.statusBarHeight);
                if (currentPage.type == 5) {
                    checkFooterTwo = false;
                } else if (currentPage.type == 4) {
                    checkTitleFour = false;
                } else if (currentPage.type == 2) {
                    checkTitleTwo = false;
                } else if (currentPage.type == 6) {
                    checkFooterBar = false;
                } else if (currentPage.type == 3) {
                    checkTitleThree = false;
                } else if (currentPage.type == 7) {
                    checkTitleBar = false;
                }
            } else {
                // Other pages are painted from their bitmap into destRect.
                canvas.drawBitmap(currentPage.bitmap, currentPage.srcRect, currentPage.destRect, null);
            }
        }
        canvas.restore();

        // Types not met in this frame are loaded after drawing, with 8 as the second argument.
        if (checkFooterTwo) {
            mListener.loadPage(5, 8);
        }
        if (checkTitleFour) {
            mListener.loadPage(4, 8);
        }
        if (checkTitleTwo) {
            mListener.loadPage(2, 8);
        }
        if (checkFooterBar) {
            mListener.loadPage(6, 8);
        }
        if (checkTitleThree) {
            mListener.loadPage(3, 8);
        }
        if (checkTitleBar) {
            mListener.loadPage(7, 8);
        }
    }

    @Override
    public PageBitmap getCurrentPage() {
        // centerPage, nextPage and prevPage are fixed bitmaps built in initPages and are not part
        // of the scrolling pool.
        return centerPage;
    }

    @Override
    public PageBitmap getPage(int index) {
        // This mode has no indexed ring, so index lookups give null and -1.
        return null;
    }

    @Override
    public int getCurIndex() {
        return -1;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public PageBitmap getNextPage() {
        return nextPage;
    }

    @Override
    public PageBitmap getPendingPage() {
        return pendingPage;
    }

    @Override
    public PageBitmap getPreviousPage() {
        return prevPage;
    }

    @Override
    public void resetAllPageStates() {

    }

    @Override
    public void resetPrevPageState() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // The event is moved to raw coordinates before it reaches the tracker, so the measured
        // velocity matches the raw positions used for the touch point.
        event.setLocation(x, y);
        velocityTracker.addMovement(event);

        // Every event, including down, up and cancel, updates the touch point first.
        updatePoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsRunning = false;
                reachedEdge = false;
                isMoved = false;
                setStartPoint(x, y);
                abortScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                final int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (!isMoved) {
                    isMoved = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMoved) {
                    // Velocity is computed in pixels per second (unit 1000) on each drag step, and
                    // the fling on release reads the last value.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNIT);

                    mIsRunning = true;
                    if (!reachedEdge) {
                        // Once an edge is hit, no further redraws are requested for this gesture.
                        mView.postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsRunning = false;
                if (!reachedEdge) {
                    // startAnimation reads the tracker, so it must run before the tracker is
                    // recycled below.
                    startAnimation(false);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void resetReversed() {

    }

    @Override
    public void computeScroll() {
        // 判断是否DragScroll还在运行
        if (mScroller.computeScrollOffset()) {
            //获取当前Scroller偏移量
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            updatePoint(x, y);
            // 判断DragScroller是否还在运行
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                mIsRunning = false;
                mListener.onAnimationEnd();
            }
            // Unlike the horizontal version, a redraw is also posted on the final frame, so the
            // last scroller position is laid out.
            if (mView != null) {
                mView.postInvalidate();
            }
        }
    }

    /**
     * Auto scroll moves exactly one page height, up for NEXT and down otherwise; for example, with
     * mPageHeight 1000 and NEXT, it scrolls by -1000 from mOffsetY.
     */
    @Override
    public synchronized void startAnimation(boolean isAutoScroll) {
        mIsRunning = true;
        if (isAutoScroll) {
            reachedEdge = false;
            // 动画时间
            int duration = mListener.getAnimationDuration();

            int dy = mDirection == Direction.NEXT ? -mPageHeight : mPageHeight;
            mScroller.startScroll(0, (int) mOffsetY, 0, dy, duration);
        } else {
            // A release flings vertically with the tracked velocity, with x pinned to 0; the y
            // bounds span the whole int range, so the scroller itself does not stop at a page
            // edge.
            mScroller.fling(0, (int) mOffsetY, 0, (int) velocityTracker.getYVelocity(), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        mListener.onAnimationStart();
    }
}
