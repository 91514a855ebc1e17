/*
 * Shows a reader prompt that offers an ad-free period for watching a video, and can make that
 * prompt hop on demand. The attribute constructor inflates the layout, binds the children and
 * builds the animation. showTip or showCountdownTip then chooses between the plain text row
 * (normalLayout) and the titled button row (buttonLayout) and records tipType, while applyTheme
 * restyles the text, arrow and icon for an ad site. playBounceAnimation runs BounceAnimation,
 * which only stores progress and invalidates, so dispatchDraw computes the actual offset.
 */
package com.evveza.sea.ad.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.ReadCounter;
import com.evveza.sea.ad.reader.controller.RewardCache;

import ad.reader.prefs.AdPrefs;

import app.config.model.DailyAdRecord;

import annotations.Nullable2;
import annotations.NonNull2;

/**
 * 全屏激励提醒View
 */
public class ScreenRewardTipView extends FrameLayout {

    private TextView tipText;
    private TextView tipTitle;
    private ImageView rewardIcon;
    private ImageView adRewardIcon;
    private ImageView arrowView;

    private ViewGroup normalLayout;
    private ConstraintLayout buttonLayout;

    /**
     * Peak upward offset of each hop, which is 8dp converted to pixels in the constructor.
     */
    private float bounceHeight;
    /**
     * Interpolated animation time from 0 to 1, written by BounceAnimation and read in
     * dispatchDraw; it keeps its last value after the animation ends.
     */
    private float progress;

