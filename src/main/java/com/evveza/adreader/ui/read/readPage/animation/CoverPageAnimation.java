/*
 * Cover-style horizontal page turn: the top page slides across the one beneath it, with a 25-pixel
 * shadow at its moving edge. Drawing reads the touch state kept by the base classes (downX,
 * currentX, direction, reversed) to work out how far the page has moved. It copies the visible
 * strip of a page bitmap, using leftRect as source and rightRect as destination, and reports
 * progress through onPageChanged and onScroll. startAnimating turns the remaining distance into a
 * scroll whose duration is scaled from the listener's turn duration.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CoverPageAnimation extends HorizonPageAnimation {

    private static final String TAG = "CoverPageAnim";
    /**
     * Field initializers run after the super constructor, so contentWidth and contentHeight are
     * already set; drawing later changes only the left and right edges, so top stays 0 and bottom
     * stays contentHeight.
     */
    private final Rect leftRect = new Rect(0, 0, contentWidth, contentHeight);
    private final Rect rightRect = new Rect(0, 0, contentWidth, contentHeight);

    private final GradientDrawable shadowDrawable;

    public CoverPageAnimation(int w, int h, View view, PageAnimationListener callback) {
        super(w, h, view, callback);
        int[] mBackShadowColors = {0x20000000, 0x00000000};
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void onTouchStart() {
        // For a backward gesture with a loaded previous page, the offset passed is contentWidth -
        // currentX. For a forward one it is the drag distance downX - currentX, clamped to 0; a
        // finger down at 800 and now at 500 gives 300.
        PageBitmap toChange = getPrevPage();
        if (toChange.isLoaded() && direction == Direction.PRE) {
            callback.onPageChanged(toChange.getState(), contentWidth - currentX, 0);
        }
        toChange = getTopPage();
        if (toChange.isLoaded() && direction == Direction.NEXT) {
            float offset = downX - currentX;
            if (offset < 0) {
                offset = 0f;
            }
            callback.onPageChanged(toChange.getState(), offset, 0);
        }
    }

    public void drawShadow(int x, Canvas canvas) {
        shadowDrawable.setBounds(x, 0, x + 25, screenHeight);
        shadowDrawable.draw(canvas);
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public void startAnimating(boolean next) {
        super.startAnimating(next);
        int dx;
        // dx is the scroll distance from currentX. With contentWidth 1000, downX 800 and currentX
        // 500, forward gives -(500 + 200) = -700 and ends at -200. Forward reversed caps 700 at
        // 1000, then takes 1000 - 700 = 300 and ends back at downX 800. Backward ends at
        // contentWidth, or at 0 when reversed.
        if (direction == Direction.NEXT) {
            if (reversed) {
                dx = (int) (contentWidth - downX + currentX);
                if (dx > contentWidth) {
                    dx = contentWidth;
                }
                dx = contentWidth - dx;
            } else {
                dx = (int) -(currentX + (contentWidth - downX));
            }
        } else {
            if (!reversed) {
                dx = (int) (contentWidth - currentX);
            } else {
                dx = (int) -currentX;
            }
        }
        // Multiplication comes before the integer division, so a 400 ms turn with |dx| 700 of 1000
        // lasts 280 ms, and a zero dx gives 0.
        int duration = callback.getTurnDuration() * Math.abs(dx) / contentWidth;
        scroller.startScroll((int) currentX, 0, dx, 0, duration);
        callback.onScrollFinished();

    }

    @Override
    public void drawAnimating(Canvas canvas) {
        PageBitmap current = getTopPage();
        PageBitmap other = getPrevPage();
        if (reversed) {
            other = getSavedPage();
        }
        float progress;
        if (direction == Direction.NEXT) {
            // dis is the width of the top page still on screen: contentWidth - (downX - currentX),
            // capped at contentWidth. With 1000, 800 and 500 it is 700, so source columns 300 to
            // 1000 go to destination 0 to 700 and the shadow sits at 700.
            int dis = (int) (contentWidth - downX + currentX);
            if (dis > contentWidth) {
                dis = contentWidth;
            }
            progress = downX - currentX;
            if (progress < 0) {
                progress = 0f;
            }
            // When both pages are loaded and the top page is not finished, nothing is drawn; only
            // onPageChanged with the drag distance is sent.
            if (other.isLoaded()) {
                if (current.isLoaded()) {
                    if (current.isFinished()) {
                        leftRect.left = contentWidth - dis;
                        rightRect.left = 0;
                        rightRect.right = dis;
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        canvas.drawBitmap(current.bitmap, leftRect, rightRect, null);
                    } else {
                        callback.onPageChanged(current.getState(), progress, 0);
                    }
                } else {
                    leftRect.left = contentWidth - dis;
                    rightRect.left = 0;
                    rightRect.right = dis;
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(current.bitmap, leftRect, rightRect, null);
                }
            } else if (current.isLoaded()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                leftRect.left = dis;
                rightRect.left = dis;
                rightRect.right = contentWidth;
                canvas.drawBitmap(other.bitmap, leftRect, rightRect, null);
                callback.onPageChanged(current.getState(), progress, 0);
            } else {
                canvas.drawBitmap(other.bitmap, 0, 0, null);
                leftRect.left = contentWidth - dis;
                rightRect.left = 0;
                rightRect.right = dis;
                canvas.drawBitmap(current.bitmap, leftRect, rightRect, null);
            }
            drawShadow(dis, canvas);
        } else {
            if (current.isLoaded()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (other.isLoaded()) {
                    callback.onPageChanged(other.getState(), contentWidth - currentX, 0);
                    if (current.isFinished()) {
                        leftRect.left = 0;
                        rightRect.left = 0;
                        rightRect.right = contentWidth;
                        canvas.drawBitmap(current.bitmap, leftRect, rightRect, null);
                    }
                } else {
                    // The previous page's rightmost currentX columns are shown at the left edge;
                    // currentX 400 with contentWidth 1000 copies source 600 to 1000 onto 0 to 400.
                    leftRect.left = (int) (contentWidth - currentX);
                    rightRect.left = 0;
                    rightRect.right = (int) currentX;
                    canvas.drawBitmap(other.bitmap, leftRect, rightRect, null);
                }
            } else if (other.isLoaded()) {
                callback.onPageChanged(other.getState(), contentWidth - currentX, 0);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                leftRect.left = (int) currentX;
                rightRect.left = (int) currentX;
                rightRect.right = contentWidth;
                canvas.drawBitmap(current.bitmap, leftRect, rightRect, null);
            } else {
                canvas.drawBitmap(current.bitmap, 0, 0, null);
                leftRect.left = (int) (contentWidth - currentX);
                rightRect.left = 0;
                rightRect.right = (int) currentX;
                canvas.drawBitmap(other.bitmap, leftRect, rightRect, null);
            }
            // Backward progress is the distance still to cover, and the shadow follows currentX.
            progress = contentWidth - currentX;
            drawShadow((int) currentX, canvas);
        }
        callback.onScroll(direction, progress / canvas.getWidth(), current.getState(), other.getState());
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // A page bitmap is drawn here only when that page is not loaded; in the non-reversed case
        // onTouchStart then reports offsets for loaded pages.
        if (reversed) {
            PageBitmap bmp = getTopPage();
            if (!bmp.isLoaded()) {
                canvas.drawBitmap(bmp.bitmap, 0, 0, null);
            }
        } else {
            PageBitmap current = getPrevPage();
            if (!current.isLoaded()) {
                canvas.drawBitmap(current.bitmap, 0, 0, null);
            }
            onTouchStart();

        }
    }
}
