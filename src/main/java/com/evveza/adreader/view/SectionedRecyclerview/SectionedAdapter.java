package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This generic RecyclerView adapter lays out sections, each made of an optional
 * section header, its children and an optional section footer, plus an optional
 * header and footer for the whole list.
 *
 * <p>
 * </p>
 *
 * Positions are rebuilt whenever the adapter reports a data change, so use the
 * regular data set change calls such as
 * {@link RecyclerView.Adapter#notifyDataSetChanged()}.
 *
 * @param <H>
 *            RecyclerView.ViewHolder for section headers.
 * @param <VH>
 *            RecyclerView.ViewHolder for base items.
 * @param <F>
 *            RecyclerView.ViewHolder for section footers.
 */
public abstract class SectionedAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder,
        HV extends RecyclerView.ViewHolder,
        FV extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types are negative. Subclasses that override the get...ViewType methods should avoid
     * these five values, or onCreateViewHolder will route their types here.
     */
    protected static final int TYPE_SECTION_HEADER  = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_CHILD = -3;
    protected static final int TYPE_HEADER = -4;
    protected static final int TYPE_FOOTER = -5;
    /**
     * Read by subclasses when binding the list footer and deciding retry clicks.
     */
    public boolean highlighted;

    /**
     * List-wide header and footer flags, separate from the per-section hasHeader(int) and
     * hasFooter(int). Adapter positions shift by one when hasHeader is set.
     */
    public boolean hasHeader;
    public boolean hasFooter;

    /**
     * These four arrays are indexed by position inside the sections, which excludes the list
     * header and footer. All four always have length itemCount.
     */
    private int[] sectionIndexes = null;
    private int[] itemIndexes = null;
    private boolean[] sectionHeaderFlags = null;
    private boolean[] sectionFooterFlags = null;

    // Return 0 when not initialized, and return total item count otherwise
    private int itemCount = 0;

    public SectionedAdapter() {
        // Any notify call then rebuilds the position arrays before RecyclerView asks for types
        // again.
        registerAdapterDataObserver(new DataChangeObserver());
    }

    ////////////// Following part is about dealing with sections ////////////
    // Fills the position info of every item among all sections including
    // headers and footers
    private void buildPositions() {
        // Walks the sections in order and assigns each slot. For example, section 0 with a header
        // and 2 children, then section 1 with a header and 1 child, gives 0=header(0),
        // 1=child(0,0), 2=child(0,1), 3=header(1), 4=child(1,0).
        int sectionCount = this.getSectionCount();
        int positionOffset = 0;
        for (int i = 0; i < sectionCount; i++) {
            if(hasHeader(i)){
                setPositionInfo(positionOffset, true, false, i, 0);
                positionOffset += 1;
            }

            int childCount = getChildCount(i);
            for (int j = 0; j < childCount; j++) {
                setPositionInfo(positionOffset, false, false, i, j);
                positionOffset += 1;
            }

            if (hasFooter(i)) {
                // Section header and footer slots store item index 0. Only their flags tell them
                // apart from the first child.
                setPositionInfo(positionOffset, false, true, i, 0);

                positionOffset += 1;
            }
        }
    }

    /**
     * Sets item information for a specific position index.
     * @param positionIndex
     * Position index.
     * @param isSectionHeader
     * Whether a section head or not.
     * @param isSectionFooter
     * Whether a section footer or not.
     * @param sectionIndex
     * Index of section which the position falls into.
     * @param itemIndex
     * Index of section item which the position falls into.
     */
    private void setPositionInfo(int positionIndex,
                                 boolean isSectionHeader,
                                 boolean isSectionFooter,
                                 int sectionIndex,
                                 int itemIndex) {
        // Throws if positionIndex reaches the array length, which happens when the section counts
        // changed since computeItemCount.
        sectionHeaderFlags[positionIndex] = isSectionHeader;
        sectionFooterFlags[positionIndex] = isSectionFooter;
        sectionIndexes[positionIndex] = sectionIndex;
        itemIndexes[positionIndex] = itemIndex;
    }

    /**
     * Clears arraies and recalculates the positions to fix the mapping
     * when data structure changes after {@link #notifyDataSetChanged()}
     * being called.
     * Called from serial of {@link #getItemViewType(int)}.
     */
    private void refreshPositions(){
        // The order matters: count first, then arrays of that size, then fill. Both passes read
        // the same section callbacks and must see unchanged data.
        itemCount = computeItemCount();
        allocateArrays(itemCount);
        buildPositions();
    }

    /////////////////// End of part about dealing with sections //////////////

    // Allocates fresh arrays for the given number of items.
    private void allocateArrays(int totalItems) {
        sectionIndexes = new int[totalItems];
        itemIndexes = new int[totalItems];
        sectionHeaderFlags = new boolean[totalItems];
        sectionFooterFlags = new boolean[totalItems];
    }

    /**
     * Sums one slot per section header, each child, and one per section footer. Sections with no
     * children still count their header and footer.
     */
    private int computeItemCount() {
        int totalItems = 0;
        int sectionCount = getSectionCount();

        for (int i = 0; i < sectionCount; i++) {
            totalItems += (hasHeader(i)?1:0);
            totalItems += getChildCount(i);
            totalItems += (hasFooter(i) ? 1 : 0);
        }
        return totalItems;
    }

    /**
     * Gets the number of sections.
     * @return Number of sections
     */
    protected abstract int getSectionCount();

    /**
     * Gets the item count of a section.
     * @param sectionIndex
     * Index of section.
     * @return Total items under the section
     */
    protected abstract int getChildCount(int sectionIndex);

    /**
     * Indicates whether a section has a footer or not.
     * @param sectionIndex
     * Index of section.
     * @return Whether the section has a footer.
     */
    protected abstract boolean hasFooter(int sectionIndex);

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Indicates whether a section has a header or not.
     * @param sectionIndex
     * Index of section.
     * @return Whether the section has a header.
     */
    protected abstract boolean hasHeader(int sectionIndex);

    // Base methods for RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Adds the list header and footer only when the sections hold at least one slot. With
        // sections empty, the count is 0 even if both flags are set. For example, header, footer
        // and itemCount 5 give 7.
        return itemCount == 0 ? 0 : (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0) + itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Builds the arrays lazily if a type is asked for before any refresh.
        if (sectionIndexes == null) {
            refreshPositions();
        }

        // The list header and footer are checked first because their positions fall outside the
        // section arrays.
        if(isHeaderPosition(position)){
            return TYPE_HEADER;
        }else if(isFooterPosition(position)){
            return TYPE_FOOTER;
        }
        // Converts an adapter position to a section slot. For example, with a header, adapter
        // position 3 is slot 2.
        int offsetPos = hasHeader? position -1 : position;
        int section = sectionIndexes[offsetPos];
        int item = itemIndexes[offsetPos];

        if (isSectionHeaderPosition(offsetPos)) {
            // Section header
            return getSectionHeaderViewType(section);
        } else if (isSectionFooterPosition(offsetPos)) {
            // Section footer
            return getSectionFooterViewType(section);
        } else {
            // Section item
            return getChildViewType(section, item);
        }
    }

    /**
     * Gets view type of a section footer.
     * @param section
     * Index of section.
     * @return View type.
     */
    protected int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    protected int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    protected int getChildViewType(int section, int position) {
        return TYPE_CHILD;
    }

    protected boolean isHeaderViewType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    /**
     * The footer is the last adapter position: itemCount+1 with a header, itemCount without one.
     */
    public boolean isFooterPosition(int position){
       if(hasFooter){
           if(hasHeader)
            return position == (itemCount + 1) ;
           else return position == itemCount;
       }
       return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilds on attach so the arrays match the data before the first layout.
        refreshPositions();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts are unchecked. A holder of the wrong type only fails when it reaches the
        // subclass bind method.
        if(isHeaderPosition(position)) bindHeaderViewHolder((HV)holder);
        else if(isFooterPosition(position)) bindFooterViewHolder((FV)holder);
        else {
            // Same header offset as getItemViewType. The two must stay in step.
            int offsetPos = hasHeader? position -1 : position;
            int section = sectionIndexes[offsetPos];
            int item = itemIndexes[offsetPos];

            if (isSectionHeaderPosition(offsetPos)) {
                bindSectionHeaderViewHolder((H) holder, section);
            } else if (isSectionFooterPosition(offsetPos)) {
                bindSectionFooterViewHolder((F) holder, section);
            } else {
                bindChildViewHolder((VH) holder, section, item);
            }
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new RecyclerView.ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)   }. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Dispatch order matches the type constants. A custom child type equal to one of them
        // would be routed to the matching creator.
        if(isHeaderViewType(viewType)) return createHeaderViewHolder(parent, viewType);
        else if(isFooterViewType(viewType)) return createFooterViewHolder(parent, viewType);
        else if (isSectionHeaderViewType(viewType)) {
            // Section header
            return createSectionHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            // Section footer
            return createSectionFooterViewHolder(parent, viewType);
        } else {
            // Section item
            return createChildViewHolder(parent, viewType);
        }
    }

    /**
     * Invoked from {@link #onCreateViewHolder(ViewGroup, int)} to identify the type of event view.
     * Can overwrite it only when it is necessary, otherwise stick to the default implementation.
     * @param viewType
     * View type for identification.
     * @return
     * Whether the view is a footer view.
     */
    protected boolean isFooterViewType(int viewType){
       return viewType == TYPE_FOOTER;
    }

    /**
     * Indicates whether current position is header position of entire list.
     * @param position
     * Index of position.
     * @return Whether the position is header position.
     */
    public boolean isHeaderPosition(int position){
        if(hasHeader){
            return position == 0;
        }else return false;
    }

    /**
     * Indicates whether current position is a section footer position or not.
     * @param position
     * Index of position.
     * @return Whether the position is a section footer position.
     */
    public boolean isSectionFooterPosition(int position) {
        // Lazy build, as in getItemViewType. The position must already exclude the list header.
        if (sectionFooterFlags == null) {
            refreshPositions();
        }

        return sectionFooterFlags[position];
    }

    /**
     * Invoked from {@link #onCreateViewHolder(ViewGroup, int)} to identify the type of event view.
     * Can overwrite it only when it is necessary, otherwise stick to the default implementation.
     * @param viewType
     * View type for identification.
     * @return
     * Whether the view is a section footer view.
     */
    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }
    /**
     * Indicates whether current position is a section header position or not.
     * @param position
     * Index of position.
     * @return Whether the position is a section header position.
     */
    public boolean isSectionHeaderPosition(int position) {
        if (sectionHeaderFlags == null) {
            refreshPositions();
        }
        return sectionHeaderFlags[position];
    }

    /**
     * Invoked from {@link #onCreateViewHolder(ViewGroup, int)} to identify the type of event view.
     * Can overwrite it only when it is necessary, otherwise stick to the default implementation.
     * @param viewType
     * View type for identification.
     * @return
     * Whether the view is a section header view.
     */
    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    /**
     * Creates an appropriate RecyclerView.ViewHolder extension for a section footer. This should be very similar
     * to creating section header except a little different look.
     * @param viewGroup
     * Parent layout.
     * @param viewType
     * View type for identification.
     * @return
     * A newly created RecyclerView.ViewHolder.
     */
    protected abstract F createSectionFooterViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Creates an appropriate RecyclerView.ViewHolder extension for a section head.
     * @param viewGroup
     * Parent layout.
     * @param viewType
     * View type for identification.
     * @return
     * A newly created RecyclerView.ViewHolder.
     */
    protected abstract H createSectionHeaderViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Creates an appropriate RecyclerView.ViewHolder extension for actual/real sectioned item except section
     * head or footer.
     * @param viewGroup
     * Parent layout.
     * @param viewType
     * View type for identification.
     * @return
     * A newly created RecyclerView.ViewHolder.
     */
    protected abstract VH createChildViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract HV createHeaderViewHolder(ViewGroup viewGroup,int viewType);

    protected abstract FV createFooterViewHolder(ViewGroup viewGroup,int viewType);

    /**
     * Binds a section footer view holder.
     * @param holder
     * Footer view holder.
     * @param position
     * Index of section.
     */
    protected abstract void bindSectionFooterViewHolder(F holder, int position);

    /**
     * Binds a section header view holder.
     * @param holder
     * Header view holder.
     * @param position
     * Index of section.
     */
    protected abstract void bindSectionHeaderViewHolder(H holder, int position);

    /**
     * Binds view holder of a specific item.
     *@param holder
     * The view holder.
     * @param position
     * Index of section.
     * @param itemPosition
     * Index of section item.
     */
    protected abstract void bindChildViewHolder(VH holder, int position, int itemPosition);

    protected abstract void bindHeaderViewHolder(HV holder);

    protected abstract void bindFooterViewHolder(FV holder);



    // Handles data set change and rebuild positions
    class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Every callback here rebuilds the positions from scratch, whatever range it reports.
         */
        @Override
        public void onChanged() {
            refreshPositions();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshPositions();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshPositions();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshPositions();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshPositions();
        }
    }
}
