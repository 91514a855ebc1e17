/*
 * Tip view that shows either a text tip or a button-style offer, chosen by whether AdPrefs returns
 * a fault-tolerant DailyAdRecord. tipType tells callers which form is active: 0 for the text tip,
 * 3 for the button, or whatever value showNormalTip passes. startTipAnimation runs a 600 ms
 * ProgressAnimation whose progress drives dispatchDraw, bouncing the content up twice.
 * updateRewardTip ends with refreshTip, which shows a badge on the first page. setColor and
 * applyNightMode restyle the view for the reader's background, and only the attribute constructor
 * inflates and binds the children.
 */
package com.evveza.sea.ad.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.ReadCounter;

import app.config.model.DailyAdRecord;
import ad.reader.prefs.AdPrefs;

public class RewardTipView extends FrameLayout {
    private TextView tipText;
    private ImageView tipIcon;
    private ImageView adTipIcon;
    private ImageView tipArrow;

    /**
     * normalContainer holds the text tip and buttonContainer holds the button; updateRewardTip,
     * setRewardButtonText and showNormalTip each set both, so one shows and the other is GONE.
     */
    private ViewGroup normalContainer;

    private ViewGroup normalTitleContainer;

    private ConstraintLayout buttonContainer;

    private ImageView buttonBackground;

    private ImageView adIcon;

    private TextView rewardButtonText;

    /**
     * Written by ProgressAnimation with values from 0 to 1 and read in dispatchDraw; arrowDistance
     * is the bounce height in pixels.
     */
    private float animProgress;
    private float arrowDistance;
    private ProgressAnimation animation;

    private int tipType = 0;

    public RewardTipView(@NonNull Context context) {
        super(context);
    }

