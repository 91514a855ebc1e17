/*
 * Drives a ranking list in a RecyclerView as one section of RankBook entries. Child index 0 shows
 * a banner, index 1 a screening bar, index 2 an empty-state row when hasEmpty is set, and the last
 * index a footer row when hasFoot is set; every other index renders as a ranked book. Callers fill
 * the shared books list with setBooks or appendBooks, then may add placeholder entries with
 * setHasEmpty or setHasFoot. The view type from getItemViewType decides which holder
 * createChildViewHolder inflates and how bindChildViewHolder fills it. Each holder forwards taps
 * to the RankListListener, using the RankBook stored as the item view's tag during binding.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.ui.main.rankList.newversion.RankListContract;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedAdapter2;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import app.model3.RankItemData;

/**
 * Header rows are switched off in the constructor, and hasHeader, isSectionHeaderPosition and
 * isSectionFooterPosition all return false, so no row is reported as a section header or footer
 * position.
 */
public class RankListAdapter2 extends SectionedAdapter2<RecyclerView.ViewHolder> {
    private final Context context;
    private final RankListListener listener;
    /**
     * Backing list read by getChildCount, getItemViewType and bindChildViewHolder. Entries at
     * indices 0 and 1 feed the banner and screening rows, and placeholder RankBook objects may be
     * appended for the empty and foot rows. It stays null until setBooks or appendBooks is called.
     */
    private List<RankItemData.RankBook> books;

    /**
     * View type ids returned by getItemViewType. Ranked book rows use whatever the superclass
     * returns, so these four values must stay distinct from that type or book rows would be
     * inflated as one of these.
     */
    private final int viewTypeBanner = 1;
    private final int viewTypeScreening = 2;
    private final int viewTypeEmpty = 3;
    private final int viewTypeFoot = 4;
    /**
     * Footer text, returned by getFooterText only while hasFooter is true; it is set by
     * updateTitle.
     */
    private String title;
    /**
     * Pixel height last given to the banner image during binding; it stays 0 until the banner row
     * has been bound once.
     */
    private int bannerHeight;

    /**
     * When true, the last index of books is treated as the foot row instead of a book.
     */
    private boolean hasFoot = false;

    public RankListAdapter2(Context context, RankListListener listener) {
        super(0, 0);
        this.context = context;
        this.listener = listener;
        // No header row for the section; hasHeader also returns false for every section.
        setHasHeader(false);
    }

    /**
     * Callbacks fired from the holders' click handlers. A holder only registers click handling
     * when a listener was passed to the constructor.
     */
    public interface RankListListener {
        /**
         * 选项 点击
         */
        void onScreeningBarClick(RankItemData.RankBook data, View mRoot);

        /**
         * 书籍 点击
         */
        void onBookClick(RankItemData.RankBook data);

        /**
         * 更多 点击
         */
        void onMoreClick();

    }

