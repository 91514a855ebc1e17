/*
 * Shows one ranked book row for a banner tab. The constructor inflates the item layout into this
 * FrameLayout, gives the divider a rounded solid background and caches the child views. bind()
 * then fills them from a BookInfo2 and a rank. The private setters return this so bind can chain
 * them. setWords returns nothing, so it must stay last in the chain.
 */
package com.evveza.adreader.ui.main.bookstore.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.view.BookCoverWithTagView;
import com.evveza.common.util.GradientDrawableBuilder;
import com.evveza.common.util.Util;

import app.bean.BookInfo2;

public class BannerTabLView extends FrameLayout {
    /**
     * The medal image, shown only for ranks up to 3; numText carries the number for every rank.
     */
    ImageView rankNumView;
    TextView numText;
    TextView nameText;
    BookCoverWithTagView coverView;
    TextView classifyText;
    TextView wordsText;
    View divider;

    public BannerTabLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout's children directly to this view, which the
        // findViewById calls below depend on.
        inflate(getContext(), R.layout.layout_rank_banner_tab_l_item, this);
        divider = findViewById(R.id.v_line);
        // A 0.5dp corner radius rounds the thin line's ends; its color comes from resources.
        GradientDrawable drawable = GradientDrawableBuilder.newBuilder().
                cornerRadius(Util.Size.dp2px(0.5f)).
                solidColor(ContextCompat.getColor(context, R.color.color_FFDDAC)).build();
        divider.setBackground(drawable);
        rankNumView = findViewById(R.id.rank_num_iv);
        numText = findViewById(R.id.tv_num);
        nameText = findViewById(R.id.tv_book_name);
        classifyText = findViewById(R.id.tv_classify);
        wordsText = findViewById(R.id.tv_words_num);
        coverView = findViewById(R.id.book_cover);
    }

    private BannerTabLView setClassify(String classify) {
        classifyText.setText(classify);
        return this;
    }

    private BannerTabLView setCoverUrl(String bookPic) {
        coverView.loadCover(bookPic);
        return this;
    }

    private BannerTabLView setName(String bookName) {
        nameText.setText(bookName);
        return this;
    }

    /**
     * Draws a tag over the cover, so bind loads the cover first.
     */
    private BannerTabLView setCoverWithTag(String url, int id) {
        coverView.setTagImage(url, id);
        return this;
    }

    /**
     * Both branches set color and size, so a reused view never keeps the other style. Rank 2:
     * medal shown, 12sp dark number, second-place drawable. Rank 7: medal hidden, 16sp brown
     * number. Zero or negative ranks also take the medal branch.
     */
    private BannerTabLView setRank(int rank) {
        if (rank <= 3) {
            rankNumView.setVisibility(VISIBLE);
            numText.setTextColor(ContextCompat.getColor(getContext(), R.color.black222));
            numText.setTextSize(12);
            rankNumView.setImageResource(getRankDrawable(rank));
        } else {
            rankNumView.setVisibility(GONE);
            numText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ac7c66));
            numText.setTextSize(16);
        }
        numText.setText(String.valueOf(rank));
        return this;
    }

    /**
     * Called only from the rank <= 3 branch; any value other than 1 or 2 gets the third-place
     * drawable.
     */
    private int getRankDrawable(int rank) {
        if (rank == 1) {
            return R.drawable.vector_rank_item_position_one;
        } else if (rank == 2) {
            return R.drawable.vector_rank_item_position_two;
        } else {
            return R.drawable.vector_rank_item_position_three;
        }
    }

    private void setWords(String words) {
        wordsText.setText(words);
    }


    public void bind(int rank, BookInfo2 data) {
        // Null data leaves the row showing whatever it last held.
        if (data == null) return;
        setCoverUrl(data.bookPic)
                .setCoverWithTag(data.iconUrl, data.iconId)
                .setName(data.bookName)
                .setRank(rank)
                .setClassify(data.classifySecondName)
                .setWords(data.wordsDesc);
    }
}
