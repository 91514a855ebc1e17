/*
 * Animates a horizontal slide page turn. Pages that have content are moved by giving their bitmaps
 * offsets through the listener, and pages without content are painted straight onto the canvas
 * through clipped source and destination rectangles. During a drag, onTouchStart places both
 * pages. startScrollAnimation hands the remaining distance to the scroller. On each frame,
 * drawAnimating places the pages again from touchX and touchDownX and reports progress, and
 * drawStatic paints the resting state. The "current" page comes from getNextPage, or from
 * getSavedPage while a reversed turn is drawn.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

public class SlidePageAnimation2 extends HorizonPageAnimation {
    /**
     * All four rects start at the full screen size, and drawAnimating moves only one edge of each
     * per frame, so their other edges stay at the screen bounds.
     */
    private final Rect firstSrcRect;
    private final Rect secondSrcRect;
    private final Rect firstDstRect;
    private final Rect secondDstRect;

    public SlidePageAnimation2(int viewWidth, int viewHeight, View view, PageAnimation.PageAnimationListener listener) {
        super(viewWidth, viewHeight, view, listener);

        firstSrcRect = new Rect(0, 0, screenWidth, screenHeight);
        firstDstRect = new Rect(0, 0, screenWidth, screenHeight);
        secondSrcRect = new Rect(0, 0, screenWidth, screenHeight);
        secondDstRect = new Rect(0, 0, screenWidth, screenHeight);
    }


    @Override
    public void onTouchStart() {
        PageBitmap prevPage = getPrevPage();
        PageBitmap currentPage = getNextPage();
        // In PRE both pages move by touchDownX - touchX, with the current page one view width to
        // the right. Example: with a width of 1000, a down at 200 and a finger at 500, the
        // previous page gets -300 and the current page gets 700.
        if (direction == Direction.PRE) {
            if (prevPage.hasContent()) {
                listener.setBitmapOffset(prevPage.getBitmap(), touchDownX - touchX, 0);
            }
            if (currentPage.hasContent()) {
                listener.setBitmapOffset(currentPage.getBitmap(), touchDownX - touchX + viewWidth, 0);
            }

        } else if (direction == Direction.NEXT) {
            if (currentPage.hasContent()) {
                listener.setBitmapOffset(currentPage.getBitmap(), -this.viewWidth + touchDownX - touchX, 0);
            }
            if (prevPage.hasContent()) {
                // The clamp keeps the previous page at rest when the finger has moved right of
                // where it went down during a NEXT turn.
                float dx = touchDownX - touchX;
                if (dx < 0) dx = 0;
                listener.setBitmapOffset(prevPage.getBitmap(), dx, 0);
            }
        }
    }

    @Override
    public int getAnimationType() {
        return 3;
    }

    @Override
    public void onStartAnimation(Direction direction) {
        PageBitmap prevPage = getPrevPage();
        PageBitmap nextPage = getNextPage();
        // The next page is parked one view width to the right. Both bitmaps then get layer 0,
        // whether or not they have content.
        if (nextPage.hasContent()) {
            listener.setBitmapOffset(nextPage.getBitmap(), viewWidth, 0);
        }
        listener.setBitmapLayer(nextPage.getBitmap(), 0);
        listener.setBitmapLayer(prevPage.getBitmap(), 0);
    }

    @Override
    public void startScrollAnimation(boolean canceled) {
        super.startScrollAnimation(canceled);
        int dx = 0;
        if (direction == Direction.NEXT) {
            if (reversed) {
                // Here normalAnimDx is the width still showing the current page, capped at the
                // view width. Example: with a width of 1000, a down at 800 and a finger at 500, it
                // is 700. A reversed turn scrolls +300 back, and a normal one scrolls -700.
                int normalAnimDx = (int) (viewWidth - touchDownX + touchX);
                if (normalAnimDx > viewWidth) normalAnimDx = viewWidth;
                dx = viewWidth - normalAnimDx;
            } else {
                dx = (int) -(viewWidth - touchDownX + touchX);
            }
        } else {
            if (!reversed) {
                // Example for PRE: with a down at 200 and a finger at 500, a normal turn scrolls
                // +700 to finish, and a reversed one scrolls -300 back.
                dx = (int) (viewWidth - (touchX - touchDownX));
            } else {
                dx = (int) -Math.abs(touchX - touchDownX);
            }
        }
        // The full scroll duration is scaled by the share of the width left to travel, so a dx of
        // 300 out of 1000 gets 30% of it. The product is taken before the division, and the result
        // is truncated.
        int duration = listener.getScrollDuration() * Math.abs(dx) / viewWidth;
        scroller.startScroll((int) touchX, 0, dx, 0, duration);
        listener.invalidateView();
    }


    @Override
    public void drawAnimating(Canvas canvas) {
        float dx = 0;
        PageBitmap prevPage = getPrevPage();
        PageBitmap currentPage = getNextPage();
        // While reversed, the saved page is drawn in the current page's place.
        if (reversed) currentPage = getSavedPage();
        if (direction == Direction.NEXT) {
            // This is the same capped width as in startScrollAnimation; dx becomes the part
            // already hidden and feeds the progress value below.
            int normalAnimDx = (int) (viewWidth - touchDownX + touchX);
            if (normalAnimDx > viewWidth) normalAnimDx = viewWidth;
            dx = viewWidth - normalAnimDx;
            // In NEXT, firstSrc/firstDst draw the right part of the previous page at the left
            // edge, and secondSrc/secondDst draw the left part of the current page from
            // normalAnimDx onward.
            firstSrcRect.left = viewWidth - normalAnimDx;
            firstDstRect.right = normalAnimDx;

            secondSrcRect.right = viewWidth - normalAnimDx;
            secondDstRect.left = normalAnimDx;

            // There are three cases: the current page has content, only the previous page has
            // content, or neither has. A page with content moves by offset and is not drawn here,
            // so the canvas is cleared first to drop earlier direct draws. A blank previous page
            // is drawn directly even when it has content.
            if (currentPage.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                listener.setBitmapOffset(currentPage.getBitmap(), -normalAnimDx, 0);
                if (prevPage.hasContent() && !prevPage.isBlank()) {
                    listener.setBitmapOffset(prevPage.getBitmap(), -normalAnimDx + viewWidth, 0);
                } else {
                    canvas.drawBitmap(prevPage.bitmap, firstSrcRect, firstDstRect, null);
                }
            } else if (prevPage.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                listener.setBitmapOffset(prevPage.getBitmap(), -normalAnimDx + viewWidth, 0);
                canvas.drawBitmap(currentPage.bitmap, secondSrcRect, secondDstRect, null);
            } else {
                canvas.drawBitmap(currentPage.bitmap, secondSrcRect, secondDstRect, null);
                canvas.drawBitmap(prevPage.bitmap, firstSrcRect, firstDstRect, null);
            }


        } else {
            // A drag left of the down point is clamped to zero, and touchDownX is moved to the
            // finger, so later movement, and startScrollAnimation, measure from there.
            int moveDx = (int) (touchX - touchDownX);
            if (moveDx < 0) {
                moveDx = 0;
                touchDownX = touchX;
            }
            // In PRE the rect pairs are swapped compared with NEXT: the second pair draws the
            // previous page and the first pair draws the current page.
            firstSrcRect.left = viewWidth - moveDx;
            firstDstRect.right = moveDx;

            secondSrcRect.right = viewWidth - moveDx;
            secondDstRect.left = moveDx;

            if (prevPage.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (prevPage.isBlank()) {
                    canvas.drawBitmap(prevPage.bitmap, secondSrcRect, secondDstRect, null);
                } else {
                    listener.setBitmapOffset(prevPage.getBitmap(), -moveDx, 0);
                }
            } else {
                canvas.drawBitmap(prevPage.bitmap, secondSrcRect, secondDstRect, null);
            }
            if (currentPage.hasContent()) {
                listener.setBitmapOffset(currentPage.getBitmap(), -moveDx + viewWidth, 0);
            } else {
                canvas.drawBitmap(currentPage.bitmap, firstSrcRect, firstDstRect, null);
            }
            // The current page's offset becomes the progress distance. Example: a moveDx of 300
            // out of 1000 gives 700.
            dx = -moveDx + viewWidth;

        }
        // Progress is measured against the canvas width, so the example above reports 0.7.
        float percent = dx / ((float) canvas.getWidth());
        listener.notifyProgress(direction, percent, prevPage.index, currentPage.index);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // Only pages without content are painted here, since pages with content are positioned
        // through listener offsets. The non-reversed branch then applies onTouchStart's offsets
        // again from the last touch values.
        if (reversed) {
            PageBitmap prevPage = getPrevPage();
            if (!prevPage.hasContent()) {
                canvas.drawBitmap(prevPage.bitmap, 0, 0, null);
            }
        } else {
            PageBitmap currentPage = getNextPage();
            if (!currentPage.hasContent()) {
                canvas.drawBitmap(currentPage.bitmap, 0, 0, null);
            }
            onTouchStart();
        }
    }

}
