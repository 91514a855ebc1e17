/*
 * One filter group in the search filter panel: a title above a grid of checkable option labels
 * built from a SearchFilterConfig.FiltrateGroup. bind creates a YYCheckedTextView for each option
 * and places three per row using margins. Each option click applies the single-select or
 * multi-select rule set by the group's maxSelect, then recolors the options. getChoiceMap turns
 * the checked options into one comma-joined value under the group key, and reset clears the
 * selection.
 */
package com.evveza.adreader.ui.search.result;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.YYCheckedTextView;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import model.SearchFilterConfig;

public class FiltrateChoiceView extends LinearLayout {

    private TextView titleView;

    private ViewGroup choiceContainer;

    /**
     * Maximum number of checked options, where 1 or less means single-select; bind replaces it
     * with the group's value.
     */
    private int maxSelect = 1;

    private SearchFilterConfig.FiltrateGroup group;

    public FiltrateChoiceView(Context context) {
        this(context, null);
    }

    public FiltrateChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_choice_view_group, this);
        // Setting a click listener makes the root clickable, so taps on empty space are consumed
        // here and do not reach views behind the panel.
        setOnClickListener(FiltrateChoiceView::onRootClick);

        titleView = findViewById(R.id.filtrate_choice_title);

        choiceContainer = findViewById(R.id.filtrate_choice_group);
    }

    /**
     * In single-select mode this returns true, because a new choice replaces the old one. In
     * multi-select mode it counts the checked children: maxSelect 3 with 3 checked gives false.
     * Every child of choiceContainer must be a CheckedTextView.
     */
    private boolean canSelectMore() {
        if (maxSelect <= 1) {
            return true;
        }
        int count = choiceContainer.getChildCount();
        int selected = 0;
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceContainer.getChildAt(i);
            if (child.isChecked()) {
                selected++;
            }
        }
        return selected < maxSelect;
    }

    private void onOptionClick(YYCheckedTextView view, View v) {
        boolean checked = view.isChecked();
        // Multi-select checks an unchecked option only while under the limit and always unchecks a
        // checked one. Single-select clears all options first, so tapping the current choice turns
        // it off and tapping another moves the choice. trackClick fires only on selection in multi
        // mode but on every tap in single mode.
        if (maxSelect > 1) {
            // 多选模式
            if (!checked) {
                if (canSelectMore()) {
                    view.trackClick();
                    view.setChecked(true);
                }
            } else {
                view.setChecked(false);
            }
        } else { // 单选模式
            clearSelection();
            view.trackClick();
            view.setChecked(!checked);
        }
        refreshTextColors();
    }

    private static void onRootClick(View view) {
        // do nothing here
    }

    private void clearSelection() {
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceContainer.getChildAt(i);
            child.setChecked(false);
        }
    }

    /**
     * Checked options turn white. Unchecked ones use black666 while another choice is allowed and
     * color_C5C5C5 once the limit is reached, so with maxSelect 2 and two checked, the rest turn
     * grey.
     */
    private void refreshTextColors() {
        boolean hasOneMore = canSelectMore();
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceContainer.getChildAt(i);
            boolean checked = child.isChecked();
            if (!checked) {
                if (hasOneMore) {
                    child.setTextColor(getResources().getColor(R.color.black666));
                } else {
                    child.setTextColor(getResources().getColor(R.color.color_C5C5C5));
                }
            } else {
                child.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    public void bind(SearchFilterConfig.FiltrateGroup group, String trace) {
        maxSelect = group.maxSelect;
        this.group = group;
        titleView.setText(group.title);
        Context context = getContext();
        // Pixel layout: three 96dp columns inside the screen width minus 20dp on each side, with
        // the space left over split into two gaps. For a 1000px container and 288px columns,
        // xIndent is (1000 - 864) / 2 = 68, so the columns start at 0, 356 and 712.
        int containerWidth = ScreenUtils.getScreenWidth(context) - AppHelper.dpToPx(20.0f) * 2;
        int colWidth = AppHelper.dpToPx(96.0f);
        int height = AppHelper.dpToPx(30.0f);
        int gap = AppHelper.dpToPx(15.0f);
        int yOffset = height + gap;
        int xIndent = (containerWidth - colWidth * 3) / 2;
        int xOffset1 = colWidth + xIndent;
        int xOffset2 = colWidth * 2 + xIndent * 2;
        int startY = AppHelper.dpToPx(20.0f);

        int count = 0;
        for (SearchFilterConfig.FiltrateGroup.FiltrateOption choice : group.options) {
            // init choice view
            Activity activity = (Activity) context;
            LayoutInflater factory = activity.getLayoutInflater();
            // Inflated without a parent, so the layout params passed to addView below set its size
            // and position.
            YYCheckedTextView title = (YYCheckedTextView) factory.inflate(R.layout.search_filtrate_choice_textview, null);
            title.setText(choice.label);
            HashMap<String, String> trackParam = new HashMap<>();
            trackParam.put("filterkey", this.group.key);
            title.setTrackData("40-4-8", choice.trackId, trace, trackParam);
            title.setOnClickListener(v -> onOptionClick(title, v));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(colWidth, height);
            // count % 3 picks the column. Only the third column moves startY down by one row
            // height plus gap, so options 0-2 share the first row and option 3 starts the second.
            int change = count % 3;
            if (change == 0) {
                layoutParams.setMargins(0, startY, 0, 0);
            } else if (change == 1) {
                layoutParams.setMargins(xOffset1, startY, 0, 0);
            } else if (change == 2) {
                layoutParams.setMargins(xOffset2, startY, 0, 0);
                startY += yOffset;
            }
            count++;
            choiceContainer.addView(title, layoutParams);
        }
    }

    public HashMap<String, String> getChoiceMap() {
        StringBuilder builder = new StringBuilder();
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceContainer.getChildAt(i);
            if (child.isChecked()) {
                // Relies on the children being in the same order as group.options, which bind
                // keeps by adding one view per option in order.
                SearchFilterConfig.FiltrateGroup.FiltrateOption choice = group.options.get(i);
                builder.append(choice.value).append(",");
            }
        }
        HashMap<String, String> map = new HashMap<>();
        // The values are joined with commas and the trailing comma is cut, so "a,b," becomes
        // "a,b". With nothing checked, the group key is left out of the map.
        if (builder.length() >= 1) {
            map.put(group.key, builder.toString().substring(0, builder.length() - 1));
        }
        return map;
    }

    public void reset() {
        clearSelection();
        int count = choiceContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceContainer.getChildAt(i);
            child.setTextColor(getResources().getColor(R.color.black666));
        }
    }
}
