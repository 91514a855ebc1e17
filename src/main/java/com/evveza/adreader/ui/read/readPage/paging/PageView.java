/*
 * Shows the reading page and turns raw touches into page turns, copy-mode text selection and menu
 * taps. A PageAnimation chosen by flip mode handles drawing, scrolling and the page bitmaps. A
 * ReadPageManager, created once by initController, handles page content, selection and chapter
 * navigation. The animation calls back through animationListener, which forwards either to the
 * manager or to this view's flip helpers. The reading mode in AppState is shared state that long
 * press and handleTouch both read and rewrite, and the view size must be known before setFlipMode
 * builds an animation or the update methods redraw anything.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.session.AppState;

import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.animation.CoverPageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.CoverPageAnimation2;
import com.evveza.adreader.ui.read.readPage.animation.HorizonPageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.adreader.ui.read.readPage.animation.ScrollPageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.SlidePageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.SlidePageAnimation2;
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager;
import com.evveza.common.Constant;

public class PageView extends View implements View.OnTouchListener, ScreenAdView.TouchEventListener {
    private static final String TAG = "PageView";
    private long touchDownTime;
    public PageAnimation pageAnimation;
    private ReadPageManager pageController;
    private ReadTouchListener menuListener = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Position of the last ACTION_DOWN, compared on ACTION_MOVE against the touch slop to decide
     * whether the gesture is a drag.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Latches to true once the current gesture passes the touch slop; on ACTION_UP it separates a
     * tap, which gets center or menu handling, from the end of a drag.
     */
    private boolean moved = false;
    private int bgColor = -3226980;
    private boolean hasSize = false;
    /**
     * 0 selects CoverPageAnimation2, 2 SlidePageAnimation, 3 SlidePageAnimation2, 4
     * ScrollPageAnimation, and any other value CoverPageAnimation; mode 4 also changes how
     * startPageTurn places its start point.
     */
    private int flipMode = 1;
    /**
     * Result of menuListener.onTouch() on ACTION_DOWN; when true, a tap inside centerRect on
     * ACTION_UP does not call center().
     */
    private boolean centerTouched = false;
    /**
     * Built on the first tap from the view size and then kept: the middle quarter horizontally and
     * the middle third vertically, e.g. an 800x1200 view gives (300,400)-(500,800).
     */
    private RectF centerRect = null;
    /**
     * Bridge from the animation back to the manager and this view; hasNext is answered by
     * goNextPage, so asking it also notifies the menu listener and flips the manager forward,
     * returning whether that flip succeeded.
     */
    PageAnimation.PageAnimationListener animationListener = new PageAnimation.PageAnimationListener() {
        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void setPageTranslation(int pageIndex, float dx, float dy) {
            PageView.this.pageController.setPageTranslation(pageIndex, dx, dy);
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public int getBatchSize() {
            return PageView.this.pageController.getBatchSize();
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void updateAdMove(PageAnimation.Direction direction, float dx, int l, int r) {
            PageView.this.pageController.updateAdMove(direction, dx, l, r);
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void setOverlayVisibility(int hideIndex, int showIndex) {
            PageView.this.pageController.setOverlayVisibility(hideIndex, showIndex);
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void onPageAnimFinished() {
            PageView.this.pageController.onPageAnimFinished();
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void onActivityResumed() {
            PageView.this.pageController.onActivityResumed();
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public boolean hasNext() {
            return PageView.this.goNextPage();
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public boolean goPrevPage() {
            return PageView.this.goPrevPage();
        }

        @Override // com.evveza.adreader.ui.read.readPage.animation.PageAnimation.PageAnimationListener
        public void cancelPage() {
            PageView.this.cancelPage();
        }
    };
    private GestureDetector gestureDetector;
    /**
     * Set by exitCopyMode and cleared on the next ACTION_DOWN; while set, ACTION_UP and
     * ACTION_MOVE skip copy-mode and page handling and long press is ignored, so the gesture that
     * left copy mode does nothing else.
     */
    private boolean copyModeSwitched = false;

    /**
     * Callbacks to the hosting screen for the menu, the copy-selection UI and page-turn notices;
     * the value returned by onTouch becomes centerTouched.
     */
    public interface ReadTouchListener {
        boolean canEnterCopyMode();

        void cancel();

        void center();

        void copyModeOpenListener(boolean opened);

        void hideCopySelectView();

        void hideMenu();

        boolean isMenuShow();

        void nextPage();

        boolean onTouch();

        boolean onTouchPage();

        void prePage();

        void showCopySelectView(ReadCopyCoordBean readCopyCoordBean);
    }

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The three-argument constructor already sets the hardware layer, so this repeat has no
        // further effect.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // The gesture detector only acts on long press, which is how copy mode is entered.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override // android.view.GestureDetector.SimpleOnGestureListener
            public void onLongPress(MotionEvent e) {
                if (!PageView.this.copyModeSwitched) {
                    if (PageView.this.pageController == null || PageView.this.menuListener == null) {
                        return;
                    }
                    // Copy mode starts only when no turn is animating, the listener allows it and
                    // the press selects a paragraph; the y offset moves the touch into page
                    // coordinates.
                    if (PageView.this.pageAnimation == null || PageView.this.pageAnimation.isAnimating() || !PageView.this.menuListener.canEnterCopyMode() || !PageView.this.pageController.selectAtPoint(e.getX(), e.getY() + Constant.INTERVAL_SPACE)) {
                        return;
                    }
                    // Mode 2 is copy mode; the page is redrawn right after so the new selection
                    // appears.
                    AppState.instance.setReadingMode(2);
                    PageView.this.menuListener.copyModeOpenListener(true);
                    PageView.this.updatePageBitmap();
                }
            }
        });
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    /**
     * The mode is always stored, but the animation is rebuilt only when both dimensions are known;
     * the old animation is released before the new one replaces it. Mode 4 reads the page height
     * from the manager, so the manager must exist by then.
     */
    public void setFlipMode(int flipmode) {
        this.flipMode = flipmode;
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.release(false);
            this.pageAnimation = null;
        }
        if (this.flipMode == 0) {
            this.pageAnimation = new CoverPageAnimation2(this.viewWidth, this.viewHeight, this, this.animationListener);
        } else if (this.flipMode == 2) {
            this.pageAnimation = new SlidePageAnimation(this.viewWidth, this.viewHeight, this, this.animationListener);
        } else if (this.flipMode == 3) {
            this.pageAnimation = new SlidePageAnimation2(this.viewWidth, this.viewHeight, this, this.animationListener);
        } else if (this.flipMode == 4) {
            this.pageAnimation = new ScrollPageAnimation(this.viewWidth, this.viewHeight, 0, this.pageController.getPageHeight(), this, this.animationListener);
        } else {
            this.pageAnimation = new CoverPageAnimation(this.viewWidth, this.viewHeight, this, this.animationListener);
        }
    }

    public void setTouchListener(ReadTouchListener listener) {
        this.menuListener = listener;
    }

    /**
     * Runs a full page turn without a finger. NEXT starts at the bottom-right corner
     * (width,height) and PRE at the bottom-left (0,height); in scroll mode 4 they become
     * (0,height) and (0,0), and the manager flip is skipped so the scroll animation alone moves.
     * In other modes, if the manager cannot flip, the method returns before any animation starts.
     * postInvalidate then drives computeScroll and onDraw.
     */
    private void startPageTurn(PageAnimation.Direction direction) {
        if (this.menuListener == null || this.pageAnimation == null) {
            return;
        }
        // Any running turn is stopped first so the new start point is not mixed with the old
        // scroll.
        stopAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            int x = this.viewWidth;
            int y = this.viewHeight;
            if (this.flipMode == 4) {
                x = 0;
            }
            this.pageAnimation.setStartPoint(x, y);
            this.pageAnimation.setTouchPoint(x, y);
            this.pageAnimation.setDirection(direction);
            if (this.flipMode != 4) {
                if (!goNextPage()) {
                    return;
                }
                this.pageAnimation.onStartAnimation(PageAnimation.Direction.NEXT);
            }
        } else {
            int y = this.viewHeight;
            int x = 0;
            if (this.flipMode == 4) {
                y = 0;
            }
            this.pageAnimation.setStartPoint(x, y);
            this.pageAnimation.setTouchPoint(x, y);
            this.pageAnimation.setDirection(direction);
            if (this.flipMode != 4) {
                if (!goPrevPage()) {
                    return;
                }
                this.pageAnimation.onStartAnimation(PageAnimation.Direction.PRE);
            }
        }
        this.pageAnimation.startScrollAnimation(true);
        postInvalidate();
    }

    /**
     * Notifies the listener before asking the manager, and returns whether the manager moved back;
     * both listener and manager must be set.
     */
    private boolean goPrevPage() {
        this.menuListener.prePage();
        return this.pageController.flipToPrevPage();
    }

    /**
     * Called by the animation when a dragged turn is abandoned; the manager restores the page
     * shown before the turn began.
     */
    private void cancelPage() {
        this.menuListener.cancel();
        this.pageController.restoreLastPage();
    }

    // Reading mode 1 is normal reading, 2 is copy mode, 3 and 4 while the selection is being adjusted.
    @Override // com.evveza.adreader.ui.read.readPage.paging.ScreenAdView.TouchEventListener
    public boolean handleTouch(MotionEvent event, boolean isFromScreenAdView) {
        // Without an animation, or while the unlock manager is enabled, every event is consumed
        // and nothing else happens.
        if (this.pageAnimation == null) {
            return true;
        }
        if (UnlockManager.getInstance().isEnabled()) {
            return true;
        }
        // Each event goes to the gesture detector first so it can see the whole stream and detect
        // a long press.
        this.gestureDetector.onTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
            this.touchDownTime = System.currentTimeMillis();
            this.copyModeSwitched = false;
            // In copy mode, a touch on the selection region starts mode 3, a touch elsewhere on
            // the page starts mode 4, and a touch outside the page leaves copy mode; both adjust
            // modes hide the selection popup until the finger lifts.
            if (AppState.instance.getReadingMode() == 2) {
                ReadPageManager readPageManager = this.pageController;
                if (readPageManager == null) {
                    exitCopyMode();
                } else {
                    if (readPageManager.isTouchInRegion(x, y + Constant.INTERVAL_SPACE)) {
                        AppState.instance.setReadingMode(3);
                        if (this.pageController != null) {
                            this.menuListener.hideCopySelectView();
                        }
                    } else if (this.pageController.isPointInPage(x, y + Constant.INTERVAL_SPACE)) {
                        AppState.instance.setReadingMode(4);
                        if (this.pageController != null) {
                            this.menuListener.hideCopySelectView();
                        }
                    } else {
                        exitCopyMode();
                    }
                }
            } else {
                // Touches forwarded from ScreenAdView skip onTouch, so centerTouched keeps its
                // earlier value for them; the down event is then passed to the animation to begin
                // a possible drag.
                this.moved = false;
                if (!isFromScreenAdView) {
                    this.centerTouched = this.menuListener.onTouch();
                }
                this.pageAnimation.onTouchMove(event);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The flag is consumed here so that only the gesture that left copy mode is skipped.
            if (this.copyModeSwitched) {
                this.copyModeSwitched = false;
            } else if (AppState.instance.getReadingMode() == 2) {
                if (this.pageController != null) {
                    this.menuListener.showCopySelectView(this.pageController.getCopyCoord());
                }
            } else if (AppState.instance.getReadingMode() == 3 || AppState.instance.getReadingMode() == 4) {
                AppState.instance.setReadingMode(2);
                if (this.pageController != null) {
                    this.menuListener.showCopySelectView(this.pageController.getCopyCoord());
                }
            } else {
                if (this.centerRect == null) {
                    this.centerRect = new RectF(this.viewWidth * 3 / 8.0F, this.viewHeight / 3.0F, this.viewWidth * 5 / 8.0F, this.viewHeight * 2 / 3.0F);
                }
                // A tap in the center region only calls center(), and only if onTouch did not
                // claim the down event; otherwise a tap with the menu open just hides it. Neither
                // case forwards the up event to the animation.
                if (!this.moved) {
                    ReadTouchListener readTouchListener = this.menuListener;
                    if (readTouchListener != null) {
                        if (this.centerRect.contains(x, y)) {
                            if (!this.centerTouched) {
                                readTouchListener.center();
                            }
                            return true;
                        }
                        if (readTouchListener.isMenuShow()) {
                            this.menuListener.hideMenu();
                            return true;
                        }
                        this.menuListener.onTouchPage();
                    }
                } else {
                    if (this.menuListener != null) {
                        this.menuListener.onTouchPage();
                    }
                }
                this.pageAnimation.onTouchMove(event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!this.copyModeSwitched && AppState.instance.getReadingMode() != 2) {
                if (AppState.instance.getReadingMode() != 3 && AppState.instance.getReadingMode() != 4) {
                    // Either axis over the slop counts as a move, e.g. with a slop of 24 a down at
                    // x=100 and a move to x=130 gives 30 > 24, so moved becomes true and stays
                    // true for the gesture.
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!this.moved) {
                        this.moved = Math.abs(((float) this.downX) - event.getX()) > ((float) slop) || Math.abs(((float) this.downY) - event.getY()) > ((float) slop);
                    }
                    if (this.moved) {
                        // Only drags reach the animation, and the menu is hidden as soon as one
                        // starts.
                        this.pageAnimation.onTouchMove(event);
                        if (this.menuListener != null) {
                            this.menuListener.hideMenu();
                            return true;
                        }
                    }
                } else {
                    // In modes 3 and 4 the finger drags the selection edge or point, and the page
                    // is redrawn to show it.
                    if (this.pageController != null) {
                        this.pageController.adjustSelection(x, y + Constant.INTERVAL_SPACE);
                        updatePageBitmap();
                    }
                }
            }
            return true;
        }
        return true;
    }

    public void stopAnimation() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.stopAnimation();
        }
    }

    /**
     * Lets the animation advance its scroller on each frame before the base class runs.
     */
    @Override // android.view.View
    public void computeScroll() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.computeScroll();
        }
        super.computeScroll();
    }

    public PageBitmap getBgBitmap() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation == null) {
            return null;
        }
        return pageAnimation.getBackgroundBitmap();
    }

    public int getBitmapRingCursor() {
        return this.pageAnimation.getRingCursor();
    }

    public PageBitmap getHeaderBitmap() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation == null) {
            return null;
        }
        return pageAnimation.getHeaderBitmap();
    }

    public PageBitmap getNextBitmap() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation == null) {
            return null;
        }
        return pageAnimation.getNextBitmap();
    }

    public PageBitmap getTailBitmap() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation == null) {
            return null;
        }
        return pageAnimation.getTailBitmap();
    }

    /**
     * Always returns true, whether or not the turn actually happened.
     */
    public boolean turnToNext() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.prepareTurn();
        }
        startPageTurn(PageAnimation.Direction.NEXT);
        return true;
    }

    public boolean turnToPre() {
        this.pageAnimation.prepareTurn();
        startPageTurn(PageAnimation.Direction.PRE);
        return true;
    }

    /**
     * Returns to mode 1 and sets copyModeSwitched so the rest of the current gesture is ignored,
     * then redraws without the selection and closes the copy UI.
     */
    public void exitCopyMode() {
        AppState.instance.setReadingMode(1);
        this.copyModeSwitched = true;
        updatePageBitmap();
        if (this.menuListener != null) {
            this.menuListener.hideCopySelectView();
            this.menuListener.copyModeOpenListener(false);
        }
    }

    public void refreshPage() {
        updateNextPage(false);
    }

    /**
     * A scroll animation has its pages reset before the manager draws into the next bitmap;
     * autoRead is passed through to drawAnimPage.
     */
    public void updateNextPage(boolean autoRead) {
        if (this.hasSize) {
            PageAnimation pageAnimation = this.pageAnimation;
            if (pageAnimation == null) {
                return;
            }
            if (pageAnimation instanceof ScrollPageAnimation) {
                ((ScrollPageAnimation) pageAnimation).resetPages();
            }
            this.pageController.drawAnimPage(getNextBitmap(), autoRead);
        }
    }

    /**
     * Same path as updateNextPage but through drawPage; used after selection changes so highlights
     * show.
     */
    public void updatePageBitmap() {
        if (this.hasSize) {
            PageAnimation pageAnimation = this.pageAnimation;
            if (pageAnimation == null || this.pageController == null) {
                return;
            }
            if (pageAnimation instanceof ScrollPageAnimation) {
                ((ScrollPageAnimation) pageAnimation).resetPages();
            }
            this.pageController.drawPage(getNextBitmap());
        }
    }

    /**
     * A horizontal animation advances its index first, so the manager draws into the following
     * slot.
     */
    public void updateNextBitmapScroll() {
        if (!this.hasSize || this.pageAnimation == null) {
            return;
        }
        if (this.pageAnimation instanceof HorizonPageAnimation) {
            ((HorizonPageAnimation) this.pageAnimation).advanceIndex();
        }
        this.pageController.drawAnimPage(getNextBitmap(), false);
    }

    public PageBitmap getBitmap(int index) {
        return this.pageAnimation.getBitmap(index);
    }

    public void clearPageAnimation() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.clearAnimation();
        }
    }

    /**
     * The animation is stopped and released with true, then dropped; setFlipMode must run again to
     * build a new one.
     */
    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.stopAnimation();
            this.pageAnimation.release(true);
            this.pageAnimation = null;
        }
    }

    /**
     * On each frame drawn while no turn is animating, the manager is told the page has settled, so
     * this can run many times per page.
     */
    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.draw(canvas);
            if (!this.pageAnimation.isAnimating()) {
                this.pageController.onPageSettled();
            }
        }
    }

    /**
     * hasSize is set only here, and the update methods need it; an exception from resizeView is
     * swallowed so size bookkeeping still completes.
     */
    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.hasSize = true;
        ReadPageManager readPageManager = this.pageController;
        if (readPageManager != null) {
            try {
                readPageManager.resizeView(w, h);
            } catch (Exception e) {
            }
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return handleTouch(event, false);
    }

    /**
     * While the manager is on an ad page, touches go to its dispatch and never reach handleTouch;
     * otherwise the base class sees the event but its result is ignored.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pageController.isOnAdPage()) {
            return this.pageController.dispatchTouch(event);
        }
        super.onTouchEvent(event);
        return handleTouch(event, false);
    }

    /**
     * Only the first call creates a ChapterLoader and links the holder back to this view; later
     * calls return that manager and ignore their arguments. It is resized at once if at least one
     * dimension is already known.
     */
    public ReadPageManager initController(BookShelfItem item, boolean isMultiMode, BookReadWordsEngine wordsEngine, PageViewHolder pageViewHolder) {
        if (this.pageController != null) {
            return this.pageController;
        }
        pageViewHolder.pageView = this;
        this.pageController = new ChapterLoader(item, isMultiMode, wordsEngine, pageViewHolder);
        if (this.viewWidth != 0 || this.viewHeight != 0) {
            this.pageController.resizeView(this.viewWidth, this.viewHeight);
        }
        return this.pageController;
    }

    /**
     * Also backs animationListener.hasNext, so it both notifies the listener and performs the
     * forward flip.
     */
    public boolean goNextPage() {
        this.menuListener.nextPage();
        return this.pageController.tryFlipToNextPage();
    }

    public void abortAnimation() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.abortAnimation();
        }
    }

    /**
     * Clears the animation's direction without stopping its scroller.
     */
    public void abortScroll() {
        PageAnimation pageAnimation = this.pageAnimation;
        if (pageAnimation != null) {
            pageAnimation.setDirection(PageAnimation.Direction.NONE);
        }
    }

    /**
     * Fills in a missing size from getWidth and getHeight and resizes the manager only when both
     * are positive. The result also needs hasSize, which only onSizeChanged sets, so before the
     * first layout it returns false even if getWidth reports a width.
     */
    public boolean ensureSize() {
        if (this.viewWidth <= 0 || this.viewHeight <= 0) {
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
            ReadPageManager readPageManager = this.pageController;
            if (readPageManager != null) {
                if (this.viewWidth > 0) {
                    if (this.viewHeight > 0) {
                        readPageManager.resizeView(this.viewWidth, this.viewHeight);
                    }
                }
            }
        }
        return this.hasSize && this.viewWidth > 0 && this.viewHeight > 0;
    }
}
