/*
 * Draws a battery gauge straight onto the canvas from the device's current charge. draw() reads
 * the charge percentage from BatteryManager, outlines a body rectangle with four lines, adds a
 * small terminal block on the right and fills a bar whose width scales with the charge. setColor
 * sets the one colour used for all of these, with a fixed alpha, and then forces a redraw.
 */
package com.evveza.adreader.ui.read.readPage;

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
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘电池
 */
public class BatteryView extends View {

    /**
     * ARGB colour used for every stroke and fill. It stays 0 (fully transparent) until setColor
     * runs, and after that its alpha byte is always 0xb2.
     */
    private int color;


    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawLine(Canvas canvas, int strokeWidth,
                          Point a, Point b) {
        // The colour is read at draw time, so a later setColor shows up on the next redraw.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }

    //get battery level
    public int getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns the last broadcast
        // without subscribing to future ones.
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The raw level is scaled to a percentage with integer division; for example, level 45 on
        // scale 50 gives 90.
        return level * 100 / scale;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void draw(Canvas canvas) {
        super.draw(canvas);
        BatteryManager manager = (BatteryManager)getContext().getSystemService(Context.BATTERY_SERVICE);
        // This property is a 0–100 percentage and needs API 21, which is why the method is marked
        // for LOLLIPOP.
        int currLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The body starts 4 px down and its right edge is pulled in 10 px to leave room for the
        // terminal.
        Rect bg = new Rect(0, 4, getWidth(), getHeight());
        bg.right = bg.right - 10;
        Rect battery = new Rect();
        // The terminal is 8 px wide, 1 px right of the body and half the body's height, centred;
        // for a 24 px tall view the body spans 4–24 and the terminal spans 9–19.
        battery.left = bg.right + 1;
        battery.top = bg.top + bg.height() / 4;
        battery.right = battery.left + 8;
        battery.bottom = battery.top + bg.height() / 2;

        Rect power = new Rect();
        power.left = bg.left + 2;
        power.top = bg.top + 2;
        power.bottom = bg.bottom - 2;
        // Fill width traced for a 100 px wide view at 50%: bg.left 0, bg.width() 90, giving (0 +
        // 88) * 50 / 100 = 44.
        power.right = (bg.left + (bg.width() - 2)) * currLevel / 100;
        drawLine(canvas, 2, new Point(bg.left, bg.top), new Point(bg.right, bg.top));
        drawLine(canvas, 2, new Point(bg.left, bg.top), new Point(bg.left, bg.bottom));
        drawLine(canvas, 2, new Point(bg.left, bg.bottom), new Point(bg.right, bg.bottom));
        drawLine(canvas, 3, new Point(bg.right, bg.top), new Point(bg.right, bg.bottom));
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(battery, paint);
        canvas.drawRect(power, paint);
    }

    public void setColor(int color) {
        // The RGB bits are kept and the alpha is replaced with 0xb2, which is about 70% opacity.
        this.color = color & 0xffffff | 0xb2000000;
        invalidate();
    }
}
