/*
 * Shows a book's detail page inside the reader and recolors it for the current reading theme. The
 * page holds the cover, title, ranking, score, reader, word and popularity counts, tags,
 * recommendation and an expandable intro. A host calls setBookInfo to build the query and init to
 * pick the theme and read type and apply colors. Making the view visible while the title is still
 * empty runs loadDetail, which hands the query to a BookDetailPresenter. The presenter answers
 * through loadDetailSuccess or loadErrorPage, and a success stores the detail and binds it through
 * YYHandler.runOnUi, while a loading flag blocks overlapping requests. Exposures and clicks are
 * logged through BiLogEngine and forwarded to a BookDetailCallback, and a Handler hides the listen
 * button a few seconds after bringToFront or scheduleHide.
 */
package com.evveza.adreader.ui.read.readPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailContract;
import com.evveza.adreader.ui.bookdetail.BookDetailPresenter;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.session.AppState;
import app.rank.BookRank;

public class BookDetailView extends RelativeLayout implements BookDetailContract.View2 {

    private static final String TAG = "BookCoverForReader";

    /**
     * Reading theme number set in init; it selects the branch in applyTheme and is handed back to
     * the callback on a "more" click.
     */
    private int theme;
    /**
     * Detail from the last successful load; null until loadDetailSuccess runs, and forwarded as-is
     * by onMoreClick.
     */
    private BookDetailFull bookDetail;
    /**
     * Item from setBookInfo; its book id feeds the "more" show and click events, so setBookInfo
     * must run before an intro is bound or clicked.
     */
    private BookShelfItem bookShelfItem;
    private BookDetailCallback detailListener;
    private BookDetailContract.Presenter detailPresenter;
    private ImageView ttsButton;
    /**
     * Makes bringToFront log its exposure event only the first time for this instance.
     */
    private boolean statsShown;
    /**
     * Set by release; from then on bringToFront no longer queues the delayed hide of the listen
     * button.
     */
    private boolean released;
    /**
     * One-shot guard for adjustTipsMargin, set only once the tips view has actually been switched
     * to visible.
     */
    private boolean navMarginApplied;
    /**
     * Stops applyTheme from styling twice; init clears it so a new theme gets applied.
     */
    private boolean styleApplied;

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Time of the last load started by setVisibility; starting at 0 makes the first visible call
     * always pass the 500 ms gap.
     */
    private long lastShowTime = 0;
    /**
     * Main text color chosen by applyTheme, kept as a field while the other palette colors stay
     * local.
     */
    private int textColor;
    /**
     * Query built by setBookInfo and passed to the presenter; null until setBookInfo has run.
     */
    private String detailQuery;

    public BookDetailView(Context context) {
        this(context, null);
    }

    /**
     * Trace from setBookInfo, reused as the source when building event keys and as the page key of
     * the "more" events.
     */
    private String sourceFrom;

    // 引导布局
    TextView tipsView;
    private View bottomShadow;
    private ConstraintLayout rootLayout;
    private ImageView loadingView;
    private AppCompatImageView topImage;
    private AppCompatImageView middleImage;
    private AppCompatImageView bottomImage;
    /**
     * True from loadDetail until loadDetailSuccess, loadErrorPage or cancelLoading, so repeated
     * shows cannot start parallel requests.
     */
    boolean loading;
    /**
     * Records that the "more" button has been shown, so its exposure event fires once per
     * instance.
     */
    boolean moreShown;
    /**
     * Read type from init or setReadGuide; type 4 switches the guide to the upward arrow and hides
     * the top and bottom logos.
     */
    private int readType;
    /**
     * Ensures the tips countdown is started at most once.
     */
    boolean tipsCountdownStarted;

