/*
 * Fills the seven-day sign-in layout of BookWelfareView from a WelfareSignModel.
 * styleModeFutureSign tells whether today's sign is already counted, and it shifts every day count
 * by one. The renderer draws, in order, the header image and tip text, the "next" marker, the
 * button text with an optional exposure event, today's and tomorrow's prize cards, and finally the
 * progress line and the seven day cells. Rendering is skipped unless the data holds exactly seven
 * prizes. Apart from reading the user sign record, it only writes to the views.
 */
package com.evveza.adreader.ui.main.welfare;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoadUtil;

public class SignStyle1Renderer extends WelfareAction {

    /**
     * Any null view or data, or a prize list whose size is not exactly 7, returns without changing
     * the views.
     */
    @Override
    void apply(BookWelfareView v, WelfareSignModel m, boolean styleModeFutureSign) {
        if (v == null) return;
        SignData signData = m.signData;
        if (signData == null)
            return;
        if (signData.getPrizes() == null || signData.getPrizes().size() != 7) return;
        // 头部背景
        if (!TextUtils.isEmpty(m.signData.getStyleBgImgUrl())) {
            ImageLoadUtil.loadImageWithPlaceholder(v.headImage, m.signData.getStyleBgImgUrl(), R.drawable.welfare_dialog_sign_top);
        }

        // 文本Text
        int remainDays = 7 - signData.getLevelId();
        // Counts the days left to the seventh, adding one when today is not yet counted. For
        // example, levelId 5 gives 2 in future mode and 3 otherwise; 0 or less switches to the
        // next-cycle text.
        if (!styleModeFutureSign) remainDays++;
        if (remainDays <= 0) {
            v.signTipText.setText("明日开启新一期签到奖励");
        } else {
            SpannableString spannable = new SpannableString("再连续签到 " + remainDays + " 天可领超级大奖");
            // Index 5 is the space after the five-character prefix, so the red span covers that
            // space and the digits. For "3", the span runs from 5 to 7.
            spannable.setSpan(new ForegroundColorSpan(0xFFF12B1E), 5, 6 + ("" + remainDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.signTipText.setText(spannable);
        }

        // curDay is the 1-based level, used as a 0-based index, so it points at the following
        // day's cell. Level 3 anchors the tip above signDayViews[3], the fourth day, and only
        // levels 1 to 6 show the tip.
        int curDay = signData.getLevelId();

        // 下一个提示
        if (curDay > 0 && curDay < 7) {
            v.nextTipText.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams nextLP = (ConstraintLayout.LayoutParams) v.nextTipText.getLayoutParams();
            nextLP.leftToLeft = v.signDayViews[curDay].getId();
            nextLP.rightToRight = v.signDayViews[curDay].getId();
            nextLP.bottomToTop = v.signDayViews[curDay].getId();
            v.nextTipText.setLayoutParams(nextLP);
        } else {
            v.nextTipText.setVisibility(View.GONE);
        }

        // 今日奖 || 昨日奖
        if (m.prize != null) {
            // In future mode, the button shows the next-draw text only when the prize allows
            // doubling and the user's signExtra equals today's date; otherwise it shows extraTag.
            // Whenever doubling is allowed, the "30-11-7" exposure event is logged.
            if (styleModeFutureSign) {
                String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
                if (m.prize.awardDoubleWay == 1 && today.equals(userSign.signExtra)) {
                    v.getButton.setText(m.signData.getNextDrawBntText());
                } else {
                    v.getButton.setText(m.extraTag);
                }

                if (m.prize.awardDoubleWay == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", m.signType + "");
                    map.put("source", signData.source + "");
                    map.put("isCloseShade", m.signData.getIsCloseShade()+"");
                    // autoSignMode is reported shifted by one, as the dialog does with the view
                    // style.
                    map.put("isAuto", (m.autoSignMode + 1) + "");
                    map.put("award", m.prize.type + "");
                    map.put("amount", m.prize.amount + "");
                    map.put("coins", m.prize.coins + "");
                    map.put("id", m.signData.getId() + "");
                    BiLogEngine.getInstance().trackEvent("30-11-7", "show",
                            BiLogEngine.getInstance().buildExtraParams(0, "", map));
                }
            } else {
                v.getButton.setText(m.sourceTag);
            }

            if (styleModeFutureSign) {
                v.titleText.setText("签到成功");
                v.todayTitleText.setText("今日已领");
            } else {
                v.titleText.setText("签到福利");
                v.todayTitleText.setText("今日可领");
            }

            v.todayCoinText.setText(m.prize.getCoins() + "金币");
            // The label is the amount followed by a unit: 1 is days, 2 is minutes and 3 is hours,
            // and any other unit adds nothing. Type 2 adds the ad-free suffix, smaller text and
            // the ad icon, and type 1 adds "VIP". For example, amount 30, unit 2 and type 2 give
            // "30分钟免广告". Any other type gets the VIP icon and no suffix.
            if (m.prize.getAmount() > 0) {
                v.todayAwardText.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder().append(m.prize.getAmount());
                switch (m.prize.getUnit()){
                    case 1:
                        builder.append("天");
                        break;
                    case 2:
                        builder.append("分钟");
                        break;
                    case 3:
                        builder.append("小时");
                        break;
                }
                if (m.prize.getType() == 2){
                    builder.append("免广告");
                    v.todayAwardText.setTextSize(10);
                    v.todayAwardTypeImage.setImageResource(R.mipmap.icon_award_ad);
                }else{
                    v.todayAwardText.setTextSize(12);
                    v.todayAwardTypeImage.setImageResource(R.mipmap.icon_award_vip);
                }
                if (m.prize.getType() == 1){
                    builder.append("VIP");
                }
                v.todayAwardText.setText(builder);
            } else {
                v.todayAwardText.setVisibility(View.GONE);
                // With no amount the award text is hidden, and the coin text is re-anchored to the
                // right of the type image to take its place.
                ConstraintLayout.LayoutParams nextLP = (ConstraintLayout.LayoutParams) v.todayCoinText.getLayoutParams();
                nextLP.leftToRight = v.todayAwardTypeImage.getId();
                v.todayCoinText.setLayoutParams(nextLP);
            }

            // 明日 || 下一期
            if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId() + 1) {
                // Index levelId is the day after the current level, so level 3 reads prizes[3]. At
                // level 7 with 7 prizes, the size check fails and the next-cycle placeholder is
                // used instead.
                SignData.Prize prize2 = signData.getPrizes().get(signData.getLevelId());
                v.tomorrowCoinText.setText(prize2.getCoins() + "金币");
                if (prize2.getAmount() > 0) {
                    v.tomorrowAwardText.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder().append(prize2.getAmount());
                    switch (prize2.getUnit()){
                        case 1:
                            builder.append("天");
                            break;
                        case 2:
                            builder.append("分钟");
                            break;
                        case 3:
                            builder.append("小时");
                            break;
                    }
                    if (prize2.getType() == 2){
                        builder.append("免广告");
                        v.tomorrowAwardText.setTextSize(10);
                        v.tomorrowAwardTypeImage.setImageResource(R.mipmap.icon_award_ad);
                    }else{
                        v.tomorrowAwardText.setTextSize(12);
                        v.tomorrowAwardTypeImage.setImageResource(R.mipmap.icon_award_vip);
                    }
                    if (prize2.getType() == 1){
                        builder.append("VIP");
                    }
                    v.tomorrowAwardText.setText(builder);
                }else{
                    v.tomorrowAwardText.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams nextLP = (ConstraintLayout.LayoutParams) v.tomorrowCoinText.getLayoutParams();
                    nextLP.leftToRight = v.tomorrowAwardTypeImage.getId();
                    v.tomorrowCoinText.setLayoutParams(nextLP);
                }
            } else {
                v.tomorrowAwardText.setVisibility(View.VISIBLE);
                v.tomorrowAwardText.setText("新一期");
                v.tomorrowCoinText.setText("签到奖励");
            }
        }

        List<SignData.Prize> prizes = signData.getPrizes();
        // The progress line gets one extra day in future mode, because today is already counted
        // there.
        v.signLine.setDay(signData.getLevelId() + (styleModeFutureSign ? 1 : 0));
        for (int i = 0; i < 7; i++) {
            SignData.Prize prize = prizes.get(i);
            boolean reached;
            ViewGroup viewGroup = (ViewGroup) v.signDayViews[i];
            // The threshold is levelId in future mode and levelId - 1 otherwise. With levelId 3 in
            // future mode, cells 0 to 2 show their status view and cells from 3 on do not.
            // Children of cells at or past the threshold are enabled.
            reached = i >= signData.getLevelId() - (styleModeFutureSign ? 0 : 1);
            v.signStatusViews[i].setVisibility(reached ? View.INVISIBLE : View.VISIBLE);
            // Only the seventh cell's group is enabled; the other six are disabled.
            viewGroup.setEnabled(i == 6);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View child = viewGroup.getChildAt(j);
                child.setEnabled(reached);
                if (child instanceof TextView) {
                    // Text children show coins when the amount is below 1. Otherwise they show the
                    // amount and unit without the type suffix that the prize cards add.
                    if (prize.getAmount() < 1) {
                        ((TextView) child).setText(prize.getCoins() + "金币");
                    } else {
                        StringBuilder builder = new StringBuilder().append(prize.getAmount());
                        switch (prize.getUnit()){
                            case 1:
                                builder.append("天");
                                break;
                            case 2:
                                builder.append("分钟");
                                break;
                            case 3:
                                builder.append("小时");
                                break;
                        }
                        ((TextView) child).setText(builder.toString());
                    }
                } else if (j == 1 && i < 6 && child instanceof ImageView) {
                    if (prize.getType() == 1) {
                        ((ImageView) child).setImageResource(R.drawable.selector_welfare_image_vip_selector);
                    } else if (prize.getType() == 2) {
                        ((ImageView) child).setImageResource(R.drawable.selector_welfare_image_ad_selector);
                    } else {
                        ((ImageView) child).setImageResource(R.drawable.selector_welfare_image_coin_selector);
                    }
                }
            }
        }
    }
}
