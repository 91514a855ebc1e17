/*
 * Tells a GridLayoutManager how many columns each position of a SectionedAdapter takes. The list
 * header and footer, and every section header and footer, span the full row, while child items
 * take one column. It reads the adapter's position flags directly, so those must match the current
 * data.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedAdapter<?, ?, ?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    /**
     * Default constructor
     * @param adapter
     * Extension of {@link SectionedAdapter}.
     * @param layoutManager
     * Grid layout manager.
     */
    public SectionSpanSizeLookup(SectionedAdapter<?, ?, ?, ?, ?> adapter,
                                 GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    // Implement the abstract method
    @Override
    public int getSpanSize(int position) {
        if(adapter.isHeaderPosition(position)) return layoutManager.getSpanCount();
        if(adapter.isFooterPosition(position)) return layoutManager.getSpanCount();
        // Section flags are indexed without the list header, so positions shift down by one when
        // it exists; with a header, position 1 maps to flag index 0, the first section's header
        // slot.
        int offsetPos = adapter.hasHeader? position -1 : position;
        return (adapter.isSectionHeaderPosition(offsetPos)
                || adapter.isSectionFooterPosition(offsetPos))
                ? layoutManager.getSpanCount() : 1;
    }
}
