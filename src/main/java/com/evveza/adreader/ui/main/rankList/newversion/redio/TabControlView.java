/*
 * Builds a segmented tab bar from styled RadioButtons inside a horizontal RadioGroup. Tabs come
 * from an ordered label-to-value map filled from XML attributes or setItems. Every setter that
 * changes items, colors, widths or the default selection calls rebuildButtons, which discards all
 * children and recreates them from the current fields. The RadioGroup's change callback turns a
 * checked button back into its label and mapped value for OnTabSelectedListener. The select
 * methods can check a tab by label or value while optionally detaching that callback.
 */
package com.evveza.adreader.ui.main.rankList.newversion.redio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.DrawableRes;

import com.evveza.adreader.R;
import com.evveza.adreader.util.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabControlView extends RadioGroup {
    private int checkedBackgroundColor;
    private int checkedColor;
    private Context context;
    private int uncheckedBackgroundColor;
    private int uncheckedColor;
    private int textSize;
    private int strokeWidth;
    private ColorStateList textColorList;
    /**
     * Index checked after each rebuild; -1 checks nothing, and user taps do not update it.
     */
    private int selectedIndex = -1;
    private List<RadioButton> radioButtons;
    private int padding;
    private int paddingHorizontal;
    private int paddingVertical;
    private boolean equalWeight = false;
    private boolean autoWidth = false;
    /**
     * Label to value in insertion order, which is also button order; a repeated label overwrites
     * the earlier entry, so it yields one tab.
     */
    private LinkedHashMap<String, String> items = new LinkedHashMap<>();
    private OnTabSelectedListener listener;
    /**
     * Maps the checked button back through its text, so a button's label must stay equal to its
     * map key for the value lookup to work.
     */
    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (listener != null) {
                RadioButton checkedButton = radioGroup.findViewById(i);
                String label = checkedButton.getText().toString();
                String value = items.get(label);
                listener.onTabSelected(label, value);
            }
        }
    };

    public interface OnTabSelectedListener {
        void onTabSelected(String key, String value);
    }

    /**
     * Reads no attributes, so items is empty and no buttons are built; padding fields stay 0, not
     * -1.
     */
    public TabControlView(Context context) {
        super(context, null);
        setContext(context);
        rebuildButtons();
    }


    /**
     * containsValue is an exact match, so the case-insensitive loop only runs for values stored
     * exactly. An unknown value returns "", which selectLabel matches only against an empty label.
     */
    private String findKeyByValue(String value) {
        if (!items.containsValue(value)) {
            return "";
        }
        for (String key : items.keySet()) {
            String keysValue = items.get(key);
            if (keysValue != null && keysValue.equalsIgnoreCase(value)) {
                return key;
            }
        }
        return "";
    }

    private void setContext(Context context) {
        this.context = context;
        // A 2 px inset on every side of the group.
        setPadding(2, 2, 2, 2);
    }

    private void parseAttributes(Context context, AttributeSet attrs) throws Exception {
        // The numeric indices below are positions in R.styleable.TabControlView, so they must
        // follow that declaration's attribute order.
        TypedArray valuesArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabControlView, 0, 0);
        try {
            this.textSize = valuesArray.getDimensionPixelSize(10, ResourceUtils.getDimensionPixelSize(R.dimen.default_tcv_text_size));
            // The fallback -1 is the color int 0xFFFFFFFF, opaque white.
            this.checkedBackgroundColor = valuesArray.getColor(6, -1);
            this.uncheckedBackgroundColor = valuesArray.getColor(11, getResources().getColor(R.color.transColor));
            this.checkedColor = valuesArray.getColor(7, getResources().getColor(R.color.color_theme));
            this.uncheckedColor = valuesArray.getColor(12, getResources().getColor(R.color.black666));
            this.strokeWidth = valuesArray.getDimensionPixelSize(9, ResourceUtils.getDimensionPixelSize(R.dimen.default_tcv_stroke_width));
            // -1 means not set; rebuildButtons applies a padding only when it differs from -1.
            this.padding = valuesArray.getDimensionPixelSize(2, -1);
            this.paddingHorizontal = valuesArray.getDimensionPixelSize(3, -1);
            this.paddingVertical = valuesArray.getDimensionPixelSize(4, -1);
            // Text color comes from the checked state: unchecked tabs use uncheckedColor and the
            // checked tab uses checkedColor.
            this.textColorList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked},
                    },
                    new int[]{
                            uncheckedColor,
                            checkedColor
                    }
            );
            this.selectedIndex = valuesArray.getInt(0, selectedIndex);
            this.autoWidth = valuesArray.getBoolean(1, autoWidth);
            this.equalWeight = valuesArray.getBoolean(8, equalWeight);
            // Throws when both arrays are present with different lengths; the exception escapes
            // the XML constructor.
            putItems(valuesArray.getTextArray(5), valuesArray.getTextArray(13));
        } finally {
            valuesArray.recycle();
        }
    }

    private boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Adds to items without clearing them. When values are absent, each label doubles as its own
     * value.
     */
    private void putItems(CharSequence[] itemTitles, CharSequence[] itemValues) throws Exception {
        if (itemTitles != null && itemValues != null && itemTitles.length != itemValues.length) {
            throw new Exception("Item labels and value arrays must be the same size");
        }
        if (itemTitles == null) {
            return;
        }
        if (itemValues != null) {
            for (int i = 0; i < itemTitles.length; i++) {
                String title = itemTitles[i].toString();
                String value = itemValues[i].toString();
                items.put(title, value);
            }
        } else {
            for (CharSequence title : itemTitles) {
                items.put(title.toString(), title.toString());
            }
        }
    }

    private void setButtonBackground(RadioButton button, GradientDrawable unchecked, GradientDrawable checked) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        button.setBackground(drawable);
    }

    private void rebuildButtons() {
        // Old buttons and their ids are dropped, so ids from before a rebuild no longer find a
        // tab.
        this.removeAllViews();
        this.setOrientation(HORIZONTAL);
        int i = 0;
        float maxWidth = 0;
        radioButtons = new ArrayList<>();
        for (Map.Entry<String, String> entry : items.entrySet()) {
            RadioButton btn = new RadioButton(context);
            if (textColorList != null) {
                btn.setTextColor(textColorList);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (equalWeight) {
                params.weight = 1.0F;
            }
            if (i > 0) {
                // Pulls each later tab left by strokeWidth so neighbouring borders overlap. With a
                // 2 px stroke, each button after the first starts 2 px earlier.
                params.setMarginStart(-strokeWidth);
            }
            btn.setLayoutParams(params);

            // An empty StateListDrawable replaces the radio circle, leaving only text and
            // background.
            btn.setButtonDrawable(new StateListDrawable());

            if (i == 0) {
                if (isRtl()) {
                    applyStyle(btn, R.drawable.shape_stroke_tcv_middle_option, R.drawable.shape_stroke_tcv_middle_option_selected);
                } else {
                    applyStyle(btn, R.drawable.shape_stroke_tcv_middle_option, R.drawable.shape_stroke_tcv_middle_option_selected);
                }
            } else if (i == items.size() - 1) {
                if (isRtl()) {
                    applyStyle(btn, R.drawable.shape_stroke_tcv_middle_option, R.drawable.shape_stroke_tcv_middle_option_selected);
                } else {
                    applyStyle(btn, R.drawable.shape_stroke_tcv_middle_option, R.drawable.shape_stroke_tcv_middle_option_selected);
                }
            } else {
                applyStyle(btn, R.drawable.shape_stroke_tcv_middle_option, R.drawable.shape_stroke_tcv_middle_option_selected);
            }
            btn.setLayoutParams(params);
            if (padding != -1) {
                btn.setPadding(padding, padding, padding, padding);
            }
            // When both are set, these values overwrite the uniform padding applied just above.
            if (paddingHorizontal != -1 && paddingVertical != -1) {
                btn.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            }
            btn.setMinWidth(strokeWidth * 10);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            btn.setTypeface(Typeface.DEFAULT);
            btn.setText(entry.getKey());
            // Tracks the widest label in pixels with the button's own paint, after text size and
            // typeface are set, for autoWidth.
            maxWidth = Math.max(btn.getPaint().measureText(entry.getKey()), maxWidth);
            i++;
            radioButtons.add(btn);
        }

        for (RadioButton button : radioButtons) {
            if (autoWidth) {
                // With a widest label of 80 px and a 2 px stroke, every tab becomes 80 + 40 = 120
                // px wide.
                button.setWidth((int) (maxWidth + strokeWidth * 20));
            }
            // RadioGroup gives each added child that has no id a generated one, which check()
            // below relies on.
            addView(button);
        }

        // Attached before the default check, so selecting selectedIndex here also notifies the
        // listener.
        setOnCheckedChangeListener(checkedChangeListener);

        if (selectedIndex > -1) {
            // getChildAt returns null past the last child, so an index beyond the tabs checks
            // nothing.
            View button = getChildAt(selectedIndex);
            if (button != null) {
                check(button.getId());
            }
        }

    }

    private void applyStyle(RadioButton button, @DrawableRes int selectedBackground, @DrawableRes int pressedBackground) {
        // mutate() gives this button its own drawable state, so recoloring does not leak into
        // other users of the same resource.
        GradientDrawable unpressed = (GradientDrawable) context.getResources().getDrawable(selectedBackground).mutate();
        // Unchecked tabs get no stroke and a solid uncheckedBackgroundColor fill. The checked tab
        // gets checkedBackgroundColor with a strokeWidth border in checkedColor.
        unpressed.setStroke(0, uncheckedBackgroundColor);
        unpressed.setDither(true);
        unpressed.setColor(uncheckedBackgroundColor);

        GradientDrawable pressed = (GradientDrawable) context.getResources().getDrawable(pressedBackground).mutate();
        pressed.setColor(checkedBackgroundColor);
        pressed.setStroke(strokeWidth, checkedColor);

        setButtonBackground(button, unpressed, pressed);
    }

    /**
     * Uses two colors crosswise: the checked tab is filled with defaultColor and drawn in
     * activeColor, while unchecked tabs are the reverse.
     */
    public TabControlView setColors(int defaultColor, int activeColor) {
        this.checkedBackgroundColor = defaultColor;
        this.checkedColor = activeColor;
        this.uncheckedBackgroundColor = activeColor;
        this.uncheckedColor = defaultColor;
        this.textColorList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        uncheckedColor,
                        checkedColor
                }
        );
        rebuildButtons();
        return this;
    }


    /**
     * Returns the value mapped to the checked button's label, found through
     * getCheckedRadioButtonId.
     */
    public String getChecked() {
        return items.get(((RadioButton) findViewById(getCheckedRadioButtonId())).getText().toString());
    }


    /**
     * Returns the label at index 0 and its mapped value at index 1.
     */
    public String[] getCheckedWithIdentifier() {
        return new String[]{
                (((RadioButton) findViewById(getCheckedRadioButtonId())).getText().toString()),
                (items.get(((RadioButton) findViewById(getCheckedRadioButtonId())).getText().toString()))
        };
    }


    /**
     * Field mapping goes by argument order: the first fills the checked tab, the second colors
     * checked text and stroke, the third fills unchecked tabs, and the fourth colors unchecked
     * text.
     */
    public TabControlView setColorsFull(int defaultBackgroundColor, int activeTextColor, int activeBackgroundColor, int defaultTextColor) {
        this.checkedBackgroundColor = defaultBackgroundColor;
        this.checkedColor = activeTextColor;
        this.uncheckedBackgroundColor = activeBackgroundColor;
        this.uncheckedColor = defaultTextColor;
        this.textColorList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        uncheckedColor,
                        checkedColor
                }
        );
        rebuildButtons();
        return this;
    }


    public TabControlView setDefaultSelection(int position) throws Exception {
        // Only the upper bound is checked: with 3 items, 3 throws, while a negative position
        // leaves no tab checked after the rebuild.
        if (position > items.size() - 1) throw new Exception("Default selection cannot be greater than the number of items");
        this.selectedIndex = position;
        rebuildButtons();
        return this;
    }


    public TabControlView setAutoWidth(boolean shouldAutoWidth) {
        this.autoWidth = shouldAutoWidth;
        rebuildButtons();
        return this;
    }


    /**
     * Null titles give an empty tab bar, and null values make each label its own value.
     */
    public TabControlView setItems(String[] itemTitles, String[] itemValues) throws Exception {
        items.clear();
        if (itemTitles != null && itemValues != null && itemTitles.length != itemValues.length) {
            throw new Exception("Item labels and value arrays must be the same size");
        }
        if (itemTitles == null) {
            rebuildButtons();
            return this;
        }
        if (itemValues != null) {
            for (int i = 0; i < itemTitles.length; i++) {
                String title = itemTitles[i];
                String value = itemValues[i];
                items.put(title, value);
            }
        } else {
            for (String title : itemTitles) {
                items.put(title, title);
            }
        }
        rebuildButtons();
        return this;
    }


    public TabControlView setItemsWithSelection(String[] itemTitles, String[] itemValues, int defaultSelection) throws Exception {
        if (defaultSelection > itemTitles.length - 1) throw new Exception("Default selection cannot be greater than the number of items");
        // Stored before setItems so the rebuild it triggers checks this index.
        selectedIndex = defaultSelection;
        setItems(itemTitles, itemValues);
        return this;
    }

    public TabControlView setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding picks up configuration changes such as layout direction, and re-checks
        // selectedIndex rather than the last tapped tab.
        rebuildButtons();
    }


    public TabControlView selectValueSilently(String value) {
        return selectValue(value, true);
    }


    public TabControlView selectValue(String value, boolean silently) {
        return selectLabel(findKeyByValue(value), silently);
    }


    public TabControlView selectLabelSilently(String title) {
        return selectLabel(title, true);
    }


    /**
     * Compares labels case-insensitively and visits every button; if several match, the last one
     * ends up checked. Silent mode detaches the change callback around check() so the listener is
     * not notified.
     */
    public TabControlView selectLabel(String title, boolean silently) {
        for (RadioButton btn : radioButtons) {
            String txt = btn.getText().toString();
            if (txt.equalsIgnoreCase(title)) {
                if (silently) {
                    setOnCheckedChangeListener(null);
                    this.check(btn.getId());
                    setOnCheckedChangeListener(checkedChangeListener);
                } else {
                    this.check(btn.getId());
                }
            }
        }
        return this;
    }


    public TabControlView setEqualWeight(boolean equallyWeighted) {
        this.equalWeight = equallyWeighted;
        rebuildButtons();
        return this;
    }

    /**
     * setContext must run first because rebuildButtons builds buttons from the context field.
     * Attributes are parsed before the rebuild so the tabs use them.
     */
    public TabControlView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        setContext(context);
        parseAttributes(context, attrs);
        rebuildButtons();
    }


}
