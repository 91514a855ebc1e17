/*
 * Renders one ordinary cell of the sign-in reward grid, labelled with its position plus one as the
 * day number. Binding sets the reward text and a type icon from the prize. It then compares the
 * adapter position with the prize's levelId to dim past cells, highlight today and flag tomorrow.
 * An unsigned today starts an endless spin on the highlight icon, and the animator field lets the
 * next bind or a detach cancel it.
 */
package com.evveza.adreader.ui.main.welfare.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.sea.ad.bean.sign.SignData;

public class SignStyle2NormalViewHolder extends BaseViewHolder<SignData.Prize> {

    TextView dayNumText;
    ImageView curDayAnimIcon;
    ImageView awardTypeIcon;
    TextView awardNumText;
    ImageView alreadyReceivedIcon;
    ImageView nextDayTipsIcon;
    FrameLayout bottomContainer;

    public SignStyle2NormalViewHolder(Context context) {
        super(context, R.layout.item_sign_style2_normal);
    }


    @Override
    protected void initView() {
        dayNumText = itemView.findViewById(R.id.tv_day_num);
        curDayAnimIcon = itemView.findViewById(R.id.iv_cur_day_anim);
        awardTypeIcon = itemView.findViewById(R.id.iv_award_type);
        awardNumText = itemView.findViewById(R.id.tv_award_num);
        alreadyReceivedIcon = itemView.findViewById(R.id.iv_already_received);
        nextDayTipsIcon = itemView.findViewById(R.id.iv_next_day_tips);
        bottomContainer = itemView.findViewById(R.id.fl_bottom_container);
    }

    @Override
    public void onBindViewHolder(SignData.Prize signData) {
        // Position 0 shows day 1 and position 6 shows day 7.
        int level = getViewHolderPosition() + 1;
        dayNumText.setText(dayNumText.getResources().getString(R.string.sign_tips_style2_item_day, level));

        // An amount below 1 shows only the coin count through a string resource. Otherwise the
        // text is the amount plus a suffix for unit 1, 2 or 3, and coins are not shown; for
        // example, amount 30 with unit 2 gives 30 and the unit-2 suffix.
        if (signData.getAmount() < 1) {//只显示金币
            awardNumText.setText(awardNumText.getResources().getString(R.string.jinBi_num, signData.getCoins()));
        } else {
            StringBuilder awardNum = new StringBuilder();
            awardNum.append(signData.getAmount());
            if (signData.getUnit() == 1) {
                awardNum.append("天");
            } else if (signData.getUnit() == 2) {
                awardNum.append("分钟");
            } else if (signData.getUnit() == 3) {
                awardNum.append("小时");
            }
            awardNumText.setText(awardNum.toString());
        }

        int awardIcon;
        // Types 1 and 2 get their own icons, and any other type falls back to the coin icon.
        if (signData.getType() == 1) {//vip
            awardIcon = R.drawable.icon_sign_style2_vip;
        } else if (signData.getType() == 2) {//ad
            awardIcon = R.drawable.icon_sign_style2_ad;
        } else {//coin
            awardIcon = R.drawable.icon_sign_style2_coin;
        }
        awardTypeIcon.setImageResource(awardIcon);

        // A recycled holder may still carry the spin from an earlier bind, so it is cancelled
        // first.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        // Zero-based position is compared against one-based levelId. With levelId 4, positions 0
        // to 2 are signed, 3 is today, 4 shows the next-day tip and later positions are future.
        // The day text's alpha is set in every branch because a reused view keeps its last value.
        if (getViewHolderPosition() < signData.getLevelId() - 1) {//已签
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            dayNumText.setAlpha(0.5f);
            bottomContainer.setAlpha(0.5f);
            alreadyReceivedIcon.setVisibility(View.VISIBLE);
            nextDayTipsIcon.setVisibility(View.GONE);
        } else if (getViewHolderPosition() == signData.getLevelId() - 1) {//今日
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));

            // Status 2 marks today as not yet signed; every other status is drawn like a signed
            // day.
            if (signData.getStatus() == 2) {//未签
                dayNumText.setAlpha(1);
                bottomContainer.setAlpha(1);
                alreadyReceivedIcon.setVisibility(View.GONE);
                startRotateAnimation();
            } else {//已签
                dayNumText.setAlpha(0.5f);
                bottomContainer.setAlpha(0.5f);
                alreadyReceivedIcon.setVisibility(View.VISIBLE);
            }
            nextDayTipsIcon.setVisibility(View.GONE);
        } else {//未来
            if (getViewHolderPosition() == signData.getLevelId()) {//明日
                nextDayTipsIcon.setVisibility(View.VISIBLE);
            } else {//未来
                nextDayTipsIcon.setVisibility(View.GONE);
            }
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_7f8a3600));
            dayNumText.setAlpha(1);
            bottomContainer.setAlpha(1);
            alreadyReceivedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates the icon from 0 to 360 degrees every 4000 ms with a linear interpolator, repeating
     * without end. It does nothing if the icon view was missing.
     */
    private void startRotateAnimation() {
        if (curDayAnimIcon == null) {
            return;
        }
        curDayAnimIcon.setVisibility(View.VISIBLE);
        rotateAnimator = ObjectAnimator.ofFloat(curDayAnimIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(4000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * Current spin animator, cleared to null after each cancel.
     */
    ObjectAnimator rotateAnimator;

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Stops the endless spin when the cell detaches so it does not keep animating off screen.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
