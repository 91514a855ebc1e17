/*
 * Reads a text colour, per-state colours, gradient colours and shadow settings from a styled
 * attribute array, then applies them to one TextView. The constructor fills the fields using
 * attribute indices from TextAppearanceAttrs, and the chained setters can adjust them before
 * apply. apply sets a ColorStateList built from the state colours. When a gradient or shadow is
 * present, it also replaces the text with a spanned copy. reset zeroes the shadow and puts back
 * plain text, which drops those spans.
 */
package textstyle;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import spans.CombinedSpan;
import spans.GradientSpan;
import spans.ShadowSpan;

import textattrs.TextAppearanceAttrs;

public final class TextStyler {

	private final TextView textView;
	private int baseColor;
	private Integer pressedColor;
	private Integer checkedColor;
	private Integer disabledColor;
	private Integer focusedColor;
	private Integer selectedColor;
	private int[] gradientColors;
	private int spanStyle;
	private int shadowRadius;
	private int shadowOffset;

	public TextStyler(TextView textView, TypedArray a, TextAppearanceAttrs attrs) {
		this.textView = textView;
		// Falls back to the TextView's current default colour when the attribute is absent.
		baseColor = a.getColor(attrs.textColor(), textView.getTextColors().getDefaultColor());
		if (a.hasValue(attrs.pressedTextColor()))
			pressedColor = a.getColor(attrs.pressedTextColor(), baseColor);
		// An index of 0 or below is treated as unsupported, which leaves checkedColor null.
		if (attrs.checkedTextColor() > 0 && a.hasValue(attrs.checkedTextColor()))
			checkedColor = a.getColor(attrs.checkedTextColor(), baseColor);
		if (a.hasValue(attrs.disabledTextColor()))
			disabledColor = a.getColor(attrs.disabledTextColor(), baseColor);
		if (a.hasValue(attrs.focusedTextColor()))
			focusedColor = a.getColor(attrs.focusedTextColor(), baseColor);
		if (a.hasValue(attrs.selectedTextColor()))
			selectedColor = a.getColor(attrs.selectedTextColor(), baseColor);
		// A gradient needs both a start and an end colour; a centre colour is optional and adds a
		// third stop. Without both ends, gradientColors stays null and hasGradient is false.
		if (a.hasValue(attrs.gradientStartColor()) && a.hasValue(attrs.gradientEndColor())) {
			if (a.hasValue(attrs.gradientCenterColor()))
				gradientColors = new int[] {
					a.getColor(attrs.gradientStartColor(), baseColor),
					a.getColor(attrs.gradientCenterColor(), baseColor),
					a.getColor(attrs.gradientEndColor(), baseColor)
				};
			else
				gradientColors = new int[] {
					a.getColor(attrs.gradientStartColor(), baseColor),
					a.getColor(attrs.gradientEndColor(), baseColor)
				};
		}
		// Defaults to 0 when the attribute is absent.
		spanStyle = a.getColor(attrs.spanStyle(), 0);
		if (a.hasValue(attrs.shadowRadius()))
			shadowRadius = a.getColor(attrs.shadowRadius(), 0);
		// Converted to pixels. A shadow shows only when the radius is non-zero and the offset is
		// positive (see hasShadow).
		if (a.hasValue(attrs.shadowOffset()))
			shadowOffset = a.getDimensionPixelSize(attrs.shadowOffset(), 0);
	}

	public TextStyler setShadowRadius(int shadowRadius) {
		this.shadowRadius = shadowRadius;
		return this;
	}

	public TextStyler setShadowOffset(int shadowOffset) {
		this.shadowOffset = shadowOffset;
		return this;
	}

	public ColorStateList createColorStateList() {
		// With no state colours, a single-colour list is returned; for example, a styler with only
		// baseColor gives ColorStateList.valueOf(baseColor).
		if (pressedColor == null && checkedColor == null && disabledColor == null && focusedColor == null && selectedColor == null)
			return ColorStateList.valueOf(baseColor);
		// Six slots: up to five state colours plus the default.
		int[][] states = new int[6][];
		int[] colors = new int[6];
		int i = 0;
		// ColorStateList uses the first matching entry, so this order is the priority: pressed
		// beats checked, then disabled, focused and selected.
		if (pressedColor != null) {
			states[i] = new int[] {android.R.attr.state_pressed};
			colors[i] = pressedColor;
			i++;
		}
		if (checkedColor != null) {
			states[i] = new int[] {android.R.attr.state_checked};
			colors[i] = checkedColor;
			i++;
		}
		if (disabledColor != null) {
			// A negated attribute matches when the state is absent, here when the view is not
			// enabled.
			states[i] = new int[] {-android.R.attr.state_enabled};
			colors[i] = disabledColor;
			i++;
		}
		if (focusedColor != null) {
			states[i] = new int[] {android.R.attr.state_focused};
			colors[i] = focusedColor;
			i++;
		}
		if (selectedColor != null) {
			states[i] = new int[] {android.R.attr.state_selected};
			colors[i] = selectedColor;
			i++;
		}
		// An empty state set matches anything, so the base colour must come last as the fallback.
		states[i] = new int[] { };
		colors[i] = baseColor;
		i++;
		// Trims unused slots; for example, with only pressed set, i is 2 and two-entry arrays are
		// passed on.
		if (i != 6) {
			int[][] tmpStates = new int[i][];
			int[] tmpColors = new int[i];
			System.arraycopy(states, 0, tmpStates, 0, i);
			System.arraycopy(colors, 0, tmpColors, 0, i);
			states = tmpStates;
			colors = tmpColors;
		}
		return new ColorStateList(states, colors);
	}