    private BounceAnimation animation;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offset is a triangle wave that makes two hops: it rises linearly to bounceHeight
        // over one quarter and falls back over the next. With bounceHeight 8px, progress 0.125
        // gives 4px, 0.25 gives 8px, 0.375 gives 4px and 0.5 gives 0. Progress 0, 1 or anything
        // outside (0, 1) gives 0, so the view rests in place before and after the animation.
        float translationY;
        if (progress > 0 && progress <= 0.25f) {
            translationY = bounceHeight * progress * 4;
        } else if (progress > 0.25 && progress <= 0.5) {
            translationY = bounceHeight * (1 - (progress - 0.25f) * 4);
        } else if (progress > 0.5 && progress <= 0.75) {
            translationY = bounceHeight * (progress - 0.5f) * 4;
        } else if (progress > 0.75 && progress < 1) {
            translationY = bounceHeight * (1 - (progress - 0.75f) * 4);
        } else {
            translationY = 0;
        }
        // Negated so the children move up; only the drawing shifts, while layout bounds and touch
        // areas stay put.
        canvas.translate(0, -translationY);
        super.dispatchDraw(canvas);
    }

    /**
     * Kind of tip now shown: 0 for the countdown text row, 3 for the button row, or whatever value
     * the caller passed to showTip.
     */
    private int tipType = 0;

    /**
     * 弹簧动画
     */
    private class BounceAnimation extends Animation {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Leaves the Transformation untouched; the bounce comes only from invalidate() rerunning
         * dispatchDraw with the new progress.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            progress = interpolatedTime;
            invalidate();
        }
    }

    /**
     * Inflates no layout and leaves every view field and the animation null; only the attribute
     * constructor sets them up.
     */
    public ScreenRewardTipView(@NonNull2 Context context) {
        super(context);
    }

    public ScreenRewardTipView(@NonNull2 Context context, @Nullable2 AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.yyad_reward_tip_view_layout_screen, this);
        normalLayout = findViewById(R.id.cl_normal);
        tipText = findViewById(R.id.reward_tip_view_text);
        rewardIcon = findViewById(R.id.reward_tip_icon);
        adRewardIcon = findViewById(R.id.ad_reward_tip_icon);
        arrowView = findViewById(R.id.reward_tip_view_arrow);

        buttonLayout = findViewById(R.id.cl_button);
        tipTitle = findViewById(R.id.tv_reward_tip);

        bounceHeight = YYUtils.dip2px(context, 8);
        animation = new BounceAnimation();
        // 600 ms covers both hops; with the default interpolator time is not linear, so the four
        // quarters do not last equal milliseconds.
        animation.setDuration(600);
    }

    /**
     * Arrow by ad site: when RewardCache is enabled the VIP set applies (night for 6, brown for 5,
     * plain otherwise). Otherwise 3 is gray, 1 green, 4 pink, 5 brown and 6 night, while 2, 8 and
     * any other site fall to yellow.
     */
    private int getArrowResId(int adSite) {
        if (RewardCache.getInstance().isEnabled()) {
            if (adSite == 6)
                return R.drawable.yyad_reward_arrow_vip_night;
            if (adSite == 5)
                return R.drawable.yyad_reward_arrow_vip_brown;
            else return R.drawable.yyad_reward_arrow_vip;
        }

        if (adSite == 3)
            return R.drawable.yyad_reward_arrow_gray;
        if (adSite == 1)
            return R.drawable.yyad_reward_arrow_green;
        if (adSite == 4)
            return R.drawable.yyad_reward_arrow_pink;
        if (adSite == 5)
            return R.drawable.yyad_reward_arrow_brown;
        if (adSite == 8)
            return R.drawable.yyad_reward_arrow_yellow;
        if (adSite == 6)
            return R.drawable.yyad_reward_arrow_night;
        if (adSite == 2)
            return R.drawable.yyad_reward_arrow_yellow;
        return R.drawable.yyad_reward_arrow_yellow;
    }

    /**
     * Returns defaultColor unless RewardCache is enabled; then site 6 and site 5 each get their
     * own fixed color and every other site gets a third.
     */
    private int getTextColor(int defaultColor, int adSite) {
        if (!RewardCache.getInstance().isEnabled()) {
            return defaultColor;
        }
        if (adSite == 6) {
            return getResources().getColor(R.color.yyad_color_7F2505);
        }
        if (adSite == 5) {
            return getResources().getColor(R.color.yyad_color_CC3C08);
        }
        return getResources().getColor(R.color.yyad_color_FF4C0B);
    }

    /**
     * Icon follows the same split as the arrow: VIP night, brown or plain when RewardCache is
     * enabled, otherwise night for 6, brown for 5 and the standard icon for the rest.
     */
    private int getIconResId(int adSite) {
        if (RewardCache.getInstance().isEnabled()) {
            if (adSite == 6)
                return R.mipmap.yyad_reward_icon_vip_night;
            if (adSite == 5)
                return R.mipmap.yyad_reward_icon_vip_brown;
            else return R.mipmap.yyad_reward_icon_vip;
        }
        if (adSite == 6)
            return R.mipmap.yyad_reward_icon_night;
        if (adSite == 5)
            return R.mipmap.yyad_reward_icon_brown;
        return R.mipmap.yyad_reward_icon;
    }

    /**
     * isShown() is false when this view or any ancestor is not visible, so a hidden tip leaves the
     * ad icon as it is.
     */
    public void refresh() {
        if (!isShown()) {
            return;
        }
        updateAdIcon();
    }

    public int getTipType() {
        return tipType;
    }

    /**
     * Restyles only; text, layout visibility and tipType are left unchanged.
     */
    public void applyTheme(int adSite, int defaultColor) {
        tipText.setTextColor(getTextColor(defaultColor, adSite));
        arrowView.setBackgroundResource(getArrowResId(adSite));
        rewardIcon.setBackgroundResource(getIconResId(adSite));
    }

    public void showTip(String text, int tipType, int adSite, int defaultColor) {
        String key = RewardCache.getInstance().getConfigKey();
        // An enabled RewardCache with a non-empty config key replaces the caller's text, so the
        // key string is what appears.
        if (RewardCache.getInstance().isEnabled() && !TextUtils.isEmpty(key)) {
            text = key;
        }
        tipText.setTextColor(getTextColor(defaultColor, adSite));
        arrowView.setBackgroundResource(getArrowResId(adSite));
        rewardIcon.setBackgroundResource(getIconResId(adSite));
        // Styling has already run, so a null text still recolors the views but leaves the layouts,
        // tipType and shown text unchanged.
        if (text == null) {
            return;
        }
        normalLayout.setVisibility(VISIBLE);
        buttonLayout.setVisibility(GONE);
        this.tipType = tipType;
        tipText.setText(text);
    }

    @SuppressLint("SetTextI18n")
    public void showCountdownTip(int interval, int day) {
        // A valid record switches to the button row; without one the plain countdown row is used.
        DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();
        if (record != null) {
            int hour = record.freeTime;
            // freeTime 0 returns before any change and also skips refresh.
            if (hour == 0) {
                return;
            }
            normalLayout.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            tipType = 3;
            // A positive hour count is shown in the title, so 2 gives 看视频免2小时广告; any negative
            // value shows the all-day wording.
            if (hour > 0) {
                tipTitle.setText("看视频免" + hour + "小时广告");
            } else {
                tipTitle.setText("看视频今日免广告");
            }
        } else {
            normalLayout.setVisibility(VISIBLE);
            buttonLayout.setVisibility(GONE);
            tipType = 0;
            rewardIcon.setVisibility(VISIBLE);
            String text = "看视频免" + interval + "分钟广告（剩余" + day + "次）";
            // A day count of zero or less drops the remaining-times suffix: interval 30 with day 2
            // gives 看视频免30分钟广告（剩余2次）, and with day 0 gives 看视频免30分钟广告.
            if (day <= 0) {
                text = "看视频免" + interval + "分钟广告";
            }
            tipText.setText(text);
        }
        // Runs after the layouts switch so that updateAdIcon sees the current visibility of
        // normalLayout.
        refresh();
    }

    private void updateAdIcon() {
        int pageIndex = ReadCounter.getInstance().pageIndex;
        // The extra icon is only ever made visible here, never hidden, and only on page index 1
        // while the text row shows.
        if (pageIndex != 1 || normalLayout.getVisibility() == View.GONE) {
            return;
        }
        adRewardIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the bounce on this view; the null check covers views built by the one-argument
     * constructor.
     */
    public void playBounceAnimation() {
        if (animation != null) {
            startAnimation(animation);
        }
    }
}
