package com.evveza.adreader.ui.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.SectionedRecyclerview.FooterViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.HeaderViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Section items are tag groups; subclasses supply the book rows, titles and tags.
 */
public abstract class ClassifyBaseAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter<TagGroupViewHolder, VH, RecyclerView.ViewHolder, HeaderViewHolder, FooterViewHolder> {
    public HashMap<String, String> filterMap;
    @LayoutRes
    private int layoutResId;
    protected ClassifyContract.ConditionView listener;

    public ClassifyBaseAdapter(@LayoutRes int layoutResId, ClassifyContract.ConditionView listener) {
        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    protected abstract List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section);

    protected abstract String getSelectedTag();

    protected abstract String getTitle();

    @LayoutRes
    protected int getLayoutResId() {
        return layoutResId;
    }

    @Override
    protected void bindEmptyViewHolder(RecyclerView.ViewHolder emptyViewHolder, int section) {
    }

    @Override
    protected void bindFooterViewHolder(FooterViewHolder footerViewHolder) {
        // The footer shows the selected tag and whether more data is expected.
        footerViewHolder.bind(getSelectedTag(), hasMore);
    }
    /**
     * Fast double taps are ignored, and a tap does something only while hasMore is true.
     */
    private void onRetryClick(View v) {
        if (!ClickUtil.isFastDoubleClick(v.getId())) {
            if (hasMore) {
                if (listener != null) listener.hideLoading();
            }
        }
    }
    @Override
    protected void bindHeaderViewHolder(HeaderViewHolder headerViewHolder) {
        headerViewHolder.bind(getTitle());
    }

    @Override
    protected void bindItemViewHolder(TagGroupViewHolder viewHolder, int section) {
        viewHolder.bind(getTags(section), listener, filterMap, getTitle());
    }


    @Override
    protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // No empty view holder is created; bindEmptyViewHolder does nothing with it.
        return null;
    }

    @Override
    protected FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false);
        FooterViewHolder holder = new FooterViewHolder(view, R.id.item_vh_text);
        // A tap on the footer goes to onRetryClick.
        holder.itemView.setOnClickListener(this::onRetryClick);
        return holder;
    }

    @Override
    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_recycler_head_tips, parent, false);
        return new HeaderViewHolder(view, R.id.headTV);
    }

    @Override
    protected TagGroupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new TagGroupViewHolder(view);
    }

    @Override
    protected boolean hasHeader(int section) {
        // Sections never have a header, so createHeaderViewHolder and bindHeaderViewHolder are not
        // reached through this adapter's sections.
        return false;
    }

    @Override
    protected boolean hasFooter(int section) {
        // Every section has a footer.
        return true;
    }

}
