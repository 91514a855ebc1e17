package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Horizontal slide page turn: the page left and the page turned to move side by side with the
 * finger. Flip mode 2.
 */
public class SlidePageAnimation extends HorizonPageAnimation {

    public SlidePageAnimation(int w, int h, View view, PageAnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public int getAnimationType() {
        return 2;
    }

    @Override
    public void startAnimating(boolean next) {
        super.startAnimating(next);
        // Slides the rest of the way: off to the left for NEXT, to the right edge for PRE; a
        // pulled-back turn goes back to where it started.
        int dx;
        if (direction == Direction.NEXT) {
            dx = reversed ? (int) (downX - currentX) : (int) -(contentWidth - downX + currentX);
        } else {
            dx = reversed ? (int) (downX - currentX) : (int) (contentWidth - (currentX - downX));
        }
        int duration = contentWidth == 0 ? 0 : callback.getScrollDuration() * Math.abs(dx) / contentWidth;
        scroller.startScroll((int) currentX, 0, dx, 0, duration);
        callback.invalidateView();
    }

    @Override
    public void drawStatic(Canvas canvas) {
        PageBitmap page = getTopPage();
        if (page.bitmap != null) {
            canvas.drawBitmap(page.bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        PageBitmap incoming = getTopPage();
        PageBitmap outgoing = getPrevPage();
        float dx = currentX - downX;
        if (incoming == outgoing || outgoing.bitmap == null) {
            drawStatic(canvas);
            return;
        }
        if (direction == Direction.NEXT) {
            // The page left moves out to the left; the new page follows one width to its right.
            float offset = Math.min(0, dx);
            canvas.drawBitmap(outgoing.bitmap, offset, 0, null);
            canvas.drawBitmap(incoming.bitmap, offset + contentWidth, 0, null);
        } else {
            float offset = Math.max(0, dx);
            canvas.drawBitmap(outgoing.bitmap, offset, 0, null);
            canvas.drawBitmap(incoming.bitmap, offset - contentWidth, 0, null);
        }
    }
}
