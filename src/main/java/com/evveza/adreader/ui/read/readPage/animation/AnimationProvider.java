/*
 * Abstract base for page-turn animations: it keeps the touch start and current points, a gesture
 * direction, a running flag and two screen-sized bitmaps, one for the page shown and one for the
 * page behind it. Callers feed gestures through the setters, and subclasses draw with drawStatic
 * and drawMove and begin motion with startScroll on a Scroller. swapBitmaps lets the page behind
 * become the current one without allocating a new buffer.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {
    //起始点
    protected float startX;
    protected float startY;
    //触碰点
    protected PointF touchPoint = new PointF();
    //方向
    protected Direction direction;
    /**
     * isHorizontal is true for NONE, NEXT and PRE, and false for UP and DOWN.
     */
    public enum Direction {
        NONE(true),
        NEXT(true),
        PRE(true),
        UP(false),
        DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }
    /**
     * Written by setCurrentDirection; the protected direction field above is a separate value.
     */
    private Direction currentDirection = Direction.NONE;
    //是否运行中
    private boolean isRunning = false;

    //记录结束位置的位置
    protected int endX;
    protected int endY;

    //背景页的Bitmap
    protected Bitmap currentBitmap;
    protected Bitmap nextBitmap;

    protected int width;
    protected int height;

    public AnimationProvider(int width, int height) {
        // RGB_565 takes two bytes a pixel and has no alpha, so a 1080x1920 buffer is about 4 MB;
        // both buffers are made once here and then reused.
        this.currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        this.nextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        this.width = width;
        this.height = height;
    }

    /**
     * 交换Bitmap
     */
    public void swapBitmaps() {
        Bitmap tmp = currentBitmap;
        currentBitmap = nextBitmap;
        nextBitmap = tmp;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    /**
     * 当前动画是否进行中
     */
    public boolean isRunning() { return isRunning;}

    /**
     * 当前触碰手势方向
     */
    public Direction getCurrentDirection() {return currentDirection;}

    /**
     * Returns the same bitmap as getNextBitmap.
     */
    public Bitmap getBackBitmap() {
        return nextBitmap;
    }

    /**
     * 是否运行动画
     */
    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }
    /**
     * 设置当前触碰手势方向
     */
    public void setCurrentDirection(Direction direction) {
        this.currentDirection = direction;
    }

    /**
     * 设置起始点坐标
     */
    public void setStartPoint(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    public void setTouchPoint(float x, float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }


    /**
     * 绘制静态的区域
     */
    public abstract void drawStatic(Canvas canvas);


    /**
     * 绘制动态的区域
     */
    public abstract void drawMove(Canvas canvas);

    /**
     * 开始动画过程
     */
    public abstract void startScroll(Scroller scroller);

}
