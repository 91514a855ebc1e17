/*
 * Fills the space at the end of a chapter in the reader with a recommended-book card, a
 * chapter-end ad, and a reward-video entry. requestChapterEndRecommend loads the recommendation
 * list asynchronously into chapterRecommend. getRecommendType classifies each chapter.
 * updateChapterEnd then picks ad or card from the list's priority and falls back to the other, and
 * showRecommendBook rotates through the list. The id of the last shown book is kept in shared
 * preferences under "readrecombookid", so a reloaded list resumes after it. setAdRewardVideo,
 * setConfigListener and setTouchEventListener must run before the other calls, because those
 * fields are used without null checks.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.R;
import com.evveza.adreader.engine.ad.control.AdRewardController;
import com.evveza.adreader.engine.ad.control.AdListener;
import com.evveza.adreader.engine.ad.control.AdController;
import com.evveza.adreader.engine.ad.config.AdConfigManager;
import com.evveza.adreader.engine.report.BookDetailReporter;
import com.evveza.adreader.engine.stats.StatisticsManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterRecommend;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.util.ReadConfig;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.view.RewardTipView;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Child views and both ad controllers are set up only on the constructor path that takes an
 * AttributeSet, which the one-argument constructor also goes through.
 */
public class RecomView extends RelativeLayout {
    /**
     * Set by both the two- and three-argument constructors. RecommendUI and the click callbacks
     * read it through this.context.
     */
    Context context;

    public interface TouchListener {
        void onTouch();
    }

    /**
     * Gets ACTION_DOWN events that land on the recommend card or the ad wrapper while an ad is
     * showing.
     */
    ScreenAdView.TouchEventListener touchListener;

    public void setConfigListener(ScreenAdView.FlipConfig configListener) {
        this.configListener = configListener;
    }

    /**
     * Queried for the flip mode in onInterceptTouchEvent and for an empty ad config in
     * updateChapterEnd.
     */
    ScreenAdView.FlipConfig configListener;

    /**
     * The last theme passed to applyTheme is kept in these three fields, so the add-to-shelf
     * callbacks and updateChapterEnd can restyle the button with the same colours.
     */
    private int bgColor;
    private int textColor;
    private boolean nightMode;
    private AdRewardController adRewardController;
    private RewardTipView rewardTipView;
    /**
     * Chapters marked by setChapterRecommended. The map answers lookups in getRecommendType, and
     * queuedChanptersList keeps insertion order so the oldest entry can be evicted.
     */
    private Map<Integer, Boolean> queuedChapters;
    private List<Integer> queuedChanptersList;
    /**
     * Null until a request succeeds. While null, getRecommendType returns 0 and updateChapterEnd
     * hides both the card and the ad.
     */
    private ChapterRecommend chapterRecommend;
    /**
     * When true, applyTheme draws the button in its "already in bookshelf" style. It is cleared
     * again after an ad page in updateChapterEnd.
     */
    private boolean hasAddToBookshelf;

    /**
     * Book ids whose positive count has already been added, so each book contributes a positive
     * count at most once.
     */
    private Set<Integer> alreadyAddUnRecomChapters;

    private int unRecommendCount;

    /**
     * 章节尾部推荐ViewGroup
     */
    private ViewGroup adChapterEndContainer, chapterRecommendContainer;
    private ImageView bookCover, iv_tag;
    private TextView bookNameView;
    private TextView bookAuthorView;
    private TextView bookCategoryView;
    private TextView bookReadersView;
    private TextView bookIntroView;

    //取消时，取这个index
    private int recomBookIndex;
    /**
     * Position for the next showRecommendBook call, kept modulo the list size.
     */
    private int nextRecomBookIndex;
    /**
     * Together with lastRecomBookIndex, this lets a redraw of the same chapter show the same book
     * instead of advancing.
     */
    private int lastChapterPos;
    private int lastRecomBookIndex;

    //上次推荐书的下一个位置，请求推荐后从这里开始
    private int readyIndex;
    /**
     * Book currently on the card. The click handlers read its id, name, cover and jump URL.
     */
    private ChapterRecommend.RecomBookBean bookInfo;
    private RelativeLayout adChapterEndWrapper;
    private AdController adController;
    private View chapterMaskBg;
    /**
     * Set by updateChapterEnd. When true, the same-chapter restore in showRecommendBook is
     * skipped, so the rotation advances.
     */
    private boolean screenadpageHasAd;

