/*
 * Shows locally stored read-history records as one row each in a single section of
 * SectionedAdapter2, laid out like the cloud list but with different row text. setHistoryData
 * replaces the records and rebuilds a map of book ids on the local shelf, and appendHistory adds
 * pages only once a list exists. Each bind uses that map, the select flag and the selected ids to
 * pick the row's controls. The author line shows reading progress for shelf books, and the state
 * line shows the last read time. Taps, long presses and action taps pass the bound record to the
 * ReadHistoryItemListener.
 */
package com.evveza.adreader.ui.readhistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter2;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.Util;
import com.evveza.data.database.model.BookReadHistoryItem;

import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadHistoryAdapter extends SectionedAdapter2<ReadHistoryAdapter.HistoryViewHolder> {
    /** Whether the keyword title is shown above the list, and whether it shows as selected. */
    private boolean titleVisible = false;
    private boolean titleSelected = false;

    private void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    private final Context context;
    /**
     * Null until setHistoryData. While it is null, appendHistory ignores pages and the child count
     * is 0.
     */
    List<BookReadHistoryItem> historyItems;
    private List<BookShelfItem> shelfItems;
    /**
     * Shelf book ids mapped to their items, filled only by setHistoryData.
     */
    private final Map<Integer, BookShelfItem> shelfBookMap = new HashMap<>();
    /**
     * Selected ids. This may be null, and binding treats null as nothing selected.
     */
    private List<Integer> selectedIds;
    private String keyword;
    private boolean selectMode = false;
    protected ReadHistoryContract.ReadHistoryItemListener listener;

    public ReadHistoryAdapter(Context context, ReadHistoryContract.ReadHistoryItemListener itemListener) {
        super(0, 0);
        this.context = context;
        listener = itemListener;

        setHasHeader(false);
    }


    @Override
    protected String getHeaderText() {
        // The keyword is returned only from setKeyword until the next data set or non-empty append
        // hides it.
        return titleVisible ? keyword : null;
    }

    @Override
    protected String getFooterText() {
        return null;
    }

    public void setKeyword(String keyword, boolean select) {
        setTitleVisible(true);
        this.keyword = keyword;
        titleSelected = select;
        notifyDataSetChanged();
    }

    /**
     * Keeps the new shelf list but leaves the shelf map as setHistoryData built it. Pages are
     * dropped until setHistoryData has supplied a list, and a null or empty page returns with no
     * redraw.
     */
    public void appendHistory(List<BookShelfItem> shelfItems, List<BookReadHistoryItem> historyItemList) {
        this.shelfItems = shelfItems;
        if (this.historyItems == null) {
            return;
        }
        if (historyItemList == null || historyItemList.size() == 0) {
            return;
        }
        // Adds into the same list object that setHistoryData was given.
        this.historyItems.addAll(historyItemList);
        setTitleVisible(false);
        notifyDataSetChanged();
    }

    @Override
    protected void bindChildViewHolder(HistoryViewHolder holder, int section, int relativePosition) {
        try {
            if (historyItems == null || historyItems.size() == 0) return;
            if (holder == null) return;
            if (shelfBookMap == null) return;
            // relativePosition indexes the single section's list directly.
            BookReadHistoryItem item = historyItems.get(relativePosition);
            holder.itemView.setTag(item);
            holder.bookIds.clear();
            holder.bookIds.add(item.getBookId());
            if (selectMode) {
                holder.actionButton.setVisibility(View.GONE);
                holder.selectIconView.setVisibility(View.VISIBLE);
                if (shelfBookMap.containsKey(item.getBookId())) {
                    holder.shelfTagView.setVisibility(View.VISIBLE);
                } else {
                    holder.shelfTagView.setVisibility(View.GONE);
                }
                if (selectedIds != null && selectedIds.contains(item.getBookId())) {
                    holder.selectIconView.setImageResource(R.drawable.vector_selected_with_theme);
                } else {
                    holder.selectIconView.setImageResource(R.drawable.read_history_nomal);
                }
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.selectIconView.setVisibility(View.GONE);
                holder.shelfTagView.setVisibility(View.GONE);
                // The button wording matches the cloud list, but the go-read label uses the color
                // color_ff444444.
                if (shelfBookMap.containsKey(item.getBookId())) {
                    holder.actionButton.setBackgroundResource(R.drawable.shape_stroke_999999_15);
                    holder.actionButton.setText("去阅读");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_ff444444));
                } else {
                    holder.actionButton.setBackgroundResource(R.drawable.bg_red_line_button_15);
                    holder.actionButton.setText("加书架");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_theme));
                }
            }

            // For shelf books the author line shows progress: chapter index minus book id, against
            // chapter count. For example, index 12, id 10 and count 50 give "2" and "50", and an
            // index of 10 or less gives "未读". Other books show the author name.
            if (shelfBookMap.containsKey(item.getBookId())) {
                if (item.getChapterIndex() <= item.getBookId()) {
                    holder.authorView.setText("未读");
                } else {
                    holder.authorView.setText(context.getString(R.string.placeholders_info6, "" + (item.getChapterIndex() - item.getBookId()), "" + item.getChapterCount()));
                }

            } else {
                holder.authorView.setText(item.getAuthor());
            }
            holder.bookNameView.setText(item.getBookName());
            ImageLoadUtil.loadCenterCropRounded(holder.coverView, item.getBookCover(), 2);
            // lastReadTime is parsed as a long and formatted by Util.Time.millis2String. Because
            // this line runs last, a value that fails to parse leaves only the state text unset.
            holder.readStateView.setText(Util.Time.millis2String(Long.parseLong(item.getLastReadTime())));
        } catch (Exception e) {
            // Exceptions are printed and dropped, so the row keeps the views that were set before
            // the failure.
            e.printStackTrace();
        }
    }

    @Override
    protected HistoryViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_history_list_item, parent, false));
    }

    /**
     * Replaces the records and rebuilds the shelf map from scratch. A repeated book id keeps the
     * later item, and a null or empty shelf list leaves the map empty.
     */
    public void setHistoryData(List<BookShelfItem> shelfItems, List<BookReadHistoryItem> historyItems) {
        this.historyItems = historyItems;
        this.shelfItems = shelfItems;
        shelfBookMap.clear();
        if (this.shelfItems != null && this.shelfItems.size() > 0) {
            for (int i = 0; i < this.shelfItems.size(); i++) {
                BookShelfItem bookShelfItem = this.shelfItems.get(i);
                shelfBookMap.put(bookShelfItem.getBookId(), bookShelfItem);
            }
        }


        setTitleVisible(false);
        notifyDataSetChanged();
    }

    /**
     * Stores the state without a redraw, so rows on screen update only when rebound or after the
     * caller notifies the adapter.
     */
    public void setSelectionState(List<Integer> selectedIds, boolean selectMode) {
        this.selectedIds = selectedIds;
        this.selectMode = selectMode;
    }

    @Override
    protected int getChildCount(int section) {
        // With a single section, every section index reports the full history count.
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    protected boolean hasHeader(int section) {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set before attaching gets the span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position asks for 12 spans, so with a span count of 12 each row spans
                    // the full width.
                    return 12;
                }
            });
        }
    }

    @Override
    protected boolean hasFooter(int section) {
        return false;
    }

    public boolean isSectionEnabled(int section) {
        return false;
    }

    /**
     * Finds the row's views once per inflate and sends input to the listener using the record in
     * the row's tag.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView bookNameView;
        TextView authorView;
        TextView readStateView;
        ImageView selectIconView;
        ImageView coverView;
        Button actionButton;
        TextView shelfTagView;
        ImageView markView;

        public List<Integer> bookIds = new ArrayList<>();

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            bookNameView = itemView.findViewById(R.id.tv_book_name);
            authorView = itemView.findViewById(R.id.tv_book_author);
            readStateView = itemView.findViewById(R.id.tv_book_read_state);
            actionButton = itemView.findViewById(R.id.button);
            coverView = itemView.findViewById(R.id.iv_cover);
            selectIconView = itemView.findViewById(R.id.iv_select_icon);
            shelfTagView = itemView.findViewById(R.id.tv_already_on_bookshelf);
            markView = itemView.findViewById(R.id.iv_tag);
            // Handlers are attached only if a listener exists when the holder is built; otherwise
            // taps do nothing.
            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(this::onItemClicked));
            }
            if (listener != null) {
                itemView.setOnLongClickListener(this::onItemLongClicked);
            }

            if (listener != null) {
                actionButton.setOnClickListener(new ClickUtil.CheckDoubleClickListener(this::onActionClicked));
            }
        }

        private void onItemClicked(View v) {
            Object tag = itemView.getTag();
            // Rows that were never bound carry no tag and are skipped. A plain tap opens the
            // record through onItemOpen.
            if (tag instanceof BookReadHistoryItem) {
                listener.onItemOpen((BookReadHistoryItem) tag);
            }
        }

        private boolean onItemLongClicked(View v) {
            Object tag = itemView.getTag();
            if (tag instanceof BookReadHistoryItem) {
                // A long press passes the record to isItemChecked.
                listener.isItemChecked((BookReadHistoryItem) tag);
            }
            // Returning true consumes the long press, so no click fires on release.
            return true;
        }

        private void onActionClicked(View v) {
            Object tag = itemView.getTag();
            if (tag instanceof BookReadHistoryItem) {
                // Action-button taps go to onItemSelected rather than onItemOpen.
                listener.onItemSelected((BookReadHistoryItem) tag);
            }
        }
    }
}
