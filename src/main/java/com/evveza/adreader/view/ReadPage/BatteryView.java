/*
 * Draws a battery outline with a small terminal on the right and a fill bar sized to the current
 * charge, all in one translucent color. On each draw it reads the charge percentage from
 * BatteryManager on Lollipop and later, or from the sticky battery-changed broadcast otherwise. It
 * then derives the body, terminal and fill rectangles from the view's current size. setColor
 * stores the color and asks for a redraw.
 */
package com.evveza.adreader.view.ReadPage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;

/**
 * 绘制电池图标
 * Used to draw battery.
 */
public class BatteryView extends View {
    private int color;

    public BatteryView(Context context) {
        super(context);
    }

    /**
     * Builds a new Paint on each call, so every edge uses the current color and the stroke width
     * passed in.
     */
    private void drawEdge(Canvas canvas, int lineWidth, Point point, Point endPoint) {
        Paint paint = new Paint();

        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(point.x, point.y, endPoint.x, endPoint.y, paint);
    }

    /**
     * Registering a null receiver only returns the last sticky battery-changed intent without
     * subscribing. The raw level is scaled to a percentage: for example, level 45 of scale 50
     * gives 45 * 100 / 50 = 90.
     */
    public int getBatteryLevel(Context context) {
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new
                IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100 / scale;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void draw(Canvas canvas) {
        super.draw(canvas);
        BatteryManager batteryManager = (BatteryManager) getContext().getSystemService
                (Context.BATTERY_SERVICE);
        int batteryLevel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            batteryLevel = batteryManager.getIntProperty(BatteryManager
                    .BATTERY_PROPERTY_CAPACITY);
        } else {
            batteryLevel = getBatteryLevel(getContext());
        }
        View view = this;
        // The body spans the view, less 4 px at the top and 10 px on the right; the right-hand gap
        // holds the terminal.
        Rect rectangle = new Rect(0, 4, view.getWidth(), view.getHeight());
        rectangle.right -= 10;
        Rect power = new Rect();
        // The terminal is 8 px wide and starts 1 px right of the body. It is half the body height
        // and centred on it: for a 40 px tall body it runs from 10 to 30 px below the body top.
        power.left = rectangle.right + 1;
        power.top = rectangle.top + rectangle.height() / 4;
        power.right = power.left + 8;
        power.bottom = power.top + rectangle.height() / 2;
        Rect level = new Rect();
        level.left = rectangle.left + 2;
        level.top = rectangle.top + 2;
        level.bottom = rectangle.bottom - 2;
        level.right = rectangle.left + rectangle.width() - 2;
        // The fill is inset 2 px from the body, then its right edge is scaled by the percentage.
        // For a 110 px wide view, body right is 100 and level.right starts at 98; at 50% it
        // becomes 98 * 50 / 100 = 49.
        level.right = level.right * batteryLevel / 100;
        drawEdge(canvas, 2, new Point(rectangle.left, rectangle.top),
                new Point(rectangle.right, rectangle.top));
        drawEdge(canvas, 2, new Point(rectangle.left, rectangle.top),
                new Point(rectangle.left, rectangle.bottom));
        drawEdge(canvas, 2, new Point(rectangle.left, rectangle.bottom),
                new Point(rectangle.right, rectangle.bottom));
        // The right edge is drawn 3 px wide, one pixel thicker than the other three edges.
        drawEdge(canvas, 3, new Point(rectangle.right, rectangle.top),
                new Point(rectangle.right, rectangle.bottom));
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(power, paint);
        canvas.drawRect(level, paint);
    }

    public void setColor(int color) {
        // Keeps the RGB part of the given color but forces the alpha byte to 0xB2, so the battery
        // is always drawn partly transparent. invalidate schedules a redraw in the new color.
        this.color = (color & 0xffffff) | 0xb2000000;
        invalidate();
    }
}
