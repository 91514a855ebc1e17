/*
 * Shows cloud shelf records as one row each in a single section of SectionedAdapter2, with no
 * header or footer rows. setCloudData replaces the records and rebuilds a map of book ids already
 * on the local shelf, and appendCloudItems adds later pages. Each bind reads that map, the
 * select-mode flag and the selected ids from setSelectionState to choose between a select icon and
 * an action button. Taps, long presses and action-button taps hand the row's bound record to the
 * CloudyShelfItemListener.
 */
package com.evveza.adreader.ui.readhistory.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter2;
import com.evveza.common.ClickUtil;

import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudHistoryAdapter extends SectionedAdapter2<CloudHistoryAdapter.CloudViewHolder> {
    /** Whether the keyword title is shown above the list, and whether it shows as selected. */
    private boolean titleVisible = false;
    private boolean titleSelected = false;

    private void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    private final Context context;
    /**
     * Backing list of records. It stays null until the first setCloudData or non-empty append, and
     * getChildCount reports 0 while it is null.
     */
    List<QueryCloudyShelfBean.ListBean> cloudItems;
    private List<BookShelfItem> shelfItems;
    /**
     * Maps shelf book ids to their items. Only setCloudData fills it, so a book counts as on the
     * shelf only if it was in the shelf list given there.
     */
    private final Map<Integer, BookShelfItem> shelfBookMap = new HashMap<>();
    /**
     * Ids of the rows chosen in select mode, set by setSelectionState and read only while
     * selectMode is true.
     */
    private List<Integer> selectedIds;
    private String keyword;
    private boolean selectMode = false;
    protected ReadHistoryContract.CloudyShelfItemListener listener;

    public CloudHistoryAdapter(Context context, ReadHistoryContract.CloudyShelfItemListener itemListener) {
        super(0, 0);
        this.context = context;
        listener = itemListener;

        setHasHeader(false);
    }

    @Override
    protected String getHeaderText() {
        // The keyword is returned only from setKeyword until the next data set or non-empty append
        // hides it again.
        return titleVisible ? keyword : null;
    }

    @Override
    protected String getFooterText() {
        return null;
    }

    /**
     * Shows the keyword as the title and redraws every row. The select flag is only stored in
     * titleSelected.
     */
    public void setKeyword(String keyword, boolean select) {
        setTitleVisible(true);
        this.keyword = keyword;
        titleSelected = select;
        notifyDataSetChanged();
    }

    public List<QueryCloudyShelfBean.ListBean> getCloudItems() {
        return cloudItems;
    }

    /**
     * Returns the same list object as getCloudItems, not a copy, so changes made through it show
     * up in the adapter.
     */
    public List<QueryCloudyShelfBean.ListBean> getCloudItemList() {
        return cloudItems;
    }

    /**
     * Stores the shelf list even when there is nothing to add, but the shelf map is not rebuilt
     * here. A null or empty page returns before any redraw.
     */
    public void appendCloudItems(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> historyItemList) {
        this.shelfItems = shelfItems;
        if (historyItemList == null || historyItemList.size() == 0) {
            return;
        }

        if (this.cloudItems == null) {
            // The first page's list object itself becomes the backing list, so later pages are
            // added into the caller's list.
            this.cloudItems = historyItemList;
        } else {
            this.cloudItems.addAll(historyItemList);
        }

        setTitleVisible(false);
        notifyDataSetChanged();
    }

    @Override
    protected void bindChildViewHolder(CloudViewHolder holder, int section, int relativePosition) {
        try {
            // With no records the recycled holder keeps whatever it showed when it was last bound.
            if (cloudItems == null || cloudItems.size() == 0) {

                return;
            }
            if (holder == null) return;
            if (shelfBookMap == null) return;
            QueryCloudyShelfBean.ListBean item = cloudItems.get(relativePosition);
            // The tag carries the record to the click handlers, which read it at tap time instead
            // of keeping a position.
            holder.itemView.setTag(item);
            // After each bind, bookIds holds exactly one id: the bound book's.
            holder.bookIds.clear();
            holder.bookIds.add(item.getBookId());
            // Select mode hides the action button and shows the select icon plus an on-shelf tag.
            // Normal mode does the reverse and words the button by shelf membership.
            if (selectMode) {
                holder.actionButton.setVisibility(View.GONE);
                holder.selectIconView.setVisibility(View.VISIBLE);
                if (shelfBookMap.containsKey(item.getBookId())) {
                    holder.shelfTagView.setVisibility(View.VISIBLE);
                } else {
                    holder.shelfTagView.setVisibility(View.GONE);
                }
                if (selectedIds.contains(item.getBookId())) {
                    holder.selectIconView.setImageResource(R.drawable.vector_selected_with_theme);
                } else {
                    holder.selectIconView.setImageResource(R.drawable.read_history_nomal);
                }
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.selectIconView.setVisibility(View.GONE);
                holder.shelfTagView.setVisibility(View.GONE);
                // A book already on the shelf gets the grey "去阅读" (go read) button. Any other book
                // gets the themed "加书架" (add to shelf) button.
                if (shelfBookMap.containsKey(item.getBookId())) {
                    holder.actionButton.setBackgroundResource(R.drawable.shape_stroke_999999_15);
                    holder.actionButton.setText("去阅读");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    holder.actionButton.setBackgroundResource(R.drawable.bg_red_line_button_15);
                    holder.actionButton.setText("加书架");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_theme));
                }
            }

            // Progress is the chapter id minus the book id. For example, chapterId 105, bookId 100
            // and chapterCount 300 fill the placeholders with "5" and "300", while a chapterId of
            // 100 or less shows "未读" (unread).
            if (item.getChapterId() <= item.getBookId()) {
                holder.readStateView.setText("未读");
            } else {
                holder.readStateView.setText(context.getString(R.string.placeholders_info6, "" + (item.getChapterId() - item.getBookId()), "" + item.getChapterCount()));
            }
            holder.bookNameView.setText(item.getBookName());
            holder.authorView.setText(item.getAuthorName());
            int cornerSize = 2;
            ImageLoadUtil.loadCenterCropRounded(holder.coverView, item.getBookCover(), cornerSize);

            // The icon URL only decides visibility; the image shown is always a fixed drawable.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setImageResource(R.drawable.vector_book_mark_original);
            } else {
                holder.markView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception during binding is printed and dropped, so the row keeps whatever views
            // were set before it was thrown.
            e.printStackTrace();
        }
    }

    @Override
    protected CloudViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // Both adapters inflate the same row layout, so the holders look up the same view ids.
        return new CloudViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_history_list_item, parent, false));
    }

    /**
     * Replaces the records outright and rebuilds the shelf map from scratch. A book id listed
     * twice keeps the later item, and a null or empty shelf list leaves the map empty.
     */
    public void setCloudData(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> cloudItems) {
        this.cloudItems = cloudItems;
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
     * Stores the state without a redraw, so rows on screen change only when rebound or after the
     * caller notifies the adapter. In select mode the id list is expected to be non-null, because
     * binding calls contains on it.
     */
    public void setSelectionState(List<Integer> selectedIds, boolean selectMode) {
        this.selectedIds = selectedIds;
        this.selectMode = selectMode;
    }

    @Override
    protected int getChildCount(int section) {
        // All records live in one section, so every section index returns the full count.
        return cloudItems == null ? 0 : cloudItems.size();
    }

    @Override
    protected boolean hasHeader(int section) {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager set on the RecyclerView before attaching gets the lookup. Any
        // other layout manager is left as it is.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position asks for 12 spans, so with a span count of 12 each row fills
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
     * Holds the row's views, found once per inflate, and routes input back to the adapter's
     * listener through the row's tag.
     */
    public class CloudViewHolder extends RecyclerView.ViewHolder {
        TextView bookNameView;
        TextView authorView;
        TextView readStateView;
        ImageView selectIconView;
        ImageView coverView;
        Button actionButton;
        TextView shelfTagView;
        ImageView markView;

        public List<Integer> bookIds = new ArrayList<>();

        public CloudViewHolder(@NonNull View itemView) {
            super(itemView);
            bookNameView = itemView.findViewById(R.id.tv_book_name);
            authorView = itemView.findViewById(R.id.tv_book_author);
            readStateView = itemView.findViewById(R.id.tv_book_read_state);
            actionButton = itemView.findViewById(R.id.button);
            coverView = itemView.findViewById(R.id.iv_cover);
            selectIconView = itemView.findViewById(R.id.iv_select_icon);
            shelfTagView = itemView.findViewById(R.id.tv_already_on_bookshelf);
            markView = itemView.findViewById(R.id.iv_tag);

            // Handlers are attached only if the adapter has a listener when the holder is built.
            // Plain taps and action-button taps go through ClickUtil.CheckDoubleClickListener.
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
            // Rows that were never bound have no tag, so the instanceof check skips them. A plain
            // tap passes the record to onCloudItemRemove.
            if (tag instanceof QueryCloudyShelfBean.ListBean) {
                listener.onCloudItemRemove((QueryCloudyShelfBean.ListBean) tag);
            }
        }

        private boolean onItemLongClicked(View v) {
            Object tag = itemView.getTag();
            if (tag instanceof QueryCloudyShelfBean.ListBean) {
                // A long press passes the record to isCloudItemChecked.
                listener.isCloudItemChecked((QueryCloudyShelfBean.ListBean) tag);
            }
            // Returning true consumes the long press, so no click fires on release.
            return true;
        }

        private void onActionClicked(View v) {
            Object tag = itemView.getTag();
            if (tag instanceof QueryCloudyShelfBean.ListBean) {
                // Action-button taps pass the record to onCloudItemOpen.
                listener.onCloudItemOpen((QueryCloudyShelfBean.ListBean) tag);
            }
        }
    }
}
