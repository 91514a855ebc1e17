/*
 * Turns touch input and programmatic requests into page-flip animations, handing drawing and
 * motion to a PageAnimation picked by flip mode and page content to a PageController. Touches
 * reach onTouchDown, which sorts out taps, middle taps and drags before forwarding events to the
 * animation. The animation calls back through pageAnimationListener, which tells the touch
 * listener and the controller about next, previous, cancel and move steps. computeScroll and
 * onDraw drive each frame, and onDraw tells the controller when the animation is idle.
 * onSizeChanged must supply a size before setFlipMode can build an animation, and createController
 * must run before touches arrive or scroll mode is chosen.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.view.ReadPage.animation.CoverFlipPage;
import com.evveza.adreader.view.ReadPage.animation.NoFlipPage;
import com.evveza.adreader.view.ReadPage.animation.OverlayFlipPage;
import com.evveza.adreader.view.ReadPage.animation.PageAnimation;
import com.evveza.adreader.view.ReadPage.animation.PageBitmap;
import com.evveza.adreader.view.ReadPage.animation.ScrollFlipPage;
import com.evveza.adreader.view.ReadPage.animation.SimulationFlipPage;
import com.evveza.adreader.view.ReadPage.animation.SlideFlipPage;

/**
 * 翻页视图，不会考虑文字的布局
 */
public class PageView extends View implements View.OnTouchListener, ScreenAdView.TouchEventListener {
    /**
     * 视图宽高
     */
    private int viewWidth = 0;
    /**
     * Last known size in pixels. It stays zero until onSizeChanged or ensureViewSize fills it, and
     * setFlipMode builds no animation while either value is zero.
     */
    private int viewHeight = 0;

    /**
     * Position of the last ACTION_DOWN, compared with later move events to decide whether the
     * finger has gone past the touch slop.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Set once a move exceeds the slop and kept until the next down; it decides whether an up ends
     * a drag or is a tap.
     */
    private boolean isMoved = false;

    private PageController pageController;
    private PageAnimation pageAnimation;

    /**
     * 翻页模式
     */
    private int flipMode = 1;
    /**
     * Receives page, cancel and center notifications, and its onTouch result on each down sets
     * touchEnabled. It must be set before touches or flips arrive.
     */
    private PageTouchListener touchListener;
    /**
     * 是否可以响应触碰
     */
    private boolean touchEnabled = true;

    /**
     * 屏幕中间的位置矩形
     */
    private RectF centerArea = null;
    /**
     * 提供回调，处理翻页过程的事件
     */
    private PageAnimation.PageAnimationListener pageAnimationListener = new PageAnimation.PageAnimationListener() {
        // Answering this query already moves pages: goNextPage notifies the touch listener and
        // asks the controller to step forward, and the controller's result is the answer.
        @Override
        public boolean hasNext() {
            return goNextPage();
        }

        @Override
        public boolean hasPre() {
            return goPrePage();
        }

        @Override
        public void onStartNext() {
            pageController.startNext();
        }

        @Override
        public void onStartPre() {
            pageController.startPre();
        }

        @Override
        public void onCancel() {
            cancelPage();
        }

        @Override
        public void onSetPage(int pageIndex, int startScreenOffset) {
            pageController.setPage(pageIndex, startScreenOffset);
        }

        @Override
        public int getPageIndex() {
            return pageController.getPageIndex();
        }

        @Override
        public void onMove(int pageIndex, float offsetY, float offsetX) {
            pageController.movePage(pageIndex, offsetY, offsetX);
        }
    };
    /**
     * 视图是否准备完毕，需要先触发onSizeChanged
     */
    private boolean sizeReady;

