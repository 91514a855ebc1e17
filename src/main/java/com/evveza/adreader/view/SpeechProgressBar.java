/*
 * Draws a horizontal playback track with a pill-shaped thumb that shows elapsed and total time as
 * "mm:ss/mm:ss", and lets the user drag the thumb to seek. setMax turns the progress scale into
 * seconds through TIME_SCALE. setProgress or setCurrentProgress then map progress to a thumb
 * position in updateThumb. Dragging works the other way: moveThumb turns a pixel position back
 * into progress. onLayout fixes the vertical geometry and the track ends, so positions only make
 * sense after it runs. Every change redraws through the coalescing postInvalidate, and the
 * listener hears only the value on release.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.util.Util;

public class SpeechProgressBar extends View {

    /** 进度值换算为秒数的比例 */
    public static final double TIME_SCALE = 0.212632;

    private int thumbColor;
    private int progressColor;
    private int trackColor;
    private int textSize;
    private int bubbleTextSize;

    /**
     * Thumb and bubble sizes are in pixels; init derives them from the text sizes while they are
     * zero.
     */
    private float thumbWidth;
    private float thumbHeight;
    private float bubbleWidth;
    private float bubbleHeight;
    private int trackHeight;
    private int trackRadius;

    /**
     * Upper bound of the progress scale. init sets 100 and setMax replaces it; zero stops the
     * conversions in moveThumb and updateThumb.
     */
    private int maxProgress;
    private int progress;

    /**
     * Elapsed and total time, split into whole minutes and 0–59 seconds for getProgressText.
     */
    private int minutes;
    private int seconds;
    private int totalMinutes;
    private int totalSeconds;

    Paint paint;
    TextPaint textPaint;

    RectF thumbRect = new RectF();
    RectF trackRect = new RectF();
    RectF progressRect = new RectF();
    RectF bubbleRect = new RectF();

    /**
     * Horizontal center of the thumb in view coordinates; the filled progressRect ends here, and
     * both texts and the bubble are centered on it.
     */
    float thumbCenterX;

    /** 上次触摸事件的 x 座标 */
    private float lastTouchX = 0;

    /** 按下时的座标 */
    private float downTouchX = 0;

    /** 拖动起点时的 progress , 松开时对比一下，没有变的不进行回调 */
    private int progressAtDown;

    /** true - 在拖动, false - 没在拖动 */
    private boolean dragging;

    /**
     * 上次计算出的播放秒数，未变化时不重新绘制。
     */
    private int lastThumbX = -1;

    /**
     * Elapsed whole seconds derived from progress; e.g. progress 50 of 100 with durationSeconds
     * 212 gives 106.
     */
    private int thumbTargetX;

    private boolean showBubble = false;
    private int durationSeconds;

    /** 拖动小球时的监听器 */
    OnProgressChangedListener progressListener;

    /**
     * Platform distance in pixels a touch may wander before it counts as a move; it decides when
     * the bubble appears.
     */
    int touchSlop;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public SpeechProgressBar(Context context) {
        super(context);
        init(context);
    }

    public SpeechProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SpeechProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Paints the full track first and the filled part over it with the same radius, so the fill
     * visibly ends at the thumb center.
     */
    private void drawTrack(Canvas canvas) {
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(progressRect, trackRadius, trackRadius, paint);
    }

    private void drawThumb(Canvas canvas) {
        paint.setColor(thumbColor);
        paint.setStyle(Paint.Style.FILL);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(thumbRect, (thumbRect.bottom - thumbRect.top) / 2, (thumbRect.bottom - thumbRect.top) / 2, paint);
        textPaint.setColor(0xFF222222);
        textPaint.setTextSize(textSize);
        // With center alignment the text is centered on thumbCenterX; adding textSize / 2.5 to the
        // thumb's vertical center lowers the baseline so the glyphs sit roughly in the middle.
        canvas.drawText(getProgressText(), thumbCenterX , textBaselineY + textSize / 2.5f, textPaint);
    }

    private void drawBubble(Canvas canvas) {
        // Semi-transparent black background; the white text uses the same centering offset as the
        // thumb text.
        paint.setColor(0xAB000000);
        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, paint);
        textPaint.setTextSize(bubbleTextSize);
        textPaint.setColor(0xFFFFFFFF);
        canvas.drawText(getProgressText(), thumbCenterX, (bubbleRect.bottom - bubbleRect.top) / 2 + bubbleRect.top + bubbleTextSize / 2.5f, textPaint);
    }

    /**
     * Shifts the thumb by offset pixels, clamped inside the padded width, then turns its left edge
     * into progress. Example: a 700 px track with a 200 px thumb leaves scrollWidth 500; a left
     * edge 250 px past the left padding gives 100 * 250 / 500 = 50.
     */
    private void moveThumb(float offset) {
        thumbRect.left += offset;
        if (thumbRect.left < getPaddingLeft()) {
            thumbRect.left = getPaddingLeft();
        }
        if (thumbRect.left + thumbWidth > getWidth() - getPaddingRight()) {
            thumbRect.left = getWidth() - getPaddingRight() - thumbWidth;
        }
        thumbRect.right = thumbRect.left + thumbWidth;
        final float centerX = thumbRect.left + thumbWidth / 2;
        // A clamped move that leaves the center where it was skips all recalculation.
        if (centerX == thumbCenterX)  {
            return;
        }
        thumbCenterX = centerX;
        progressRect.right = thumbCenterX;
        bubbleRect.left = centerX - bubbleWidth / 2;
        bubbleRect.right = centerX + bubbleWidth / 2;

        // Guards the divisions by maxProgress below.
        if (maxProgress <= 0) return;

        final float scrollWidth = (trackRect.right - trackRect.left - thumbWidth);
        final float offsetX = thumbCenterX - thumbWidth / 2 - getPaddingLeft();

        // At the right clamp offsetX equals scrollWidth, giving exactly maxProgress; elsewhere the
        // cast truncates toward zero.
        final int progress = (int) (maxProgress * offsetX / scrollWidth);
        if (this.progress == progress) return;
        this.progress = progress;
        // Time is scaled through durationSeconds: 212 seconds over 100 steps puts progress 50 at
        // 106 seconds, shown as 01:46.
        this.minutes = progress * durationSeconds / maxProgress / 60;
        this.seconds = progress * durationSeconds / maxProgress % 60;
    }

    /**
     * Inverse of moveThumb: clamps progress into 0..maxProgress and puts the thumb center at
     * trackRect.left + thumbWidth / 2 + scrollWidth * progress / maxProgress. Example: left 0,
     * thumbWidth 200, scrollWidth 500, progress 30 of 100 gives center 250.
     */
    private void updateThumb() {
        if (maxProgress == 0) return;
        final int progress = this.progress > maxProgress ? maxProgress : this.progress;
        final int realProgress = progress < 0 ? 0 : progress;

        final float scrollWidth = (trackRect.right - trackRect.left - thumbWidth);
        final float centerX = (trackRect.left + thumbWidth / 2f) + scrollWidth * realProgress * 1f / maxProgress;
        // Nothing is redrawn when the position is unchanged.
        if (centerX == thumbCenterX) return;

        thumbCenterX = centerX;
        thumbRect.left = centerX - thumbWidth / 2;
        thumbRect.right = centerX + thumbWidth / 2;
        progressRect.right = centerX;
        bubbleRect.left = centerX - bubbleWidth / 2;
        bubbleRect.right = centerX + bubbleWidth / 2;
        postInvalidate();
    }

    /**
     * Pads each part below 10 with a leading zero; 1 min 46 s of 3 min 32 s gives "01:46/03:32".
     * Values of 100 minutes or more print in full.
     */
    private String getProgressText() {
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) sb.append('0');
            sb.append(minutes);
        sb.append(':');
        if (seconds < 10) sb.append('0');
        sb.append(seconds);
        sb.append('/');
        if (totalMinutes < 10) sb.append('0');
        sb.append(totalMinutes);
        sb.append(':');
        if (totalSeconds < 10) sb.append('0');
        sb.append(totalSeconds);
        return sb.toString();
    }

    /**
     * Vertical center of the thumb, set in onLayout; the track is centered on it and the thumb
     * text baseline is offset from it.
     */
    float textBaselineY;

    /**
     * Fills each size and color that is still zero with a default, with sizes taken from dp; a 10
     * dp text gives a thumb 70 dp wide and 16 dp high.
     */
    void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (trackHeight == 0) trackHeight = Util.Size.dp2px(3.0F);
        if (trackRadius == 0) trackRadius = trackHeight / 2;
        if (maxProgress == 0) maxProgress = 100;
        if (textSize == 0) textSize = Util.Size.dp2px(10.0F);
        if (bubbleTextSize == 0) bubbleTextSize = Util.Size.dp2px(12.0F);
        if (progressColor == 0) progressColor = EvveZaApplication.getContext().getResources().getColor(R.color.color_theme);
        if (trackColor == 0) trackColor = 0xFFE0E0E0;
        if (thumbColor == 0) thumbColor = 0xFFF5D9BB;
        if (bubbleWidth == 0) bubbleWidth = bubbleTextSize * 7.5f;
        if (bubbleHeight == 0) bubbleHeight = bubbleTextSize * 2.3f;
        if (thumbWidth == 0) thumbWidth = textSize * 7f;
        if (thumbHeight == 0) thumbHeight = textSize * 1.6f;
    }

    /**
     * Unlike setProgress, always applies the value, even while dragging or when the second count
     * is unchanged. It divides by maxProgress, so that must be nonzero.
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        thumbTargetX = this.progress * durationSeconds / maxProgress;
        lastThumbX = thumbTargetX;
        this.minutes = this.thumbTargetX / 60;
        this.seconds = this.thumbTargetX % 60;
        updateThumb();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order keeps the thumb over the track and the bubble over everything.
        drawTrack(canvas);
        drawThumb(canvas);
        if (showBubble) {
            drawBubble(canvas);
        }
    }

    /**
     * Anchors the thumb to the bottom padding, centers the track vertically on the thumb and
     * places the bubble 8 dp above it. Progress 0 parks the thumb at the left padding directly;
     * otherwise updateThumb places it from the current progress.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thumbRect.bottom = getHeight() - getPaddingBottom();
        thumbRect.top = thumbRect.bottom - thumbHeight;
        textBaselineY = (thumbRect.bottom - thumbRect.top) / 2 + thumbRect.top;
        trackRect.left = getPaddingLeft();
        trackRect.right = getWidth() - getPaddingRight();
        trackRect.bottom = textBaselineY + trackHeight / 2f;
        trackRect.top = textBaselineY - trackHeight / 2f;
        progressRect.bottom = textBaselineY + trackHeight / 2f;
        progressRect.top = textBaselineY - trackHeight / 2f;
        progressRect.left = getPaddingLeft();
        bubbleRect.bottom = thumbRect.top - Util.Size.dp2px(8.0F);
        bubbleRect.top = bubbleRect.bottom - bubbleHeight;
        if (progress > 0) {
            updateThumb();
        } else {
            thumbRect.left = getPaddingLeft();
            thumbRect.right = thumbRect.left + thumbWidth;
            thumbCenterX = thumbRect.left + thumbWidth / 2;
            progressRect.right = thumbCenterX;
        }
    }

    /**
     * A press starts a drag only when its y falls within the thumb's height; the x test uses
     * thumbCenterX, so any x passes. Returning false rejects the press, and no later events of
     * that gesture arrive.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!thumbRect.contains(thumbCenterX, event.getY())) {
                    return false;
                }
                dragging = true;
                progressAtDown = progress;
                lastTouchX = downTouchX = event.getX();
                // Keeps parent views from taking the gesture mid-drag; this is released again on
                // ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps so its center sits under the finger.
                moveThumb(lastTouchX - thumbCenterX);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The bubble appears once the finger is at least touchSlop from where it went
                // down, and stays until release.
                if (Math.abs(event.getX() - downTouchX) >= touchSlop) {
                    showBubble = true;
                }
                // Moves by the change since the previous event, not since the press.
                moveThumb(event.getX() - lastTouchX);
                lastTouchX = event.getX();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                float offset = event.getX() - lastTouchX;
                showBubble = false;
                moveThumb(offset);
                postInvalidate();
                // The listener is called only when the released progress differs from the value at
                // press, so a gesture that ends where it began stays silent. A listener must be
                // set before a drag can change progress.
                if (progressAtDown != progress) {
                    progressListener.onProgressChanged(progress);
                }
                dragging = false;
                break;
        }
        return true;
    }
    /**
     * Kept in a field so postInvalidate can cancel a pending one.
     */
    Runnable invalidateRunnable = this::invalidate;
    /**
     * Drops any invalidate still queued before posting a new one, so many position changes within
     * one pass of the message loop produce a single redraw on the UI thread.
     */
    @Override
    public void postInvalidate() {
        removeCallbacks(invalidateRunnable);
        post(invalidateRunnable);
    }

    /**
     * Converts max into a duration: 1000 gives (int)(1000 * TIME_SCALE) = 212 seconds, shown as
     * 03:32. A repeated max is ignored once the duration is nonzero.
     */
    public void setMax(int max) {
        if (max == maxProgress && durationSeconds != 0) return;
        maxProgress = max;
        this.durationSeconds = (int) (max * TIME_SCALE);
        this.thumbTargetX = 0;
        totalMinutes = this.durationSeconds / 60;
        totalSeconds = this.durationSeconds % 60;
        updateThumb();
    }

    public void setOnProgressChanged(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    /**
     * Ignores equal values, a zero maximum and any update during a drag, so outside updates cannot
     * move the thumb from under the finger. It also skips the redraw when the second count matches
     * the last one shown.
     */
    public void setProgress(int progress) {
        if (progress == this.progress) return;
        if (maxProgress == 0) return;
        if (dragging) return;
        this.progress = progress;
        thumbTargetX = this.progress * durationSeconds / maxProgress;
        // lastThumbX starts at -1, so the first call always gets past this check.
        if (lastThumbX == thumbTargetX) return;
        lastThumbX = thumbTargetX;
        this.minutes = this.thumbTargetX / 60;
        this.seconds = this.thumbTargetX % 60;
        updateThumb();
    }

}