	public SpannableString buildSpannedText(CharSequence text) {
		SpannableString spannableString = new SpannableString(text);
		GradientSpan gradientSpan = hasGradient() ? new GradientSpan().setColors(gradientColors).setSpanStyle(spanStyle).setPositions(null) : null;
		ShadowSpan shadowSpan = hasShadow() ? new ShadowSpan().setShadowRadius(shadowRadius).setShadowOffset(shadowOffset) : null;
		// Every span covers the full text. Both effects are merged into one CombinedSpan, shadow
		// first. With neither effect, the string carries no span.
		if (gradientSpan != null && shadowSpan != null)
			spannableString.setSpan(new CombinedSpan(shadowSpan, gradientSpan), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		else if (gradientSpan != null)
			spannableString.setSpan(gradientSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		else if (shadowSpan != null)
			spannableString.setSpan(shadowSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public void reset() {
		// Zeroing the shadow makes hasShadow false, but the gradient colours are kept, so a later
		// apply can still add the gradient.
		shadowRadius = shadowOffset = 0;
		if (!hasGradient())
			textView.setTextColor(baseColor);
		// toString strips all spans, which removes the gradient and shadow from the displayed
		// text.
		textView.setText(textView.getText().toString());
	}

	@Nullable
	public Integer getCheckedColor() {
		return checkedColor;
	}

	public int getBaseColor() {
		return baseColor;
	}

	@Nullable
	public Integer getDisabledColor() {
		return disabledColor;
	}

	@Nullable
	public Integer getFocusedColor() {
		return focusedColor;
	}

	@Nullable
	public int[] getGradientColors() {
		return gradientColors;
	}

	public int getSpanStyle() {
		return spanStyle;
	}

	@Nullable
	public Integer getPressedColor() {
		return pressedColor;
	}

	@Nullable
	public Integer getSelectedColor() {
		return selectedColor;
	}

	public int getShadowRadius() {
		return shadowRadius;
	}

	public int getShadowOffset() {
		return shadowOffset;
	}

	public void apply() {
		// The colour list is always set; the text is rewrapped only when a gradient or shadow
		// applies.
		textView.setTextColor(createColorStateList());
		if (hasGradient() || hasShadow())
			textView.setText(buildSpannedText(textView.getText()));
	}

	public boolean hasGradient() {
		// An empty array counts as no gradient.
		return gradientColors != null && gradientColors.length > 0;
	}

	public boolean hasShadow() {
		// A negative radius still counts, but a zero or negative offset turns the shadow off.
		return shadowRadius != 0 && shadowOffset > 0;
	}

	public TextStyler setCheckedColor(Integer checkedColor) {
		this.checkedColor = checkedColor;
		return this;
	}

	public TextStyler setBaseColor(@ColorInt int baseColor) {
		this.baseColor = baseColor;
		return this;
	}

	public TextStyler setDisabledColor(Integer disabledColor) {
		this.disabledColor = disabledColor;
		return this;
	}

	public TextStyler setFocusedColor(Integer focusedColor) {
		this.focusedColor = focusedColor;
		return this;
	}

	public TextStyler setTwoColorGradient(@ColorInt int gradientStartColor, @ColorInt int gradientEndColor) {
		return setGradientColors(new int[] {gradientStartColor, gradientEndColor});
	}

	public TextStyler setThreeColorGradient(@ColorInt int gradientStartColor, @ColorInt int gradientMiddleColor, @ColorInt int gradientEndColor) {
		return setGradientColors(new int[] {gradientStartColor, gradientMiddleColor, gradientEndColor});
	}

	public TextStyler setGradientColors(@ColorInt int[] gradientColors) {
		// Stores the given array itself, so later changes to that array show up here.
		this.gradientColors = gradientColors;
		return this;
	}

	public TextStyler setSpanStyle(int spanStyle) {
		this.spanStyle = spanStyle;
		return this;
	}

	public TextStyler setPressedColor(Integer pressedColor) {
		this.pressedColor = pressedColor;
		return this;
	}

	public TextStyler setSelectedColor(Integer selectedColor) {
		this.selectedColor = selectedColor;
		return this;
	}

}
