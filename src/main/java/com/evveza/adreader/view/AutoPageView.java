/*
 * Runs an auto page-turn overlay: a linear ValueAnimator slides readLayout from the top to the
 * full view height, and each time it reaches the bottom the next-page listener decides whether to
 * keep going. The tools button pauses the animation and shows a settings panel holding an
 * AutoPageSpeedView and a quit button. A new speed from the picker is held until the panel is
 * closed, then the current pass finishes at the new speed before full-height cycles restart. state
 * records stopped (0), running (1) and paused (2), and user actions are logged through
 * BiLogEngine.
 */
package com.evveza.adreader.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.util.GradientDrawableBuilder;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoPageView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private View readLayout;
    private View toolsLayout;
    private View pageSetLayout;
    private View setContainer;
    private ImageView readIcon;
    private ImageView lineIcon;
    private ImageView arrowIcon;
    private AutoPageSpeedView speedView;
    private ImageView quitIcon;
    private TextView quitText;
    private View quitLayout;

    private TextView toolsText;

    private ValueAnimator animator;
    /**
     * Length of one full top-to-bottom pass in milliseconds; the speed picker's seconds are
     * multiplied by 1000 into it.
     */
    private int durationMs = 30 * 1000;

    private int bookId;
    /**
     * Set when the speed picker reports a new value; closing the settings panel then restarts the
     * pass at the new speed instead of resuming the paused animator.
     */
    private boolean speedChanged = false;
    private String trace;

    public AutoPageView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AutoPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AutoPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns whole seconds, the unit used by setDuration and the speed picker.
     */
    public int getDuration() {
        return durationMs / 1000;
    }

    public int getState() {
        return state;
    }

    /**
     * 0 when stopped (and initially), 1 while running, 2 while paused by pauseAutoRead.
     */
    private int state;

    /**
     * Same sequence as tapping the settings panel: hide the panel, then apply a pending speed
     * change or resume the paused animation.
     */
    public void toggleAutoRead() {
        setContainer.setVisibility(GONE);
        if (speedChanged) {
            startScrollAnimation();
            speedChanged = false;
        } else {
            resumeAutoRead();
        }
    }


    /**
     * Continues the current pass from where readLayout is now to the bottom at the new speed.
     * Example: progressRatio 0.4 with durationMs 20000 gives 20000 * 0.6 = 12000 ms for the
     * remaining 60% of the height.
     */
    private void startScrollAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(readLayout.getTranslationY(), getHeight());
        animator.setDuration((long) (durationMs * (1 - progressRatio)));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(1);
        animator.addUpdateListener(animator -> {
            onAnimationUpdate(animator);
            // Once this partial pass reaches the bottom, startAutoRead replaces it with a normal
            // full-height infinite cycle; onAnimationUpdate runs first, so the page turn for this
            // pass still happens.
            if (state == 1 && (Float) animator.getAnimatedValue() == getHeight()) {
                startAutoRead();
            }
        });
        animator.start();
        state = 1;
        // Rounding fractions above 0.98 up to 1 makes the animated value hit getHeight() exactly,
        // which the equality checks rely on; with 30000 ms the last 600 ms stay at the bottom.
        animator.setEvaluator(new FloatEvaluator() {
            public Float evaluate(float fraction, Number startValue, Number endValue) {
                fraction = fraction > 0.98f ? 1 : fraction;
                return super.evaluate(fraction, startValue, endValue);
            }
        });
    }

    void initViews(Context context) {
        View root = inflate(context, R.layout.layout_auto_read, this);

        readLayout = root.findViewById(R.id.rl_auto_read);
        toolsLayout = root.findViewById(R.id.rl_auto_tools);
        readIcon = root.findViewById(R.id.image_auto_read);
        lineIcon = root.findViewById(R.id.image_auto_line);
        arrowIcon = root.findViewById(R.id.iv_auto_tool_arrow);
        pageSetLayout = root.findViewById(R.id.ll_auto_page_set);
        speedView = root.findViewById(R.id.auto_speed_view);
        quitIcon = root.findViewById(R.id.iv_auto_page_quit);
        quitText = root.findViewById(R.id.tv_auto_page_quit);
        quitLayout = root.findViewById(R.id.ll_auto_quit);
        toolsText = root.findViewById(R.id.tv_auto_tools);

        // Starts hidden and, on the next pass of the main thread's message queue, becomes GONE
        // unless an animation has been created by then.
        setVisibility(INVISIBLE);
        post(() -> hideIfIdle());

        setContainer = findViewById(R.id.auto_set_container);
        // Tapping outside the settings content closes the panel with the same logic as
        // toggleAutoRead.
        setContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setContainer.setVisibility(GONE);
                if (speedChanged) {
                    startScrollAnimation();
                    speedChanged = false;
                } else {
                    resumeAutoRead();
                }
            }
        });
        // Opening the settings pauses paging first, then logs a show event carrying the book id.
        toolsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseAutoRead();
                setContainer.setVisibility(VISIBLE);

                HashMap<String, String> map = new HashMap<>();
                map.put("bookId", String.valueOf(bookId));
                BiLogEngine.getInstance().trackEvent("12-53-3", "show", BiLogEngine.getInstance().buildExtraParams(bookId, trace, map));
            }
        });
        speedView.setOnProcessChangeListener(new AutoPageSpeedView.OnProcessChangeListener() {
            @Override
            public void onProcessChanged(int process) {
                HashMap<String, String> map = new HashMap<>();
                map.put("speed", String.valueOf(process));
                BiLogEngine.getInstance().trackEvent("12-53-4", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, map));
                speedChanged = true;
                // The picker reports seconds; only the stored duration changes here, the running
                // animation keeps its speed until the panel closes.
                durationMs = process * 1000;
            }
        });
        // Quitting stops paging, which also hides this view and the panel.
        quitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoPage();
                BiLogEngine.getInstance().trackEvent("12-53-5", "click", BiLogEngine.getInstance().buildExtraParams(0, trace, new HashMap<>()));
            }
        });
    }

    /**
     * INVISIBLE counts as shown; only GONE counts as closed.
     */
    public boolean isSetContainerShown() {
        return setContainer.getVisibility() != GONE;
    }

    private void hideIfIdle() {
        if (animator == null) {
            setVisibility(GONE);
        }
    }

    /**
     * Last value applied; repeated frames with the same value return early, so the bottom of each
     * pass triggers one page turn even though the evaluator holds that value for several frames.
     */
    float lastTranslation;
    /**
     * Fraction of the height covered by readLayout, used by startScrollAnimation to scale the
     * remaining time.
     */
    float progressRatio;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (Float.compare(lastTranslation, value) == 0) {
            return;
        }

        lastTranslation = value;
        readLayout.setTranslationY(value);
        progressRatio = value / getHeight();
        // Reaching the full height is the page-turn moment: the guide line is hidden and the
        // listener's false result stops auto paging.
        if (value == getHeight()) {
            lineIcon.setVisibility(INVISIBLE);
            if (nextPageListener != null) {
                boolean shouldKeepRunning = nextPageListener.onNext();
                if (!shouldKeepRunning) {
                    stopAutoPage();
                }
            }
        }
    }

    /**
     * Does nothing if there is no animator or it is not running.
     */
    public void pauseAutoRead() {
        if (animator == null || !animator.isRunning()) return;

        animator.pause();
        state = 2;
    }

    /**
     * Restarts a full cycle from the top with the current durationMs, replacing any running
     * animator; unlike startAutoPageWithToast it shows no toast and keeps the guide line hidden.
     */
    public void startAutoRead() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0, getHeight());
        animator.setDuration(durationMs);

        lineIcon.setVisibility(INVISIBLE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        readLayout.setTranslationY(0);
        animator.addUpdateListener(this);
        animator.start();
        state = 1;
        animator.setEvaluator(new FloatEvaluator() {
            public Float evaluate(float fraction, Number startValue, Number endValue) {
                fraction = fraction > 0.98f ? 1 : fraction;
                return super.evaluate(fraction, startValue, endValue);
            }
        });
    }

    /**
     * Does nothing while the settings panel is showing or when the animator is missing or not
     * paused, so only a pause made by pauseAutoRead is resumed.
     */
    public void resumeAutoRead() {
        if (isSetContainerShown()) {
            return;
        }
        if (animator == null || !animator.isPaused()) return;

        setVisibility(VISIBLE);
        animator.resume();
        state = 1;
    }

    /**
     * Same as tapping the tools button but without logging an event.
     */
    public void showSetContainer() {
        pauseAutoRead();
        setContainer.setVisibility(VISIBLE);
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Takes seconds. If the value is not one of the picker's points, the slider falls back to its
     * first point while durationMs keeps the given value.
     */
    public void setDuration(int duration) {
        this.durationMs = duration * 1000;
        speedView.setProgress(duration);
    }

    public interface OnNextPageListener {
        // return true to continue, false to stop
        boolean onNext();
    }

    public void setOnNextPageListener(OnNextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    private OnNextPageListener nextPageListener;

    /**
     * Passed to the picker, which ignores lists with fewer than two entries.
     */
    public void setPoints(ArrayList<Integer> points) {
        speedView.setPoint(points);
    }

    public void setTheme(int theme) {

        // Defaults used by themes that do not override them; the night theme (6) keeps the default
        // speed panel background.
        int plContentBg = 0XA068715F;
        int plContentBorderColor = 0XFFD0DDC4;
        int speedContentBg = 0XFF222222;
        int toolsTextColor = 0XFFE0EDD3;


        switch (theme) {
            case 1:
                readIcon.setImageResource(R.drawable.vetor_auto_read_green);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_green);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_green);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_green);
                quitText.setTextColor(0XFF262C1F);
                speedContentBg = 0XFFE0EDD3;
                break;

            case 2:
            case 7:
                readIcon.setImageResource(R.drawable.vetor_auto_read_parchment);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_parchment);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_parchment);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_parchment);
                quitText.setTextColor(0XFF462E0C);
                speedContentBg = 0XFFFCF1D8;
                plContentBorderColor = 0XFFE9E0CA;
                plContentBg = 0XA0715E40;
                toolsTextColor = speedContentBg;
                break;

            case 3:
                readIcon.setImageResource(R.drawable.vetor_auto_read_gray);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_gray);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_gray);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_gray);
                quitText.setTextColor(0XFF222222);
                speedContentBg = 0XFFFFFFFF;
                plContentBorderColor = 0XFFD7D7D7;
                plContentBg = 0XA0858585;
                toolsTextColor = speedContentBg;
                break;
            case 4:
            case 8:
                readIcon.setImageResource(R.drawable.vetor_auto_read_pink);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_pink);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_pink);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_pink);
                quitText.setTextColor(0XFF4D1A23);
                speedContentBg = 0XFFFFEFED;
                plContentBorderColor = 0XFFF6D5D1;
                plContentBg = 0XA0B2675C;
                toolsTextColor = speedContentBg;
                break;

            case 5:
                readIcon.setImageResource(R.drawable.vetor_auto_read_brown);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_brown);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_brown);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_brown);
                quitText.setTextColor(0XFFB4A79F);
                speedContentBg = 0XFF2B2623;
                plContentBorderColor = 0XFF443F3C;
                plContentBg = 0XA0A79A92;
                toolsTextColor = speedContentBg;
                break;
            case 6:
                readIcon.setImageResource(R.drawable.vetor_auto_read_night);
                lineIcon.setImageResource(R.drawable.icon_auto_read_line_night);
                arrowIcon.setImageResource(R.drawable.vector_icon_up_night);
                quitIcon.setImageResource(R.drawable.vetor_auto_set_quit_night);
                quitText.setTextColor(0XFF707070);
                plContentBorderColor = 0XFF2F2F2F;
                plContentBg = 0XA0484848;
                toolsTextColor = 0XFF040404;
                break;
            // Unknown theme codes change only the panel background and tools text colour and leave
            // the icons as they are.
            default:
                speedContentBg = 0XFFE0EDD3;
                toolsTextColor = 0XFF040404;
                break;
        }

        // The quit button gets a 1dp outline with no fill, while the tools button gets a filled
        // shape, both with 15dp corners.
        GradientDrawable bg1 = GradientDrawableBuilder.newBuilder().cornerRadius(Util.Size.dp2px(15)).stroke(Util.Size.dp2px(1), plContentBorderColor).build();
        quitLayout.setBackground(bg1);
        speedView.setTheme(theme);
        pageSetLayout.setBackgroundColor(speedContentBg);
        GradientDrawable bg = GradientDrawableBuilder.newBuilder().cornerRadius(Util.Size.dp2px(15)).solidColor(plContentBg).build();
        toolsLayout.setBackground(bg);
        toolsText.setTextColor(toolsTextColor);
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void startAutoPage() {
        startAutoPageWithToast("已开启自动翻页");
    }

    /**
     * Begins a fresh pass from the top, drops any pending speed change, shows the guide line and
     * replaces a running animator.
     */
    public void startAutoPageWithToast(String toastText) {
        speedChanged = false;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        ToastHelper.showToast(getContext(), toastText, Toast.LENGTH_SHORT);
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0, getHeight());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(durationMs);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        readLayout.setTranslationY(0);
        lineIcon.setVisibility(VISIBLE);
        animator.addUpdateListener(this);
        animator.start();
        state = 1;
        animator.setEvaluator(new FloatEvaluator() {
            public Float evaluate(float fraction, Number startValue, Number endValue) {
                fraction = fraction > 0.98f ? 1 : fraction;
                return super.evaluate(fraction, startValue, endValue);
            }
        });
    }

    public void stopAutoPage() {
        stopAutoPageWithToast("已关闭自动翻页");
    }

    /**
     * Always hides this view and the settings panel, but shows the toast and resets state only
     * when an animator existed, so a second stop is silent.
     */
    public void stopAutoPageWithToast(String toastText) {
        setVisibility(GONE);
        if (animator != null) {
            ToastHelper.showToast(getContext(), toastText, Toast.LENGTH_SHORT);
            animator.cancel();
            animator = null;
            state = 0;
        }
        setContainer.setVisibility(GONE);
    }
}
