/*
 * Shortens a TextView's text when it runs past the line limit or the available height, ending it
 * with a suffix and optionally the last few characters of the original text. Each onMeasure puts
 * back the full text kept in fullText, measures, and if the layout overflows, ellipsizeLayout cuts
 * the text at the last visible line. It then trims enough code points to fit the suffix, stepping
 * back over whole spans. The storeText flag keeps these internal setText calls from overwriting
 * fullText. A pre-draw listener computes the leftover line width once, and the callback passes it
 * on with the bottom gap.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自动折叠的 TextView.
 */
public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Default suffix, used when the XML attribute is absent.
     */
    private static final String ELLIPSIS = "...";

    /**
     * 行剩余宽度是否已经测量过.
     */
    private boolean measuring;
    /**
     * 是否可以保存文字
     */
    private boolean storeText = true;
    /**
     * Mirrors the value given to setMaxLines; 0 (the default) means no line limit.
     */
    private int maxLines;
    private CharSequence suffix;
    /**
     * 折叠后在后缀之后保留的原文末尾长度
     */
    private int suffixLength;
    /**
     * The untruncated text, put back before every measure pass and changed only while storeText is
     * true.
     */
    private CharSequence fullText;
    private EllipsizeCallback ellipsizeCallback;

    /**
     * Count of lines kept after folding, never below 1; line ellipsizeLine - 1 is the one the
     * suffix is joined to.
     */
    int ellipsizeLine;
    /**
     * 最后可见行底部到可用高度的间隔
     */
    int lineBottomGap;
    /**
     * 行剩余宽度
     */
    int remainderWidth;
    /**
     * 宽度是否为 EXACTLY
     */
    private boolean exactWidth;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }
    /**
     * Spaces become U+3000 and every other char below 127 is shifted by 65248, e.g. 'A' (65)
     * becomes 65313 (U+FF21). Chars 127 and above stay as they are.
     */
    public static String toFullWidth(String input){
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }

        }
        return new String(c);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run only after super() returns, so setText calls made inside the
        // super constructor saw storeText as false and stored nothing. The XML text is captured
        // here instead.
        fullText = getText();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Z);
        // 0 keeps no tail of the original text after the suffix.
        suffixLength = attributes.getInt(R.styleable.Z_ellipsize_suffixLength,0);
        suffix = attributes.getText(R.styleable.Z_ellipsize_suffix);
        if (suffix == null){
            suffix = ELLIPSIS;
        }
        attributes.recycle();

        // measureRemainder sets measuring once a layout exists, so remainderWidth is computed on
        // the first pre-draw with a layout and later passes skip it. Returning true lets every
        // draw go ahead.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (measuring) {
                    return true;
                }
                remainderWidth = measureRemainder();
                return true;
            }
        });
    }



    /**
     * 折叠 Layout 中超出行宽度的文字
     */
    private void ellipsizeLayout(Layout layout) {
        CharSequence use = fullText;
        // suffixLength must not exceed the text length, or subSequence throws. onMeasure's catch
        // then leaves the full text showing.
        CharSequence suffixText = use.subSequence(use.length() - suffixLength, use.length());

        int layoutWidth = layout.getWidth() - getPaddingLeft() - getPaddingRight();
        // findLastVisibleLine returns the number of lines that fit, and Math.max keeps at least
        // one.
        ellipsizeLine = Math.max(1, findLastVisibleLine(layout));
        int lineWidth = (int) layout.getLineWidth(ellipsizeLine - 1);
        int lineEnd = layout.getLineEnd(ellipsizeLine - 1);

        // 后缀 suffixWidth 需要额外加上 1
        int suffixWidth = ((int) (Layout.getDesiredWidth(suffix, getPaint())
                        + Layout.getDesiredWidth(suffixText, getPaint()))) + 1;

        // Turned off so that the setText and append calls below change only what is shown, not
        // fullText.
        storeText = false;
        // Example: layoutWidth 300, lineWidth 280, suffixWidth 40 gives an overflow of 20, so code
        // points are trimmed from the line end until at least 20 px are freed.
        if (lineWidth + suffixWidth > layoutWidth) {
            int trimLength = measureTrimLength(lineWidth + suffixWidth - layoutWidth,
                    use.subSequence(0, lineEnd));
            setText(asDisplayText(use.subSequence(0, lineEnd - trimLength)));
        } else {
            setText(asDisplayText(use.subSequence(0, lineEnd)));
        }

        // The suffix comes first, then the preserved tail of the original text.
        append(suffix);
        append(suffixText);

        // 恢复保存文字
        storeText = true;
        if (ellipsizeCallback != null) {
            // remainderWidth comes from the pre-draw pass. The gap also counts the extra line
            // spacing.
            ellipsizeCallback.onEllipsized(remainderWidth,
                    lineBottomGap + (int) getLineSpacingExtra());
        }

    }

    /**
     * 找到 ranges 里面包含 index 的 range.
     */
    private Range<Integer> findSpanContaining(
            List<Range<Integer>> ranges,
            int index
    ) {
        // Returns the first range holding index, or null for a null or empty list.
        if (ranges != null && !ranges.isEmpty()) {
            for (Range<Integer> range : ranges) {
                if (range.contains(index)) {
                    return range;
                }
            }
        }

        return null;
    }

    /**
     * 收集所有 span.
     */
    private List<Range<Integer>> collectSpans(CharSequence text) {
        // Lists the character ranges of each CharacterStyle span. Text without spans gives an
        // empty list.
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        CharacterStyle[] characterStyles = builder.getSpans(0, text.length(), CharacterStyle.class);
        if (characterStyles == null || characterStyles.length == 0) {
            return Collections.emptyList();
        } else {
            List<Range<Integer>> ranges = new ArrayList<>();
            for (CharacterStyle style : characterStyles) {
                ranges.add(new Range<>(
                        builder.getSpanStart(style),
                        builder.getSpanEnd(style)
                ));
            }

            return ranges;
        }
    }

    /**
     * 找到 Layout 最后一个可见的行
     */
    private int findLastVisibleLine(Layout layout) {
        // Finds the first line whose bottom passes the available height and records the space left
        // under the line before it. Example: height 100 and line bottoms 40, 80, 120 give i = 2
        // and a gap of 20. When every line fits, it returns the line count.
        int measuredHeight = getMeasuredHeight();
        int layoutHeight = measuredHeight
                - getPaddingTop()
                - getPaddingBottom();
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layoutHeight < layout.getLineBottom(i)) {
                int bottom = layoutHeight - layout.getLineBottom(i - 1);
                if (bottom != lineBottomGap){
                    lineBottomGap = bottom;
                }

                return i;
            }
        }

        return layout.getLineCount();
    }

    /**
     * 测量最后需要缩进的数量. source 用于检测 span，避免 trim span 时出现特殊的情况
     */
    private int measureTrimLength(int needTrim, CharSequence source) {
        // Walks back from the end one code point at a time, so surrogate pairs are never split,
        // until the removed tail is at least needTrim wide. It returns the number of chars
        // removed.
        if (TextUtils.isEmpty(source)) {
            return 0;
        }

        List<Range<Integer>> ranges = collectSpans(source);

        int index = 0;
        int trim = 0;
        String sourceString = source.toString();
        index = source.length();
        int valueCount = sourceString.codePointCount(0, source.length());

        int desiredWidth = 0;
        // The width is measured in the update clause, after each step. Example: "abcd" at 10 px a
        // char with needTrim 15 removes "d" (10 px), then "cd" (20 px), stops, and returns 2.
        for (; valueCount > 0 && needTrim > desiredWidth; desiredWidth = (int) Layout.getDesiredWidth(source.subSequence(index, source.length()), getPaint())) {
            --valueCount;
            index = sourceString.offsetByCodePoints(0, valueCount);
            Range<Integer> spanContaining = findSpanContaining(ranges, index);
            // When the cut falls inside a span, it moves to the span's start so the whole span is
            // dropped rather than split.
            if (spanContaining != null) {
                index = spanContaining.getLower();
                valueCount = sourceString.codePointCount(0, index);
            }
        }

        trim = source.length() - sourceString.offsetByCodePoints(0, valueCount);
        return trim;
    }

    /**
     * 是否超过最大行数.
     */
    private boolean exceedsMaxLines(Layout layout) {
        // True only when a positive limit is set and exceeded.
        return layout.getLineCount() > maxLines && maxLines > 0;
    }

    /**
     * 文字是否超过可用高度
     */
    private boolean exceedsHeight(Layout layout) {
        // Compares against the measured height minus vertical padding, so onMeasure must run
        // super.onMeasure first.
        return layout.getHeight() > getMeasuredHeight()
                - getPaddingBottom() - getPaddingTop();
    }

    /**
     * 原样返回显示文字.
     */
    private CharSequence asDisplayText(CharSequence source) {
        return source;
    }

    /**
     * 计算一行排满“一”字后剩余的宽度
     */
    public int measureRemainder() {
        if (getLayout() == null) {
            // measuring stays false here, so the pre-draw listener tries again on the next frame.
            return 0;
        }

        int layoutWidth = getLayout().getWidth() - getPaddingLeft() - getPaddingRight();
        float charWidth = getPaint().measureText("\u4e00");
        float width = layoutWidth;
        measuring = true;
        // Example: width 310 and a char width of 30 fit 10 chars, leaving 10 px.
        return (int) (width - charWidth * (int) (width / charWidth));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Puts back the full text so an earlier truncation cannot change this pass's line count.
        // storeText is true, so fullText is reassigned to itself.
        setText(fullText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            this.exactWidth = widthMode == MeasureSpec.EXACTLY;
            Layout layout = getLayout();
            // Any exception is only printed, which leaves the full text from the start of this
            // pass showing.
            if (layout != null && (exceedsMaxLines(layout) || exceedsHeight(layout))) {
                ellipsizeLayout(layout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes effect on the next onMeasure. This call does not request a layout.
     */
    public void setSuffix(CharSequence suffix, int min) {
        this.suffix = suffix;
        this.suffixLength = min;
    }

    /**
     * 设置折叠回调
     */
    public void setEllipsizeCallBack(EllipsizeCallback ellipsizeCallback) {
        this.ellipsizeCallback = ellipsizeCallback;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Only a changed value is forwarded, and the field stays equal to what super received.
        if (this.maxLines != maxLines) {
            super.setMaxLines(maxLines);
            this.maxLines = maxLines;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (storeText) {
            fullText = text;
        }

        super.setText(text, type);
        // exactWidth comes from the last onMeasure. With an EXACTLY width, a new layout is
        // requested so the text is folded again.
        if (this.exactWidth) {
            requestLayout();
        }
    }

    public interface EllipsizeCallback {
        void onEllipsized(int remainderWidth, int bottomGap);
    }

    /**
     * Half-open range [lower, upper). The constructor throws when lower > upper.
     */
    public static final class Range<T extends Comparable<? super T>> {
        private final T lower;
        private final T upper;

        public Range(T lower, T upper) {
            this.lower = lower;
            this.upper = upper;
            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
        }

        public boolean contains(T i) {
            boolean larger = i.compareTo(lower) >= 0;
            boolean smaller = i.compareTo(upper) < 0;
            return larger && smaller;
        }

        public T getLower() {
            return lower;
        }

        public T getUpper() {
            return upper;
        }
    }
}