    //5秒后隐藏提示
    private CountDownTimer tipsTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Runs once after 5000 ms unless cancelLoading cancels the timer first; the ticks do
        // nothing.
        @Override
        public void onFinish() {
            findViewById(R.id.tv_tips).setVisibility(GONE);
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that constructs this view. Message 0 is
     * the only one handled, and it hides the listen button once init has assigned it; bringToFront
     * and scheduleHide queue it and release clears the queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && ttsButton != null) {
                ttsButton.setVisibility(GONE);
            }
        }
    };

    /**
     * Inflates the layout into this view and caches the views used repeatedly; the listen button
     * is looked up later in init, so it stays null until init runs.
     */
    public BookDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_read_book_detail, this);
        tipsView = findViewById(R.id.tv_tips);
        bottomShadow = findViewById(R.id.iv_bottom_shadow);
        rootLayout = findViewById(R.id.read_detail_root);
        loadingView = findViewById(R.id.loading_view);
        topImage = findViewById(R.id.iv_top);
        middleImage = findViewById(R.id.iv_middle);
        bottomImage = findViewById(R.id.iv_bottom);
    }

    /**
     * Picks a top, middle and bottom logo only for themes 7 and 8; any other theme leaves the ids
     * at 0 and hides all three. Read type 4 hides the top and bottom images even when a set
     * exists, while the middle one still shows. Example: theme 8 with read type 4 shows only the
     * middle logo of the theme 8 set.
     */
    private void setLogoImages(int readType, int readTheme) {
        int iconTopId;
        int iconMiddleId;
        int iconBottomId;
        if (readTheme == 7) {
            iconTopId = R.mipmap.skin_angle_read_left_top_logo;
            iconMiddleId = R.mipmap.skin_angle_read_middle_logo;
            iconBottomId = R.mipmap.skin_angle_read_bottom_logo;
        } else if (readTheme == 8) {
            iconTopId = R.mipmap.skin_plum_blossom_read_left_top_logo;
            iconMiddleId = R.mipmap.skin_plum_blossom_read_middle_logo;
            iconBottomId = R.mipmap.skin_plum_blossom_read_bottom_logo;
        } else {
            iconTopId = 0;
            iconMiddleId = 0;
            iconBottomId = 0;
        }
        if (iconTopId > 0 && readType != 4) {
            topImage.setImageResource(iconTopId);
            topImage.setVisibility(VISIBLE);
        } else {
            // Clearing the bitmap drops the previous theme's image instead of only hiding it.
            topImage.setImageBitmap(null);
            topImage.setVisibility(GONE);
        }

        if (iconMiddleId > 0) {
            middleImage.setImageResource(iconMiddleId);
            middleImage.setVisibility(VISIBLE);
        } else {
            middleImage.setImageBitmap(null);
            middleImage.setVisibility(GONE);
        }

        if (iconBottomId > 0 && readType != 4) {
            bottomImage.setImageResource(iconBottomId);
            bottomImage.setVisibility(VISIBLE);
        } else {
            bottomImage.setImageBitmap(null);
            bottomImage.setVisibility(GONE);
        }
    }

    //开始tips字段展示倒计时
    private void startTipsCountdown() {
        if (findViewById(R.id.tv_tips).getVisibility() == GONE) return;

        if (!tipsCountdownStarted) {
            tipsTimer.start();
            tipsCountdownStarted = true;
        }
    }

    /**
     * Maps the theme number to a palette and resource ids, then applies them to every themed view
     * in one pass. Themes 2 and 7 share a branch, as do 4 and 8. A theme outside 1 to 8 leaves
     * every color at 0, which is fully transparent, and every resource id at 0. Everything runs in
     * a try block, so an exception, such as a background that is not a GradientDrawable, skips the
     * rest of the styling and only prints the stack trace.
     */
    private void applyTheme() {
        try {
            // The flag is set before styling, so a failure part-way through is not retried until
            // init clears it.
            if (styleApplied) return;
            styleApplied = true;
            int tipsTextColor = 0;
            int bgColor = 0;
            int markContentColor = 0;
            int markBgAndBorderColor = 0;
            int secondaryTextColor = 0;
            int introColor = 0;
            int predictTextColor = 0;
            int arrowImgId = 0;
            int rankImgId = 0;
            int moreBgId = 0;
            int predictBgId = 0;
            int volumeImgId = 0;
            // Both overlays start hidden, and only themes 5 and 6 turn the book shadow back on
            // below.
            findViewById(R.id.mask_cover).setVisibility(GONE);
            findViewById(R.id.iv_book_shadow).setVisibility(GONE);
            int theme = this.theme;
            if (theme == 2 || theme == 7) {
                setBackgroundResource(R.drawable.parchment);
                textColor = 0xff462e0c;
                loadingView.setImageResource(R.drawable.vector_read_loading_yellow);
                markContentColor = 0xffb9a685;
                markBgAndBorderColor = 0xffe9dbb9;
                bgColor = 0xfff3e5c4;
                predictTextColor = 0xff9b6f4e;
                secondaryTextColor = 0xffb9a685;
                introColor = 0xff716145;
                tipsTextColor = 0xffffffff;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_parchment;
                rankImgId = R.drawable.vector_rank_icon_parchment;
                moreBgId = R.mipmap.moren_btn_bg_parchment;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_parchment;
                volumeImgId = R.drawable.vector_tts_icon_parchment;
            } else if (theme == 3) {
                textColor = 0xff222222;
                loadingView.setImageResource(R.drawable.vector_read_loading_gray);
                markContentColor = 0xff8b8b8b;
                markBgAndBorderColor = 0xffe5e5e5;
                bgColor = 0xffF6F6F6;
                predictTextColor = 0xff2d3744;
                secondaryTextColor = 0xff9f9f9f;
                introColor = 0xff666666;
                tipsTextColor = 0xffffffff;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_gray;
                rankImgId = R.drawable.vector_rank_icon_gray;
                moreBgId = R.mipmap.moren_btn_bg_gray;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_gray;
                volumeImgId = R.drawable.vector_tts_icon_gray;
            } else if (theme == 1) {
                textColor = 0xff262c1f;
                loadingView.setImageResource(R.drawable.vector_read_loading_grenn);
                markContentColor = 0xff929f85;
                markBgAndBorderColor = 0xffc7d8b6;
                bgColor = 0xffd7e3cb;
                predictTextColor = 0xff5d7743;
                secondaryTextColor = 0xff80867a;
                introColor = 0xff4e5744;
                tipsTextColor = 0xffffffff;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_green;
                rankImgId = R.drawable.vector_rank_icon_green;
                moreBgId = R.mipmap.moren_btn_bg_green;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_green;
                volumeImgId = R.drawable.vector_tts_icon_green;
            } else if (theme == 4 || theme == 8) {
                textColor = 0xff4d1a23;
                loadingView.setImageResource(R.drawable.vector_read_loading_red);
                markContentColor = 0xffd6a49c;
                markBgAndBorderColor = 0xfff8d7d3;
                bgColor = 0xfffde4e1;
                predictTextColor = 0xffc8685c;
                secondaryTextColor = 0xffbf948e;
                introColor = 0xff9f5f57;
                tipsTextColor = 0xffffffff;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_pink;
                rankImgId = R.drawable.vector_rank_icon_pink;
                moreBgId = R.mipmap.moren_btn_bg_prink;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_pink;
                volumeImgId = R.drawable.vector_tts_icon_pink;
            } else if (theme == 5) {
                textColor = 0xffb4a79f;
                findViewById(R.id.iv_book_shadow).setVisibility(VISIBLE);
                loadingView.setImageResource(R.drawable.vector_read_loading_black);
                markContentColor = 0xff7d7068;
                markBgAndBorderColor = 0xff433e3b;
                bgColor = 0xff2e2620;
                predictTextColor = 0xffd2c8aa;
                introColor = 0xff988d88;
                secondaryTextColor = 0xff68605b;
                tipsTextColor = 0xff666666;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_brown;
                rankImgId = R.drawable.vector_rank_icon_brown;
                moreBgId = R.mipmap.more_btn_bg_brown;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_brown;
                volumeImgId = R.drawable.vector_tts_icon_brown;
            } else if (theme == 6) {
                textColor = 0xff707070;
                findViewById(R.id.iv_book_shadow).setVisibility(VISIBLE);
                loadingView.setImageResource(R.drawable.vector_read_loading_night);
                markContentColor = 0xff3a3a3a;
                markBgAndBorderColor = 0xff232323;
                bgColor = 0xff161616;
                predictTextColor = 0xff6f6f6f;
                introColor = 0xff565656;
                secondaryTextColor = 0xff3a3a3a;
                tipsTextColor = 0xff666666;
                arrowImgId = R.drawable.vector_read_detail_rank_arrow_night;
                rankImgId = R.drawable.vector_rank_icon_night;
                moreBgId = R.mipmap.moren_btn_bg_night;
                predictBgId = R.drawable.vector_read_detail_recommend_bg_night;
                volumeImgId = R.drawable.vector_tts_icon_night;
            }

            // 羊皮纸主题使用背景图
            if (theme != 2 && theme != 7) {
                // Themes 2 and 7 already received a background image above, and a solid color here
                // would replace it, so only the other themes get one.
                setBackgroundColor(bgColor);
            }
            // Refreshes the guide text and arrow for the current read type and theme; that call
            // also sets the logos, which are set once more at the end of this method.
            setReadGuide(this.readType, theme);
            tipsView.setTextColor(tipsTextColor);

            // 更新听书按钮
            ttsButton.setImageResource(volumeImgId);

            // The border and fill changes edit the drawables that the layout supplies, and the
            // casts require them to be GradientDrawables.
            GradientDrawable vCover = (GradientDrawable) findViewById(R.id.v_cover_bg).getBackground();
            vCover.setStroke(AppHelper.dipToPx(getContext(), 1.0f), markBgAndBorderColor);

            GradientDrawable clRank = (GradientDrawable) findViewById(R.id.cl_rank).getBackground();
            clRank.setColor(markBgAndBorderColor);

            ((ImageView) findViewById(R.id.iv_rank_arrow)).setImageResource(arrowImgId);

            ((TextView) findViewById(R.id.tv_bookname)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_author)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_classify)).setTextColor(textColor);
            findViewById(R.id.author_line).setBackgroundColor(secondaryTextColor);

            TextView ivRankIconText = (TextView) findViewById(R.id.iv_rank_icon_text);
            ivRankIconText.setBackgroundResource(rankImgId);
            // The rank number is drawn in the page background color over the themed rank icon.
            ivRankIconText.setTextColor(bgColor);

            ((TextView) findViewById(R.id.tv_rank_text)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_score)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_score_end_mark)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_reader_num)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_reader_num_end_mark)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_popularity_num)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_popularity_num_end_mark)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_words_num)).setTextColor(textColor);
            ((TextView) findViewById(R.id.tv_words_num_end_mark)).setTextColor(textColor);
            findViewById(R.id.score_line1).setBackgroundColor(markBgAndBorderColor);
            findViewById(R.id.score_line2).setBackgroundColor(markBgAndBorderColor);
            findViewById(R.id.score_line3).setBackgroundColor(markBgAndBorderColor);

            findViewById(R.id.mark_top_line).setBackgroundColor(markBgAndBorderColor);

            ((TextView) findViewById(R.id.tv_score_mark)).setTextColor(markContentColor);
            ((TextView) findViewById(R.id.tv_reader_num_mark)).setTextColor(markContentColor);
            ((TextView) findViewById(R.id.tv_popularity_unit)).setTextColor(markContentColor);
            ((TextView) findViewById(R.id.tv_book_state)).setTextColor(markContentColor);

            ((TextView) findViewById(R.id.tv_detail_mark)).setTextColor(textColor);
            TextView tvMark1 = (TextView) findViewById(R.id.tv_mark1);
            GradientDrawable bg1 = (GradientDrawable) tvMark1.getBackground();
            bg1.setColor(markBgAndBorderColor);
            tvMark1.setTextColor(textColor);
            TextView tvMark2 = (TextView) findViewById(R.id.tv_mark2);
            GradientDrawable bg2 = (GradientDrawable) tvMark2.getBackground();
            bg2.setColor(markBgAndBorderColor);
            tvMark2.setTextColor(textColor);
            TextView tvMark3 = (TextView) findViewById(R.id.tv_mark3);
            GradientDrawable bg3 = (GradientDrawable) tvMark3.getBackground();
            bg3.setColor(markBgAndBorderColor);
            tvMark3.setTextColor(textColor);

            TextView tvCommend = (TextView) findViewById(R.id.tv_recommend);
            tvCommend.setBackgroundResource(predictBgId);
            tvCommend.setTextColor(predictTextColor);

            ((EllipsizeTextView) findViewById(R.id.tv_intro)).setTextColor(introColor);

            TextView tvMoreNo = (TextView) findViewById(R.id.tv_more);
            tvMoreNo.setTextColor(textColor);
            tvMoreNo.setBackgroundResource(moreBgId);

            ((TextView) findViewById(R.id.tv_bottom_tips)).setTextColor(secondaryTextColor);

            //提示背景为半透明黑色
            GradientDrawable backGroundDrawable = (GradientDrawable) tipsView.getBackground();
            // The tip background stays the same in every theme; only its text color changes with
            // the theme.
            backGroundDrawable.setColor(0xCC000000);

            setLogoImages(readType, theme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every detail view from a loaded BookDetailFull. It hides the spinner first, then stops
     * if the hosting Activity is destroyed, because Glide.with rejects a destroyed Activity, or if
     * the detail carries no book.
     */
    @SuppressLint("SetTextI18n")
    private void bindBookDetail(BookDetailFull bookDetailFull, String from) {
        setLoadingVisible(false);
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        Book book = bookDetailFull.getBook();
        if (book == null) return;

        //封面
        ImageView imageView = findViewById(R.id.iv_cover);

        // Center crop comes before the 2 dp rounded corners, and a failed load shows the default
        // cover.
        RequestOptions opt = new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(DensityUtil.dpToPx(2.0F)))
                .error(R.drawable.default_cover);
        // URLs ending in ".gif" decode as ARGB_8888; every other URL, including an empty one,
        // decodes as RGB_565, which uses half the memory per pixel and has no alpha channel.
        Glide.with(getContext()).load(book.getBookPic())
                .format(!TextUtils.isEmpty(book.getBookPic()) && book.getBookPic().endsWith(".gif") ?
                        DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                .apply(opt)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false from both callbacks lets Glide set the loaded image or the
                    // error drawable itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The shadow under the cover appears only after a real image loads; when
                        // the load fails and the fallback cover shows, the shadow keeps the
                        // visibility the layout gave it.
                        bottomShadow.setVisibility(VISIBLE);
                        return false;
                    }
                })
                .into(imageView);

        //书名
        ((TextView) findViewById(R.id.tv_bookname)).setText(book.getBookName());
        ((TextView) findViewById(R.id.tv_author)).setText(book.getAuthorName());
        ((TextView) findViewById(R.id.tv_classify)).setText(book.getClassifySecondName());

        //榜单数据
        View rankView = findViewById(R.id.cl_rank);
        BookRank bookRank = bookDetailFull.bookRank;

        // The rank block shows only when a rank with a non-empty name exists and the running mode
        // is neither 2 nor 3; otherwise it is hidden.
        if (bookRank != null && !TextUtils.isEmpty(bookRank.rankName) && AppState.instance.getRunningMode() != 2 && AppState.instance.getRunningMode() != 3) {
            rankView.setVisibility(VISIBLE);

            String rankEventPageKey = "";
            // A non-zero predictRank together with a non-empty predictDesc selects the "12-26-5"
            // exposure; anything else, including predictRank 0, selects "12-26-3". onRankClick
            // repeats the same choice for the click event.
            if (bookRank.predictRank != 0 && !TextUtils.isEmpty(bookRank.predictDesc)) {
                //以下为曝光
                rankEventPageKey = BiLogEngine.getInstance().buildEventKey(sourceFrom,
                        "12-26-5",
                        String.valueOf(book.getId()));
                BiLogEngine.getInstance().trackEvent("12-26-5", "show", BiLogEngine.getInstance().buildParamMap(book.getId(), rankEventPageKey, ""));
            } else {
                //以下为曝光
                rankEventPageKey = BiLogEngine.getInstance().buildEventKey(sourceFrom,
                        "12-26-3",
                        String.valueOf(book.getId()));
                BiLogEngine.getInstance().trackEvent("12-26-3", "show", BiLogEngine.getInstance().buildParamMap(book.getId(), rankEventPageKey, ""));
            }
            ((TextView) findViewById(R.id.tv_rank_text)).setText(bookRank.rankName);

            // The lambda captures this bind's book, rank and detail, so each bind replaces the
            // previous listener.
            rankView.setOnClickListener((v) -> {
                onRankClick(book, bookRank, bookDetailFull, v);
            });

            ((TextView) findViewById(R.id.iv_rank_icon_text)).setText(String.valueOf(bookRank.rankNum));
        } else {
            rankView.setVisibility(GONE);
        }

        //评分
        ((TextView) findViewById(R.id.tv_score)).setText(String.valueOf(bookDetailFull.score));

        TextView readNum = findViewById(R.id.tv_reader_num);
        TextView readNumEndMark = findViewById(R.id.tv_reader_num_end_mark);
        String readerDesc = book.getReaderDesc();
        // The text before the first "万" becomes the number. Example: "35万" shows "35" with "万人";
        // "12000万" parses to 12000, which is not below 9999, so it shows "9999" with "万人+"; "3.5万"
        // is not digits-only and shows "3.5" with "万人". Text without the marker shows whole,
        // followed by "人".
        if (!TextUtils.isEmpty(readerDesc) && readerDesc.contains("万")) {
            readerDesc = readerDesc.substring(0, readerDesc.indexOf("万"));
            readNum.setText(readerDesc);
            if (TextUtils.isDigitsOnly(readerDesc)) {
                if (Integer.parseInt(readerDesc) < 9999) {
                    readNumEndMark.setText("万人");
                } else {
                    readNum.setText("9999");
                    readNumEndMark.setText("万人+");
                }
            } else {
                readNumEndMark.setText("万人");
            }
        } else {
            readNum.setText(readerDesc);
            readNumEndMark.setText("人");
        }
        TextView wordsNum = findViewById(R.id.tv_words_num);
        TextView wordsNumEndMark = findViewById(R.id.tv_words_num_end_mark);
        int words = book.words;
        // Counts below 10000 show as a plain number with "字". Larger counts reuse getWords_desc,
        // dropping 4 trailing characters when it is longer than 6 and 2 otherwise, and leave the
        // end mark as it was. Example: a 7-character description keeps its first 3 characters, and
        // a 6-character one keeps its first 4.
        if (words < 10000) {
            wordsNum.setText(String.valueOf(words));
            wordsNumEndMark.setText("字");
        } else {
            if (book.getWords_desc().length() > 6) {
                wordsNum.setText(book.getWords_desc().substring(0, book.getWords_desc().length() - 4));
            } else {
                wordsNum.setText(book.getWords_desc().substring(0, book.getWords_desc().length() - 2));
            }
        }
        TextView popularityNum = findViewById(R.id.tv_popularity_num);
        TextView popularityNumEndMark = findViewById(R.id.tv_popularity_num_end_mark);
        String popularityDesc = book.getPopularityDesc();
        // The popularity cell, its separator and its unit are shown only for non-empty text;
        // otherwise they keep their layout visibility. The "万" split and the 9999 cap work as for
        // readers, with "万" or "万+" as the end mark, and text without the marker hides the end
        // mark.
        if (!TextUtils.isEmpty(popularityDesc)) {
            findViewById(R.id.cl_popularity).setVisibility(VISIBLE);
            findViewById(R.id.score_line3).setVisibility(VISIBLE);
            findViewById(R.id.tv_popularity_unit).setVisibility(VISIBLE);
            if (popularityDesc.contains("万")) {
                popularityNumEndMark.setVisibility(VISIBLE);
                popularityDesc = popularityDesc.substring(0, popularityDesc.indexOf("万"));
                popularityNum.setText(popularityDesc);
                if (TextUtils.isDigitsOnly(popularityDesc)) {
                    if (Integer.parseInt(popularityDesc) < 9999) {
                        popularityNumEndMark.setText("万");
                    } else {
                        popularityNum.setText("9999");
                        popularityNumEndMark.setText("万+");
                    }
                } else {
                    popularityNumEndMark.setText("万");
                }
            } else {
                popularityNum.setText(popularityDesc);
                popularityNumEndMark.setVisibility(GONE);
            }
        }
        ((TextView) findViewById(R.id.tv_book_state)).setText(
                bookDetailFull.getBook().getFullFlag() == 0 ? R.string.book_detail_not_finish :
                        R.string.book_detail_finish);

        String tag = bookDetailFull.getBook().tag;
        if (!TextUtils.isEmpty(tag)) {
            // Splitting on commas fills up to three tag views in order and drops the rest, so
            // "a,b,c,d" shows a, b and c. Tag views beyond the number of tags are left untouched.
            String[] tagList = tag.split(",");
            TextView tvMark1 = findViewById(R.id.tv_mark1);
            TextView tvMark2 = findViewById(R.id.tv_mark2);
            TextView tvMark3 = findViewById(R.id.tv_mark3);
            if (tagList.length > 2) {
                tvMark1.setVisibility(VISIBLE);
                tvMark1.setText(tagList[0]);
                tvMark2.setVisibility(VISIBLE);
                tvMark2.setText(tagList[1]);
                tvMark3.setVisibility(VISIBLE);
                tvMark3.setText(tagList[2]);
            } else if (tagList.length == 2) {
                tvMark1.setVisibility(VISIBLE);
                tvMark1.setText(tagList[0]);
                tvMark2.setVisibility(VISIBLE);
                tvMark2.setText(tagList[1]);
            } else if (tagList.length == 1) {
                tvMark1.setVisibility(VISIBLE);
                tvMark1.setText(tagList[0]);
            }
        }
        TextView tvCommend = findViewById(R.id.tv_recommend);
        // An empty recommendation hides its view.
        if (TextUtils.isEmpty(book.getRecommend())) {
            tvCommend.setVisibility(GONE);
        } else {
            tvCommend.setVisibility(VISIBLE);
            tvCommend.setText(book.getRecommend());
        }
        if (bookDetailFull.getBook() == null) return;
        String description = book.getIntro();
        // The intro is trimmed and applied only when it is non-empty.
        if (!TextUtils.isEmpty(description)) {
            setDetail(description.trim());
        }
    }

    private boolean isNoAdTime() {
        long adTime = AppPrefs.getTtsRewardVideoViewTime();
        if (System.currentTimeMillis() < adTime) {
            return true;
        }
        return false;
    }

    /**
     * Quick repeat taps are ignored, and without a callback nothing is logged either. The key
     * starts as the "12-26-3" key and is rebuilt for "12-26-5" under the same predict condition as
     * the exposure in bindBookDetail. The key that was used is then passed to rankClick.
     */
    private void onRankClick(Book book, BookRank bookRank, BookDetailFull info, View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (detailListener != null) {
            String rankEventPageKey = BiLogEngine.getInstance().buildEventKey(sourceFrom,
                    "12-26-3",
                    String.valueOf(book.getId()));
            //以下为点击
            if (bookRank.predictRank != 0 && !TextUtils.isEmpty(bookRank.predictDesc)) {
                rankEventPageKey = BiLogEngine.getInstance().buildEventKey(sourceFrom,
                        "12-26-5",
                        String.valueOf(book.getId()));
                BiLogEngine.getInstance().trackEvent("12-26-5", "click", BiLogEngine.getInstance().buildParamMap(book.getId(), rankEventPageKey, ""));
            } else {
                BiLogEngine.getInstance().trackEvent("12-26-3", "click", BiLogEngine.getInstance().buildParamMap(book.getId(), rankEventPageKey, ""));
            }
            detailListener.rankClick(info, rankEventPageKey);
        }
    }

    /**
     * Returns early when ClickUtil reports a fast repeat; otherwise the click is logged even when
     * no callback is set.
     */
    private void onListenClick(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (detailListener != null) {
            detailListener.clickBookDetailListenButton();
        }
        BiLogEngine.getInstance().trackEvent("12-19-1", "click", new HashMap<>());
    }

    /**
     * Binds with the stored sourceFrom; loadDetailSuccess reaches it through YYHandler.runOnUi.
     */
    private void bindDetailDelayed(BookDetailFull detail) {
        bindBookDetail(detail, sourceFrom);
    }

    /**
     * Registers the more click and the ellipsize callback before the text and an empty suffix are
     * set. The description passes through LanguageUtil.getRealStr first.
     */
    private void setDetail(String description) {
        if (TextUtils.isEmpty(description)) return;
        EllipsizeTextView introView = findViewById(R.id.tv_intro);

        TextView tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this::onMoreClick);
        introView.setEllipsizeCallBack((realLine, paddingBottom) -> onEllipsize(tvMore, realLine, paddingBottom));
        introView.setText(LanguageUtil.getRealStr(description));
        introView.setSuffix("", 0);
    }

    /**
     * Swaps the whole content root for the spinner and back, so the two are never visible
     * together.
     */
    private void showLoading(boolean loading) {
        if (loading) {
            rootLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a callback, neither the log nor the forward happens. With one, it logs using the
     * shelf item's id and sourceFrom, then passes the stored detail and current theme.
     */
    private void onMoreClick(View view) {
        if (detailListener != null) {
            BiLogEngine.getInstance().trackEvent("12-26-4", "click", BiLogEngine.getInstance().buildParamMap(bookShelfItem.getBookId(), sourceFrom, ""));
            detailListener.detailMoreClick(bookDetail, theme);
        }

    }

    /**
     * Called by the intro view with a bottom padding; a positive value becomes the more button's
     * bottom margin when its params are ConstraintLayout params. The first call shows the button
     * and logs its exposure, and later calls only adjust the margin.
     */
    private void onEllipsize(TextView tvMore, int realLine, int paddingBottom) {
        if (paddingBottom > 0) {
            final ViewGroup.LayoutParams params = tvMore.getLayoutParams();
            if (params != null && params instanceof ConstraintLayout.LayoutParams) {
                final ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
                if (constraintParams.bottomMargin != paddingBottom) {
                    constraintParams.bottomMargin = paddingBottom;
                }
                tvMore.setLayoutParams(constraintParams);
            }
        }
        if (!moreShown) {
            tvMore.setVisibility(VISIBLE);
            moreShown = true;
            BiLogEngine.getInstance().trackEvent("12-26-4", "show", BiLogEngine.getInstance().buildParamMap(bookShelfItem.getBookId(), sourceFrom, ""));
        }
        moreShown = true;
    }

    /**
     * Wraps showLoading in YYHandler.runOnUi; loadDetail, bindBookDetail and loadErrorPage all
     * switch the spinner through here.
     */
    private void setLoadingVisible(boolean isVisible) {
        YYHandler.getInstance().runOnUi(() -> {
            showLoading(isVisible);
        });
    }

    /**
     * Must run before loadDetail. It builds "<EXTRA_BOOK_ID>=<id>&<EXTRA_TRACE>=<trace>", in which
     * only the trace is URL-encoded, and keeps the item for event parameters.
     */
    public void setBookInfo(BookShelfItem item, String trace) {
        this.sourceFrom = trace;
        this.detailQuery = BookDetailActivity.EXTRA_BOOK_ID + "=" + item.getBookId() + "&" +
                BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(trace);
        bookShelfItem = item;
    }

    /**
     * Sets the swipe hint text and its leading arrow for the read type, using the gray arrow for
     * themes 5 and 6 and the normal one otherwise. Type 4 uses the upward arrow, 10 dp wide and 12
     * dp tall starting 1 dp down; other types use the left arrow, 10 by 10 dp. It also stores
     * readType and refreshes the logos, and any exception is only printed.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setReadGuide(int readType, int readTheme) {
        try {
            this.readType = readType;
            if (readType == 4) {
                tipsView.setText(" 上滑开始阅读");
                int id = readTheme != 6 && readTheme != 5 ? R.drawable.vector_up_filp_arrow :
                        R.drawable.vector_up_filp_arrow_gray;
                Drawable drawable = getResources().getDrawable(id);
                drawable.setBounds(0, ScreenUtils.dpToPxInt(getContext(), 1), ScreenUtils.dpToPxInt(getContext(), 10), ScreenUtils.dpToPxInt(getContext(), 13));
                tipsView.setCompoundDrawables(drawable, null, null, null);
            } else {
                int id = readTheme != 6 && readTheme != 5 ? R.drawable.vector_left_flip_arrow :
                        R.drawable.vector_left_flip_arrow_gray;
                tipsView.setText(" 左滑开始阅读");
                Drawable drawable = getResources().getDrawable(id);
                drawable.setBounds(0, ScreenUtils.dpToPxInt(getContext(), 1), ScreenUtils.dpToPxInt(getContext(), 10), ScreenUtils.dpToPxInt(getContext(), 11));
                tipsView.setCompoundDrawables(drawable, null, null, null);
            }
            setLogoImages(readType, readTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the tips view is GONE. It makes the view visible, sets the one-shot flag,
     * and raises it to a 220 dp bottom margin when the Activity has a navigation bar. If the tips
     * are already visible, nothing changes and a later call can still act; the cast assumes
     * ConstraintLayout params.
     */
    public void adjustTipsMargin() {
        if (navMarginApplied) {
            return;
        }
        boolean hasNav;
        if (tipsView != null && tipsView.getVisibility() == View.GONE) {
            tipsView.setVisibility(View.VISIBLE);
            navMarginApplied = true;
            if (getContext() instanceof Activity) {
                Activity activity = ((Activity) getContext());
                hasNav = ImmersionBar.hasNavigationBar(activity);
                if (hasNav) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tipsView.getLayoutParams();
                    lp.bottomMargin = Util.Size.dp2px(220);
                    tipsView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Hides the listen button only once init has looked it up.
     */
    public void hideTtsButtonIfPresent(boolean flag) {
        if (ttsButton != null) {
            ttsButton.setVisibility(GONE);
        }
    }

    //*******************以下是对外功能接口***************************************************************************************************************************************************************//

    @Override
    public void bringToFront() {
        // Logs the "12-19-1" exposure once per instance. Unless release has run, it then queues
        // message 0 to hide the listen button after 3000 ms, and each call queues another.
        super.bringToFront();
        if (!statsShown) {
            //以下为曝光
            BiLogEngine.getInstance().trackEvent("12-19-1", "show", new HashMap<>());
            statsShown = true;
        }
        if (released) {
            return;
        }
        hideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Marks the view released and drops every pending hide message, which stops bringToFront from
     * queuing more.
     */
    public void release() {
        released = true;
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the tips only when they are currently visible.
     */
    public void hideTips() {
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE)
            tipsView.setVisibility(GONE);
    }

    /**
     * Requires init first, since ttsButton is assigned there.
     */
    public void hideTtsButton() {
        ttsButton.setVisibility(GONE);
    }

    //********************* 逻辑处理相关 **************************************************************************************************************************//

    public boolean isDetailVisible() {
        // Reflects only this view's own flag, not whether its parents are shown.
        return getVisibility() == View.VISIBLE;
    }

    public void setDetailInterface(BookDetailCallback detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * After the normal update, becoming visible while the title is still empty starts a load at
     * most once per 500 ms. Example: shows at t and t+300 ms start one load; a show at t+600 ms
     * calls loadDetail again, which still returns at once if the first request is running.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        TextView bookname = findViewById(R.id.tv_bookname);
        if (visibility == VISIBLE && bookname != null) {
            if (TextUtils.isEmpty(bookname.getText())) {
                long current = System.currentTimeMillis();
                if (current - lastShowTime > 500) {
                    lastShowTime = current;
                    loadDetail();
                }
            }
        }
    }

    /**
     * Returns while a load is running. Otherwise it creates the presenter once, with this view as
     * its target, shows the spinner, sets the flag and requests detailQuery with both boolean
     * arguments false.
     */
    public void loadDetail() {
        if (loading) {
            return;
        }
        if (detailPresenter == null) {
            detailPresenter = new BookDetailPresenter(this);
        }
        setLoadingVisible(true);
        loading = true;
        detailPresenter.loadDetail(detailQuery, false, false);
    }

    /**
     * Clears the load flag, cancels the tips countdown and tells the presenter to cancel, so a
     * later show can load again; the spinner is not switched here.
     */
    public void cancelLoading() {
        loading = false;
        if (tipsTimer != null) {
            tipsTimer.cancel();
        }
        if (detailPresenter != null) {
            detailPresenter.cancel();
        }
    }

    /**
     * Queues the same 3000 ms hide as bringToFront but does not check the released flag.
     */
    public void scheduleHide() {
        if (hideHandler != null) {
            hideHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Stores the theme and read type and clears styleApplied so this call restyles. It then looks
     * up the listen button, hides it and wires its click before applyTheme uses it.
     */
    public void init(int theme, int readType) {
        this.theme = theme;
        this.readType = readType;
        this.styleApplied = false;
        ttsButton = findViewById(R.id.iv_tts);
        ttsButton.setVisibility(GONE);
        ttsButton.setOnClickListener(this::onListenClick);
        applyTheme();
    }

    /**
     * The load flag is cleared first, so the early return cannot block later loads. The chapter
     * count goes to the callback, every "</b>" is stripped from the intro, and the exposure is
     * logged with the presenter's key. Binding happens through YYHandler.runOnUi only when the
     * context is an Activity that is not destroyed; with any other context the views stay unbound.
     */
    @Override
    public void loadDetailSuccess(BookDetailFull detail, String logEventKey) {
        loading = false;
        if (getContext() == null || detail == null || detail.getBook() == null) {
            return;
        }
        if (detailListener != null) {
            int count = detail.getBook().getChapterCount();
            detailListener.setChapterCount(count);
        }

        this.bookDetail = detail;
        if (bookDetail.getBook() != null) {
            bookDetail.getBook().setIntro(bookDetail.getBook().getIntro().replaceAll("</b>", ""));
        }
        //以下为曝光
        BiLogEngine.getInstance().trackEvent("12-26-1", "show", BiLogEngine.getInstance().buildParamMap(detail.getBook().getId(), logEventKey, ""));
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed()) {
                return;
            }
            YYHandler.getInstance().runOnUi(() -> this.bindDetailDelayed(detail));
        }

    }

    /**
     * Hides the spinner and clears the load flag so the next show can try again.
     */
    @Override
    public void loadErrorPage(int statusCode, String logEventKey) {
        setLoadingVisible(false);
        loading = false;
    }

    /**
     * Host callbacks set through setDetailInterface; this view calls them from the listen, rank
     * and more clicks and from a successful load.
     */
    public interface BookDetailCallback {
        /**
         * Receives the loaded book's chapter count before the detail is bound.
         */
        void setChapterCount(int chapterCount);

        /**
         * biKey is the rank event key chosen in onRankClick.
         */
        void rankClick(BookDetailFull detailData, String biKey);

        /**
         * Receives the detail stored by the last successful load and the current theme number.
         */
        void detailMoreClick(BookDetailFull detailData, int theme);

        void clickBookDetailListenButton();

        void loadBookDetailError();
    }
}
