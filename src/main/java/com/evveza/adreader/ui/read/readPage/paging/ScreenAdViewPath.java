/*
 * Draws one dot at the last touch position passed to setEventXY; each call stores the coordinates
 * and invalidates, so onDraw repaints the dot at the new place.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ScreenAdViewPath extends View {

    Paint paint = new Paint();

    public ScreenAdViewPath(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        // Opaque blue ARGB with an 8 px stroke, so the point is drawn as a visible dot rather than
        // one pixel.
        paint.setColor(0xFF0000FF);
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 画布上的点
     */
    float touchX, touchY;
    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first setEventXY call, the coordinates are 0, so the dot sits at the top-left
        // corner.
        canvas.drawPoint(touchX, touchY, paint);
    }

    /**
     * 设置点击位置
     */
    public void setEventXY(MotionEvent ev){
        touchX = ev.getX();
        touchY = ev.getY();
        //刷新 onDraw()
        invalidate();
    }
}
