/*
 * Plays a book-opening and book-closing animation with a captured bitmap that grows from a small
 * rectangle to fill the view while a 3D Y-axis rotation swings it open like a cover. openBook
 * stores the bitmap, its starting size and its position, setupBitmap derives the base scales, and
 * startAnimation drives progress from 0 to 1, or from 1 to 0 when closing. onDraw turns progress
 * into a translate, a scale and a camera rotation, drawing a themed background under the bitmap.
 * closeBook reuses the bitmap and target size kept from openBook and starts from the point given
 * to setFirstPoint.
 */
package com.evveza.adreader.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class OpenBookAnimView extends View {

    /**
     * Length in milliseconds of each open or close run of the ValueAnimator.
     */
    public static final int ANIM_DURATION = 600;

    private Bitmap bitmap;
    /**
     * At 0 the book sits at its start rectangle; at 1 it fills the view and the cover has turned
     * fully.
     */
    private float progress = 0f;
    /**
     * Top-left of the book at progress 0, in view coordinates; onDraw scales this offset by (1 -
     * progress), so it reaches the view origin at 1.
     */
    private float pivotX, originY;
    private float targetHeight, targetWidth;
    /**
     * Scales that map the bitmap onto targetWidth x targetHeight, used at progress 0.
     */
    private float baseScaleX, baseScaleY;
    /**
     * Scales used at progress 1, derived from the view size by computeScale.
     */
    private float minScale, maxScale;
    /**
     * Half the target height; onDraw shifts the camera matrix by it so the rotation's perspective
     * is centred on this height, not the top edge.
     */
    private float pivotY;
    private Matrix matrix;
    private Paint backgroundPaint;
    private Paint bitmapPaint;
    private Camera camera;
    private Rect bounds;
    /**
     * Picks whether the animated value is used directly or inverted in the update listener.
     */
    private boolean isOpening = true;
    /**
     * Set by setupBitmap and cleared by recycle; onDraw draws nothing while it is false.
     */
    private boolean isReady = false;
    /**
     * Target of closeBook; setFirstPoint copies coordinates into it rather than keeping the
     * caller's Point.
     */
    private Point firstPoint = new Point();

    /**
     * When false, openBook and closeBook skip the animator and call the listener's
     * onAnimationEnd(null) at once.
     */
    private boolean animationEnabled = true;

    /**
     * When non-null it is drawn behind the bitmap in place of the backgroundPaint rectangle.
     */
    private Drawable parchmentDrawable;

    public OpenBookAnimView(Context context) {
        super(context);
        initPaints();
    }

    public OpenBookAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OpenBookAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public OpenBookAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        camera = new Camera();
        bitmapPaint = new Paint();
        matrix = new Matrix();
        backgroundPaint = new Paint();
    }

    /**
     * Needs bitmap, targetWidth and targetHeight set first; returns without showing the view if
     * there is no bitmap. Example: targetWidth 180 with a 1080-px-wide bitmap gives baseScaleX =
     * 1/6. bounds stays in bitmap pixels because the canvas scale maps it.
     */
    private void setupBitmap() {
        Bitmap bmp = bitmap;
        if (bmp == null) return;

        baseScaleX = targetWidth / (float) bmp.getWidth();
        baseScaleY = targetHeight / (float) bmp.getHeight();
        pivotY = targetHeight / 2;
        bounds = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        isReady = true;
        computeScale();
        setVisibility(VISIBLE);
    }

    /**
     * getWidth and getHeight are 0 before layout, which leaves both scales 0; onDraw calls this
     * again in that case. Example: a 1080x2340 view and a 540x1170 bitmap give minScale = 2 and
     * maxScale = 2.
     */
    private void computeScale() {
        Bitmap bmp = bitmap;
        if (bmp != null) {
            minScale = (float) Math.min(getWidth(), getHeight()) / (float) bmp.getWidth();
            maxScale = (float) Math.max(getWidth(), getHeight()) / (float) bmp.getHeight();
        }
    }

    private void startAnimation(Animator.AnimatorListener listener) {
        // Refreshes the background first so the page under the cover matches the current reading
        // settings.
        applyTheme();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addListener(listener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isOpening) {
                    progress = (float) animation.getAnimatedValue();
                } else {
                    // Closing runs the same 0-to-1 animator, so progress is inverted to run from 1
                    // down to 0.
                    progress = 1f - (float) animation.getAnimatedValue();
                }
                // Requests a redraw for each animation frame so onDraw sees the new progress.
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * 释放截图并隐藏视图
     */
    public void recycle() {
        // Clearing isReady first makes onDraw stop drawing even before the view is hidden.
        isReady = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        setVisibility(GONE);
    }

    /**
     * View消失<br/>
     * 关闭书本动画
     *
     * @param listener 动画结束监听
     */
    public void closeBook(Animator.AnimatorListener listener) {
        // Starts fully open and sets the end point from firstPoint; the bitmap and target size
        // kept from the last openBook are reused by setupBitmap.
        progress = 1f;
        pivotX = firstPoint.x;
        originY = firstPoint.y;
        isOpening = false;
        setupBitmap();
        if (animationEnabled) {
            startAnimation(listener);
        } else {
            // The listener receives null as the animator here, so it must not rely on that
            // argument.
            listener.onAnimationEnd(null);
        }
    }

    public void applyTheme() {
        // If the settings are null, the colours and drawable from the previous call stay in place.
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        if (settings != null) {
            if (settings.isNight()) {
                parchmentDrawable = null;
                Paint paint = backgroundPaint;
                if (paint != null) {
                    paint.setColor(-15329770);
                }
            } else {
                // Day skins 2 and 7 use the parchment drawable; any other day skin uses the
                // settings' background colour.
                if (settings.getSkin() == 2 || settings.getSkin() == 7) {
                    parchmentDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.yy_read_parchment, null);
                } else {
                    parchmentDrawable = null;
                    Paint paint = backgroundPaint;
                    if (paint != null) {
                        paint.setColor(settings.getBgColor());
                    }
                }
            }
        }
    }

    /**
     * View可见<br/>
     * 打开书本动画
     *
     * @param listener     动画结束监听
     * @param bitmap       截图
     * @param targetWidth  书本初始显示宽度
     * @param targetHeight 书本初始显示高度
     * @param pivotX       书本初始位置x
     * @param originY      书本初始位置y
     */
    public void openBook(Animator.AnimatorListener listener, Bitmap bitmap, float targetWidth, float targetHeight, float pivotX, float originY) {
        this.bitmap = bitmap;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.pivotX = pivotX;
        this.originY = originY;

        // Starts from progress 0 so the first frame shows the book at its start rectangle before
        // the animator begins.
        progress = 0f;
        isOpening = true;
        setupBitmap();
        if (animationEnabled) {
            startAnimation(listener);
        } else {
            listener.onAnimationEnd(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (isReady && bitmap != null && !bitmap.isRecycled()) {

                // 设置截图时可能尚未获取到宽高，此处补算 scale
                if (minScale == 0 || maxScale == 0) {
                    computeScale();
                }

                canvas.save();
                // Example: pivotX 300 at progress 0.5 gives an x offset of 150, and at 1 the
                // offset is 0.
                canvas.translate(pivotX - pivotX * progress, originY - originY * progress);
                // Each axis moves linearly from the base scale to the full scale. Example:
                // baseScaleX 1/6 and minScale 1 at progress 0.5 give about 0.583.
                canvas.scale(
                        baseScaleX + (minScale - baseScaleX) * progress,
                        baseScaleY + (maxScale - baseScaleY) * progress
                );

                camera.save();
                // Puts the camera at the default distance so the perspective does not depend on
                // earlier state.
                camera.setLocation(0f, 0f, -8f);
                // The cover turns about its left edge and passes 90 degrees at full progress,
                // ending beyond edge-on so the background rectangle fills the view.
                camera.rotateY(-105f * progress);
                camera.getMatrix(matrix);
                // The pre- and post-translate pair moves the perspective centre to pivotY and
                // back, so the cover does not skew from its top edge.
                matrix.preTranslate(0f, -pivotY);
                matrix.postTranslate(0f, pivotY);

                // The background is drawn first in the same scaled space, so it grows with the
                // cover and sits beneath it.
                if (parchmentDrawable != null) {
                    parchmentDrawable.setBounds(bounds);
                    parchmentDrawable.draw(canvas);
                } else {
                    canvas.drawRect(bounds, backgroundPaint);
                }
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
                // Pairs with camera.save so the rotation does not build up across frames.
                camera.restore();

                canvas.restore();
                super.onDraw(canvas);
            }
        } catch (Throwable throwable) {
            // Any error during a frame is printed and the frame is skipped, so drawing never
            // throws out of onDraw.
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so views underneath get no taps while this overlay is shown.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 关闭书本时书本回到的位置
     */
    public void setFirstPoint(Point firstPoint) {
        // A null argument is ignored and the previous point is kept.
        if (firstPoint != null) {
            this.firstPoint.x = firstPoint.x;
            this.firstPoint.y = firstPoint.y;
        }
    }

    /**
     * Shows the book fully opened again (after returning from the reader), so that closeBook can
     * play from there.
     */
    public void restoreOpenState() {
        // Redraws once at progress 1 with the kept bitmap and size, without running an animator.
        progress = 1f;
        isOpening = true;
        setupBitmap();
        invalidate();
    }
}
