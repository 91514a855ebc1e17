/*
 * Shows a simpler book list on SectionedAdapter2, with a text header from the title, book rows and
 * footer text, and no tag groups. Books flow in through setBooks and appendBooks, and
 * setSelectedTag turns the footer text on, as in RankBookAdapter, but setBooks refreshes at once.
 * Rows reuse the rank-book layout with the rank number, second divider and bottom text hidden, and
 * the word description sits in the state field. The listener is stored in the inherited
 * retryListener and cast back to ItemListener for row binds and taps.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter2;
import com.evveza.common.ClickUtil;
import imageloader.ImageLoadUtil;

import java.util.List;

/**
 * 分类排行榜
 */

public class SimpleRankBookAdapter extends SectionedAdapter2<SimpleRankBookAdapter.SimpleRankBookViewHolder> {
    List<BookVaultConditionSearchDataBean> books;

    public SimpleRankBookAdapter(@LayoutRes int itemResId, @LayoutRes int footerResId, boolean showHeader, String title, ClassifyContract.ItemListener listener) {
        super(itemResId, footerResId);
        // The listener is stored in the base class field and cast back to
        // ClassifyContract.ItemListener wherever it is used.
        this.retryListener = listener;
        this.title = title;
        this.hasSelectedTag = showHeader;
    }

    private boolean hasSelectedTag;
    private boolean showSelectedTag;

    /**
     * Passing true makes getFooterText return selectedTag, and false makes it return null.
     */
    private void setLoading(boolean loading) {
        showSelectedTag = loading;
    }
    private String selectedTag;
    private String title;

    @Override
    protected String getFooterText() {
        return showSelectedTag ? selectedTag : null;
    }

    @Override
    protected String getHeaderText() {
        return title;
    }

    public void setSelectedTag(String selectedTag, boolean isSelect) {
        setLoading(true);
        this.selectedTag = selectedTag;
        // isSelect goes into the inherited highlighted flag.
        this.highlighted = isSelect;
        notifyDataSetChanged();
    }

    public List<BookVaultConditionSearchDataBean> getBooks() {
        return books;
    }

    public void appendBooks(List<BookVaultConditionSearchDataBean> books) {
        // A null or empty page changes nothing, including the footer text.
        if (books == null || books.size() == 0) return;
        if (this.books == null) {
            // The first list passed in is kept as-is, and later pages are added into it.
            this.books = books;

        } else {
            this.books.addAll(books);
        }
        setLoading(false);
        notifyDataSetChanged();
    }


    @Override
    protected void bindChildViewHolder(SimpleRankBookViewHolder holder, int section, int row) {
        // row is used as an index into books; section plays no part, because getChildCount returns
        // the same count for any section.
        BookVaultConditionSearchDataBean book = books.get(row);
        ImageLoadUtil.loadCenterCropRounded(holder.coverImage, book.getBookPic(), 2);
        holder.nameText.setText(book.getBookName());
        if (TextUtils.isEmpty(book.getRecommend())) holder.descText.setText(book.getIntro());
        else holder.descText.setText(book.getRecommend());
        holder.authorText.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.dividerView.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(book.getClassifyOrTag())) {
            holder.authorText.setText(book.getClassifyOrTag());
        }

        // The state view shows the word description rather than a finished or not-finished status.
        holder.stateText.setText(book.wordsDesc);
        holder.itemView.setTag(book);

        // Each bind, including a rebind after scrolling, reports the book to onItemCleared.
        if (retryListener != null) ((ClassifyContract.ItemListener) retryListener).onItemCleared(book);
    }

    @Override
    protected SimpleRankBookViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_rank_book, parent, false);
        return new SimpleRankBookViewHolder(view);
    }

    /**
     * Unlike RankBookAdapter, the refresh runs immediately on the calling thread.
     */
    public void setBooks(List<BookVaultConditionSearchDataBean> books) {
        this.books = books;
        setLoading(false);
        notifyDataSetChanged();
    }

    @Override
    protected int getChildCount(int section) {
        if (books == null) return 0;
        return books.size();
    }


    class SimpleRankBookViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText, descText, authorText, stateText;
        View dividerView;

        public SimpleRankBookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_des);
            authorText = itemView.findViewById(R.id.tv_author);
            stateText = itemView.findViewById(R.id.tv_state);
            dividerView = itemView.findViewById(R.id.v_dis);
            // The item layout is shared with RankBookAdapter, so the rank-only views are hidden
            // once, when the holder is created.
            itemView.findViewById(R.id.tv_rank_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.v_dis2).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_end_bottom).setVisibility(View.GONE);
            // Taps are wired only if a listener was set when the holder was created, and rapid
            // repeat taps are filtered out.
            if (retryListener != null)
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof BookVaultConditionSearchDataBean) {
                        ((ClassifyContract.ItemListener) retryListener).onItemSelected((BookVaultConditionSearchDataBean) tag);
                    }
                }));

        }
    }
}