    public RecomView(Context context) {
        this(context, null);
    }

    public RecomView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, which only calls super. All inflation and view
        // lookup happens after it returns.
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chapter_recom, this);
        this.context = context;

        alreadyAddUnRecomChapters = new HashSet<>();
        queuedChapters = new HashMap<>();
        queuedChanptersList = new ArrayList<>();
        chapterRecommendContainer = findViewById(R.id.recommend_container);
        bookCover = (ImageView) findViewById(R.id.iv_book_img);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);
        bookAuthorView = (TextView) findViewById(R.id.tv_book_author);
        bookCategoryView = (TextView) findViewById(R.id.tv_book_category);
        bookReadersView = (TextView) findViewById(R.id.tv_book_readers);
        bookIntroView = (TextView) findViewById(R.id.tv_book_intro);
        adChapterEndContainer = (ViewGroup) findViewById(R.id.ad_chapter_end_container);
        adChapterEndWrapper = (RelativeLayout) findViewById(R.id.ad_chapter_end_wrapper);
        chapterMaskBg = findViewById(R.id.chapter_end_mask);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);


        // The controller is given the ad wrapper, container and mask before the click handlers are
        // wired, so applyTheme and updateChapterEnd can drive them.
        adController = new AdController();
        adController.bindViews(adChapterEndWrapper, adChapterEndContainer, chapterMaskBg);
        RecommendUI(context);
    }

    public RecomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Registers the click handlers for the recommend card and the add-to-shelf button. Both read
     * bookInfo, so they act on whichever book showRecommendBook last put on the card.
     */
    private void RecommendUI(Context context) {
        findViewById(R.id.recommend_container).setOnClickListener(v -> {
            try {
                BookDetailReporter.reportBookEvent(context, "103",
                        "click", bookInfo.getBookId(), "0");
                StatisticsManager.getInstance().onEvent("12-1-2", "click", StatisticsManager.getInstance().buildParams(bookInfo.getBookId(), "12", ""));
                String trace = StatisticsManager.getInstance().buildTrace("12", "12-1-2", "" + bookInfo.getBookId());
                // The lambda is passed to the detail page. When it runs, it marks the book as
                // added and restyles the button.
                BookDetailActivity.startActivityFromUrlListener(context, bookInfo.getJumpUrl(), trace, () -> {
                    hasAddToBookshelf = true;
                    applyTheme(bgColor, textColor, nightMode);
                    //恢复index
                    if (recomBookIndex!=0){
                        CommonUtils.putSpInt(this.context, "readrecombookid", chapterRecommend.getList().get(recomBookIndex-1).getBookId());
                        nextRecomBookIndex--;
                        nextRecomBookIndex = nextRecomBookIndex == -1 ? 0 : nextRecomBookIndex;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The cast requires the view's context to be an Activity. A different context throws
        // outside the try block.
        findViewById(R.id.bt_add_to_book_shelf).setOnClickListener(v -> ((Activity) context).runOnUiThread(() -> {
            try {
                // Not yet added: builds a BookInfo from the recommendation's fields and hands it
                // to the shelf manager.
                if (!hasAddToBookshelf) {
                    StatisticsManager.getInstance().onEvent("12-17-3", "click", StatisticsManager.getInstance().buildParams(bookInfo.getBookId(), "12", ""));
                    BookInfo shelfBookInfo = new BookInfo();
                    shelfBookInfo.setName(bookInfo.getBookName());
                    shelfBookInfo.setSiteBookID(bookInfo.getBookId());
                    shelfBookInfo.setImageUrl(bookInfo.getBookCover());
                    shelfBookInfo.setCopyrightName(bookInfo.getCopyrightName());
                    shelfBookInfo.setAuthor(bookInfo.getAuthor());
                    shelfBookInfo.setSource(bookInfo.getSource());
                    shelfBookInfo.setTips(bookInfo.getTips());
                    // A first chapter id that is not numeric throws NumberFormatException here.
                    // The catch then skips the add, the toast and the state change.
                    int chapterId = Integer.parseInt(bookInfo.getFirstChapterId());
                    BookShelfManager.getInstance().addToBookShelf(shelfBookInfo, chapterId, true, true, true);
                    Toast.makeText(context, "已加入书架", Toast.LENGTH_SHORT).show();
                    hasAddToBookshelf = true;
                    applyTheme(bgColor, textColor, nightMode);

                    // Same rewind as in the detail callback. Here recomBookIndex 0 also resets
                    // nextRecomBookIndex to 0, so the first book is shown next.
                    if (recomBookIndex!=0){
                        CommonUtils.putSpInt(this.context, "readrecombookid", chapterRecommend.getList().get(recomBookIndex-1).getBookId());
                        nextRecomBookIndex--;
                        nextRecomBookIndex = nextRecomBookIndex == -1 ? 0 : nextRecomBookIndex;
                    }else {
                        nextRecomBookIndex = 0;
                    }

                } else {
                    // Already added: the button behaves like a tap on the card and opens the
                    // detail page.
                    BookDetailReporter.reportBookEvent(context, "103",
                            "click", bookInfo.getBookId(), "0");
                    StatisticsManager.getInstance().onEvent("12-1-2", "click", StatisticsManager.getInstance().buildParams(bookInfo.getBookId(), "12", ""));
                    String trace = StatisticsManager.getInstance().buildTrace("12", "12-1-2", "" + bookInfo.getBookId());
                    BookDetailActivity.startActivityFromUrlListener(context, bookInfo.getJumpUrl(), trace, () -> {
                        hasAddToBookshelf = true;
                        applyTheme(bgColor, textColor, nightMode);
                        if (recomBookIndex!=0){
                            CommonUtils.putSpInt(this.context, "readrecombookid", chapterRecommend.getList().get(recomBookIndex-1).getBookId());
                            nextRecomBookIndex--;
                            nextRecomBookIndex = nextRecomBookIndex == -1 ? 0 : nextRecomBookIndex;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * A positive count is added once per bookId; later positive counts for that id are ignored.
     * Zero or negative counts are always applied. Example: (7,3) twice gives 3, then (7,-1) gives
     * 2.
     */
    public void addUnRecommendCount(int bookId,int count){
        if (count>0){
            if (alreadyAddUnRecomChapters.contains(bookId)){
                return;
            }else {
                alreadyAddUnRecomChapters.add(bookId);
            }
        }
        this.unRecommendCount += count;
    }

    public boolean isRecomVisible() {
        return getVisibility() == VISIBLE;
    }

    /*
     * 0 不推荐 1 章节间推荐 2 翻章推荐
     * */
    public int getRecommendType(int nextChapterId, int chapterId, boolean forceHide, ChapterAdsCfg cfg, boolean hasDownloadTask) {
        if (null == chapterRecommend) return 0;
        int describe = 0;
        if (!hasDownloadTask) {
            if (chapterRecommend.getPriorityType() == 2) {
                adRewardController.prepare(nextChapterId, chapterId, forceHide, cfg);
            } else {
                if (chapterRecommend.getList() == null || chapterRecommend.getList().size() <= 0) {
                    adRewardController.prepare(nextChapterId, chapterId, forceHide, cfg);
                }
            }
        }

        // Offset used for the step test is chapterId - nextChapterId - startChapter. Example:
        // chapterId 12, nextChapterId 2, startChapter 4, step 3 gives 6, and 6 % 3 == 0, so the
        // result is 1. chapterId 13 gives 7, so the queue is checked instead.
        int chapterDiff = chapterId - nextChapterId;
        try {
            chapterDiff = chapterDiff - chapterRecommend.getStartChapter();
            if (chapterDiff < 0) return 0;
            // A chapter step of 0 throws ArithmeticException. It is caught, and the result stays
            // 0.
            if (chapterDiff % chapterRecommend.getChapterStep() == 0) {
                describe = 1;
            } else {
                // Chapters marked by setChapterRecommended, when not on a step, give type 2.
                Boolean isQueued = queuedChapters.get(chapterId);
                if (isQueued != null && isQueued) {
                    describe = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return describe;
    }

    public int getUnRecommendCount() {
        return unRecommendCount;
    }

    /**
     * Sends the bookshelf's book ids with the request. The callback runs later and replaces
     * chapterRecommend only when code is 0, so a failed request keeps the previous list.
     */
    public void requestChapterEndRecommend(int bookId) {
        try {
            List<Integer> bookIds = new ArrayList<>();
            for (BookShelfRenderObject bookShelfRenderObject : BookShelfManager.getInstance().getBookShelfList()) {
                bookIds.add(bookShelfRenderObject.bookShelfItem.getBookId());

            }
            ChapterApi.instance().getChapterEndRecommend(context, bookId, bookIds, (code, object) -> {
                if (code == 0) {
                    ChapterRecommend chapterRecommend = (ChapterRecommend) CommonUtils.jsonToObject(object, ChapterRecommend.class);
                    this.chapterRecommend = chapterRecommend;
                    // A new list restarts the rotation at the front. The preference lookup below
                    // may move the start point.
                    nextRecomBookIndex = 0;
                    readyIndex = 0;
                    if (null != chapterRecommend) {
                        List<ChapterRecommend.RecomBookBean> lists = chapterRecommend.getList();
                        // An iterator is needed here because removing inside a for-each loop would
                        // throw ConcurrentModificationException. A null list is skipped.
                        Iterator<ChapterRecommend.RecomBookBean> iterator = lists == null ? null : lists.iterator();
                        while (iterator != null && iterator.hasNext()) {
                            ChapterRecommend.RecomBookBean recomBookBean = iterator.next();
                            if (recomBookBean.getBookId() == bookId) {
                                iterator.remove();
                            }
                        }

                        // Priority is forced to 2 whatever the response said, so updateChapterEnd
                        // tries the ad before the card.
                        this.chapterRecommend.setPriorityType(2);
                        if (chapterRecommend.getList() != null && chapterRecommend.getList().size() != 0) {
                            // Resumes after the last stored book. Example: 4 books with the stored
                            // id at index 1 gives readyIndex 2; at index 3 it wraps to 0. If the
                            // id appears twice, the last match wins. If it is missing, readyIndex
                            // stays 0.
                            int bookIdInSp = CommonUtils.getSpInt(context, "readrecombookid", 0);
                            if (bookIdInSp != 0) {
                                for (int i = 0; i < chapterRecommend.getList().size(); i++) {
                                    if (chapterRecommend.getList().get(i).getBookId() == bookIdInSp) {
                                        if (i == chapterRecommend.getList().size() - 1) {
                                            readyIndex = 0;
                                        } else {
                                            readyIndex = i + 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both controllers must already be set; adRewardController comes from setAdRewardVideo.
     */
    public void pauseAds() {
        adRewardController.pause();
        adController.pause();
    }

    public void resumeAds() {
        adRewardController.resume();
        adController.resume();
    }

    /**
     * Only resumes the chapter-end ad controller; the reward controller is not touched.
     */
    public void hideAds() {
        adController.resume();
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept for the move-distance test.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no ad showing, touches are never intercepted and pass straight to the children.
        if (!adController.isShowing())
            return false;

        float eventX = ev.getRawX();
        float eventY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Raw event coordinates are relative to the screen, so both target areas are
                // measured with getLocationOnScreen for the hit test.
                int[] locAd1 = new int[2];
                int[] locAd2 = new int[2];
                chapterRecommendContainer.getLocationOnScreen(locAd1);
                RectF clickViewRect = new RectF(locAd1[0], locAd1[1], locAd1[0] + chapterRecommendContainer.getWidth(), locAd1[1] + chapterRecommendContainer.getHeight());
                adChapterEndWrapper.getLocationOnScreen(locAd2);
                RectF videoViewRect = new RectF(locAd2[0], locAd2[1], locAd2[0] + adChapterEndWrapper.getWidth(), locAd2[1] + adChapterEndWrapper.getHeight());
                // Down is only reported, never intercepted, so a tap still reaches the card or the
                // ad.
                if (clickViewRect.contains(downX, downY) || videoViewRect.contains(downX, downY)) {
                    touchListener.onTouchDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond 30 px along the flip axis (vertical in scroll mode, horizontal
                // otherwise) steals the gesture for page turning. Smaller moves still reach the
                // children as taps. The X/Y deltas use raw coordinates for both move and down.
                float xDis = Math.abs(eventX - downX);
                if (configListener.isScrollFlipMode()) {
                    float yDis = Math.abs(eventY - downY);
                    if (yDis > 30)
                        return true;
                } else {
                    if (xDis > 30)
                        return true;
                }
                break;
            // Up is not intercepted; a short gesture stays a click on the child.
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return false;
    }

    public void destroyAds() {
        adRewardController.destroy();
        adController.destroy();
    }

    /**
     * Stores the theme first, so later callbacks can reapply it. Each call resets the button to
     * its default "add" look, then overrides it when hasAddToBookshelf is set. Any exception ends
     * the restyling early.
     */
    public void applyTheme(int bgColor, int textColor, boolean nightMode) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.nightMode = nightMode;

        try {
            adController.setTheme(bgColor, textColor, textColor, nightMode);
            chapterRecommendContainer.setAlpha(1);
            bookNameView.setTextColor(textColor);
            bookAuthorView.setTextColor(textColor);
            bookCategoryView.setTextColor(textColor);
            bookIntroView.setTextColor(textColor);
            bookReadersView.setTextColor(textColor);

            View maskView = findViewById(R.id.recommend_screen_mask);
            View chapterEndMask = findViewById(R.id.chapter_end_mask);
            ((RewardTipView) findViewById(R.id.ll_reward_video)).setMaskVisible(nightMode);


            ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setText(EvveZaApplication.getContext().getString(R.string.book_detail_add_to_bookshelf));
            findViewById(R.id.bt_add_to_book_shelf).setBackgroundResource(R.drawable.bg_red_rectangle_button_175);
            ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Night mode shows the masks and uses one fixed grey for all text, whatever textColor
            // was passed.
            if (nightMode) {
                maskView.setVisibility(VISIBLE);
                chapterEndMask.setVisibility(VISIBLE);
                bookNameView.setTextColor(0xFFB5B5B5);
                bookAuthorView.setTextColor(0xFFB5B5B5);
                bookCategoryView.setTextColor(0xFFB5B5B5);
                bookIntroView.setTextColor(0xFFB5B5B5);
                bookReadersView.setTextColor(0xFFB5B5B5);
                ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTextColor(0xFFB5B5B5);
                findViewById(R.id.ad_chapter_end_wrapper).setBackgroundResource(R.drawable.background_chapter_end_night);
                findViewById(R.id.recommend_wrapper).setBackgroundResource(R.drawable.background_chapter_end_night);
            } else {
                // Day mode hides all masks. The wrapper background comes from
                // ReadConfig.chapterEndBgMap keyed by bgColor; a colour not in the map leaves the
                // previous background.
                chapterMaskBg.setVisibility(GONE);
                maskView.setVisibility(GONE);
                chapterEndMask.setVisibility(GONE);
                ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTextColor(0xffffffff);
                if (ReadConfig.chapterEndBgMap.containsKey(bgColor)) {
                    findViewById(R.id.ad_chapter_end_wrapper).setBackgroundResource(ReadConfig.chapterEndBgMap.get(bgColor));
                    findViewById(R.id.recommend_wrapper).setBackgroundResource(ReadConfig.chapterEndBgMap.get(bgColor));
                }
            }
            // Added state: the button's fill is recoloured through its GradientDrawable. This
            // requires the background resource to inflate to one; otherwise the cast throws and
            // the catch ends the method.
            if (hasAddToBookshelf) {
                ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setText(EvveZaApplication.getContext().getString(R.string.book_detail_already_in_bookshelf2));
                findViewById(R.id.bt_add_to_book_shelf).setBackgroundResource(R.drawable.bg_recommend_bookrack_rect);
                ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (nightMode) {
                    ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTextColor(0xff000000);
                    ((GradientDrawable) findViewById(R.id.bt_add_to_book_shelf).getBackground()).setColor(0xFF403A37);
                } else {
                    // Defaults apply to any unlisted background. The last branch keeps the default
                    // fill and changes only the text colour.
                    int bgColorInt = 0xFF403A37;
                    int textColorInt = 0xff000000;
                    if (bgColor == 0xFFD3C2A4) {
                        bgColorInt = 0xFFE4C78C;
                        textColorInt = 0xFF544A41;
                    } else if (bgColor == 0xFFF5F5F5) {
                        bgColorInt = 0xFFD1D1D1;
                        textColorInt = 0xFF666666;
                    } else if (bgColor == 0xFFCEEAD3) {
                        bgColorInt = 0xFF99C4A0;
                        textColorInt = 0xFF084112;
                    } else if (bgColor == 0xFFF4E1E7) {
                        bgColorInt = 0xFFE5ADBE;
                        textColorInt = 0xFF87304A;
                    } else if (bgColor == 0xFF393431) {
                        textColorInt = 0xFF9B9795;
                    }

                    ((TextView) findViewById(R.id.bt_add_to_book_shelf)).setTextColor(textColorInt);
                    ((GradientDrawable) findViewById(R.id.bt_add_to_book_shelf).getBackground()).setColor(bgColorInt);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chapterId 展示章节推荐
     */
    public boolean showRecommendBook(int chapterId, int adStartY) {
        Context context = getContext();

        try {
            List<ChapterRecommend.RecomBookBean> recommendBooks = chapterRecommend.getList();
            if (recommendBooks != null && recommendBooks.size() > 0) {
                if (findViewById(R.id.recommend_wrapper).getVisibility() == GONE) {
                    findViewById(R.id.recommend_wrapper).setVisibility(VISIBLE);
                }
                if (findViewById(R.id.ad_chapter_end_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.ad_chapter_end_wrapper).setVisibility(GONE);
                }
                //同一章节再次展示时恢复上次的推荐
                if (chapterId == lastChapterPos && !screenadpageHasAd) {
                    nextRecomBookIndex = lastRecomBookIndex % chapterRecommend.getList().size();
                }
                // A start point from the preference resume takes precedence, once, and is then
                // cleared. Since 0 means "none", a resume to index 0 falls through to
                // nextRecomBookIndex, which the request also reset to 0.
                if (readyIndex != 0) {
                    recomBookIndex = readyIndex;
                    nextRecomBookIndex = recomBookIndex % chapterRecommend.getList().size();
                    readyIndex = 0;
                } else {
                    recomBookIndex = nextRecomBookIndex % recommendBooks.size();
                }
                bookInfo = recommendBooks.get(recomBookIndex);
                StatisticsManager.getInstance().onEvent("12-17-2", "show", StatisticsManager.getInstance().buildParams(bookInfo.getBookId(), "12", ""));
                lastChapterPos = chapterId;
                // Example: size 5 and nextRecomBookIndex 4 gives recom 4, last 4, next 0 after the
                // wrap.
                lastRecomBookIndex = nextRecomBookIndex % chapterRecommend.getList().size();
                nextRecomBookIndex++;
                nextRecomBookIndex = nextRecomBookIndex % chapterRecommend.getList().size();


                // Stored so a later requestChapterEndRecommend can start at the following book.
                CommonUtils.putSpInt(this.context, "readrecombookid", bookInfo.getBookId());
                String bookName = bookInfo.getBookName();
                // The rotation indexes have already advanced at this point, so the next call moves
                // past this nameless entry.
                if (TextUtils.isEmpty(bookName)) {
                    chapterRecommendContainer.setVisibility(GONE);
                    return false;
                } else {
                    if (chapterRecommendContainer.getVisibility() == GONE) {
                        chapterRecommendContainer.setVisibility(VISIBLE);
                    }
                }
                // Names longer than 9 characters are cut to their first 9 plus "...". A
                // 12-character name shows 9 characters and the dots.
                if (bookName.length() > 9) {
                    bookName = bookName.substring(0, 9) + "...";
                }
                bookNameView.setText(bookName);
                bookAuthorView.setText(bookInfo.getAuthor());
                bookCategoryView.setText(" | " + bookInfo.getClassifySecondName());
                // Reader count in units of ten thousand with one decimal. Example: 123456 gives
                // 12.3456, formatted "12.3".
                float dn = (float) bookInfo.getReaders() / 10000.0f;
                DecimalFormat df1 = new DecimalFormat("#0.0");
                bookReadersView.setText(df1.format(dn) + "万阅读");
                bookIntroView.setText(bookInfo.getBookIntro());
                if (TextUtils.isEmpty(bookInfo.getBookCover())) {
                    Glide.with(context).load(R.drawable.cover_default_white).into(bookCover);
                } else {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.cover_default_white)
                            .error(R.drawable.cover_default_white);
                    Glide.with(context).load(bookInfo.getBookCover()).apply(options).into(bookCover);
                }
                // The tag icon is only made visible here, never hidden, so with no icon URL it
                // keeps its previous state.
                if (!TextUtils.isEmpty(bookInfo.getIconUrl())) {
                    iv_tag.setVisibility(VISIBLE);
                    Glide.with(context).load(bookInfo.getIconUrl()).into(iv_tag);
                }
                //根据有无广, 动态调整margin-top
                RelativeLayout recommendWrapper = findViewById(R.id.recommend_wrapper);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) recommendWrapper.getLayoutParams();
                // Places the card 30dp below adStartY, the y position passed in by the caller.
                layoutParams.topMargin = adStartY + (int) DensityUtil.dp2px(this.context, 30);
                recommendWrapper.setLayoutParams(layoutParams);
                BookDetailReporter.reportBookEvent(context, "103", "show",
                        bookInfo.getBookId(), "0");
                return true;
            } else {
                // With an empty or null list, the card is hidden and false is returned.
                if (findViewById(R.id.recommend_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.recommend_wrapper).setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新章节尾部的推荐书、广告和激励视频入口
     */
    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void updateChapterEnd(int index, int chapterId, int adStartY, int chapterPageCount, boolean forceHide, boolean isDownloading, ChapterAdsCfg cfg, int pageType, boolean adPageHasAd) {
        Context context = getContext();
        // An ad page counts only when ReadActivity.isReadBookClick is not set, and this call
        // consumes that static flag by clearing it.
        this.screenadpageHasAd = adPageHasAd && !ReadActivity.isReadBookClick;
        if (ReadActivity.isReadBookClick) {
            ReadActivity.isReadBookClick = false;
        }
        // After an ad page, a book already added is dropped from the rotation and the button is
        // reset. recomBookIndex may be past the list's end after the list shrank; the remove is
        // skipped then.
        if (screenadpageHasAd && hasAddToBookshelf) {
            hasAddToBookshelf = false;
            applyTheme(bgColor, textColor, nightMode);
            if (chapterRecommend != null && chapterRecommend.getList() != null) {
                if (recomBookIndex < chapterRecommend.getList().size()) {
                    chapterRecommend.getList().remove(recomBookIndex);
                }
            }
        }
        try {
            // The reward entry needs all of these: no force-hide, no download, pageType other than
            // 4, the NetworkUtils.d() check, bit value 2 in chapterPageCount, a non-empty ad
            // config, and reward video switched on.
            if (!forceHide && !isDownloading && pageType != 4 && NetworkUtils.d() && (chapterPageCount & 2) != 0 && !configListener.isAdConfigEmpty()
                    && AdConfigManager.getInstance().isRewardVideoOpen()) {
                if (adRewardController.canShowVideo(index, chapterId, false, cfg)) {
                    post(() -> {
                        FrameLayout rewardVideo = findViewById(R.id.ll_reward_video);
                        float pxOf50dp = DensityUtil.dp2px(rewardVideo.getContext(), 50);
                        // The entry needs its own height plus 50dp below adStartY. Example: parent
                        // 2000px, adStartY 1400, entry 150px, 50dp = 150px gives 300 needed, and
                        // 600 is available, so it fits.
                        int y_rewardAdEnabled = rewardVideo.getHeight() + (int) pxOf50dp;
                        int parentViewHeight = getHeight();
                        rewardVideo.setVisibility(GONE);
                        if (parentViewHeight - adStartY >= y_rewardAdEnabled && AdConfigManager.getInstance().canShowRewardVideo()) {
                            rewardVideo.setVisibility(VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (LayoutParams) rewardVideo.getLayoutParams();
                            //章节有推荐/容器有广告时防重合
                            boolean hadRecom = findViewById(R.id.recommend_wrapper).getVisibility() == View.GONE && findViewById(R.id.ad_chapter_end_wrapper).getVisibility() == View.GONE;
                            if (hadRecom) {
                                int y_recomEnable = adStartY + (int) DensityUtil.dp2px(rewardVideo.getContext(), 30);
                                rewardVideo.setVisibility(GONE);
                                if (parentViewHeight - y_recomEnable >= y_rewardAdEnabled) {
                                    rewardVideo.setVisibility(VISIBLE);
                                    layoutParams.topMargin = y_recomEnable;
                                    rewardVideo.setLayoutParams(layoutParams);
                                }
                            } else {
                                int y_hasAdOrRecomEnable = adStartY + (int) DensityUtil.dp2px(rewardVideo.getContext(), 165);
                                rewardVideo.setVisibility(GONE);
                                if (parentViewHeight - y_hasAdOrRecomEnable >= y_rewardAdEnabled) {
                                    rewardVideo.setVisibility(VISIBLE);
                                    layoutParams.topMargin = y_hasAdOrRecomEnable;
                                    rewardVideo.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    });
                } else {
                    findViewById(R.id.ll_reward_video).setVisibility(GONE);
                }
            } else {
                findViewById(R.id.ll_reward_video).setVisibility(GONE);
            }

            // Same view as ll_reward_video. Hiding it here is synchronous, so only the posted
            // block above can make it visible again.
            rewardTipView = findViewById(R.id.ll_reward_video);
            rewardTipView.setVisibility(GONE);
            if (AdConfigManager.getInstance().isRewardVideoOpen()) {
                int rewardVideoCount = AdConfigManager.getInstance().getRewardVideoCount();
                rewardTipView.setAdTip(AdConfigManager.getInstance().getRewardTip(), rewardVideoCount);
            }

            // Nothing is loaded yet, so both the card and the ad are hidden.
            if (chapterRecommend == null) {
                if (findViewById(R.id.recommend_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.recommend_wrapper).setVisibility(GONE);
                }
                if (findViewById(R.id.ad_chapter_end_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.ad_chapter_end_wrapper).setVisibility(GONE);
                }
                return;
            }
            // Bit value 1 of chapterPageCount must be set for the card or ad to appear; otherwise
            // both are hidden.
            if ((chapterPageCount & 1) == 0) {
                if (findViewById(R.id.recommend_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.recommend_wrapper).setVisibility(GONE);
                }
                if (findViewById(R.id.ad_chapter_end_wrapper).getVisibility() == VISIBLE) {
                    findViewById(R.id.ad_chapter_end_wrapper).setVisibility(GONE);
                }
                return;
            }
            // With ad priority, the ad is tried first and the card is the fallback. Otherwise the
            // card is tried first and the ad is the fallback. forceHide blocks only the ad path.
            if (!forceHide && chapterRecommend.getPriorityType() == 2) {
                adController.reset();
                boolean adShowSuccess = adController.show(index, chapterId, isDownloading, cfg, adStartY);
                if (adShowSuccess) {
                    if (findViewById(R.id.recommend_wrapper).getVisibility() == VISIBLE) {
                        findViewById(R.id.recommend_wrapper).setVisibility(GONE);
                    }
                } else {
                    showRecommendBook(chapterId, adStartY);
                }
            } else {
                boolean showRecomSuccess = showRecommendBook(chapterId, adStartY);
                if (showRecomSuccess) {
                    if (findViewById(R.id.ad_chapter_end_wrapper).getVisibility() == VISIBLE) {
                        findViewById(R.id.ad_chapter_end_wrapper).setVisibility(GONE);
                    }
                } else {
                    if (!forceHide) {
                        adController.reset();
                        adController.show(index, chapterId, isDownloading, cfg, adStartY);//无推荐, 展示广告
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Earliest time the next reward-entry click is accepted; it is set 2000ms after each accepted
     * click.
     */
    private long lastClickTime = 0L;

    /**
     * Must run before getRecommendType, pauseAds, resumeAds, destroyAds or updateChapterEnd, since
     * those use adRewardController directly.
     */
    public void setAdRewardVideo(AdRewardController rewardVideo) {
        adRewardController = rewardVideo;
        StatisticsManager.getInstance().onEvent("12-17-1", "show", new HashMap<>());
        findViewById(R.id.ll_reward_video).setOnClickListener((v) -> {
            if (System.currentTimeMillis() > lastClickTime) {
                StatisticsManager.getInstance().onEvent("12-17-1", "click", new HashMap<>());
                adRewardController.showVideo();
                lastClickTime = System.currentTimeMillis() + 2000;
            }

        });

        adRewardController.setListener(new AdListener() {
            @Override
            public void adConfLoaded(AdContentList contentList) {}

            @Override
            public void onVideoCompleted(Context context, AdContent ad) {
                // A completed video hides the entry until the next updateChapterEnd decides again.
                findViewById(R.id.ll_reward_video).setVisibility(GONE);
            }

            @Override
            public void onVideoSkipped(Context context, AdContent ad) {}

            @Override
            public void adClosed(AdContent adContent) {}
        });
    }

    /**
     * Marks a chapter for type 2 in getRecommendType. The queue holds at most 201 entries: at 201,
     * the oldest is evicted before the add. A chapter added twice appears twice in the list but
     * once in the map, so evicting the older copy drops the mark.
     */
    public void setChapterRecommended(int chapterId) {
        if (queuedChanptersList.size() > 200) {
            Integer chapter = queuedChanptersList.get(0);
            queuedChapters.remove(chapter);
            queuedChanptersList.remove(0);
        }
        queuedChanptersList.add(chapterId);
        queuedChapters.put(chapterId, true);
    }

    /**
     * Needed before an ad shows and a down event lands on the card or ad, since
     * onInterceptTouchEvent calls it without a check.
     */
    public void setTouchEventListener(ScreenAdView.TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }
}
