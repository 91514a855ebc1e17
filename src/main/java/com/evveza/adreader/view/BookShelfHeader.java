/*
 * Shows one recommended book at the top of the bookshelf. bindBanner takes the banner toggle and
 * the recommendation data, and when the toggle's ad type is 1 and the list is non-empty it passes
 * the first book to setViewData, which fills the inflated layout and wires the rank badge. The
 * rank badge tap and buildBookReport both send a tracking event through BiLogEngine and build a
 * report string from the same parameter map. The rank tap then hands that string, with the rank's
 * jump URL, to AppHelper.handleDeepLink. Each book that bindBanner displays is also recorded as
 * shown in ChannelState.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.common.ClickUtil;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.Map;

public class BookShelfHeader extends RelativeLayout {
    /**
     * Recommendation data kept from the last bindBanner call whose arguments were both non-null.
     */
    private BookShelfRecommend recommend;
    /**
     * Book most recently passed to setViewData; a null argument leaves it unchanged.
     */
    public BookShelfRecommend._$1Bean.ListBean currentBook;

    /**
     * Reports a rank badge tap, then opens the rank's jump URL. ClickUtil drops rapid repeat taps
     * before anything is logged. The event is logged as a click under id 20-1-19 with 20-1-8 as
     * its parent, and the same map of rank id, nav type and book id becomes the report string
     * passed to the deep link handler.
     */
    private void onRankClick(BookShelfRecommend._$1Bean.ListBean.RankTopBean rankTop, BookShelfRecommend._$1Bean.ListBean book, View view) {
        if (ClickUtil.isFastDoubleClick()) return;

        // Any exception here, including a ClassCastException when the view's context is not an
        // Activity, is printed and swallowed, so the tap then does nothing.
        try {
            HashMap<String, String> item = new HashMap<>();
            item.put("rankId", String.valueOf(rankTop.getRankId()));
            item.put("navType", String.valueOf(rankTop.getNavType()));
            item.put("bookId", String.valueOf(book.getBookId()));
            Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(rankTop.getRankId(), "20-1-8", item);
            BiLogEngine.getInstance().trackEvent("20-1-19", "click",
                    params);
            String bi_showMap = BiLogEngine.getInstance().buildUrl("20-1-19", "20-1-8", String.valueOf(rankTop.getRankId()), item);

            AppHelper.handleDeepLink((Activity) getContext(), rankTop.getJumpUrl(), "", bi_showMap, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header views from one book. Null input leaves both the views and currentBook
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    private void setViewData(BookShelfRecommend._$1Bean.ListBean book) {
        if (book == null) {
            return;
        }
        this.currentBook = book;

        BookShelfRecommend._$1Bean.ListBean.RankTopBean rankTopBean = book.getRankTop();

        ImageView icon = findViewById(R.id.iv_book_pic);
        TextView descript = findViewById(R.id.tv_intro);
        TextView bookName = findViewById(R.id.tv_book_name);
        ImageView tagIcon = findViewById(R.id.iv_tag);
        TextView tvBook = findViewById(R.id.book_shelf_banner_top_score);
        AppCompatTextView tvClassify = findViewById(R.id.second_level_class_tv);


        tvBook.setText(book.getScoreReaders().concat(book.getUnit()));

        ImageView ivFire = findViewById(R.id.iv_fire);
        ivFire.setImageResource(R.drawable.vector_fire);
        ImageView ivBangDan = findViewById(R.id.iv_bangdan);

        ivBangDan.setImageResource(R.drawable.vector_bangdan);
        TextView tvBangDan = findViewById(R.id.tv_bangdan);

        // The rank badge icon and label show only when rankTop exists and has non-empty jump text;
        // the hidden icon is INVISIBLE and keeps its space, while the hidden label is GONE.
        ivBangDan.setVisibility(rankTopBean == null ? View.INVISIBLE: (TextUtils.isEmpty(rankTopBean.getJumpText()) ? View.INVISIBLE : View.VISIBLE));
        tvBangDan.setVisibility(rankTopBean == null ? View.GONE: (TextUtils.isEmpty(rankTopBean.getJumpText()) ? View.GONE: View.VISIBLE));
        // The second-level class name takes the badge's place: it is shown exactly when the badge
        // label is hidden.
        if(rankTopBean == null || TextUtils.isEmpty(rankTopBean.getJumpText())){
            tvClassify.setVisibility(View.VISIBLE);
            tvClassify.setText(book.getClassifySecondName());
        }else{
            tvClassify.setVisibility(View.GONE);
        }

        if (rankTopBean != null && !TextUtils.isEmpty(rankTopBean.getJumpText())) {
            tvBangDan.setText(rankTopBean.getJumpText());
        }

        // The listener depends on the jump URL, not the jump text, so it is attached only when
        // there is a URL to open.
        if (rankTopBean != null && !TextUtils.isEmpty(rankTopBean.getJumpUrl())) {
            tvBangDan.setOnClickListener(view -> onRankClick(rankTopBean, book, view));
        }

        descript.setText(book.getBookIntro());
        // The name is cut by ReaderUtils.ellipsize with a limit of 10 and wrapped in 《 》 title
        // brackets.
        bookName.setText("《" + ReaderUtils.ellipsize(book.getBookName(), 10) + "》");

        ImageLoadUtil.loadCenterCropRoundedOptional(icon, book.getBookCover(), 2, false);

        // The tag icon is made visible and loaded only when an icon URL is present; otherwise its
        // visibility stays as the layout set it.
        if (!TextUtils.isEmpty(book.getIconUrl())) {
            tagIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(tagIcon, book.getIconUrl());
        }
    }


    /**
     * Logs a show or click event for a book under id 20-1-8 with parent 20, and returns the report
     * string built from the same parameters. position and seq are fixed at 100 and 0, rankId and
     * navType are added only when the book has rankTop, and count is passed through as given.
     */
    public String buildBookReport(BookShelfRecommend._$1Bean.ListBean book, boolean isClick, int count) {
        HashMap<String, String> item = new HashMap<>();
        item.put("recomId", String.valueOf(book.getRecomId()));
        item.put("id", String.valueOf(book.getId()));
        item.put("resource", String.valueOf(book.getId()));
        item.put("position", "100");
        item.put("seq", "0");

        BookShelfRecommend._$1Bean.ListBean.RankTopBean rankTop = book.getRankTop();
        if (rankTop != null) {
            item.put("rankId", String.valueOf(rankTop.getRankId()));
            item.put("navType", String.valueOf(rankTop.getNavType()));
        }
        item.put("count", String.valueOf(count));
        Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(book.getBookId(), "20", item);
        BiLogEngine.getInstance().trackEvent("20-1-8", isClick ? "click" : "show",
                params);
        return BiLogEngine.getInstance().buildUrl("20-1-8", "20", String.valueOf(book.getBookId()), item);
    }

    public BookShelfHeader(Context context) {
        super(context);
    }

    public BookShelfHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the header layout into this view; the findViewById calls in setViewData depend
        // on these children.
        LayoutInflater.from(context).inflate(R.layout.public_bannerpager, this);


        if (context instanceof MainActivity) {
            if (recommend != null) {
                BookShelfRecommend._$1Bean data = recommend.get_$1();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    BookShelfRecommend._$1Bean.ListBean book = recommend.get_$1().getList().get(0);
                    setViewData(book);
                    int bookId = book.getBookId();
                    ChannelState.getInstance().addShownPosition("" + bookId);
                }
            }
        }

    }

    /**
     * Ignores the call when either argument is null. Only the first list entry is displayed, and
     * only when the toggle's ad type is 1; its book id is then recorded as shown in ChannelState,
     * keyed by the id as a string.
     */
    public void bindBanner(Context context, AdBannerToggle adBanner, BookShelfRecommend recommend) {
        if (adBanner == null || recommend == null) {
            return;
        }
        // The data is stored even when the ad type or list check below fails and nothing is
        // displayed.
        this.recommend = recommend;
        BookShelfRecommend._$1Bean data = recommend.get_$1();
        if (adBanner.getAdType() == 1 && data != null && data.getList() != null && data.getList().size() > 0) {
            BookShelfRecommend._$1Bean.ListBean list = recommend.get_$1().getList().get(0);
            setViewData(list);
            int bookId = list.getBookId();
            ChannelState.getInstance().addShownPosition("" + bookId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
