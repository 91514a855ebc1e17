/*
 * FlexboxLayout that caps the number of laid-out lines by trimming the list returned from
 * getFlexLinesInternal, instead of relying on the parent's own max-line setting. The constructor
 * moves the parent's max-line value into this class's field and sets the parent's to -1.
 */
package com.evveza.adreader.ui.search;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FlexBoxLayoutMaxLines extends FlexboxLayout {
    /**
     * Only positive values trim; -1 or 0 means no cap.
     */
    private int maxLines = -1;

    public FlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the parent's value is available, then disables the parent's limit so
        // only this class trims.
        this.setMaxLine(super.getMaxLine());
        super.setMaxLine(-1);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLinesInternal = super.getFlexLinesInternal();
        int lineSize = flexLinesInternal.size();
        // Clears lines past the cap from the returned list in place; e.g. with maxLines 2 and 5
        // lines, indices 2 to 4 are removed.
        if (maxLines > 0 && lineSize > maxLines) {
            flexLinesInternal.subList(maxLines, lineSize).clear();
        }
        return flexLinesInternal;
    }

    @Override
    @Deprecated
    public int getMaxLine() {
        // Always reports no limit; the real cap is kept in maxLines.
        return -1;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void setMaxLine(int maxLine) {
        this.maxLines = maxLine;
    }
}
