/*
 * Shows horizontal page turns with no motion: startAnimation ends the turn at once and tells the
 * listener, and both draw paths paint one whole page at the origin, the previous page when the
 * drag was reversed and the pending page otherwise.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

public class CoverPageAnimation2 extends HorizonPageAnimation {

    public CoverPageAnimation2(int w, int h, View view, PageAnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void startAnimation(boolean isAutoScroll) {
        // No scroller is started here, so the listener hears the end of the turn within this call.
        mIsRunning = false;
        mListener.onAnimationEnd();
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        PageBitmap prevPage = getPrevPage();
        PageBitmap curPage = getPendingPage();
        if (reversed) {
            curPage = getSavedPage();
        }
        if (reversed) {
            canvas.drawBitmap(prevPage.bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(curPage.bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (reversed) {
            canvas.drawBitmap(getPrevPage().bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(getPendingPage().bitmap, 0, 0, null);
        }
    }
}