    public PageView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor, which already selects a hardware layer, so
     * every constructor ends with the view on one.
     */
    public PageView(Context context, AttributeSet bookShelfItem) {
        this(context, bookShelfItem, 0);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public PageView(Context context, AttributeSet bookShelfItem, int defStyle) {
        super(context, bookShelfItem, defStyle);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 去后一页
     *
     * @return 是否可以去后一页
     */
    private boolean goNextPage() {
        // The touch listener is told before the controller decides, so it hears about the attempt
        // even when the controller then returns false.
        this.touchListener.nextPage();
        return this.pageController.nextPage();
    }

    /**
     * 去前一页
     *
     * @return 是否可以去前一页
     */
    private boolean goPrePage() {
        this.touchListener.prePage();
        return this.pageController.prePage();
    }

    /**
     * 取消
     */
    private void cancelPage() {
        this.touchListener.cancel();
        this.pageController.cancelPage();
    }

    /**
     * 开始翻页
     *
     * @param direction 方向
     */
    private void startFlip(final PageAnimation.FlipDirection direction) {
        // A flip needs both a touch listener and an animation; without either the request is
        // dropped.
        if (touchListener == null || pageAnimation == null) {
            return;
        }
        // Any running animation is stopped first, so the new start and touch points are not mixed
        // with an old gesture.
        abortFlip();
        if (direction == PageAnimation.FlipDirection.NEXT) {
            // A next flip starts at the bottom-right corner, e.g. (1080, 1920) on a 1080x1920
            // view; scroll mode (4) moves x to 0.
            int x = viewWidth;
            int y = viewHeight;
            /**
             * 如果是上下翻页，则默认x坐标为0，即从左下角开始翻页
             * 其余模式为从右下角开始翻页
             */
            if (flipMode == 4) {
                x = 0;
            }
            pageAnimation.setStartPoint(x, y);
            pageAnimation.setTouchPoint(x, y);
            pageAnimation.setDirection(direction);
            // In scroll mode the page is not turned here, and only the direction and points are
            // set before the animation runs. Other modes ask the controller first and stop,
            // leaving running false, if it refuses.
            if (flipMode != 4) {
                if (!goNextPage()) {
                    return;
                }
                pageAnimation.turnPage(PageAnimation.FlipDirection.NEXT);
            }
        } else {
            // A previous flip starts on the left edge: at the bottom in page modes, at the top in
            // scroll mode.
            int x = 0;
            int y = 0;
            /**
             * 如果是上下翻页，则默认y坐标为0，即从左上角开始翻页
             * 其余模式为从左下角开始翻页
             */
            if (flipMode == 4) {
                y = 0;
            } else {
                y = viewHeight;
            }
            pageAnimation.setStartPoint(x, y);
            pageAnimation.setTouchPoint(x, y);
            pageAnimation.setDirection(direction);
            if (flipMode != 4) {
                if (!goPrePage()) {
                    return;
                }
                pageAnimation.turnPage(PageAnimation.FlipDirection.PRE);
            }
        }
        // Marking the animation running and posting an invalidate starts the frame loop through
        // computeScroll and onDraw.
        pageAnimation.setRunning(true);
        postInvalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent me) {
        return onTouchDown(me);
    }

    @Override
    public boolean onTouchDown(MotionEvent me) {
        // While touch is disabled only ACTION_DOWN (0) gets through, because each down asks the
        // touch listener again; all other events are consumed without effect.
        if (!touchEnabled && me.getAction() != 0) {
            return true;
        }
        if (pageAnimation == null) {
            return true;
        }
        int x = (int) me.getX();
        int y = (int) me.getY();
        // Actions are the MotionEvent constants: 0 down, 1 up, 2 move.
        switch (me.getAction()) {
            case 0:
                this.downX = x;
                this.downY = y;
                this.isMoved = false;
                // touchEnabled follows the listener's answer for the whole gesture that this down
                // begins.
                touchEnabled = touchListener.onTouch();
                pageAnimation.onTouchEvent(me);
                break;
            case 1:
                if (this.isMoved) {
                    pageAnimation.onTouchEvent(me);
                    break;
                } else {
                    // The middle area spans 3/8 to 5/8 of the width and 1/3 to 2/3 of the height;
                    // on 1080x1920 that is x 405 to 675 and y 640 to 1280. It is built on the
                    // first tap from the size at that moment.
                    if (this.centerArea == null) {
                        //初始化中间位置矩形
                        this.centerArea = new RectF(
                                this.viewWidth * 3 / 8.0F,
                                viewHeight / 3.0F,
                                this.viewWidth * 5 / 8.0F,
                                this.viewHeight * 2 / 3.0F);
                    }
                    // A tap in the middle goes to center() and never reaches the animation, so it
                    // cannot flip a page.
                    if (this.centerArea.contains((float) x, (float) y)) {
                        PageTouchListener pageTouchListener = this.touchListener;
                        if (pageTouchListener != null) {
                            pageTouchListener.center();
                        }
                        return true;
                    }
                    // Taps outside the middle are passed to the animation as an up with no
                    // movement.
                    pageAnimation.onTouchEvent(me);
                    break;
                }
            case 2:
                // The slop comes from the system ViewConfiguration for this context, in pixels.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once a drag is detected it is not tested again, so returning near the down point
                // still counts as moved.
                if (!this.isMoved) {
                    if (Math.abs(((float) this.downX) - me.getX()) > ((float) slop) || Math.abs(((float) this.downY) - me.getY()) > ((float) slop)) {
                        this.isMoved = true;
                    } else {
                        this.isMoved = false;
                    }
                }
                // Moves inside the slop are swallowed, so small finger jitter never starts a flip.
                if (this.isMoved) {
                    pageAnimation.onTouchEvent(me);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * 中断翻页
     */
    public void abortFlip() {
        if (pageAnimation != null) {
            pageAnimation.abortAnim();
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing, and the animation steps its scroller before the
        // base call.
        if (pageAnimation != null) {
            pageAnimation.scrollAnim();
        }
        super.computeScroll();
    }

    /**
     * 滑动后一页
     */
    public boolean flipToNext() {
        // finishAnim settles any current animation before a new one starts. The method returns
        // true even when startFlip drops the request or the controller refuses the flip.
        pageAnimation.finishAnim();
        startFlip(PageAnimation.FlipDirection.NEXT);
        return true;
    }

    public PageBitmap getBgBitmap() {
        return this.pageAnimation == null ? null : this.pageAnimation.getBgBitmap();
    }

    public int getBitmapRingCursor() {
        // Unlike the bitmap getters around it, this method and getBitmapAt need an animation to
        // exist.
        return this.pageAnimation.getBitmapRingCursor();
    }

    public PageBitmap getHeaderBitmap() {
        return this.pageAnimation == null ? null : this.pageAnimation.getHeaderBitmap();
    }

    public PageBitmap getNextBitmap() {
        return this.pageAnimation == null ? null : this.pageAnimation.getNextBitmap();
    }

    public PageBitmap getTailBitmap() {
        return this.pageAnimation == null ? null : this.pageAnimation.getTailBitmap();
    }

    /**
     * 滑动前一页
     */
    public boolean flipToPre() {
        pageAnimation.finishAnim();
        startFlip(PageAnimation.FlipDirection.PRE);
        return true;
    }

    public void refreshScrollPage() {
        // Acts only after onSizeChanged and while an animation exists. The scroll animation
        // refreshes itself, then the controller redraws the next bitmap in any mode.
        if (sizeReady && pageAnimation != null) {
            if (pageAnimation instanceof ScrollFlipPage) {
                ((ScrollFlipPage) pageAnimation).refresh();
            }
            pageController.drawPage(getNextBitmap());
        }
    }

    public void refreshSlidePage() {
        if (sizeReady && pageAnimation != null) {
            // Same rule as refreshScrollPage, but only a cover animation refreshes itself.
            if (pageAnimation instanceof CoverFlipPage) {
                ((CoverFlipPage) pageAnimation).refresh();
            }
            pageController.drawPage(getNextBitmap());
        }
    }

    public PageBitmap getBitmapAt(int cursor) {
        return this.pageAnimation.getBitmap(cursor);
    }

    public PageController createController(BookShelfItem book, ViewGroup overlayTopOne, ViewGroup overlayTopTwo, ViewGroup overlayTopThree,
                                           ViewGroup overlayTopFour, ViewGroup overlayEndOne, ViewGroup overlayEndTwo, ViewGroup popOverlay,
                                           View rootOverlay, View rootApplication, ImageView startShadow, ImageView endShadow, FullScreenAdView fullScreenAd) {
        // Repeated calls return the existing controller, so their arguments are ignored.
        if (pageController != null) return pageController;
        this.pageController = new PageControllerImpl(PageView.this, overlayTopOne, overlayTopTwo, overlayTopThree,
                overlayTopFour, overlayEndOne, overlayEndTwo,
                popOverlay, rootOverlay, rootApplication, startShadow, endShadow, fullScreenAd, book);
        // Pushes the size at once when layout has already happened; otherwise onSizeChanged or
        // ensureViewSize does it later.
        if (viewWidth != 0 || viewHeight != 0) {
            pageController.setSize(viewWidth, viewHeight);
        }
        return pageController;
    }

    public void releaseAnimation() {
        if (pageAnimation != null) {
            pageAnimation.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops, destroys and drops the animation, so setFlipMode must run again to get
        // one back.
        if (pageAnimation != null) {
            pageAnimation.abortAnim();
            pageAnimation.destroy(true);
            pageAnimation = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageAnimation != null) {
            pageAnimation.draw(canvas);
            // onAnimEnd is reported on every frame drawn while the animation is idle, not just
            // once when it stops.
            if (!pageAnimation.isRunning()) {
                pageController.onAnimEnd();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.sizeReady = true;
        if (pageController != null) {
            pageController.setSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // When the controller claims touches they bypass flipping entirely. A controller must
        // exist before the first touch.
        if (this.pageController.interceptsTouch()) {
            return pageController.dispatchTouch(me);
        }
        super.onTouchEvent(me);
        return onTouchDown(me);
    }

    public void advanceScroll() {
        if (pageAnimation != null) {
            pageAnimation.advance();
        }
    }

    /**
     * 尽量确保View的size
     */
    public boolean ensureViewSize() {
        // Falls back to the measured size when onSizeChanged has not filled the fields. The result
        // also needs sizeReady, so it is false before the first onSizeChanged even if getWidth is
        // positive.
        if (viewWidth <= 0 || viewHeight <= 0) {
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
            if (pageController != null && viewWidth > 0 && viewHeight > 0) {
                pageController.setSize(viewWidth, viewHeight);
            }
        }
        return sizeReady && viewWidth > 0 && viewHeight > 0;
    }

    /**
     * 重置为不翻页的状态
     */
    public void resetFlip() {
        if (pageAnimation != null) {
            pageAnimation.setDirection(PageAnimation.FlipDirection.NONE);
        }
    }

    public void setBgColor(int color) {
    }

    /**
     * 设置翻页模式
     *
     * @param mode the mode
     */
    void setFlipMode(int mode) {
        // The mode is stored even before layout, but no animation is built until both sizes are
        // nonzero, and until then an existing animation is left in place.
        this.flipMode = mode;
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (pageAnimation != null) {
            // The old animation is destroyed with false, unlike the true used on detach.
            pageAnimation.destroy(false);
            pageAnimation = null;
        }
        // Modes are 0 none, 1 and any unknown value simulation, 2 slide, 3 overlay and 4 scroll.
        // Scroll reads the controller's top offset, so createController must come first.
        switch (flipMode) {
            case 0:
                pageAnimation = new NoFlipPage(viewWidth, viewHeight, this, pageAnimationListener);
                break;
            case 1:
            default:
                pageAnimation = new SimulationFlipPage(viewWidth, viewHeight, this, pageAnimationListener);
                break;
            case 2:
                pageAnimation = new SlideFlipPage(viewWidth, viewHeight, this, pageAnimationListener);
                break;
            case 3:
                pageAnimation = new OverlayFlipPage(viewWidth, viewHeight, this, pageAnimationListener);
                break;
            case 4:
                pageAnimation = new ScrollFlipPage(viewWidth, viewHeight, 0, pageController.getTopOffset(), this, pageAnimationListener);
                break;
        }
    }

    public void setTouchListener(PageTouchListener e) {
        this.touchListener = e;
    }

    /**
     * Callbacks to the host. onTouch on each down returns whether the gesture may act, center
     * handles middle taps, and prePage and nextPage fire before the controller steps.
     */
    public interface PageTouchListener {
        boolean onTouch();

        void cancel();

        void center();

        void prePage();

        void nextPage();
    }


}
