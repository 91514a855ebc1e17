/*
 * Renders the sign-in layout of BookWelfareView as up to seven bound item views plus one large
 * prize view. The tip and button logic match the first style, with a slightly different tip
 * string. Like the second style, it first stamps every prize in the shared SignData with the
 * current level and sets the current day's status. It then hands each prize to an item view by
 * position, and any prize beyond the available item views goes to bindPrize on the large view.
 * Nothing is drawn unless there are exactly seven prizes.
 */
package com.evveza.adreader.ui.main.welfare;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;

public class SignStyle3Renderer extends WelfareAction {
    /**
     * Builds the large view's text from an amount part and a coin part. The amount part is the
     * amount, unit and "VIP" for type 1, or the ad-free suffix for any other type. Coins go on a
     * second line only when both parts exist. For example, amount 7, unit 1, type 1 and 100 coins
     * give "7天VIP\n100金币".
     */
    private void bindPrize(BookWelfareView v, SignData.Prize prize) {
        if (v == null)
            return;

        StringBuilder sb = new StringBuilder();
        if (prize.getAmount() > 0) {
            sb.append(prize.getAmount());
            switch (prize.getUnit()) {
                case 1:
                    sb.append("天");
                    break;
                case 2:
                    sb.append("分钟");
                    break;
                case 3:
                    sb.append("小时");
                    break;
            }
            sb.append(prize.getType() == 1 ? "VIP" : "免广告");
        }
        if (prize.getCoins() > 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(prize.getCoins()).append("金币");
        }
        v.prizeBigText.setText(sb.toString());
        // The prize's level was set to the user's current level in apply, so the day-7 hint
        // appears when the user stands at level 6, whichever prize is bound.
        if (prize.getLevelId() == 6) {
            v.nextTips7Image.setVisibility(View.VISIBLE);
        } else {
            v.nextTips7Image.setVisibility(View.GONE);
        }

        // 尾部大奖
        if (prize.getLevelId() == 7 && prize.getStatus() == 1) {
            // At level 7, status 1 dims the big container to half opacity and shows the received
            // badge. Status 2 shows the current-day marker instead, and every other case restores
            // full opacity and hides both.
            v.awardBigContainer.setAlpha(0.5f);
            v.alreadyReceivedBigImage.setVisibility(View.VISIBLE);
        } else {
            v.awardBigContainer.setAlpha(1f);
            v.alreadyReceivedBigImage.setVisibility(View.GONE);
        }
        if (prize.getLevelId() == 7 && prize.getStatus() == 2) {
            v.curDayBigImage.setVisibility(View.VISIBLE);
        } else {
            v.curDayBigImage.setVisibility(View.GONE);
        }
    }

    @Override
    void apply(BookWelfareView v, WelfareSignModel m, boolean styleModeFutureSign) {
        if (v == null) return;
        SignData signData = m.signData;
        if (signData == null)
            return;
        if (signData.getPrizes() == null || signData.getPrizes().size() != 7) return;

        // 文本Text
        int days = 7 - signData.getLevelId();
        // Same count as the first style: levelId 5 gives 2 days in future mode and 3 otherwise.
        if (!styleModeFutureSign) days++;
        if (days <= 0) {
            v.signTipText.setText("明日开启新一期签到奖励");
        } else {
            SpannableString spannable = new SpannableString("再连续签到 " + days + "天 可领超级大奖");
            // Here the day character directly follows the number, so the end is one further on.
            // For "3", the span runs from 5 to 8 and covers the space, the digit and the day
            // character.
            spannable.setSpan(new ForegroundColorSpan(0xFFF12B1E), 5, 7 + ("" + days).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.signTipText.setText(spannable);
        }

        // 今日奖 || 昨日奖
        if (m.prize != null) {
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
                    map.put("isAuto", (m.autoSignMode + 1) + "");
                    map.put("award", m.prize.type + "");
                    map.put("amount", m.prize.amount + "");
                    map.put("coins", m.prize.coins + "");
                    map.put("id", m.signData.getId() + "");
                    BiLogEngine.getInstance().trackEvent("30-11-7", "show",
                            BiLogEngine.getInstance().buildExtraParams(0, "", map));
                }
                v.topTextImage.setImageResource(R.drawable.icon_sign_style3_text_success);
            } else {
                v.getButton.setText(m.sourceTag);
                v.topTextImage.setImageResource(R.drawable.icon_sign_style3_text_welfare);
            }
        }

        // This edits the shared prize objects before binding. Every prize gets the current level,
        // and only index levelId - 1 gets status 1 in future mode or 2 otherwise.
        for (int i = 0; i < signData.getPrizes().size(); i++) {
            SignData.Prize prize = signData.getPrizes().get(i);
            prize.setLevelId(signData.getLevelId());
            if (i == signData.getLevelId() - 1) {
                prize.setStatus(styleModeFutureSign ? 1 : 2);
            }
        }

        for (int i = 0; i < signData.getPrizes().size(); i++) {
            SignData.Prize prize = signData.getPrizes().get(i);
            // The first style3ItemViews.size() prizes bind to item views with their index. Each
            // later prize is written to the single large view in turn, so with six item views the
            // seventh prize fills it.
            if (i < v.style3ItemViews.size()) {
                v.style3ItemViews.get(i).bindPrize(prize, i);
            } else {
                bindPrize(v, prize);
            }
        }
    }
}
