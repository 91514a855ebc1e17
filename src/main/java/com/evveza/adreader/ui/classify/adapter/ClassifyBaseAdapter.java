/*
 * Builds the base sectioned adapter for the classify screen. Each section opens with a tag-group
 * header, inflated from the layout given to the constructor, and is followed by child rows that
 * the subclass supplies. The list ends with a footer that shows the selected tag text. Subclasses
 * provide the tags for each section, the selected tag and a title; the title fills both the
 * tag-group tips text and the list-wide header. The showSelectedTag flag, set through setLoading,
 * decides whether the footer has any text, and footer taps reach the listener only while
 * highlighted is set.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.SectionedRecyclerview.ColoredTextViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.TitleViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

public abstract class ClassifyBaseAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter<TagGroupViewHolder, VH, RecyclerView.ViewHolder, TitleViewHolder, ColoredTextViewHolder> {
    /**
     * Set by subclasses and handed as the same map to every TagGroupViewHolder.bind, so the tag
     * layouts read and show which filters are chosen.
     */
    public HashMap<String, String> filterMap;
    @LayoutRes
    private int layoutResId;
    protected ClassifyContract.ConditionView listener;

    public ClassifyBaseAdapter(@LayoutRes int layoutResId, ClassifyContract.ConditionView listener) {
        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    /**
     * While set, the footer shows the selected tag text.
     */
    protected boolean showSelectedTag;

    /**
     * Passing true makes the footer show getSelectedTag's text, and false blanks it; subclasses
     * pass false once new books arrive.
     */
    protected void setLoading(boolean loading) {
        showSelectedTag = loading;
    }

    /**
     * The list may be null or empty; TagGroupViewHolder then hides its divider and tag layout for
     * that section.
     */
    protected abstract List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section);

    protected abstract String getSelectedTag();

    protected abstract String getTitle();

    @LayoutRes
    protected int getLayoutResId() {
        return layoutResId;
    }

    @Override
    protected void bindSectionFooterViewHolder(RecyclerView.ViewHolder emptyViewHolder, int section) {
    }

    @Override
    protected void bindFooterViewHolder(ColoredTextViewHolder footerViewHolder) {
        // The text is null whenever showSelectedTag is off; highlighted is passed along with it
        // for the holder to use.
        footerViewHolder.bindText(getSelectedTag(), highlighted);
    }
    private void onRetryClick(View v) {
        // Taps repeated quickly on the same view id are dropped, and the listener is asked to hide
        // loading only while highlighted is set.
        if (!ClickUtil.isFastDoubleClick(v.getId())) {
            if (highlighted) {
                if (listener != null) listener.hideLoading();
            }
        }
    }
    @Override
    protected void bindHeaderViewHolder(TitleViewHolder headerViewHolder) {
        headerViewHolder.bindText(getTitle());
    }

    @Override
    protected void bindSectionHeaderViewHolder(TagGroupViewHolder viewHolder, int section) {
        viewHolder.bind(getTags(section), listener, filterMap, getTitle());
    }


    @Override
    protected RecyclerView.ViewHolder createSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ColoredTextViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer uses the load-error item layout, whose item_vh_text view carries the selected
        // tag text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false);
        ColoredTextViewHolder holder = new ColoredTextViewHolder(view, R.id.item_vh_text);
        holder.itemView.setOnClickListener(this::onRetryClick);
        return holder;
    }

    @Override
    protected TitleViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_recycler_head_tips, parent, false);
        return new TitleViewHolder(view, R.id.headTV);
    }

    @Override
    protected TagGroupViewHolder createSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The layout chosen by the subclass must contain the al_layout, tv_tag_tips, v_tag_line
        // and cb_fold_tag views that TagGroupViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new TagGroupViewHolder(view);
    }

    @Override
    protected boolean hasHeader(int section) {
        // Each section starts with its tag group. The list-wide header (createHeaderViewHolder and
        // bindHeaderViewHolder) stays off.
        return true;
    }

    @Override
    protected boolean hasFooter(int section) {
        // No section footer, so the null from createSectionFooterViewHolder is never used.
        return false;
    }

}
