/*
 * Provides a tab title for a MagicIndicator common navigator, built from a single TextView
 * inflated from a layout. onSelected and onDeselected switch the text between the selected and
 * normal colour, size and weight, with no change during scrolling. The getContent methods report
 * the text's own box inside this view, so an indicator can match the text rather than the whole
 * tab.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class PicPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {
    private View rootView;
    private TextView titleText;
    /**
     * Sizes are passed to TextView.setTextSize, which reads them as sp.
     */
    protected int normalSize;
    protected int selectedSize;
    protected int normalColor;
    protected int selectedColor;

    public PicPagerTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PicPagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicPagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with this as the root attaches the layout's children to this LinearLayout.
        rootView = View.inflate(context, R.layout.view_pic_mac_title, this);
        titleText = rootView.findViewById(R.id.tv_title);
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalSize() {
        return normalSize;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTextColor(normalColor);
        // Restores the normal colour, size and non-bold face; the values must be set through the
        // setters before the first tab change.
        titleText.setTextSize(normalSize);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Applies the selected colour and size and a bold face.
        titleText.setTextColor(selectedColor);
        titleText.setTextSize(selectedSize);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentBottom() {
        // The text height comes from the font metrics (bottom minus top) and is centred
        // vertically. Example: a TextView 100 px tall with a text height of 40 gives 50 + 20 = 70.
        Paint.FontMetrics fm = titleText.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (titleText.getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        // Measures the drawn width of the current text and centres it in the TextView. Example:
        // left 10, width 200 and text width 80 give 10 + 100 - 40 = 70.
        titleText.getPaint().getTextBounds(titleText.getText().toString(), 0, titleText.getText().length(), bounds);
        int textWidth = bounds.width();
        return titleText.getLeft() + titleText.getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        titleText.getPaint().getTextBounds(titleText.getText().toString(), 0, titleText.getText().length(), bounds);
        int textWidth = bounds.width();
        // Mirrors getContentLeft; with the same numbers it returns 10 + 100 + 40 = 150.
        return titleText.getLeft() + titleText.getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = titleText.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Same centring as getContentBottom; with a 100-px TextView and a 40-px text height it
        // returns 50 - 20 = 30.
        return (int) (titleText.getHeight() / 2 - textHeight / 2);
    }

    public void setBold(boolean bold) {

    }
}
