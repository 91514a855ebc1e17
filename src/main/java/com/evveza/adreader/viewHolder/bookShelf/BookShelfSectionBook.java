/*
 * Binds one ranked book row in a shelf section. It fills the cover, title, status, tags, score and
 * blurb from the render object's book, switches between a medal layout and a numbered layout by
 * rank, and logs a show event on each render. The click handler reuses the event key and
 * parameters built during rendering, logs a click, and opens either the reader or the book detail
 * screen. A render object with no book leaves the row unchanged.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.bean.BookInfo2;
import imageloader.ImageLoadUtil;

public class BookShelfSectionBook extends BaseViewHolder {
    private ImageView bookCover;
    private ImageView bookRankImg;
    private TextView bookRankText;
    /**
     * Both title views get the book name, and renderView shows exactly one of them depending on
     * the rank.
     */
    private TextView bookTitle1;
    private TextView bookTitle2;
    private TextView bookStatus;
    private TextView bookTag1;
    private TextView bookTag2;
    private TextView bookTag3;
    private TextView bookExponent;
    private TextView bookExponentUnit;
    private TextView bookDesc;

    public BookShelfSectionBook(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_book, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bookCover = rootView.findViewById(R.id.section_book_cover);
        bookRankImg = rootView.findViewById(R.id.section_book_rank);
        bookRankText = rootView.findViewById(R.id.section_book_rank_text);
        bookTitle1 = rootView.findViewById(R.id.section_book_name);
        bookTitle2 = rootView.findViewById(R.id.section_book_name1);
        bookStatus = rootView.findViewById(R.id.section_book_info);
        bookTag1 = rootView.findViewById(R.id.section_book_tag1);
        bookTag2 = rootView.findViewById(R.id.section_book_tag2);
        bookTag3 = rootView.findViewById(R.id.section_book_tag3);
        bookExponent = rootView.findViewById(R.id.section_book_exponent);
        bookExponentUnit = rootView.findViewById(R.id.section_book_exponent_unit);
        bookDesc = rootView.findViewById(R.id.section_book_desc);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        BookShelfRenderObject renderParams = (BookShelfRenderObject) renderObject;
        BookInfo2 bookBean = renderParams.bookBean;
        // Nothing is bound or logged when the book is missing, so the views keep their previous
        // content.
        if (bookBean == null) {
            return;
        }

        int rankId = renderParams.rankId;
        //点击 BI 埋点
        HashMap<String, String> clickParams = new HashMap<>();
        clickParams.put("secItemId", renderParams.bookBean.secItemId + "");
        // The key is built from the fixed ids plus rankId and is passed to buildUrl again on
        // click.
        String buildEventKey = BiLogEngine.getInstance().buildEventKey("20", "20-18-1", rankId + "");
        Map<String, Object> params2 = BiLogEngine.getInstance().buildExtraParams(renderParams.bookBean.bookId, buildEventKey, clickParams);
        //渲染时 BI 埋点
        BiLogEngine.getInstance().trackEvent("20-18-2", "show", params2);

        ImageLoadUtil.loadCenterCropRounded(bookCover, bookBean.bookPic, 4);

        bookTitle1.setText(bookBean.bookName);
        bookTitle2.setText(bookBean.bookName);
        bookRankText.setText(renderParams.bookIndex + "");

        // Rows 1 to 3 show a medal image next to the first title. For example, bookIndex 2 selects
        // the second-place drawable, while bookIndex 7 hides the image and shows the text "7"
        // beside the second title.
        if (renderParams.bookIndex <= 3) {
            bookRankImg.setVisibility(View.VISIBLE);
            bookTitle1.setVisibility(View.VISIBLE);
            bookRankText.setVisibility(View.GONE);
            bookTitle2.setVisibility(View.GONE);
            if (renderParams.bookIndex == 1) {
                bookRankImg.setBackgroundResource(R.drawable.vector_rank_first);
            } else if (renderParams.bookIndex == 2) {
                bookRankImg.setBackgroundResource(R.drawable.vector_rank_second);
            } else if (renderParams.bookIndex == 3) {
                bookRankImg.setBackgroundResource(R.drawable.vector_rank_third);
            }
        } else {
            bookRankImg.setVisibility(View.GONE);
            bookTitle1.setVisibility(View.GONE);
            bookRankText.setVisibility(View.VISIBLE);
            bookTitle2.setVisibility(View.VISIBLE);
        }

        // A fullFlag of 0 picks the first status label and any other value picks the second. The
        // word count goes through AppHelper.formatCount before the unit suffix is added.
        String status = bookBean.fullFlag == 0 ? "连载" : "完结";
        bookStatus.setText(status + " · " + AppHelper.formatCount(bookBean.words) + "万字");
        bookTag1.setText(bookBean.classifySecondName);
        // The extra tag views are hidden first, so a recycled row never keeps tags from a previous
        // book when this book has none.
        bookTag2.setVisibility(View.GONE);
        bookTag3.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bookBean.tag)) {
            // Only the first two comma-separated tags are shown: "a,b,c" fills two views and drops
            // "c". A string of only commas, such as ",,", splits to an empty array and hides both
            // views.
            String[] tags = bookBean.tag.split(",");
            if (tags.length == 0) {
                bookTag2.setVisibility(View.GONE);
                bookTag3.setVisibility(View.GONE);
            } else if (tags.length == 1) {
                bookTag2.setVisibility(View.VISIBLE);
                bookTag2.setText(tags[0]);
                bookTag3.setVisibility(View.GONE);
            } else {
                bookTag2.setVisibility(View.VISIBLE);
                bookTag2.setText(tags[0]);
                bookTag3.setVisibility(View.VISIBLE);
                bookTag3.setText(tags[1]);
            }
        }

        bookExponent.setText(bookBean.exponent);
        bookExponentUnit.setText(bookBean.exponentDesc);

        // Only an exactly empty recommend falls back to the intro. Otherwise the recommend text is
        // shown, with whitespace removed by AppHelper.
        if ("".equals(bookBean.recommend)) {
            bookDesc.setText(AppHelper.removeWhitespace(bookBean.intro));
        } else {
            bookDesc.setText(AppHelper.removeWhitespace(bookBean.recommend));
        }

        // setOnClickListener replaces any earlier listener, so each render rebinds the click to
        // the current book.
        rootView.setOnClickListener(v -> {
            //点击时 BI 埋点
            BiLogEngine.getInstance().trackEvent("20-18-2", "click", params2);
            String biLogUrl = BiLogEngine.getInstance().buildUrl(buildEventKey, "20-18-2", bookBean.recordId + "", clickParams);

            // An isGoRead of 1 opens the book straight into the reader, and any other value goes
            // to the detail screen. Both paths receive the BI URL built from the shared event key.
            if (bookBean.isGoRead == 1) {
                AppHelper.openBookById(activity, false, bookBean.bookId, 0, biLogUrl);
            } else {
                BookDetailActivity.start(activity, bookBean.bookId, biLogUrl);
            }
        });
    }
}
