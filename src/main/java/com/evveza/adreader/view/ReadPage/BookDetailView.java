/*
 * Shows a book's detail card inside the reading page, with a timed swipe hint on top. setBookInfo
 * builds the request query, and requestDetail (also triggered when the view turns visible with no
 * title yet) asks a BookDetailPresenterImpl to load it. The presenter answers through
 * loadDetailSuccess or loadErrorPage, and a successful result is bound on the UI thread. setTheme
 * picks colors for parchment, day, eye-care, pink or night backgrounds, with a cover-mask
 * override, and repaints every text and shape. Taps on the rank and on the intro-more button, and
 * several show events, are reported to StatisticsManager and forwarded to a DetailListener.
 */
package com.evveza.adreader.view.ReadPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.d_2;
import com.bumptech.glide.Glide;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.manager.statistics.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.mvp.bookdetail.BookDetailLoader;
import com.evveza.adreader.mvp.bookdetail.BookDetailPresenter;
import com.evveza.adreader.mvp.bookdetail.BookDetailPresenterImpl;
import com.evveza.adreader.mvp.bookdetail.model.BookRank;
import com.evveza.adreader.util.ClickGuard2;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.adreader.view.RoundImageView;

import java.util.HashMap;

public class BookDetailView extends RelativeLayout implements BookDetailLoader {
    /**
     * Set while a detail request is in flight so requestDetail does not send a second one. It is
     * cleared by either presenter callback or by cancelRequests.
     */
    boolean loading;
    private String queryParams;
    private BookDetailPresenter bookRequest;
    private int bgColor;
    private int textColorPrimary;
    private int textColorSecondary;
    /**
     * Guards applyColorTheme from running twice; setTheme clears it so a new theme is always
     * applied.
     */
    private boolean themeApplied;
    private boolean parchmentMode;
    private boolean coverMask;
    /**
     * Once set, the tips timer is not started again by startTipsCountDown, even after
     * cancelRequests cancels it.
     */
    boolean countDownStarted;
    /**
     * Ensures the more button is shown, and its show event reported, only on the first ellipsize
     * callback for this view.
     */
    boolean introReported;
    /**
     * Latest successful detail result, handed to the listener when the intro more button is
     * tapped.
     */
    private BookDetailFull detailData;
    private BookShelfItem shelfItem;
    private String traceId;
    /**
     * 是否暂停倒计时
     */
    private boolean countDownPaused;
    /**
     * Limits the 12-19-1 show event to the first bringToFront call on this view.
     */
    private boolean frontReported;
    /**
     * 提示倒计时
     */
    private CountDownTimer tipsTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //倒计结束后，隐藏提示
            findViewById(R.id.tv_tips).setVisibility(GONE);
        }
    };

    public BookDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_read_book_detail, this);
    }

    public BookDetailView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_read_book_detail, this);
    }

    private DetailListener detailListener;

    public void onRecycle() {
    }

    /**
     * Syncs the shelf entry's cover with the detail's picture URL. It persists through
     * BookShelfManager only when a shelf item is set and the URL differs, and skips null books or
     * empty URLs.
     */
    private void updateBookCover(Book bookDetail) {
        if (bookDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(bookDetail.getBookPic())) {
            return;
        }
        if (shelfItem != null && !bookDetail.getBookPic().equals(shelfItem.getBookCover())) {
            shelfItem.setBookCover(bookDetail.getBookPic());
            BookShelfManager.getInstance().updateBook(shelfItem);
        }
    }

    /**
     * Chooses a palette from parchmentMode, bgColor and coverMask, then applies it to the
     * background, header, rank box, every label and the more button. Any exception, such as a
     * background that is not a GradientDrawable, is printed and the remaining views keep their old
     * colors.
     */
    private void applyColorTheme() {
        try {
            //避免重复处理
            if (themeApplied) {
                return;
            }
            themeApplied = true;
            //默认是黑夜模式的颜色
            int headColor = R.drawable.read_book_bg_night, arrowIcon = R.drawable.icon_read_detail_rank_arrow_night;
            // Night-mode values are the starting defaults, but each branch below overwrites them.
            int contentColor = 0xFF5D5954, borderColor = 0xFF4E4D4D;

            TextView moreBtn = (TextView) findViewById(R.id.tv_more);

            //处理背景图色调和信息文字颜色
            if (parchmentMode) {//羊皮纸模式
                setBackgroundResource(R.drawable.parchment);
                headColor = R.drawable.read_book_bg_parchment;
                arrowIcon = R.drawable.icon_read_detail_rank_arrow_parchment;
                contentColor = 0xFFF1D190;
                textColorPrimary = 0xFF40270C;
                textColorSecondary = 0xFFAC915B;
                borderColor = 0xFFE9CA8D;

                moreBtn.setBackgroundResource(R.drawable.more_btn_bg_parchment);
            } else {
                setBackgroundColor(bgColor);
                if (bgColor == 0xFFF5F5F5) {//白天模式
                    headColor = R.drawable.read_book_bg_gray;
                    arrowIcon = R.drawable.icon_read_detail_rank_arrow_gray;
                    contentColor = 0xFFEAEAEA;
                    textColorPrimary = 0xFF333333;
                    textColorSecondary = 0xFF999999;
                    borderColor = 0xFFC6C6C6;
                    moreBtn.setBackgroundResource(R.drawable.more_btn_bg_f5f5f5);
                } else if (bgColor == 0xFFCEEAD3) {//护眼模式
                    headColor = R.drawable.read_book_bg_green;
                    arrowIcon = R.drawable.icon_read_detail_rank_arrow_green;
                    contentColor = 0xFFBBE3C7;
                    textColorPrimary = 0xFF344D36;
                    textColorSecondary = 0xFF6B916E;
                    borderColor = 0xFFABD4B8;
                    moreBtn.setBackgroundResource(R.drawable.more_btn_bg_ceead3);
                } else if (bgColor == 0xFFF4E1E7) {//粉色模式
                    headColor = R.drawable.read_book_bg_pink;
                    arrowIcon = R.drawable.icon_read_detail_rank_arrow_pink;
                    contentColor = 0xFFF4D4D9;
                    textColorPrimary = 0xFFBE2D4A;
                    textColorSecondary = 0xFFB5858D;
                    borderColor = 0xFFE7C3C9;
                    moreBtn.setBackgroundResource(R.drawable.more_btn_bg_f4e1e7);
                } else if (bgColor == 0xFF393431) {//黑夜模式
                    headColor = R.drawable.read_book_bg_night;
                    arrowIcon = R.drawable.icon_read_detail_rank_arrow_night;
                    contentColor = 0xFF5D5954;
                    textColorPrimary = 0xFFAEACAB;
                    textColorSecondary = 0xFF77726F;
                    borderColor = 0xFF4E4D4D;
                    moreBtn.setBackgroundResource(R.drawable.more_btn_bg_393431);
                } else {
                    headColor = 0;
                    arrowIcon = 0;
                    contentColor = 0;
                    borderColor = 0;
                }
            }

            View maskView = findViewById(R.id.mask_cover);
            //蒙层处理
            if (coverMask) {
                maskView.setVisibility(VISIBLE);
                headColor = R.drawable.read_book_bg_night;
                arrowIcon = R.drawable.icon_read_detail_rank_arrow_night;
                contentColor = 0xFF5D5954;
                textColorPrimary = 0xFFAEACAB;
                textColorSecondary = 0xFF77726F;
                borderColor = 0xFF4E4D4D;
                moreBtn.setBackgroundResource(R.drawable.more_btn_bg_393431);
            } else {
                maskView.setVisibility(GONE);
            }

            //背景图
            findViewById(R.id.v_cover_bg).setBackgroundResource(headColor);
            //榜单
            GradientDrawable rankBg = (GradientDrawable) findViewById(R.id.cl_rank).getBackground();
            rankBg.setColor(contentColor);
            ImageView arrowIv = findViewById(R.id.iv_rank_arrow);
            arrowIv.setImageResource(arrowIcon);
            //书名
            TextView bookNameTv = findViewById(R.id.tv_bookname);
            bookNameTv.setTextColor(textColorPrimary);
            //作者
            TextView authorTypeTv = findViewById(R.id.tv_author_type);
            authorTypeTv.setTextColor(textColorSecondary);
            //排行榜名称
            TextView rankTv = findViewById(R.id.tv_rank_text);
            rankTv.setTextColor(textColorPrimary);
            //评分
            TextView commentTv = findViewById(R.id.tv_score);
            commentTv.setTextColor(textColorPrimary);
            TextView commentEndMarkTv = findViewById(R.id.tv_score_end_mark);
            commentEndMarkTv.setTextColor(textColorPrimary);
            //阅读人数
            TextView readerTv = findViewById(R.id.tv_reader_num);
            readerTv.setTextColor(textColorPrimary);
            TextView readerEndMarkTv = findViewById(R.id.tv_reader_num_end_mark);
            readerEndMarkTv.setTextColor(textColorPrimary);
            //总字数
            TextView totalWordCntTv = findViewById(R.id.tv_words_num);
            totalWordCntTv.setTextColor(textColorPrimary);
            TextView totalWordCntMarkTv = findViewById(R.id.tv_words_num_end_mark);
            totalWordCntMarkTv.setTextColor(textColorPrimary);
            //评分文字描述
            TextView commentMarkTv = findViewById(R.id.tv_score_mark);
            commentMarkTv.setTextColor(textColorSecondary);
            //阅读数文字描述
            TextView readerMarkTv = findViewById(R.id.tv_reader_num_mark);
            readerMarkTv.setTextColor(textColorSecondary);
            //书籍状态
            TextView writeStatusTv = findViewById(R.id.tv_book_state);
            writeStatusTv.setTextColor(textColorSecondary);
            //书籍特点
            TextView tagMarkTv = findViewById(R.id.tv_detail_mark);
            tagMarkTv.setTextColor(textColorPrimary);
            //标签1
            TextView tag1Tv = findViewById(R.id.tv_mark1);
            GradientDrawable tag1Bg = (GradientDrawable) tag1Tv.getBackground();
            tag1Bg.setColor(contentColor);
            tag1Tv.setTextColor(textColorPrimary);
            //标签2
            TextView tag2Tv = findViewById(R.id.tv_mark2);
            GradientDrawable tag2Bg = (GradientDrawable) tag2Tv.getBackground();
            tag2Bg.setColor(contentColor);
            tag2Tv.setTextColor(textColorPrimary);
            //标签3
            TextView tag3Tv = findViewById(R.id.tv_mark3);
            GradientDrawable tag3Bg = (GradientDrawable) tag3Tv.getBackground();
            tag3Bg.setColor(contentColor);
            tag3Tv.setTextColor(textColorPrimary);
            TextView recommendTv = findViewById(R.id.tv_recommend);
            GradientDrawable recommendBg = (GradientDrawable) recommendTv.getBackground();
            recommendBg.setStroke(d_2.c(1), borderColor, d_2.c(4), d_2.c(4));
            recommendTv.setTextColor(textColorSecondary);
            //简介
            EllipsizeTextView introTv = findViewById(R.id.tv_intro);
            introTv.setTextColor(textColorSecondary);
            //查看简介
            moreBtn.setTextColor(textColorPrimary);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every detail view from the loaded result and starts the tips countdown; nothing is
     * bound when the detail has no book. Rank, tags and recommendation are shown only when their
     * data is present.
     */
    private void bindDetail(final BookDetailFull detail, String traceId) {
        Book bookDetail = detail.getBook();
        if (bookDetail == null) {
            return;
        }
        //开始提示的倒计时
        startTipsCountDown();
        RoundImageView coverIv = findViewById(R.id.iv_cover);
        Glide.with(getContext())
                .load(bookDetail.getBookPic())
                // 占位图
                .placeholder(R.drawable.default_cover)
                .into(coverIv);
        TextView bookNameTv = findViewById(R.id.tv_bookname);
        bookNameTv.setText(bookDetail.getBookName());
        TextView authorAndCategoryTv = findViewById(R.id.tv_author_type);
        authorAndCategoryTv.setText(bookDetail.getAuthorName() + " | " + bookDetail.getClassifySecondName());
        // 榜单排名
        final View clRank = findViewById(R.id.cl_rank);
        final BookRank bookRank = detail.bookRank;
        // INVISIBLE rather than GONE keeps the rank box's space in the layout when there is no
        // rank text.
        if (bookRank == null || TextUtils.isEmpty(bookRank.rankText)) {
            clRank.setVisibility(INVISIBLE);
        } else {
            clRank.setVisibility(VISIBLE);
            //榜单曝光，上报一条数据
            String eventTraceId = StatisticsManager.getInstance().buildTraceId(traceId, "12-26-3", String.valueOf(bookDetail.getId()));
            StatisticsManager.getInstance().reportEvent("12-26-3", "show", StatisticsManager.getInstance().buildParams(bookDetail.getId(), eventTraceId, ""));
            TextView rankTextTv = findViewById(R.id.tv_rank_text);
            rankTextTv.setText(bookRank.rankText);
            clRank.setOnClickListener(v -> {
                // Taps for which ClickGuard2.isFastClick() is true are dropped. A click is
                // reported and forwarded only when a listener is set.
                if (ClickGuard2.isFastClick()) {
                    return;
                }
                if (detailListener != null) {
                    //榜单点击，上报一条数据
                    String eventTraceCodeId = StatisticsManager.getInstance().buildTraceId(traceId, "12-26-3", String.valueOf(bookDetail.getId()));
                    StatisticsManager.getInstance().reportEvent("12-26-3", "click", StatisticsManager.getInstance().buildParams(bookDetail.getId(), eventTraceCodeId, ""));
                    detailListener.rankClick(detail, eventTraceCodeId);
                }
            });
            ImageView rankIconIv = findViewById(R.id.iv_rank_icon);
            Glide.with(getContext())
                    .load(bookRank.iconUrl)
                    .placeholder(R.drawable.default_cover)
                    .into(rankIconIv);
        }
        TextView commentTv = findViewById(R.id.tv_score);
        commentTv.setText(String.valueOf(detail.score));
        TextView readerTv = findViewById(R.id.tv_reader_num);
        readerTv.setText(String.valueOf(bookDetail.getReaders()));
        TextView wordCntTv = findViewById(R.id.tv_words_num);
        TextView wordCntEndTagTv = findViewById(R.id.tv_words_num_end_mark);
        // Under 10000 words the raw count is shown with the 字 end mark. Otherwise the last two
        // characters of the words description are cut off and the end-mark view keeps its current
        // text.
        if (bookDetail.words < 10000) {
            wordCntTv.setText(String.valueOf(bookDetail.words));
            //小于一万
            wordCntEndTagTv.setText("字");
        } else {
            wordCntTv.setText(bookDetail.getWords_desc().substring(0, bookDetail.getWords_desc().length() - 2));
        }
        TextView writeStateTv = findViewById(R.id.tv_book_state);
        // 0连载中，否则已完结
        writeStateTv.setText(detail.getBook().getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);

        //最多3个特点标签
        String tag = detail.getBook().tag;
        // The tag string is split on commas and at most the first three parts are shown. Views for
        // missing tags are not hidden here; with "a,b", only the first two views are made visible
        // and filled.
        if (!TextUtils.isEmpty(tag)) {
            //逗号隔开
            String[] tagArr = tag.split(",");
            TextView tagOneTv = findViewById(R.id.tv_mark1);
            TextView tagTwoTv = findViewById(R.id.tv_mark2);
            TextView tagThreeTv = findViewById(R.id.tv_mark3);
            if (tagArr.length > 2) {
                tagOneTv.setVisibility(VISIBLE);
                tagOneTv.setText(tagArr[0]);
                tagTwoTv.setVisibility(VISIBLE);
                tagTwoTv.setText(tagArr[1]);
                tagThreeTv.setVisibility(VISIBLE);
                tagThreeTv.setText(tagArr[2]);
            } else if (tagArr.length == 2) {
                tagOneTv.setVisibility(VISIBLE);
                tagOneTv.setText(tagArr[0]);
                tagTwoTv.setVisibility(VISIBLE);
                tagTwoTv.setText(tagArr[1]);
            } else if (tagArr.length == 1) {
                tagOneTv.setVisibility(VISIBLE);
                tagOneTv.setText(tagArr[0]);
            }
        }
        //推荐语
        TextView recommendTv = findViewById(R.id.tv_recommend);
        if (TextUtils.isEmpty(bookDetail.getRecommend())) {
            recommendTv.setVisibility(GONE);
        } else {
            recommendTv.setVisibility(VISIBLE);
            recommendTv.setText(bookDetail.getRecommend());
        }
        // 简介
        if (detail != null && detail.getBook() != null) {
            String intro = bookDetail.getIntro();
            // 展示 简介
            if (!TextUtils.isEmpty(intro)) {
                // The intro is trimmed before binding; the colors passed are those last set by
                // applyColorTheme.
                bindIntro(intro.trim(), textColorSecondary, textColorPrimary);
            }
        }
    }

    /**
     * Sets up the intro text and its more button. The button stays hidden until EllipsizeTextView
     * reports through the callback that the text was cut.
     */
    private void bindIntro(String intro, int textColorSecondary, int textColorPrimary) {
        if (TextUtils.isEmpty(intro)) {
            return;
        }
        EllipsizeTextView introTv = findViewById(R.id.tv_intro);
        final TextView moreTv = findViewById(R.id.tv_more);

        moreTv.setOnClickListener(v -> {
            if (detailListener != null) {
                // Uses shelfItem for the book id, so setBookInfo must have been called before this
                // button can be tapped.
                String eventTraceId = StatisticsManager.getInstance().buildTraceId(traceId, "12-26-4", String.valueOf(shelfItem.getBookId()));
                //简介查看点击，上报一条数据
                StatisticsManager.getInstance().reportEvent("12-26-4", "click", StatisticsManager.getInstance().buildParams(shelfItem.getBookId(), eventTraceId, ""));
                detailListener.detailMoreClick(detailData, bgColor, parchmentMode, coverMask);
            }
        });
        //简介被省略时回调，调整查看按钮的下边距并显示
        introTv.setEllipsizeCallBack(new EllipsizeTextView.EllipsizeCallback() {
            @Override
            public void onEllipsize(int line, int y) {
                // A positive y becomes the more button's bottom margin, aligning it with the
                // ellipsized line. This is applied only under ConstraintLayout params.
                if (y > 0) {
                    ViewGroup.LayoutParams moreLayoutParam = moreTv.getLayoutParams();
                    if (moreLayoutParam != null && moreLayoutParam instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) moreLayoutParam;
                        if (constraintLayoutParams.bottomMargin != y) {
                            constraintLayoutParams.bottomMargin = y;
                        }
                        moreTv.setLayoutParams(constraintLayoutParams);
                    }
                }
                if (!introReported) {
                    moreTv.setVisibility(VISIBLE);
                    introReported = true;
                    String eventTraceId = StatisticsManager.getInstance().buildTraceId(traceId, "12-26-4", String.valueOf(shelfItem.getBookId()));
                    StatisticsManager.getInstance().reportEvent("12-26-4", "show", StatisticsManager.getInstance().buildParams(shelfItem.getBookId(), eventTraceId, ""));
                }

            }
        });
        introTv.setText(intro);
        // Registers the callback before applyEllipsize so the ellipsize result reaches it.
        introTv.applyEllipsize("", 0);
    }


    /**
     * 开始提示的倒计时
     */
    private void startTipsCountDown() {
        // The countdown runs only while the tips view is showing, and at most once per view,
        // because countDownStarted is never cleared.
        if (findViewById(R.id.tv_tips).getVisibility() == GONE) {
            return;
        }
        if (!countDownStarted) {
            tipsTimer.start();
            countDownStarted = true;
        }
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        if (!frontReported) {
            StatisticsManager.getInstance().reportEvent("12-19-1", "show", new HashMap<>());
            frontReported = true;
        }
        if (countDownPaused) {
        }
    }

    //暂停倒计时
    public void pauseCountDown() {
        Log.d("BookCoverForReader", "breakCountDown: ");
        countDownPaused = true;
    }

    /**
     * Stores the theme inputs and forces a fresh applyColorTheme by clearing themeApplied.
     */
    public void setTheme(int bgColor, boolean parchmentMode, boolean coverMask) {
        this.bgColor = bgColor;
        this.parchmentMode = parchmentMode;
        this.coverMask = coverMask;
        themeApplied = false;
        applyColorTheme();
    }

    public boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void loadDetailSuccess(BookDetailFull detail, String extra) {
        loading = false;
        if (getContext() == null) {
            return;
        }
        if (detail == null) {
            return;
        }
        if (detail.getBook() == null) {
            return;
        }
        // The shelf cover is synced and detailData stored before the Activity checks, so both
        // happen even if binding is skipped.
        updateBookCover(detail.getBook());
        detailData = detail;
        StatisticsManager.getInstance().reportEvent("12-26-1", "show",
                StatisticsManager.getInstance().buildParams(detail.getBook().getId(), extra, ""));
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed()) {
                return;
            }
            ((Activity) getContext()).runOnUiThread(() -> bindDetail(detail, traceId));
        }
    }

    @Override
    public void loadErrorPage(int code, String msg) {
        loading = false;
    }

    /**
     * The presenter is created lazily with this view as its loader. queryParams comes from
     * setBookInfo, so that must be called first.
     */
    public void requestDetail() {
        if (loading) {
            return;
        }
        if (bookRequest == null) {
            bookRequest = new BookDetailPresenterImpl(this);
        }
        loading = true;
        bookRequest.loadDetail(queryParams, false, false);
    }

    /**
     * Cancels the tips timer and the presenter's request and clears loading. countDownStarted
     * stays set, so the hint countdown will not restart.
     */
    public void cancelRequests() {
        loading = false;
        if (tipsTimer != null) {
            tipsTimer.cancel();
        }
        if (bookRequest != null) {
            bookRequest.cancel();
        }
    }

    public void restartCountDown() {
        Log.d("BookCoverForReader", "restartCountDown: ");
    }

    public void setBookInfo(BookShelfItem shelfItem, String traceId) {
        this.traceId = traceId;
        // Builds a query string of the form KEY_BOOK_ID=<id>&KEY_BOOK_TRACE=<encoded trace> for
        // the presenter.
        this.queryParams = BookDetailActivity.KEY_BOOK_ID + "=" + shelfItem.getBookId() + (
                "&" + BookDetailActivity.KEY_BOOK_TRACE + "=" + CommonUtils.encodeParam(traceId));
        this.shelfItem = shelfItem;
    }

    public void setDetailInterface(DetailListener listener) {
        detailListener = listener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setPageFlipMode(int pageFlipMode) {
        TextView tipsTv = findViewById(R.id.tv_tips);
        GradientDrawable drawable = (GradientDrawable) tipsTv.getBackground();
        drawable.setColor(0xCC333333);
        drawable.setCornerRadius(d_2.c(5));
        try {
            if (pageFlipMode == 4) {
                tipsTv.setText(" 上滑开始阅读");
                Drawable shangHua = getResources().getDrawable(R.drawable.xiahua);
                shangHua.setBounds(0, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 13));
                tipsTv.setCompoundDrawables(shangHua, null, null, null);
            } else {
                tipsTv.setText(" 左滑开始阅读");
                Drawable leftHua = getResources().getDrawable(R.drawable.zuohua);
                leftHua.setBounds(0, DensityUtil.dp2px(getContext(), 1), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 11));
                tipsTv.setCompoundDrawables(leftHua, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTipsCountDown();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        TextView bookNameTv = findViewById(R.id.tv_bookname);
        if (visibility == VISIBLE && TextUtils.isEmpty(bookNameTv.getText())) {
            requestDetail();
        }
    }

    /**
     * Callbacks for the two taps that leave this view. The rank tap passes the trace id built for
     * the click; the more tap passes the current theme so the next screen can match it.
     */
    public interface DetailListener {
        /**
         * 榜单排名点击
         */
        void rankClick(BookDetailFull detail,String traceId);

        /**
         * 简介查看点击
         */
        void detailMoreClick(BookDetailFull detail, int bgColor, boolean parchmentMode, boolean coverMask);
    }
}
