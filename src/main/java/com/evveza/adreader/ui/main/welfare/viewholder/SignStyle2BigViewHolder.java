/*
 * Renders one cell of a sign-in reward grid in its large style, and the cell is always labelled as
 * day 7. Binding builds the reward text from the prize's amount, unit, type and coins. It then
 * compares the holder's adapter position with the prize's levelId to draw the cell as past, today
 * or future. An unsigned today starts an endless spin on the highlight icon, and the animator is
 * kept in a field so that a later bind or a detach can cancel it.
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

public class SignStyle2BigViewHolder extends BaseViewHolder<SignData.Prize> {

    TextView dayNumText;
    ImageView curDayAnimIcon;
    ImageView awardTypeIcon;
    TextView awardNumText;
    ImageView alreadyReceivedIcon;
    ImageView nextDayTipsIcon;
    FrameLayout bottomContainer;

    public SignStyle2BigViewHolder(Context context) {
        super(context, R.layout.item_sign_style2_big);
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
        //固定显示第7天
        int level = 7;
        dayNumText.setText(dayNumText.getResources().getString(R.string.sign_tips_style2_item_day, level));

        // The text is built only from positive parts. Amount 3, unit 1, type 1 and coins 50 give
        // 3, the unit-1 suffix, the type-1 label, a plus sign, 50 and the coin suffix. With amount
        // 0 only the coin part is written, and with both zero the text is empty.
        StringBuilder awardNum = new StringBuilder();
        if (signData.getAmount() > 0) {
            awardNum.append(signData.getAmount());
            // Units other than 1, 2 or 3 add no suffix, so the number runs straight into the type
            // label.
            if (signData.getUnit() == 1) {
                awardNum.append("天");
            } else if (signData.getUnit() == 2) {
                awardNum.append("分钟");
            } else if (signData.getUnit() == 3) {
                awardNum.append("小时");
            }
            // Type 1 gets the first label and any other type gets the second.
            awardNum.append(signData.getType() == 1 ? "VIP" : "免广告");
        }

        if (signData.getCoins() > 0) {
            // The plus sign goes in only when an amount part was already written.
            if (awardNum.length() > 0) {
                awardNum.append("+");
            }
            awardNum.append(signData.getCoins());
            awardNum.append("金币");
        }
        awardNumText.setText(awardNum.toString());

        // Holders are reused, so a rotation started for an earlier prize is stopped before the new
        // state is applied.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        // Positions are zero-based and levelId is one-based. With levelId 3, positions 0 and 1 are
        // past and dimmed, 2 is today, 3 gets the next-day tip and 4 onward are plain future
        // cells.
        if (getViewHolderPosition() < signData.getLevelId() - 1) {//已签
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            bottomContainer.setAlpha(0.5f);
            alreadyReceivedIcon.setVisibility(View.VISIBLE);
            nextDayTipsIcon.setVisibility(View.GONE);
        } else if (getViewHolderPosition() == signData.getLevelId() - 1) {//今日
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));

            // Only status 2 counts as not yet signed; any other status draws today as received.
            if (signData.getStatus() == 2) {//未签
                bottomContainer.setAlpha(1);
                alreadyReceivedIcon.setVisibility(View.GONE);
                startRotateAnimation();
            } else {//已签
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
            bottomContainer.setAlpha(1);
            alreadyReceivedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Spins the icon one full turn every 4000 ms at constant speed, restarting from 0 forever. It
     * returns without creating an animator if the icon was not found.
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
     * Spin animator of the current-day icon, set back to null after each cancel.
     */
    ObjectAnimator rotateAnimator;

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // An infinite animator runs until cancelled, so it is stopped once the cell leaves the
        // window.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
