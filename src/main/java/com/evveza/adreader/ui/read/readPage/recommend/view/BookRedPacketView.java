/*
 * Custom view for a chapter-end red packet. It inflates a layout with a background, an icon, an
 * amount label and a mask, then switches their look between a not-yet-claimed and a claimed state.
 * setGotState picks the style, and each style first applies day drawables and text colour, then
 * overrides them from the current read settings. Night mode and skin 5 both use the dark
 * drawables, but only night mode shows the mask.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

import imageloader.ImageLoadUtil;

public class BookRedPacketView extends FrameLayout {

    private ImageView bgImageView, iconView;
    private TextView numberView;

    private View maskView;

    /**
     * This constructor does not inflate the layout, so all child view fields stay null; only
     * setNumber checks for that.
     */
    public BookRedPacketView(@NonNull Context context) {
        super(context);
    }

    public BookRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_book_redpacket, this);

        // 红包背景
        bgImageView = rootView.findViewById(R.id.chapter_end_red_packet_bg);
        // 红包icon
        iconView = rootView.findViewById(R.id.chapter_end_red_packet_icon);
        // 红包数量
        numberView = rootView.findViewById(R.id.chapter_end_red_packet_number);
        // 遮罩
        maskView = rootView.findViewById(R.id.chapter_end_red_packet_mask);
    }


    /**
     * The mask is reset to GONE before the settings are checked, so switching from night back to
     * day hides a mask shown earlier.
     */
    private void applyNotGotStyle() {
        // 非夜间样式
        ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_bg_no_get, bgImageView);
        ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_no_get_icon, iconView);
        numberView.setTextColor(Color.parseColor("#ffffff"));
        maskView.setVisibility(GONE);
        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readInfo != null) {
            // The day drawables are loaded first and only replaced here, so a null readInfo leaves
            // the day style in place.
            if (readInfo.isNight() || readInfo.getSkin() == 5) {
                // 夜间模式
                ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_bg_no_get_night, bgImageView);
                ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_no_get_icon_night, iconView);
                numberView.setTextColor(Color.parseColor("#B2B2B2"));
                if (readInfo.isNight()) {
                    maskView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Mirrors applyNotGotStyle, using the claimed drawables and a different text colour for each
     * mode.
     */
    private void applyGotStyle() {
        // 非夜间样式
        ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_bg_get, bgImageView);
        ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_get_icon, iconView);
        numberView.setTextColor(Color.parseColor("#FDD0C7"));
        maskView.setVisibility(GONE);
        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readInfo != null) {
            if (readInfo.isNight() || readInfo.getSkin() == 5) {
                // 夜间模式
                ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_bg_get_night, bgImageView);
                ImageLoadUtil.loadResourceImage(getContext(), R.drawable.chapter_end_red_packet_get_icon_night, iconView);
                numberView.setTextColor(Color.parseColor("#6B6B6B"));
                if (readInfo.isNight()) {
                    maskView.setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * 设置按钮领取状态
     *
     * @param btnHasGot 按钮是否已经领取
     */
    public void setGotState(boolean btnHasGot) {
        if (btnHasGot) {
            applyGotStyle();
        } else {
            applyNotGotStyle();
        }
    }

    /**
     * The number arrives as text, so any formatting of the amount is up to the caller.
     */
    public void setNumber(String number) {
        if (numberView != null) {
            numberView.setText(number);
        }
    }
}
