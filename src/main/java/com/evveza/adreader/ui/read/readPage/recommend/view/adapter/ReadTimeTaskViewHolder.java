/*
 * Binds one reading-time task row: the coin amount, a state text chosen by status (0 shows the
 * duration in minutes, 1 a claim prompt, 2 claimed), and colours and icons that follow the
 * reader's current skin. onBind sets the texts and then calls applySkin, which picks the coin text
 * colour and row background per skin and hands the status-specific text colour and icons to
 * setStateTheme, setBrownTheme for skin 5 or setNightTheme for skin 6. Rows are recycled, so
 * anything a branch does not set keeps the value from the row's previous item.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class ReadTimeTaskViewHolder extends RecyclerAdapter.ViewHolder<ReadTaskBean.ReadAgeBean.ListBean> {

    private ConstraintLayout bgLayout;
    private ImageView goldIcon;
    private TextView goldText;
    private ImageView ledIcon;
    private TextView stateText;

    public ReadTimeTaskViewHolder(View itemView) {
        super(itemView);
        bgLayout = itemView.findViewById(R.id.item_read_time_task_bg);
        goldIcon = itemView.findViewById(R.id.item_read_time_task_gold_img);
        goldText = itemView.findViewById(R.id.item_read_time_task_gold_tv);
        ledIcon = itemView.findViewById(R.id.item_read_time_task_led_img);
        stateText = itemView.findViewById(R.id.item_read_time_task_state_tv);
    }

    @Override
    protected void onBind(ReadTaskBean.ReadAgeBean.ListBean item, int position, Context context, IBaseListener listener) {
        // A status other than 0, 1 or 2 leaves the state text as the recycled row had it.
        int status = item.getStatus();
        goldText.setText(item.getCoins() + "金币");
        if (status == 0) {
            stateText.setText(item.getDuration() + "分钟");
        } else if (status == 1) {
            stateText.setText("点击领取");
        } else if (status == 2) {
            stateText.setText("已领取");
        }
        // The skin is read from the global read settings on every bind, so a skin change shows up
        // as each row is bound again.
        applySkin(ReadSettingManager.getInstance().getReadSettings().getSkin(), status);
    }

    /**
     * 茶色皮肤各状态颜色
     */
    public void setBrownTheme(int status, int text_red, int text_white, int text_color_theme) {
        // Status 0 takes text_white and the enabled coin icon, 1 takes text_color_theme, and 2
        // takes text_red and also switches the led icon, which the other statuses leave untouched.
        if (status == 0) {
            stateText.setTextColor(text_white);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled_brown);
        } else if (status == 1) {
            stateText.setTextColor(text_color_theme);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_brown);
        } else if (status == 2) {
            stateText.setTextColor(text_red);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_brown);
            this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led_brown);
        }
    }

    /**
     * 夜间模式下各状态颜色
     */
    public void setNightTheme(int status, int text_red, int text_white, int text_color_theme) {
        // Same status mapping as the brown theme, with the night icon set; applySkin passes a
        // fixed colour for status 1 here instead of the app's theme colour.
        if (status == 0) {
            stateText.setTextColor(text_white);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled_night);
        } else if (status == 1) {
            stateText.setTextColor(text_color_theme);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_night);
        } else if (status == 2) {
            stateText.setTextColor(text_red);
            this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_night);
            this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led_night);
        }
    }

    /**
     * 其余皮肤下各状态的颜色
     */
    public void setStateTheme(int status, int text_red, int text_white, int text_color_theme, int skin) {
        // Skins 2 and 7 share one icon set and 4 and 8 another, matching applySkin; a skin outside
        // 1, 2, 3, 4, 7 and 8 changes nothing here.
        if(skin == 2 || skin == 7){//羊皮纸
            if (status == 0) {
                stateText.setTextColor(text_white);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled_parchment);
            } else if (status == 1) {
                stateText.setTextColor(text_color_theme);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_parchment);
            } else if (status == 2) {
                stateText.setTextColor(text_red);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_parchment);
                this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led);
            }
        }else if(skin == 3){
            if (status == 0) {
                stateText.setTextColor(text_white);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled);
            } else if (status == 1) {
                stateText.setTextColor(text_color_theme);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold);
            } else if (status == 2) {
                stateText.setTextColor(text_red);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold);
                this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led);
            }
        }else if(skin == 1){//绿色
            if (status == 0) {
                stateText.setTextColor(text_white);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled_grenn);
            } else if (status == 1) {
                stateText.setTextColor(text_color_theme);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_grenn);
            } else if (status == 2) {
                stateText.setTextColor(text_red);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_grenn);
                this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led);
            }
        }else if(skin == 4 || skin == 8){//红色
            if (status == 0) {
                stateText.setTextColor(text_white);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_enabled_red);
            } else if (status == 1) {
                stateText.setTextColor(text_color_theme);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_red);
            } else if (status == 2) {
                stateText.setTextColor(text_red);
                this.goldIcon.setImageResource(R.drawable.icon_read_time_task_gold_red);
                this.ledIcon.setImageResource(R.drawable.icon_read_time_task_led);
            }
        }
    }

    /**
     * 皮肤切换
     *
     * @param skin 当前皮肤类型
     */
    public void applySkin(int skin, int status) {

        // Any exception, such as a background that is not a GradientDrawable or a failed resource
        // lookup, is printed and skips the remaining colour steps.
        try {

            // Default coin colour for skins 1 to 4, 7 and 8. For example skin 3 with status 1
            // gives the state text R.color.color_theme, the icon_read_time_task_gold icon, coin
            // text 0xffda5610 and a 0xffd9d9d9 row background.
            int textColor = 0xffda5610;
            int bgColor = 0;

            if(skin == 2 || skin == 7){//羊皮纸
                // Arguments go in the order text_red, text_white, text_color_theme, so the first
                // colour is the one a status 2 row gets.
                setStateTheme(status, 0xffb9a685, 0xff462e0c, EvveZaApplication.getContext().getResources().getColor(R.color.color_theme), skin);
                bgColor = 0xffe1d2b2;
            }else if(skin == 3){
                setStateTheme(status, 0xff8b8b8b, 0xff222222, EvveZaApplication.getContext().getResources().getColor(R.color.color_theme), skin);
                bgColor = 0xffd9d9d9;
            }else if(skin == 1){
                setStateTheme(status, 0xff929f85, 0xff222222, EvveZaApplication.getContext().getResources().getColor(R.color.color_theme), skin);
                bgColor = 0xffbfd0ae;
            }else if(skin == 4 || skin == 8){
                setStateTheme(status, 0xffd6a49c, 0xff4d1a23, EvveZaApplication.getContext().getResources().getColor(R.color.color_theme), skin);
                bgColor = 0xfff5cfca;
            }else if(skin == 5){
                setBrownTheme(status, 0xff7d7068, 0xffb4a79f, EvveZaApplication.getContext().getResources().getColor(R.color.color_theme));
                textColor = 0xffc26033;
                bgColor = 0xff534b46;
            }else if(skin == 6){
                setNightTheme(status, 0xff3a3a3a, 0xff707070, 0xff9c2d2d);
                textColor = 0xff9342dd;
                bgColor = 0xff303030;
            }else{
                // An unknown skin sets the coin text colour to 0 and leaves the background colour
                // 0, both fully transparent, and leaves state colours and icons untouched.
                textColor = 0;
            }

            goldText.setTextColor(textColor);
            ((GradientDrawable) bgLayout.getBackground()).setColor(bgColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
