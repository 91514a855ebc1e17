/*
 * Renders the sign-in layout of BookWelfareView as a RecyclerView list of the seven prizes. The
 * tip text and the top image depend on styleModeFutureSign, and the button follows the same rule
 * as the other renderers, including the doubling exposure event. Before binding, every prize
 * object in the shared SignData is stamped with the current level, and the current day gets a
 * status. The view holders then read that level and status when they bind. Nothing is drawn unless
 * there are exactly seven prizes.
 */
package com.evveza.adreader.ui.main.welfare;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.welfare.viewholder.SignStyle2BigViewHolder;
import com.evveza.adreader.ui.main.welfare.viewholder.SignStyle2NormalViewHolder;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;

public class SignStyle2Renderer extends WelfareAction {

    /**
     * The adapter is created on the first apply and set on that call's recycler view. Later calls
     * only replace its data list, so one renderer instance serves one recycler view.
     */
    private YLRecycleAdapter<SignData.Prize> adapter;

    @Override
    void apply(BookWelfareView v, WelfareSignModel m, boolean styleModeFutureSign) {
        if (v == null) return;
        SignData signData = m.signData;
        if (signData == null) return;
        if (signData.getPrizes() == null || signData.getPrizes().size() != 7) return;

        // The tip receives the number of days signed: levelId in future mode, and levelId - 1 when
        // today's sign is still pending.
        v.signTipText.setText(Html.fromHtml(v.signTipText.getResources().getString(R.string.sign_tips_style2_tips,
                styleModeFutureSign ? signData.getLevelId() : signData.getLevelId() - 1)));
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
                // The top image switches between the success artwork in future mode and the
                // welfare artwork otherwise.
                v.topTextImage.setImageResource(R.drawable.icon_sign_style2_text_success);
            } else {
                v.getButton.setText(m.sourceTag);
                v.topTextImage.setImageResource(R.drawable.icon_sign_style2_text_welfare);
            }
        }

        // This edits the prize objects inside signData itself, so the dialog and other renderers
        // see the change. Every prize gets the current level. Only the prize at index levelId - 1
        // gets a status, 1 in future mode and 2 otherwise, and the rest keep whatever status they
        // had.
        for (int i = 0; i < signData.getPrizes().size(); i++) {
            SignData.Prize prize = signData.getPrizes().get(i);
            prize.setLevelId(signData.getLevelId());
            if (i == signData.getLevelId() - 1) {
                prize.setStatus(styleModeFutureSign ? 1 : 2);
            }
        }
        if (adapter == null) {
            adapter = new YLRecycleAdapter<SignData.Prize>() {
            }.itemCreator(SignStyle2Renderer::createViewHolder
            ).itemType(SignStyle2Renderer::getItemType
            ).setDataList(signData.getPrizes()
            );
            v.signRecyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(signData.getPrizes());
        }
    }

    /**
     * The seventh position (index 6) uses the big layout type 2, and every other position uses
     * type 1.
     */
    private static int getItemType(SignData.Prize prize, int position) {
        return position == 6 ? 2 : 1;
    }

    private static BaseViewHolder<SignData.Prize> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Type 1 builds the normal holder and any other type the big one, so only getItemType's 2
        // reaches the else branch.
        if (viewType == 1) {
            return new SignStyle2NormalViewHolder(context);
        } else {
            return new SignStyle2BigViewHolder(context);
        }
    }
}
