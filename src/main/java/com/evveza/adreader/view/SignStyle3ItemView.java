/*
 * Shows one day of a sign-in reward grid. bindPrize fills the day label from the zero-based
 * position, the reward text from the amount and unit, and the type icon. It styles the cell as
 * received, current or upcoming by comparing the position with the prize's levelId and status. The
 * cell at levelId - 1 counts as the current day and the one at levelId gets the next-day tip.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.sea.ad.bean.sign.SignData;

public class SignStyle3ItemView extends FrameLayout {
    ImageView nextDayTipsView;
    TextView awardNumView;
    ImageView awardTypeView;
    ImageView alreadyReceivedView;
    FrameLayout curDayContainer;
    TextView dayNumView;

    public SignStyle3ItemView(@NonNull Context context) {
        this(context, null);
    }


    public SignStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_sign_style3_item, this);
        nextDayTipsView = findViewById(R.id.iv_next_day_tips);
        awardNumView = findViewById(R.id.tv_award_num);
        dayNumView = findViewById(R.id.tv_day_num);
        awardTypeView = findViewById(R.id.iv_award_type);
        alreadyReceivedView = findViewById(R.id.iv_already_received);
        curDayContainer = findViewById(R.id.fl_cur_day_container);
    }

    public void bindPrize(SignData.Prize prize, int position) {
        // Position is zero-based, so the label shows position + 1 as the day number.
        dayNumView.setText(dayNumView.getResources().getString(R.string.sign_tips_style2_item_day, position + 1));

        // An amount below 1 shows the coin count; otherwise the amount gets a unit suffix, and a
        // unit other than 1, 2 or 3 shows the bare number.
        if (prize.getAmount() < 1) {
            //金币礼包
            awardNumView.setText(awardNumView.getResources().getString(R.string.jinBi_num, prize.getCoins()));
        } else {
            StringBuilder unit = new StringBuilder();
            unit.append(prize.getAmount());
            //其它数值
            if (prize.getUnit() == 1) {
                //天
                unit.append("天");
            } else if (prize.getUnit() == 2) {
                //分钟
                unit.append("分钟");
            } else if (prize.getUnit() == 3) {
                //小时
                unit.append("小时");
            }
            awardNumView.setText(unit.toString());
        }

        //奖励内容类型: 1:vip;2:广告去除;其它:金币
        int awardTypeImgRes;
        if (prize.getType() == 1) {
            awardTypeImgRes = R.drawable.icon_sign_style3_award_vip;
        } else if (prize.getType() == 2) {
            awardTypeImgRes = R.drawable.icon_sign_style3_award_ad;
        } else {
            awardTypeImgRes = R.drawable.icon_sign_style3_award_coin;
        }
        awardTypeView.setImageResource(awardTypeImgRes);
        // The tip goes on the cell after the current one. Example: levelId 3 makes position 2
        // current and puts the tip on position 3.
        nextDayTipsView.setVisibility(position == prize.getLevelId() ? VISIBLE : GONE);

        //如果是已发放的
        if (position < prize.getLevelId() - 1 || (position == prize.getLevelId() - 1 && prize.getStatus() == 1)) {
            dayNumView.setAlpha(0.5f);
            awardTypeView.setAlpha(0.5f);
            awardNumView.setTextColor(awardNumView.getResources().getColor(R.color.color_7fee331b));
            alreadyReceivedView.setVisibility(VISIBLE);
        } else {
            dayNumView.setAlpha(1f);
            awardTypeView.setAlpha(1f);
            awardNumView.setTextColor(awardNumView.getResources().getColor(R.color.color_ee331b));
            alreadyReceivedView.setVisibility(GONE);
        }
        // Only the current cell with status 2 gets the highlight container; any other status
        // leaves it hidden.
        if (position == prize.getLevelId() - 1 && prize.getStatus() == 2) {
            //当前正在签到的
            curDayContainer.setVisibility(VISIBLE);
        } else {
            curDayContainer.setVisibility(GONE);
        }
    }
}