    public RewardTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.yyad_reward_tip_view_layout, this);

        normalContainer = findViewById(R.id.cl_normal);
        normalTitleContainer = findViewById(R.id.cl_normal_title);

        tipText = findViewById(R.id.reward_tip_view_text);
        tipIcon = findViewById(R.id.reward_tip_icon);
        adTipIcon = findViewById(R.id.ad_reward_tip_icon);
        tipArrow = findViewById(R.id.reward_tip_view_arrow);

        buttonContainer = findViewById(R.id.cl_button);

        buttonBackground = findViewById(R.id.iv_button_bg);
        adIcon = findViewById(R.id.iv_re_ad);
        rewardButtonText = findViewById(R.id.tv_reward_tip);

        // 8 dp is converted to pixels and used as the peak upward shift of the bounce.
        arrowDistance = YYUtils.dip2px(context, 8.0F);

        animation = new ProgressAnimation();
        animation.setDuration(600);
    }

    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            tipText.setTextColor(Color.parseColor("#ff70111c"));
            tipIcon.setBackgroundResource(R.mipmap.yyad_play_video_ad_night);
            tipArrow.setBackgroundResource(R.mipmap.yyad_reward_tip_arrow_night);
            adTipIcon.setBackgroundResource(R.mipmap.yyad_reward_tip_night);
        } else {
            tipText.setTextColor(Color.parseColor("#fffd454a"));
            tipIcon.setBackgroundResource(R.mipmap.yyad_play_video_ad);
            tipArrow.setBackgroundResource(R.mipmap.yyad_reward_tip_arrow);
            adTipIcon.setBackgroundResource(R.mipmap.yyad_reward_tip);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 动画过程中内容上下弹跳两次
        float offset;
        // Each quarter of the progress is a linear ramp up or down. Progress 0.125 gives 8dp * 0.5
        // = 4dp, 0.25 is the peak of 8dp, 0.375 gives 8dp * (1 - 0.5) = 4dp, and 0.5 returns to 0;
        // the second half repeats this. Progress 0 or 1 gives 0, so the view rests unshifted.
        if (animProgress > 0 && animProgress <= 0.25f) {
            offset = arrowDistance * animProgress * 4;
        } else if (animProgress > 0.25f && animProgress <= 0.5f) {
            offset = arrowDistance * (1 - (animProgress - 0.25f) * 4);
        } else if (animProgress > 0.5f && animProgress <= 0.75f) {
            offset = arrowDistance * (animProgress - 0.5f) * 4;
        } else if (animProgress > 0.75f && animProgress < 1) {
            offset = arrowDistance * (1 - (animProgress - 0.75f) * 4);
        } else {
            offset = 0;
        }
        // A negative translation moves the content up.
        canvas.translate(0, -offset);
        super.dispatchDraw(canvas);
    }

    Runnable showBadgeTask = this::showBadge;

    public void refreshTip() {
        // isShown also needs every ancestor to be visible, so a hidden tip gets no badge.
        if (!isShown()) {
            return;
        }
        onTipShown();
        showBadge();
    }

    private void showBadge() {
        // The badge appears only when the page index is 1 and the text container is not GONE, that
        // is, not in button mode; this method never hides it again.
        if (ReadCounter.getInstance().pageIndex == 1 && normalContainer.getVisibility() != GONE) {
            adTipIcon.setVisibility(VISIBLE);
        }
    }

    public void onTipShown() {

    }

    public void showNormalTip(String text, int tipType) {
        // Null text leaves everything unchanged, including tipType.
        if (text == null) {
            return;
        }

        normalContainer.setVisibility(VISIBLE);
        buttonContainer.setVisibility(GONE);
        // The icon is hidden here, while updateRewardTip's text branch shows it.
        tipIcon.setVisibility(GONE);

        this.tipType = tipType;

        tipText.setText(text);
    }

    @SuppressLint("SetTextI18n")
    public void updateRewardTip(int rewardedHours, int rewardedTimes) {
        //根据是否是容错用户改变广告弹窗样式
        DailyAdRecord dailyAdRecord = AdPrefs.getValidFaultTolerantRecord();
        // freeTime 0 returns early, so refreshTip does not run. A positive value such as 2 gives
        // the text 看视频免2小时广告, and a negative value gives the all-day text.
        if (dailyAdRecord != null) {
            if (dailyAdRecord.freeTime == 0) {
                return;
            }
            normalContainer.setVisibility(GONE);
            buttonContainer.setVisibility(VISIBLE);
            tipType = 3;
            if (dailyAdRecord.freeTime > 0) {
                rewardButtonText.setText("看视频免" + dailyAdRecord.freeTime + "小时广告");
            } else {
                rewardButtonText.setText("看视频今日免广告");
            }
        } else {
            normalContainer.setVisibility(VISIBLE);
            buttonContainer.setVisibility(GONE);
            tipType = 0;
            tipIcon.setVisibility(VISIBLE);
            // For example, rewardedHours 30 and rewardedTimes 2 give 看视频免30分钟广告（剩余2次）; when
            // rewardedTimes is 0 or less, the remaining-count part is dropped.
            String tip = "看视频免"
                    + rewardedHours
                    + "分钟广告（剩余"
                    + (rewardedTimes )
                    + "次）";
            if (rewardedTimes <= 0){
                tip = "看视频免"
                        + rewardedHours
                        + "分钟广告";
            }
            tipText.setText(tip);
        }

        refreshTip();
    }


    @SuppressLint("SetTextI18n")
    public void setRewardButtonText(int freeHour) {
        // Same as the record branch of updateRewardTip, but it reads no prefs and does not call
        // refreshTip.
        if (freeHour == 0) {
            return;
        }
        normalContainer.setVisibility(GONE);
        buttonContainer.setVisibility(VISIBLE);
        tipType = 3;
        if (freeHour > 0) {
            rewardButtonText.setText("看视频免" + freeHour + "小时广告");
        } else {
            rewardButtonText.setText("看视频今日免广告");
        }
    }

    public int getTipType() {
        return tipType;
    }

    public void startTipAnimation() {
        if (animation != null) {
            startAnimation(animation);
        }
    }

    public void setColor(int color) {
        // The colour must match one of five ARGB values exactly; any other colour leaves the
        // previous button resources and text colour in place.
        if (color == 0xFFCEEAD3) {
            buttonBackground.setBackgroundResource(R.mipmap.yyad_reward_button_green);
            adIcon.setBackgroundResource(R.mipmap.yyad_re_ad_green);
            rewardButtonText.setTextColor(Color.parseColor("#499F63"));
        } else if (color == 0xFFD3C2A4) {
            buttonBackground.setBackgroundResource(R.mipmap.yyad_reward_button_yellow);
            adIcon.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardButtonText.setTextColor(Color.parseColor("#F92F2F"));
        }else if (color == 0xFFF5F5F5) {
            buttonBackground.setBackgroundResource(R.mipmap.yyad_reward_button_white);
            adIcon.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardButtonText.setTextColor(Color.parseColor("#F92F2F"));
        }else if (color == 0xFFF4E1E7) {
            buttonBackground.setBackgroundResource(R.mipmap.yyad_reward_button_pink);
            adIcon.setBackgroundResource(R.mipmap.yyad_re_ad_red);
            rewardButtonText.setTextColor(Color.parseColor("#F92F2F"));
        }else if (color == 0xFF393431) {
            buttonBackground.setBackgroundResource(R.mipmap.yyad_reward_button_gray);
            adIcon.setBackgroundResource(R.mipmap.yyad_re_ad_gray);
            rewardButtonText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Changes no view matrix; it only stores the interpolated time and invalidates, so
     * dispatchDraw computes the bounce on each frame.
     */
    private class ProgressAnimation extends Animation {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // interpolatedTime runs from 0 to 1 over the 600 ms duration; the final value 1 puts
            // the offset back to 0.
            animProgress = interpolatedTime;
            invalidate();
        }
    }
}
