/*
 * FlexboxLayoutManager for RecyclerView that caps the number of lines by trimming the list
 * returned from getFlexLinesInternal. setMaxLine stores the cap here, and getMaxLine always
 * reports -1.
 */
package com.evveza.adreader.ui.search;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class FlexBoxLayoutMaxLinesManager extends FlexboxLayoutManager {
    /**
     * Public, so it can also be set directly; 0 or below disables the cap.
     */
    public int maxLines = -1;

    public FlexBoxLayoutMaxLinesManager(Context context) {
        super(context);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLinesInternal = super.getFlexLinesInternal();
        int lineSize = flexLinesInternal.size();
        // Same trimming as FlexBoxLayoutMaxLines: e.g. a cap of 3 with 4 lines clears the last
        // line.
        if (maxLines > 0 && lineSize > maxLines) {
            flexLinesInternal.subList(maxLines, lineSize).clear();
        }
        return flexLinesInternal;
    }

    @Override
    @Deprecated
    public int getMaxLine() {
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
