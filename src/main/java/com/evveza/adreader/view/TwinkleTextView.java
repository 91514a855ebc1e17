/*
 * A view that draws a centred string over an optional bitmap and, while animating, switches
 * between two paints on a timed cycle. setTextInfo restarts the cycle, and each draw moves it one
 * frame forward.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Redraws itself on a delay while animating, switching between two paints. The bitmap, when set,
 * is drawn under the text.
 */
public class TwinkleTextView extends View {
    private Bitmap bitmap;
    private Paint paint;
    private boolean animating;
    private String text = "";
    private Paint evenPaint = new Paint();
    private Paint oddPaint = new Paint();
    private int frame;

    public TwinkleTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 奇偶帧交替使用两种画笔
        if (this.frame % 2 == 0) {
            this.paint = this.evenPaint;
        } else if (this.frame % 2 == 1) {
            this.paint = this.oddPaint;
        }

        // The bounds are used to centre the text: x is half the width minus half the text width,
        // and the baseline sits half the text height below the middle, all in int division. text
        // must not be null.
        this.paint.getTextBounds(this.text, 0, this.text.length(), textBounds);

        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
        }
        canvas.drawText(this.text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, this.paint);
        int delay = 200;
        // Cycle from frame 0: the even paint is held for 2000ms, then odd, even and odd for 200ms
        // each. On frame 4 the even paint is drawn, the 2000ms hold comes back and frame resets,
        // so the frames run 0, 1, 2, 3 over and over.
        if (this.frame % 4 == 0) {
            delay = 2000;
            this.frame = 0;
        }

        if (this.animating) {
            postInvalidateDelayed(delay);
            this.frame += 1;
        }
    }
    Rect textBounds = new Rect();
    public void setTextInfo(String text){
        this.frame = 0;
        this.text = text;
       invalidate();
    }
}