    /**
     * Applies colour, bold, italic and a size 1.05 times larger to the first four characters of
     * the converted string, then sets the result on the view. The spans cover indices 0 to 4, so
     * the converted text needs at least four characters; the only caller passes a prefix of four
     * escaped characters and two spaces before the book text.
     */
    private void styleHighlight(String realStr, TextView bottomRecommendText) {

        String str = LanguageUtil.getRealStr(realStr);
        SpannableString span = new SpannableString(str);
        //前四个文本颜色
        ForegroundColorSpan fSpanColor =
                new ForegroundColorSpan(context.getResources().getColor(com.evveza.adreader.R.color.color_222222));
        //前面四个文本添加 斜体效果
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        //前面四个文本添加 加粗效果
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan spanSize = new RelativeSizeSpan(1.05f);
        // SPAN_INCLUSIVE_EXCLUSIVE binds each style to start 0 and end 4: text inserted at index 0
        // would also be styled, while text inserted at index 4 would not.
        span.setSpan(fSpanColor,  0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(italicStyle,  0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(boldStyle,  0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(spanSize,  0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottomRecommendText.setText(span);
    }


    /**
     * Inflates the layout for the type chosen by getItemViewType. Any type other than the four
     * fixed ids falls through to the ranked book row layout.
     */
    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeBanner) {
            return new BannerViewHolder2(LayoutInflater.from(parent.getContext()).inflate(com.evveza.adreader.R.layout.item_rank_banner, parent, false));
        } else if (viewType == viewTypeScreening) {
            return new ScreeningViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.evveza.adreader.R.layout.item_rank_screening_right, parent, false));
        }else if (viewType == viewTypeEmpty){
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.evveza.adreader.R.layout.item_view_no_content, parent, false));
        }else if (viewType == viewTypeFoot){
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.evveza.adreader.R.layout.item_rank_foot_more, parent, false));
        } else {
            return new RankItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.evveza.adreader.R.layout.item_rank_list, parent, false));
        }
    }

    /**
     * Returns the stored title only while hasFooter is set. updateTitle turns the flag on through
     * setHasFooter(true), and setBooks and appendBooks call setHasFooter(false).
     */
    @Override
    protected String getFooterText() {
        if (hasFooter) {
            return title;
        }
        return null;
    }

    @Override
    protected String getHeaderText() {
        return null;
    }

    /**
     * Turns the footer on, stores the title, and stores the sticky flag in the inherited
     * highlighted field, then refreshes every row with notifyDataSetChanged.
     */
    public void updateTitle(String title, boolean stickyTitle) {
        setHasFooter(true);
        this.title = title;
        this.highlighted = stickyTitle;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits made by the caller change what the adapter
     * shows.
     */
    public List<RankItemData.RankBook> getBooks() {
        return books;
    }

    /**
     * Returns the same list object as getBooks.
     */
    public List<RankItemData.RankBook> getBookItems() {
        return books;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * There is one section, whose child count is the full size of books, including the banner,
     * screening and any placeholder entries; it is 0 when no list is set.
     */
    @Override
    protected int getChildCount(int section) {
        if (null == books) {
            return 0;
        }
        return books.size();
    }

    /**
     * Null or empty input is ignored. The first call adopts the caller's list itself, so later
     * appends also mutate that list. No change notification is sent here, so the caller must
     * refresh the view.
     */
    public void appendBooks(List<RankItemData.RankBook> books) {
        if ( ( null == books ) || ( 0 == books.size() ) ){
            return;
        }
        if (null == this.books) {
            this.books = books;
        } else {
            this.books.addAll(books);
        }
        setHasFooter(false);
    }

    /**
     * Maps a position to a view type in priority order. For example, with hasFoot set and six
     * books, index 5 gives viewTypeFoot, index 2 gives viewTypeEmpty if hasEmpty is set, and
     * indices 2 to 4 otherwise fall through to the superclass type.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据位置判断信息类型
        if (position == 0) {
            return viewTypeBanner;
        } else if (position == 1) {
            return viewTypeScreening;
        } else if (hasEmpty && position == 2){
            return viewTypeEmpty;
        } else if (hasFoot && position == (books.size()-1)){
            return viewTypeFoot;
        } else {
            return super.getItemViewType(position);
        }

    }

    /**
     * Replaces the list by reference without notifying. Any placeholder added earlier by
     * setHasFoot or setHasEmpty goes with the old list.
     */
    public void setBooks(List<RankItemData.RankBook> books) {
        this.books = books;
        setHasFooter(false);
    }

    /**
     * Appends an empty RankBook so the foot row gets its own index at the end of books. books must
     * already be set, and each call with true adds another placeholder.
     */
    public void setHasFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
        if (hasFoot){
            RankItemData.RankBook book = new RankItemData.RankBook();
            books.add(book);
        }
    }
    private boolean hasEmpty = false;

    /**
     * Appends an empty RankBook so the empty-state row counts in getChildCount. The placeholder
     * lands at the end of books, but getItemViewType shows the empty row at index 2, so the two
     * line up only when books holds just the banner and screening entries before the call.
     */
    public void setHasEmpty(boolean hasEmpty) {
        this.hasEmpty = hasEmpty;
        if (hasEmpty){
            RankItemData.RankBook book = new RankItemData.RankBook();
            books.add(book);
        }
    }

    @Override
    protected boolean hasHeader(int section) {
        return false;
    }

    /**
     * With a GridLayoutManager, every position gets a span size of 1, so each row takes one column
     * whatever the grid's span count. Other layout managers are left unchanged.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }

            });
        }
    }

    @Override
    public boolean isSectionHeaderPosition(int position) {
        return false;
    }

    @Override
    public boolean isSectionFooterPosition(int position) {
        return false;
    }

    /**
     * Binds a row from books at the same index. A null list, an out-of-range index or a null entry
     * leaves the holder untouched. The view type is recomputed from pos with getItemViewType, so
     * the holder casts below rely on pos matching the position the holder was created for.
     */
    @Override
    protected void bindChildViewHolder(RecyclerView.ViewHolder holder, int section, int pos) {
        if (null == books) {
            return;
        }
        if (books.size() == 0 || pos >= books.size()) {
            return;
        }
        RankItemData.RankBook data = books.get(pos);
        if (data == null) return;

        // The tag carries this RankBook to the holder's click handler, which ignores taps when the
        // tag is not a RankBook.
        holder.itemView.setTag(data);

        if (getItemViewType(pos) == viewTypeBanner) {
            // A cover URL takes priority. Without one, the banner picks a local drawable by
            // testing escaped substrings of rankName in order, and it falls back to the top50
            // drawable when none match or rankName is empty.
            if (!TextUtils.isEmpty(data.cover)) {
                ImageLoadUtil.loadImageWithCoverFadeAndPlaceholder(context, data.cover, ((BannerViewHolder2) holder).bannerImage, R.drawable.vector_banner_default);
            } else {
                if (!TextUtils.isEmpty(data.rankName)) {
                    if (data.rankName.contains("\u6700\u65b0")) {
                        ((BannerViewHolder2) holder).bannerImage.setImageResource(R.drawable.bg_rank_list_banner_newbook);
                    }else  if (data.rankName.contains("\u4eba\u6c14")) {
                        ((BannerViewHolder2) holder).bannerImage.setImageResource(R.drawable.bg_rank_list_banner_renqi);
                    }else  if (data.rankName.contains("\u5b8c\u672c")) {
                        ((BannerViewHolder2) holder).bannerImage.setImageResource(R.drawable.bg_rank_list_banner_wanben);
                    }else{
                        ((BannerViewHolder2) holder).bannerImage.setImageResource(R.drawable.bg_rank_list_banner_top50);
                    }
                }else {
                    ((BannerViewHolder2) holder).bannerImage.setImageResource(R.drawable.bg_rank_list_banner_top50);
                }

            }
            // Banner height is 0.3125 of the screen width; for example, a screen 1080 px wide
            // gives 337.5, truncated to 337. The value is also kept in bannerHeight for
            // getBannerHeight. The cast requires the image's parent to supply RelativeLayout
            // params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((BannerViewHolder2) holder).bannerImage.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(Util.getApp()) * 0.3125f);
            bannerHeight = layoutParams.height;
        } else if (getItemViewType(pos) == viewTypeScreening) {
            ScreeningViewHolder viewHolder = (ScreeningViewHolder) holder;

            // The screening row takes its label and text from the entry at index 1.
            viewHolder.leftText.setText(data.screeningLabel);
            viewHolder.rightText.setText(data.screeningText);

            viewHolder.rightImage.setImageResource(R.drawable.vector_item_rank_screening_img);

        }else if (getItemViewType(pos) == viewTypeEmpty) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;

            // Forces the no-content layout visible each time the empty row is bound.
            viewHolder.contentLayout.setVisibility(View.VISIBLE);


        }else if (getItemViewType(pos) == viewTypeFoot) {
            FootViewHolder viewHolder = (FootViewHolder) holder;

            // The foot row only sets its image here; tapping it reaches onMoreClick.
            viewHolder.moreImage.setImageResource(R.drawable.vector_rank_item_foot_img);


        } else {
            RankItemViewHolder viewHolder = (RankItemViewHolder) holder;

            // A recycled holder keeps its list, so the list is cleared before this row's single
            // bookId is added.
            viewHolder.bookIds.clear();
            viewHolder.bookIds.add(data.bookId);
            //排名阴影
            if (pos == 2) {
                // Index 2 is the first ranked book. Indices 2, 3 and 4 get the top-three badge
                // images and 14sp text, and all later indices get the common badge at 12sp.
                viewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_one);
                viewHolder.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (pos == 3) {
                viewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_two);
                viewHolder.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (pos == 4) {
                viewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_three);
                viewHolder.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                viewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_other);
                viewHolder.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            //排名数字
            if (AppHelper.getPackageName2().equals("com.evveza.fast")) {
                // Only when the app's package name equals the fixed value does the rank number get
                // a 1dp bottom margin. The params are changed in place.
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) viewHolder.positionText.getLayoutParams();
                param.bottomMargin = Util.Size.dp2px(1.0f);
            }
            // The displayed rank is pos minus 1, so index 2 shows 1 and index 7 shows 6.
            viewHolder.positionText.setText(String.valueOf(pos - 1));
            //封面
            if (!TextUtils.isEmpty(data.bookPic)) {
                // Loads the cover centre-cropped with a rounded-corner value of 2, and only when
                // bookPic is non-empty.
                ImageLoadUtil.loadCenterCropRounded(viewHolder.coverImage, data.bookPic, 2);
            }
            //书名
            viewHolder.nameText.setText(data.bookName);
            //完结状态
            viewHolder.stateText.setText(null != data.state && data.state == 0 ? "\u8fde\u8f7d" : "\u5b8c\u7ed3");
            //类型
            viewHolder.classifyText.setText(data.classifyName);
            //字数
            viewHolder.wordsText.setText(data.wordsDesc);
            //右侧星级推荐
            viewHolder.recommendGroup.setVisibility(View.GONE);

            //新热标签
            if (!TextUtils.isEmpty(data.tag)) {
                // A tag containing '-' is shown as a number and a text in the right-hand recommend
                // group; for example, "9-abc" splits into "9" and "abc". Any other non-empty tag
                // is shown in sentimentText. The group was set to GONE just before, so a recycled
                // row without a dash keeps it hidden.
                if (data.tag.contains("-")) {
                    viewHolder.sentimentText.setVisibility(View.INVISIBLE);
                    viewHolder.recommendGroup.setVisibility(View.VISIBLE);
                    String[] split = data.tag.split("-");
                    viewHolder.sentimentText.setText("         ");
                    // With fewer than two parts, such as "9-", which splits to just ["9"], neither
                    // recommend text is set.
                    if (split.length >= 2) {
                        viewHolder.recommendNumberText.setText(split[0]);
                        viewHolder.recommendText.setText(split[1]);
                    }

                    viewHolder.recommendBg.setImageResource(R.drawable.vector_rank_item_right);
                } else {
                    viewHolder.sentimentText.setVisibility(View.VISIBLE);
                    viewHolder.sentimentText.setText(data.tag);
                }
            } else {
                // With no tag, the sentiment label is hidden but keeps its layout space, and its
                // text is cleared.
                viewHolder.sentimentText.setVisibility(View.INVISIBLE);
                viewHolder.sentimentText.setText("");
            }
            //推荐图标
            viewHolder.recommendImage.setImageResource(R.drawable.vector_rank_item_recommend_img);


            // Prefixes the recommendation with four escaped characters and two spaces, so that
            // styleHighlight's 0 to 4 spans fall on that prefix.
            styleHighlight("\u672c\u4e66\u770b\u70b9  " + data.introOrRec, viewHolder.bottomRecommendText);
        }
    }

    /**
     * Holder for the screening bar; a tap passes the bound RankBook together with rightRoot to
     * onScreeningBarClick.
     */
    public class ScreeningViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        ConstraintLayout rightRoot;
        TextView rightText;
        ImageView rightImage;

        public ScreeningViewHolder(@NonNull View itemView) {
            super(itemView);
            leftText = itemView.findViewById(com.evveza.adreader.R.id.item_rank_screening_left_tv);
            rightRoot = itemView.findViewById(com.evveza.adreader.R.id.item_rank_screening_right_root);
            rightText = itemView.findViewById(com.evveza.adreader.R.id.item_rank_screening_tv);
            rightImage = itemView.findViewById(com.evveza.adreader.R.id.item_rank_screening_img);

            // Click handling is wired once per holder, and only if a listener exists. The handler
            // reads the tag at tap time, so it sees the RankBook bound most recently.
            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> onItemClick(itemView, view)));
            }
        }

        private void onItemClick(View itemView, View v) {
            Object tag = itemView.getTag();
            if (tag instanceof RankItemData.RankBook) {
                listener.onScreeningBarClick((RankItemData.RankBook) tag, rightRoot);
            }
        }
    }

    /**
     * Holds only the banner image. Its layout params must be RelativeLayout params, because
     * binding casts them.
     */
    public class BannerViewHolder2 extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public BannerViewHolder2(@NonNull View itemView) {
            super(itemView);

            bannerImage = itemView.findViewById(com.evveza.adreader.R.id.item_banner_img);
        }
    }

    /**
     * Holds the no-content layout that binding makes visible.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(com.evveza.adreader.R.id.view_no_content_layout);
        }
    }

    /**
     * Holder for the foot row, whose tap triggers onMoreClick.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView moreText;
        ConstraintLayout rightRoot;
        ImageView moreImage;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(com.evveza.adreader.R.id.item_rank_more_tv);
            rightRoot = itemView.findViewById(com.evveza.adreader.R.id.item_rank_screening_right_root);
            moreImage = itemView.findViewById(com.evveza.adreader.R.id.item_rank_more_img);

            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> onMoreClick(itemView, view)));
            }
        }

        /**
         * Requires a RankBook tag, which the placeholder from setHasFoot provides once the row is
         * bound, but passes nothing from it to the listener.
         */
        private void onMoreClick(View itemView, View v) {
            Object tag = itemView.getTag();
            if (tag instanceof RankItemData.RankBook) {
                listener.onMoreClick();
            }
        }
    }

    /**
     * Holder for a ranked book row. View references are looked up once here and reused across
     * rebinds.
     */
    public class RankItemViewHolder extends RecyclerView.ViewHolder {
        ImageView positionImage;
        TextView positionText;
        ImageView coverImage;
        TextView nameText;
        TextView stateText;
        TextView classifyText;
        TextView wordsText;
        TextView sentimentText;

        Group recommendGroup;
        TextView recommendNumberText;
        TextView recommendText;

        TextView bottomRecommendText;

        ImageView recommendBg;
        ImageView recommendImage;
        /**
         * Ids of the book currently bound; binding clears the list and adds exactly one entry.
         */
        public List<Integer> bookIds = new ArrayList<>();

        public RankItemViewHolder(@NonNull View itemView) {
            super(itemView);

            positionImage = itemView.findViewById(com.evveza.adreader.R.id.item_position_img);
            positionText = itemView.findViewById(com.evveza.adreader.R.id.item_position_tv);
            coverImage = itemView.findViewById(com.evveza.adreader.R.id.item_cover_img);
            nameText = itemView.findViewById(com.evveza.adreader.R.id.item_book_name_tv);
            stateText = itemView.findViewById(com.evveza.adreader.R.id.item_book_state_tv);
            classifyText = itemView.findViewById(com.evveza.adreader.R.id.item_book_classify_tv);
            wordsText = itemView.findViewById(com.evveza.adreader.R.id.item_book_words_tv);
            sentimentText = itemView.findViewById(com.evveza.adreader.R.id.item_book_sentiment_tv);

            recommendGroup = itemView.findViewById(com.evveza.adreader.R.id.item_rank_right_recommend_group);
            recommendNumberText = itemView.findViewById(com.evveza.adreader.R.id.item_book_right_recommend_number_tv);
            recommendText = itemView.findViewById(com.evveza.adreader.R.id.item_book_right_recommend_tv);

            bottomRecommendText = itemView.findViewById(com.evveza.adreader.R.id.item_book_bottom_recommend_tv);

            recommendBg = itemView.findViewById(com.evveza.adreader.R.id.item_book_right_recommend_bg);
            recommendImage = itemView.findViewById(com.evveza.adreader.R.id.item_recommend_img);

            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(view -> onItemClick(itemView, view)));
            }
        }

        /**
         * Forwards the bound RankBook to onBookClick. A tap before binding, while the tag is
         * unset, does nothing.
         */
        private void onItemClick(View itemView, View v) {
            Object tag = itemView.getTag();
            if (tag instanceof RankItemData.RankBook) {
                listener.onBookClick((RankItemData.RankBook) tag);
            }
        }
    }

}
