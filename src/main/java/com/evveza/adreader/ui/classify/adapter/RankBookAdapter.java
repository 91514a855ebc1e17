/*
 * Shows a ranking list in one section: a tag-group header built from the given tags and title, one
 * row per book, then the footer. setBooks replaces the books and appendBooks adds a page to the
 * end; both turn the footer text off. setSelectedTag turns the footer text on, stores the
 * highlighted flag and redraws the list. Rows 1 to 3 show medal images and later rows show their
 * rank number. Tapping a row passes the book stored in the row's view tag to
 * listener.onConditionSelected.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.ClickUtil;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 分类排行榜
 */

public class RankBookAdapter extends ClassifyBaseAdapter<RankBookAdapter.RankBookViewHolder> {
    /**
     * Null until the first setBooks or non-empty appendBooks; getChildCount counts null as zero
     * rows.
     */
    List<BookVaultConditionSearchDataBean> books;
    private List<BookClassifyBean.SecondTabConfig.TagBean> tags;

    public RankBookAdapter(int layoutId, String title, ClassifyContract.ConditionView listener, List<BookClassifyBean.SecondTabConfig.TagBean> tags, HashMap<String, String> filterMap) {
        super(layoutId, listener);
        this.tags = tags;
        // This title serves as both the tag-group tips text and the list header text.
        this.title = title;
        this.filterMap = filterMap;
    }

    @Override
    protected List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section) {
        return tags;
    }


    private String selectedTag;
    private String title;

    @Override
    protected String getSelectedTag() {
        // The tag is visible only between a setSelectedTag call and the next setBooks or
        // appendBooks that has books.
        return showSelectedTag ? selectedTag : null;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    /**
     * isSelect goes into the inherited highlighted flag, which the footer binding uses and which
     * gates the footer tap.
     */
    public void setSelectedTag(String selectedTag, boolean isSelect) {
        setLoading(true);
        this.selectedTag = selectedTag;
        this.highlighted = isSelect;
        notifyDataSetChanged();
    }

    public List<BookVaultConditionSearchDataBean> getBooks() {
        return books;
    }

    public void appendBooks(List<BookVaultConditionSearchDataBean> books) {
        // A null or empty page is ignored entirely, so a footer turned on by setSelectedTag stays
        // on.
        if (books == null || books.size() == 0) return;
        if (this.books == null) {
            // The first list passed in is kept as-is, so later pages are added into that same list
            // object.
            this.books = books;

        } else {
            this.books.addAll(books);
        }
        setLoading(false);
        notifyDataSetChanged();
    }


    @Override
    protected void bindChildViewHolder(RankBookViewHolder holder, int section, int position) {
        // position counts rows within the single section and is used directly as an index into
        // books.
        BookVaultConditionSearchDataBean book = books.get(position);
        ImageLoadUtil.loadCenterCropRounded(holder.coverImage, book.getBookPic(), 2);
        holder.nameText.setText(book.getBookName());
        // The recommend text is shown when present; otherwise the intro is shown.
        if (TextUtils.isEmpty(book.getRecommend())) holder.descText.setText(book.getIntro());
        else holder.descText.setText(book.getRecommend());
        // Visibility is set on every bind, so a recycled row does not keep a hidden or shown
        // author and divider from its previous book.
        holder.authorText.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.dividerView.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(book.getClassifyOrTag())) {
            holder.authorText.setText(book.getClassifyOrTag());
        }
        // A fullFlag of 0 shows the not-finished string, and any other value shows the finished
        // string.
        holder.stateText.setText(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
        holder.endBottomText.setText(book.wordsDesc);
        // Positions 0 to 2 show a medal image. From position 3 on, the number is position + 1, so
        // position 3 shows "4".
        if (position <= 2) {
            holder.rankNumText.setVisibility(View.GONE);
            holder.rankImage.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.rankImage.setImageResource(R.drawable.vector_rank_first);
            } else if (position == 1) {
                holder.rankImage.setImageResource(R.drawable.vector_rank_second);
            } else if (position == 2) {
                holder.rankImage.setImageResource(R.drawable.vector_rank_third);
            }
        } else {
            holder.rankImage.setVisibility(View.GONE);
            holder.rankNumText.setVisibility(View.VISIBLE);
            holder.rankNumText.setText(String.valueOf(position + 1));
        }
        // The click listener in RankBookViewHolder reads this tag to find the book that was
        // tapped.
        holder.itemView.setTag(book);

        // This runs on every bind, including rebinds when a row scrolls back into view.
        if (listener != null) listener.onConditionCleared(book);
    }

    @Override
    protected RankBookViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_rank_book, parent, false);
        return new RankBookViewHolder(view);
    }

    public void setBooks(List<BookVaultConditionSearchDataBean> books) {
        this.books = books;
        setLoading(false);
        // new Handler() binds to the calling thread's Looper, so setBooks needs a thread that has
        // one; the refresh runs on a later loop turn.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getChildCount(int section) {
        if (books == null) return 0;
        return books.size();
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }


    /**
     * Non-static, so the holder reads the adapter's listener field.
     */
    class RankBookViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, rankImage;
        TextView nameText, descText, authorText, stateText, rankNumText, endBottomText;
        View dividerView;

        public RankBookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            rankImage = itemView.findViewById(R.id.iv_rank_num);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_des);
            authorText = itemView.findViewById(R.id.tv_author);
            stateText = itemView.findViewById(R.id.tv_state);
            rankNumText = itemView.findViewById(R.id.tv_rank_num);
            endBottomText = itemView.findViewById(R.id.tv_end_bottom);
            dividerView = itemView.findViewById(R.id.v_dis);
            // The click listener is attached only if a listener existed when the holder was
            // created, and it drops rapid repeated taps.
            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof BookVaultConditionSearchDataBean) {
                        listener.onConditionSelected((BookVaultConditionSearchDataBean) tag);
                    }
                }));
            }

        }
    }
}
