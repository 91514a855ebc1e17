/*
 * Shows one book-store channel as a pull-to-refresh grid list that can also load more at the
 * bottom. When feedPage is 0 a refresh fetches the channel's block layout; any other value fetches
 * a paged feed module. analysisJsonData or analysisJsonDataFeed turns the parsed beans into
 * BookStoreRenderObject rows in mAdapterList, and the inner adapter maps each row's type to a view
 * holder. Load-more appends either recommendation rows for the last rank block or the next feed
 * page, and in feed mode ad rows from PageItemListener are spliced in at spacings the ad callbacks
 * supply. When scrolling stops, the visible rows are compared with the previous check so each show
 * event is reported once per appearance, and holder clicks come back here to be reported and to
 * navigate.
 */
package com.evveza.adreader.fragment.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.analytics.bi.StatisticsManager;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.activity.RankListActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookstore.BookStoreBanner;
import com.evveza.adreader.bean.bookstore.BookStoreDataList;
import com.evveza.adreader.bean.bookstore.BookStoreFeedBean;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.bean.bookstore.BookStoreMenu;
import com.evveza.adreader.bean.bookstore.BookStoreRank;
import com.evveza.adreader.bean.bookstore.BookStoreRankBottom;
import com.evveza.adreader.bean.bookstore.BookStoreRankListBean;
import com.evveza.adreader.bean.bookstore.BookStoreRanking;
import com.evveza.adreader.bean.bookstore.BookStoreRecommend;
import com.evveza.adreader.bean.bookstore.BookStoreSpecial;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.ui.base.BaseLazyFragment;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.YYGridLayoutManager;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreFeedTitle;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedAdBigImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedAdRightImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedAdThreeImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderFourCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderThreeCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderTwoCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderWithSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.MenuViewHolder;
import com.evveza.adreader.viewHolder.bookStore.MenuViewHolder2;
import com.evveza.adreader.viewHolder.bookStore.RankLineFourViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankLineThreeViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankLineTwoViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineSmallNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankWithBackgroundViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankingBottomViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialLiteralViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialSinglePicViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialTwoPicViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseLazyFragment, whose onLazyLoad hook (overridden below) starts the normal first
 * fetch; pages created with NeedGetChannel fetch earlier, from onViewCreated.
 */
public class BookStorePageItemPageFragment extends BaseLazyFragment {

    private final String TAG = "BookStorePageItemFAG";
    /**
     * View types stored in BookStoreRenderObject.type and returned by getItemViewType.
     * onCreateViewHolder creates one holder class for each value, getSpanSize narrows the grid
     * span for a few of them, and findVisibleItem groups them to decide which analytics events a
     * visible row produces.
     */
    private final int ITEM_TYPE_BANNER = 0;
    private final int ITEM_TYPE_MENU = 1;
    private final int ITEM_TYPE_HEADER_WITH_SUBTITLE = 2;
    private final int ITEM_TYPE_HEADER_ONLY_TITLE = 3;
    private final int ITEM_TYPE_HEADER_FOUR_CATEGORY = 4;
    private final int ITEM_TYPE_HEADER_THREE_CATEGORY = 5;
    private final int ITEM_TYPE_HEADER_TWO_CATEGORY = 6;
    private final int ITEM_TYPE_RANK_LINE_TWO = 7;
    private final int ITEM_TYPE_RANK_LINE_THREE = 8;
    private final int ITEM_TYPE_RANK_LINE_FOUR = 9;
    private final int ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR = 10;
    private final int ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR = 11;
    private final int ITEM_TYPE_RANK_SINGLE_LINE_BIG_NO_COLOR = 12;
    private final int ITEM_TYPE_SPECIAL_SINGLE_PIC = 13;
    private final int ITEM_TYPE_SPECIAL_TWO_PIC = 14;
    private final int ITEM_TYPE_SPECIAL_LITERAL = 15;
    private final int ITEM_TYPE_RANK_WITH_BACKGROUND = 16;
    private final int ITEM_TYPE_RANK_BOTTOM = 17;
    private final int ITEM_TYPE_FEED_BIG_IMG = 18;
    private final int ITEM_TYPE_FEED_BIG_BANNER = 19;
    private final int ITEM_TYPE_FEED_SMALL_IMG = 20;
    private final int ITEM_TYPE_FEED_SMALL_BANNER = 21;
    private final int ITEM_TYPE_FEED_TITLE = 22;
    private final int ITEM_TYPE_HEADER_TYPE_SUBTITLE = 23;
    private final int ITEM_TYPE_MENU_1 = 24;
    /**
     * Ad row types. Only the three load*Img callbacks create rows of these types, and such rows
     * carry a non-null adView, which the ad placement code uses to tell ads from content.
     */
    private final int ITEM_TYPE_AD_BIG_IMG = 60;
    private final int ITEM_TYPE_AD_THREE_IMG = 61;
    private final int ITEM_TYPE_AD_RIGHT_IMG = 62;
    /**
     * Footer row types: the end-of-list tip and the tap-to-retry row. insertAdToAdapterList does
     * not count them (or feed titles) as content rows when it spaces ads.
     */
    private final int ITEM_TYPE_BOTTOM_TIPS = 100;
    private final int ITEM_TYPE_LOAD_ERROR = 101;

    /**
     * A rank with this source value is kept even when its list is null. When the last block of the
     * channel is a rank whose first entry has this source, analysisJsonData turns on infinite
     * recommendation loading for that block.
     */
    private final int RANK_RECOMMEND_SOURCE = 2;

    private View mRootView;

    private SmartRefreshLayout mRefreshLayout;

    private RelativeLayout mNoContentLayout;

    private TextView viewNoContentError;

    private RecyclerView recyclerView;
    private YYGridLayoutManager gridLayoutManager;

    /**
     * Rows currently shown, in display order. The adapter reads this list directly with no copy,
     * so every change has to be followed by a notify call before the RecyclerView uses it again.
     */
    private final List<BookStoreRenderObject> mAdapterList = new ArrayList<>();
    /**
     * Loaded ads waiting for a slot. The ad callbacks add to this list and insertAdToAdapterList
     * empties it, and both hold this list's monitor while doing so.
     */
    final List<BookStoreRenderObject> feedAdList = new ArrayList<>();
    /**
     * Cycles the ad format. feedAdIndex % 3 picks big (0), right (1) or three-image (2) in both
     * loadSingleFeedAd and getAdIntervalTimes. Only loadSingleFeedAd advances it, so the interval
     * read in getAdIntervalTimes always belongs to the next format that will be requested.
     */
    private int feedAdIndex = 0;
    /**
     * Spacing for each format, counted in content rows, taken from the callback content's time and
     * never less than 1 once set. Each stays 0 until its format's first callback, and
     * getAdIntervalTimes reads it.
     */
    private int feedBigAdTimes = 0;
    private int feedRightAdTimes = 0;
    private int feedThreeAdTimes = 0;
    /**
     * In-flight guards, one per format. Each is set when a request starts and cleared by that
     * format's callback or by a 1500 ms timer, whichever comes first, so a lost callback cannot
     * block the format for good.
     */
    private boolean feedBigAdLoading = false;
    private boolean feedRightAdLoading = false;
    private boolean feedThreeAdLoading = false;

    /**
     * -1 means no channel has been set; onLazyLoad skips its show event in that case. The value is
     * written to the saved state and read back on restore, with 0 as the default when the key is
     * missing.
     */
    private int channelId = -1;
    private PageItemListener pageItemListener;

    private BookStoreRecyclerViewAdapter mRecyclerViewAdapter = null;
    /**
     * True only when the newest channel data ends with a recommendation-source rank block.
     * getRecommendInfo returns at once while it is false, and it is set back to false when a
     * recommendation page comes back empty.
     */
    private boolean mIsCanInfiniteLoad = false;
    /**
     * Recommendation page to request next. It is reset to 0 on every channel parse and goes up by
     * one after each non-empty page.
     */
    private int mLoadPage = 0;
    /**
     * Block id of the recommendation rank. It is sent as the rank id to getRecommendList and
     * becomes the id inside the block trace of the rows appended from each page.
     */
    private int mRankId = 0;
    /**
     * Paging cursor returned by each recommendation response (start and recomType). Both values
     * are echoed back in the next getRecommendList call.
     */
    private int mRankRecommendStart = 0;
    private int mRankRecommendType = 1;
    /**
     * Display type of the recommendation rank block. getRankViewHolderType maps it, together with
     * each row's index, to a view type for every appended row.
     */
    private int mRecommendRankType = 1;

    /**
     * Styling copied from the first entry of the recommendation rank onto every appended row, so
     * that loaded pages look like the block they extend.
     */
    private int mRecommendColor = 0;
    private int mRecommendIsShowReaders = 0;
    private String mRecommendUnit = "";
    private int mRecommendType = 0;

    /**
     * True until the first channel request goes out. That request sends toggle "1" and every later
     * one sends "2". selectedPageFragment also reads it to choose between a direct fetch and an
     * animated refresh.
     */
    private boolean firstLoadToggle = true;
    /**
     * Shared guard for both load-more paths, recommendation and feed, so a pull-up cannot start a
     * second request while one is pending. Each path's callback clears it.
     */
    private boolean mIsLoadRecommend = false;
    /**
     * Set while a channel or first-page feed request is pending. getChannelInfo and
     * refreshPageItemFragment both return early while it is true.
     */
    private boolean mIsRefresh = false;
    /**
     * 0 selects block-layout channel mode and any other value selects paged feed mode. onResume
     * and onPause forward ad resume and pause to the listener only when the value is exactly 1.
     */
    private int feedPage = 0;

    private ProgressDlg progressDlg = null;
    private boolean isShowProgressDlg = false;
    /**
     * Set on the first onScrolled call. RecyclerView also calls onScrolled with zero deltas after
     * a layout changes the visible range, so the first layout triggers one visibility report
     * without any user scroll.
     */
    private boolean isFirstLoad = false;
    /**
     * Earliest time, in epoch milliseconds, at which a book detail screen may open again. Each
     * detail open moves it 2000 ms ahead, so quick repeated taps open only one screen.
     */
    private long canClickTime = 0;

    /**
     * Trace prefix joined in front of every block, section and book trace used in events and
     * navigation. onCreateView builds it from the Trace argument and updateTrace replaces it.
     */
    private String preTrace;
    /**
     * Feed paging cursor. A refresh resets it to page 1 and module 0, and each successful feed
     * response then overwrites both values with the page and id it returned.
     */
    private int feedPageIndex = 1;
    private int feedModuleId = 0;

    /**
     * Copied from the NeedGetChannel argument. When true, onViewCreated starts a fetch without
     * waiting for the lazy-load hook.
     */
    private boolean isNeedGetChannel = false;

    /**
     * Server codes for rank styles, special styles and block kinds. The parsing code and
     * getRankViewHolderType compare the server values against the same numbers written as
     * literals.
     */
    final int TYPE_RANK_BASE = 2;
    final int TYPE_RANK_LANDSCAPE = 1;
    final int TYPE_RANK_N_SMALL = 3;
    final int TYPE_RANK_SINGLE_BOOK = 4;
    final int TYPE_RANK_THREE_N = 5;
    final int TYPE_RANK_FOUR_N = 6;
    final int TYPE_RANK_SINGLE_THREE_N = 7;
    final int TYPE_RANK_SINGLE_FOUR_N = 8;
    final int TYPE_SPECIAL_SINGLE_PIC = 1;
    final int TYPE_SPECIAL_TWO_PIC = 2;
    final int TYPE_SPECIAL_SINGLE_AND_TWO = 3;
    final int TYPE_SPECIAL_LITERAL = 4;
    final int TYPE_BANNER = 1;
    final int TYPE_MENU = 2;
    final int TYPE_RANK = 3;
    final int TYPE_SPECIAL = 4;
    final int TYPE_RANKING = 5;
    final int TYPE_FEED = 6;
    final int TYPE_FEED_PAGE = 7;

    /**
     * Stores the trace and the early-fetch flag as fragment arguments, which the framework keeps
     * across fragment recreation. onCreateView reads them back under the same keys.
     */
    public static BookStorePageItemPageFragment newInstance(String trace, boolean isNeedGetChannel) {
        BookStorePageItemPageFragment fragment = new BookStorePageItemPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Trace", trace);
        bundle.putBoolean("NeedGetChannel", isNeedGetChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so all inputs
     * go through newInstance arguments or setters instead.
     */
    public BookStorePageItemPageFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the arguments again on every call, but builds the view tree only once. Later calls
     * detach the cached root from its old parent and return it, so the list, the adapter and the
     * rows survive view recreation.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            preTrace = bundle.getString("Trace", "");
            isNeedGetChannel = bundle.getBoolean("NeedGetChannel");
            // Appends the current channel id, so setChannelId has to run before the view is first
            // created for the trace to carry the real id. Otherwise it carries -1, because
            // onViewStateRestored only runs after this method.
            preTrace = StatisticsManager.getInstance().buildTrace(preTrace, "33-1-1", "" + getChannelId());
        }

        // A view can have only one parent, so the cached root is removed from the container it was
        // last attached to before it is returned again.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }

        // Inflated with no parent, so the root's XML layout parameters are not resolved here; the
        // container supplies them when the returned view is attached.
        mRootView = inflater.inflate(R.layout.fragment_book_store_item, null);

        mRefreshLayout = mRootView.findViewById(R.id.book_store_refreshLayout);
        mRefreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        // Pull-up load stays enabled in both modes. Only auto load-more (triggering when the list
        // end is reached) is switched per mode, by getChannelInfo and the parse methods.
        mRefreshLayout.setEnableLoadMore(true);
        // Pull-down always reruns the full fetch for the current mode. Pull-up picks
        // recommendation paging in channel mode or the next feed page otherwise.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getChannelInfo();
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                if (getFeedPage() == 0) {
                    getRecommendInfo();
                } else {
                    getFeedRecommend();
                }
            }
        });

        mNoContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        viewNoContentError = mRootView.findViewById(R.id.view_no_content_error);
        // Tapping the empty or error view calls autoRefresh, which plays the header animation and
        // calls onRefresh, the same path as a manual pull.
        mNoContentLayout.setOnClickListener(v -> {
            mRefreshLayout.autoRefresh();
        });

        // Runs only on the first creation, since the cached path returned earlier, so a new view
        // tree starts with no rows.
        clearAdapterList();

        recyclerView = mRootView.findViewById(R.id.book_store_item_recyclerview);
        // Row changes never change the RecyclerView's own size, which lets it skip measuring
        // itself again when items change.
        recyclerView.setHasFixedSize(true);

        // Twelve spans let getSpanSize return 3, 4, 6 or 12, giving four, three, two or one item
        // per row.
        gridLayoutManager = new YYGridLayoutManager(getActivity(), 12, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports visibility only once scrolling has come to rest, not on every frame of a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isFirstLoad) {
                    isFirstLoad = true;
                    findVisibleItem();
                }

            }
        });
        mRecyclerViewAdapter = new BookStoreRecyclerViewAdapter();
        recyclerView.setAdapter(mRecyclerViewAdapter);

        return mRootView;
    }

    /**
     * Called by the base class when the page first becomes due to load. It reports a show event
     * when a channel id is set, then lets selectedPageFragment decide whether to fetch.
     */
    @Override
    protected void onLazyLoad() {
        if (channelId != -1) {
            StatisticsManager.getInstance().reportEvent("33-1-1", "show", StatisticsManager.getInstance().buildParams(channelId, "33", ""));
        }

        selectedPageFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Ads only exist in feed mode, so resume and pause are forwarded to the listener only when
     * feedPage is 1.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getFeedPage() == 1) {
            if (pageItemListener != null) {
                pageItemListener.resumeAd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getFeedPage() == 1) {
            if (pageItemListener != null) {
                pageItemListener.pauseAd();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drops every row, including rows holding ad views, when the fragment itself is destroyed; the
     * cached root view is kept until then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAdapterList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs each time a view is handed out, including the cached one, so pages created with the
     * flag fetch again on every view recreation; the mIsRefresh guard in getChannelInfo stops
     * overlapping fetches.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isNeedGetChannel) {
            getChannelInfo();
        }
    }

    /**
     * Only restores the channel id when saved state exists. Because this runs after onCreateView,
     * the trace built there used the id from before the restore.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Bundle bundle = savedInstanceState;
        if (null != bundle) {
            channelId = bundle.getInt("channelId", 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("channelId", channelId);
    }

    /**
     * Does nothing until onCreateView has built a non-empty preTrace. Otherwise it replaces the
     * prefix with trace plus "_33" and copies it into every row already in the list; event code
     * reads the field directly on its next use.
     */
    public void updateTrace(String trace) {
        if (TextUtils.isEmpty(preTrace)) {
            return;
        }

        preTrace = trace + "_33";

        for (BookStoreRenderObject renderObject : mAdapterList) {
            renderObject.preTrace = preTrace;
        }
    }

    /**
     * Builds analytics events for the rows now on screen, keyed by BiInfo.key, and reports only
     * keys missing from the previous check. The previous set is then replaced, so a row that
     * scrolls away and comes back is reported again.
     */
    private void findVisibleItem() {
        if (gridLayoutManager != null) {
            int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = gridLayoutManager.findLastVisibleItemPosition();

            Map<String, BiInfo> nowVisibleMap = new HashMap<>();
            // Maps view type to block id. Only the first visible row of each view type in one
            // check adds block and section events, so runs of rank rows that share a type do not
            // report the same block many times.
            Map<Integer, Integer> dupMap = new HashMap<>();
            for (int i = firstPosition; i <= lastPosition; i++) {
                // findViewHolderForAdapterPosition returns null for positions with no laid-out
                // holder, and those positions are skipped.
                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (baseViewHolder != null) {
                    BookStoreRenderObject renderObject = (BookStoreRenderObject) baseViewHolder.viewRenderObject;

                    int id = renderObject.id;
                    int itemViewType = baseViewHolder.getItemViewType();

                    if (!dupMap.containsKey(itemViewType)) {
                        dupMap.put(itemViewType, id);

                        if (itemViewType == ITEM_TYPE_BANNER) {
                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);
                        } else if (itemViewType == ITEM_TYPE_MENU || itemViewType == ITEM_TYPE_MENU_1) {
                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);
                        } else if (itemViewType == ITEM_TYPE_RANK_LINE_THREE
                                || itemViewType == ITEM_TYPE_RANK_LINE_FOUR
                                || itemViewType == ITEM_TYPE_RANK_LINE_TWO
                                || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR
                                || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_BIG_NO_COLOR
                                || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR) {
                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);

                            // realRank is set to true only for rows built from type 5 ranking
                            // blocks. It chooses which of the two section event ids is reported
                            // for the row's current rank id.
                            if (renderObject.realRank()) {
                                info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-7-1", "show", renderObject.getSectionAttr());
                            } else {
                                info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-6-1", "show", renderObject.getSectionAttr());
                            }

                            nowVisibleMap.put(info.key, info);
                        } else if (itemViewType == ITEM_TYPE_SPECIAL_LITERAL
                                || itemViewType == ITEM_TYPE_SPECIAL_SINGLE_PIC
                                || itemViewType == ITEM_TYPE_SPECIAL_TWO_PIC) {
                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);

                            info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-5-1", "show", renderObject.getSectionAttr());
                            nowVisibleMap.put(info.key, info);
                        } else if (itemViewType == ITEM_TYPE_RANK_WITH_BACKGROUND) {
                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);

                            info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-6-1", "show", renderObject.getSectionAttr());
                            nowVisibleMap.put(info.key, info);
                        } else if (itemViewType == ITEM_TYPE_FEED_TITLE
                                || itemViewType == ITEM_TYPE_FEED_BIG_IMG
                                || itemViewType == ITEM_TYPE_FEED_BIG_BANNER
                                || itemViewType == ITEM_TYPE_FEED_SMALL_IMG
                                || itemViewType == ITEM_TYPE_FEED_SMALL_BANNER) {

                            BiInfo info = new BiInfo(id, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                            nowVisibleMap.put(info.key, info);
                            info = new BiInfo(id, renderObject.getSectionTrace(), "33-6-1", "show", renderObject.getSectionAttr());
                            nowVisibleMap.put(info.key, info);
                        }

                    }

                    // Book-level events sit outside the per-type check, so every visible rank or
                    // special row reports its own books.
                    if (itemViewType == ITEM_TYPE_RANK_LINE_THREE
                            || itemViewType == ITEM_TYPE_RANK_LINE_FOUR
                            || itemViewType == ITEM_TYPE_RANK_LINE_TWO
                            || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR
                            || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_BIG_NO_COLOR
                            || itemViewType == ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR
                            || itemViewType == ITEM_TYPE_RANK_WITH_BACKGROUND) {
                        // The ids the holder recorded while rendering; one event is added per id.
                        // Duplicate ids collapse because the map is keyed by BiInfo.key.
                        List<Integer> idList = baseViewHolder.idList;
                        for (Integer bookId : idList) {
                            BiInfo info = new BiInfo(bookId, renderObject.getBookTrace(), "33-8-1", "show", renderObject.getBookAttr());
                            nowVisibleMap.put(info.key, info);
                        }
                    } else if (itemViewType == ITEM_TYPE_SPECIAL_SINGLE_PIC
                            || itemViewType == ITEM_TYPE_SPECIAL_TWO_PIC) {
                        List<Integer> idList = baseViewHolder.idList;
                        for (Integer bookId : idList) {
                            BiInfo info = new BiInfo(bookId, renderObject.getBookTrace(), "33-5-2", "show", renderObject.getBookAttr());
                            nowVisibleMap.put(info.key, info);
                        }
                    } else if (itemViewType == ITEM_TYPE_FEED_BIG_IMG
                            || itemViewType == ITEM_TYPE_FEED_BIG_BANNER
                            || itemViewType == ITEM_TYPE_FEED_SMALL_IMG
                            || itemViewType == ITEM_TYPE_FEED_SMALL_BANNER) {
                        // Each feed row shows a single item, so its event uses mapKey, which
                        // analysisJsonData and analysisJsonDataFeed set to that item's id.
                        BiInfo info = new BiInfo(renderObject.mapKey, renderObject.getBookTrace(), "33-9-2", "show", renderObject.getBookAttr());
                        nowVisibleMap.put(info.key, info);
                    }

                }
            }

            // The difference against the previous check: keys that were already visible last time
            // are not reported again.
            for (Map.Entry<String, BiInfo> entry : nowVisibleMap.entrySet()) {
                if (!preVisibleMap.containsKey(entry.getKey())) {
                    BiInfo info = entry.getValue();
                    // The full trace is the fragment prefix joined with the row's stored trace, so
                    // a later updateTrace changes the trace for events built after it.
                    StatisticsManager.getInstance().reportEvent(info.eventId, info.action, StatisticsManager.getInstance().buildParams(info.sid, preTrace + info.trace, info.alg));
                }
            }

            preVisibleMap.clear();
            preVisibleMap.putAll(nowVisibleMap);

        }
    }

    /**
     * Keys reported by the last findVisibleItem call; it is swapped wholesale at the end of each
     * call.
     */
    private final Map<String, BiInfo> preVisibleMap = new HashMap<>();

    /**
     * Reads mAdapterList directly and sends every holder click to one listener, which reads the
     * holder's current render object, reports an event and navigates.
     */
    public class BookStoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Positions at or beyond the list size return -1, which getSpanSize treats as full width.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < mAdapterList.size()) {
                return mAdapterList.get(position).type;
            } else {
                return -1;
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // Sets the span per row type: four-per-row rank rows use 3 of 12 spans,
                // three-per-row use 4, two-pic specials and two-per-row ranks use 6, and
                // everything else fills all 12.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        if (type == ITEM_TYPE_RANK_LINE_FOUR) {
                            return 3;
                        } else if (type == ITEM_TYPE_SPECIAL_TWO_PIC || type == ITEM_TYPE_RANK_LINE_TWO) {
                            return 6;
                        } else if (type == ITEM_TYPE_RANK_LINE_THREE) {
                            return 4;
                        }

                        return 12;
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mAdapterList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            FragmentActivity activity = getActivity();
            LayoutInflater mInflater = LayoutInflater.from(activity);

            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case ITEM_TYPE_BANNER:
                    holder = new BannerViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_banner, parent, false), activity);
                    break;
                case ITEM_TYPE_MENU:
                    holder = new MenuViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_menu, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_WITH_SUBTITLE:
                    holder = new HeaderWithSubTitleViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_0, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_ONLY_TITLE:
                    holder = new HeaderOnlyTitleViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_FOUR_CATEGORY:
                    holder = new HeaderFourCategoryViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_4, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_THREE_CATEGORY:
                    holder = new HeaderThreeCategoryViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_3, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_TWO_CATEGORY:
                    holder = new HeaderTwoCategoryViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_2, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_LINE_TWO:
                    holder = new RankLineTwoViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_two, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_LINE_THREE:
                    holder = new RankLineThreeViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_three, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_LINE_FOUR:
                    holder = new RankLineFourViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_four, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR:
                    holder = new RankSingleLineSmallNoColorViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_single_0, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR:
                    holder = new RankSingleLineBigHaveColorViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_single_1, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_SINGLE_LINE_BIG_NO_COLOR:
                    holder = new RankSingleLineBigNoColorViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_single_2, parent, false), activity);
                    break;
                case ITEM_TYPE_SPECIAL_SINGLE_PIC:
                    holder = new SpecialSinglePicViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_special_single, parent, false), activity);
                    break;
                case ITEM_TYPE_SPECIAL_TWO_PIC:
                    holder = new SpecialTwoPicViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_special_two, parent, false), activity);
                    break;
                case ITEM_TYPE_SPECIAL_LITERAL:
                    holder = new SpecialLiteralViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_special_literal, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_WITH_BACKGROUND:
                    holder = new RankWithBackgroundViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_rank_with_background, parent, false), activity);
                    break;
                case ITEM_TYPE_BOTTOM_TIPS:
                    holder = new BottomImgTipViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false), activity);
                    break;
                case ITEM_TYPE_LOAD_ERROR:
                    holder = new LoadErrorViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false), activity);
                    break;
                case ITEM_TYPE_RANK_BOTTOM:
                    holder = new RankingBottomViewHolder(mInflater.inflate(R.layout.fragment_rank_bottom, parent, false), activity);
                    break;
                case ITEM_TYPE_FEED_BIG_IMG:
                    holder = new FeedBigImgViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_big_img, parent, false), activity);
                    break;
                case ITEM_TYPE_FEED_BIG_BANNER:
                    holder = new FeedBigBannerViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_big_banner, parent, false), activity);
                    break;
                case ITEM_TYPE_FEED_SMALL_IMG:
                    holder = new FeedSmallImgViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_small_img, parent, false), activity);
                    break;
                case ITEM_TYPE_FEED_SMALL_BANNER:
                    holder = new FeedSmallBannerViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_small_banner, parent, false), activity);
                    break;
                case ITEM_TYPE_FEED_TITLE:
                    holder = new BookStoreFeedTitle(mInflater.inflate(R.layout.fragment_book_store_item_type_feed_title, parent, false), activity);
                    break;
                case ITEM_TYPE_HEADER_TYPE_SUBTITLE:
                    holder = new HeaderSubTitleViewHolder(mInflater.inflate(R.layout.fragment_book_store_item_type_header_5, parent, false), activity);
                    break;
                case ITEM_TYPE_MENU_1:
                    holder = new MenuViewHolder2(mInflater.inflate(R.layout.fragment_book_store_item_type_menu_0, parent, false), activity);
                    break;
                case ITEM_TYPE_AD_BIG_IMG:
                    holder = new FeedAdBigImgViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_ad_big_img, parent, false), activity);
                    break;
                case ITEM_TYPE_AD_THREE_IMG:
                    holder = new FeedAdThreeImgViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_ad_three_img, parent, false), activity);
                    break;
                case ITEM_TYPE_AD_RIGHT_IMG:
                    holder = new FeedAdRightImgViewHolder(mInflater.inflate(R.layout.fragment_book_store_feed_ad_right_img, parent, false), activity);
                    break;
            }

            return holder;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
            BookStoreRenderObject renderObject = mAdapterList.get(position);

            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.renderView(renderObject, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object tag, String trace, Object... extra) {
                    FragmentActivity context = getActivity();
                    if (null == context) {
                        return;
                    }

                    // Local prefix combined with the trace the holder passes; it hides the field
                    // of the same name, which is why the field is named in full where the bare
                    // prefix is needed.
                    String preTrace = BookStorePageItemPageFragment.this.preTrace + trace;

                    BaseViewHolder holder = (BaseViewHolder) viewHolder;
                    BookStoreRenderObject renderObject = (BookStoreRenderObject) holder.viewRenderObject;

                    // A category tab was chosen. The next childCount rows belong to this header,
                    // so each one's mapKey and mRankId point at the chosen rank, and since each
                    // row's map holds an entry for every rank, rebinding shows that rank's books.
                    // Example: a header at 5 with childCount 8 updates rows 6 to 13.
                    if (holder instanceof HeaderFourCategoryViewHolder
                            || holder instanceof HeaderThreeCategoryViewHolder
                            || holder instanceof HeaderTwoCategoryViewHolder) {

                        BookStoreHeaderSmallRank bookStoreHeaderSmallRank = (BookStoreHeaderSmallRank) tag;
                        int childCount = bookStoreHeaderSmallRank.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            mAdapterList.get(position + 1 + i).mapKey = bookStoreHeaderSmallRank.getId();
                            mAdapterList.get(position + 1 + i).mRankId = bookStoreHeaderSmallRank.getId();
                        }
                        mRecyclerViewAdapter.notifyItemRangeChanged(position + 1, bookStoreHeaderSmallRank.getChildCount());

                        if (renderObject.realRank()) {
                            StatisticsManager.getInstance().reportEvent("33-7-1", "click", StatisticsManager.getInstance().buildParams(renderObject.mRankId, preTrace, ""));
                        } else {
                            StatisticsManager.getInstance().reportEvent("33-6-1", "click", StatisticsManager.getInstance().buildParams(renderObject.mRankId, preTrace, ""));
                        }

                        // Scans again after 160 ms so the books of the newly chosen rank get show
                        // events once the rebinding has laid them out.
                        new Handler().postDelayed(() -> findVisibleItem(), 160);
                    } else if (holder instanceof BannerViewHolder) {
                        // A banner tap reports the banner's id and opens its jump URL with the
                        // banner's name as the title.
                        BookStoreBanner bookStoreBanner = (BookStoreBanner) tag;

                        int id = bookStoreBanner.getId();

                        StatisticsManager.getInstance().reportEvent("33-3-1", "click", StatisticsManager.getInstance().buildParams(id, preTrace, ""));

                        CommonUtils.handleJumpUrl(context, bookStoreBanner.getJumpUrl(), bookStoreBanner.getDisplayName(), preTrace);
                    } else if (holder instanceof MenuViewHolder || holder instanceof MenuViewHolder2) {
                        // Both menu layouts, for up to four entries and for five or more, share
                        // the same tap behaviour.
                        BookStoreMenu bookStoreMenu = (BookStoreMenu) tag;
                        int id = bookStoreMenu.getId();

                        StatisticsManager.getInstance().reportEvent("33-4-1", "click", StatisticsManager.getInstance().buildParams(id, preTrace, ""));

                        CommonUtils.handleJumpUrl(context, bookStoreMenu.getJumpUrl(), bookStoreMenu.getDisplayName(), preTrace);
                    } else if (holder instanceof HeaderOnlyTitleViewHolder || holder instanceof HeaderWithSubTitleViewHolder) {
                        // A header tap opens the rank list named by hdMoreId, passing subIds so
                        // the list can start with the books shown in this block.
                        BookStoreHeaderOnlyText bookStoreHeaderOnlyText = (BookStoreHeaderOnlyText) tag;

                        int id = bookStoreHeaderOnlyText.getId();

                        String blockTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getBlockTrace(), "33-2-1", "" + renderObject.id);
                        String targetTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getSectionTrace(), "33-6-2", "" + id);
                        StatisticsManager.getInstance().reportEvent("33-6-2", "click", StatisticsManager.getInstance().buildParams(id, blockTrace, ""));
                        RankListActivity.startRankListActivity(context, bookStoreHeaderOnlyText.getHdMoreId(), bookStoreHeaderOnlyText.getDisplayName(), targetTrace, renderObject.subIds);
                    } else if (holder instanceof RankLineFourViewHolder
                            || holder instanceof RankLineThreeViewHolder
                            || holder instanceof RankLineTwoViewHolder
                            || holder instanceof RankSingleLineBigHaveColorViewHolder
                            || holder instanceof RankSingleLineBigNoColorViewHolder
                            || holder instanceof RankSingleLineSmallNoColorViewHolder) {
                        // A book in a rank row. extra[0], when present, is an extra trace part
                        // added to both the event and the opened screen's trace.
                        BookStoreRankListBean bookStoreRankListBean = (BookStoreRankListBean) tag;

                        String param = "";

                        if (extra.length > 0) {
                            param = (String) extra[0];
                        }

                        int id = bookStoreRankListBean.getId();
                        StatisticsManager.getInstance().reportEvent("33-8-1", "click", StatisticsManager.getInstance().buildParams(id, BookStorePageItemPageFragment.this.preTrace + renderObject.getBookTrace(), param));

                        // isGoRead 0 opens the book detail screen, throttled by canClickTime; any
                        // other value starts reading the book at once, without the throttle.
                        if (bookStoreRankListBean.getIsGoRead() == 0) {
                            if (System.currentTimeMillis() > canClickTime) {
                                BookDetailActivity.startBookDetail(context, bookStoreRankListBean.getId(), StatisticsManager.getInstance().appendTrace(preTrace, param));
                                canClickTime = System.currentTimeMillis() + 2 * 1000;
                            }
                        } else {
                            CommonUtils.startReadBook(context, bookStoreRankListBean.getId(), 0, StatisticsManager.getInstance().appendTrace(preTrace, param));
                        }
                    } else if (holder instanceof SpecialTwoPicViewHolder || holder instanceof SpecialSinglePicViewHolder || holder instanceof SpecialLiteralViewHolder) {
                        BookStoreSpecial.ListBean listBean = (BookStoreSpecial.ListBean) tag;

                        int id = listBean.getId();

                        String blockTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getBlockTrace(), "33-2-1", "" + renderObject.id);
                        String targetTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getSectionTrace(), "33-6-2", "" + id);
                        StatisticsManager.getInstance().reportEvent("33-5-2", "click", StatisticsManager.getInstance().buildParams(id, blockTrace, ""));
                        CommonUtils.handleJumpUrl(context, listBean.getJumpUrl(), listBean.getDisplayName(), targetTrace);
                    } else if (holder instanceof RankWithBackgroundViewHolder) {
                        // The background card sends a BookStoreRank for its header area and a
                        // BookStoreRankListBean for one of its books, so the tag's class picks the
                        // action.
                        if (tag instanceof BookStoreRank) {
                            BookStoreRank bookStoreRank = (BookStoreRank) tag;
                            int id = bookStoreRank.getId();

                            String blockTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getBlockTrace(), "33-2-1", "" + renderObject.id);
                            String sectionTrace = StatisticsManager.getInstance().buildTrace(BookStorePageItemPageFragment.this.preTrace + renderObject.getSectionTrace(), "33-6-2", "" + id);
                            StatisticsManager.getInstance().reportEvent("33-6-2", "click", StatisticsManager.getInstance().buildParams(id, blockTrace, ""));

                            RankListActivity.startRankListActivity(context, bookStoreRank.getId(), bookStoreRank.getDisplayName(), sectionTrace, renderObject.subIds);
                        } else {
                            BookStoreRankListBean bookStoreRankListBean = (BookStoreRankListBean) tag;
                            int id = bookStoreRankListBean.getId();
                            StatisticsManager.getInstance().reportEvent("33-8-1", "click", StatisticsManager.getInstance().buildParams(id, BookStorePageItemPageFragment.this.preTrace + renderObject.getBookTrace(), ""));
                            if (bookStoreRankListBean.getIsGoRead() == 0) {
                                if (System.currentTimeMillis() > canClickTime) {
                                    BookDetailActivity.startBookDetail(context, bookStoreRankListBean.getId(), preTrace);
                                    canClickTime = System.currentTimeMillis() + 2 * 1000;
                                }
                            } else {
                                CommonUtils.startReadBook(context, bookStoreRankListBean.getId(), 0, preTrace);
                            }
                        }
                    } else if (holder instanceof LoadErrorViewHolder) {
                        // The retry row asks the refresh layout to run load-more again, which
                        // reruns whichever load-more path the current mode uses.
                        mRefreshLayout.autoLoadMore();
                    } else if (holder instanceof RankingBottomViewHolder) {
                        // Opens the classify screen through a jump URL built from the row's
                        // classify id and rank id, which the bottom row holder passes as the tag.
                        BookStoreRankBottom bookStoreRankBottom = (BookStoreRankBottom) tag;

                        StatisticsManager.getInstance().reportEvent("33-13-1", "click", StatisticsManager.getInstance().buildParams(renderObject.mRankId, preTrace, ""));
                        CommonUtils.handleJumpUrl(context, "evveza://tab/classify/" + bookStoreRankBottom.getClassifyId() + "/" + bookStoreRankBottom.getRankId(), "", preTrace);
                    } else if (holder instanceof FeedBigImgViewHolder
                            || holder instanceof FeedBigBannerViewHolder
                            || holder instanceof FeedSmallImgViewHolder
                            || holder instanceof FeedSmallBannerViewHolder) {
                        // Feed holders pass the feed hd id in extra[0] and their own block trace
                        // in extra[1]. The click is sent to the server through reportFeedClick as
                        // well as to the analytics event stream.
                        BookStoreFeedBean.ListBean listBean = (BookStoreFeedBean.ListBean) tag;
                        String hdId = (String) extra[0];
                        String blockTrace = (String) extra[1];
                        BookStoreApi.instance().reportFeedClick(context, "" + listBean.getId(), blockTrace, "" + getChannelId(), hdId, null, null);
                        StatisticsManager.getInstance().reportEvent("33-9-2", "click", StatisticsManager.getInstance().buildParams(listBean.getId(), BookStorePageItemPageFragment.this.preTrace + renderObject.getBookTrace(), ""));
                        CommonUtils.handleJumpUrl(context, listBean.getJumpUrl(), listBean.getBookName(), preTrace, listBean.getImageUrl());
                    }
                }

                @Override
                public void onLongClick(Object tag, String trace, Object... extra) {
                }

                @Override
                public void onReadBtnClickListener(Object tag, String trace, Object... extra) {
                    BaseViewHolder holder = (BaseViewHolder) viewHolder;

                    // Only the big coloured single-line rank row has a separate read button. It
                    // starts reading with the trace the holder passes, not the fragment prefix.
                    if (holder instanceof RankSingleLineBigHaveColorViewHolder) {
                        if (getActivity() == null) {
                            return;
                        }

                        BookStoreRankListBean bookStoreRankListBean = (BookStoreRankListBean) tag;

                        CommonUtils.startReadBook(getActivity(), bookStoreRankListBean.getId(), 0, trace);
                    }

                }
            });
        }

        public BookStoreRecyclerViewAdapter() {

        }

        /**
         * Lets the holder release anything it started in renderView when the row is recycled.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);

            ((BaseViewHolder) holder).viewRecycled();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

    }

    /**
     * Starts a full reload for the current mode and returns at once if one is pending. Channel
     * mode requests the block layout; feed mode resets the feed cursor, prefetches one ad of each
     * format and requests the first feed page.
     */
    public void getChannelInfo() {
        if (mIsRefresh) {
            return;
        }

        // Hides the error view and restores its default text, since closeProgressDlg may have
        // changed it to the no-network message during an earlier attempt.
        mNoContentLayout.setVisibility(View.GONE);
        viewNoContentError.setText(R.string.error_no_content);

        mIsRefresh = true;

        if (getFeedPage() == 0) {
            // Auto load-more stays off until analysisJsonData knows whether the last block
            // supports infinite recommendations.
            mRefreshLayout.setEnableAutoLoadMore(false);

            // The first request of this fragment's life sends toggle "1" and every later request
            // sends "2".
            String toggle = "2";
            if (firstLoadToggle) {
                firstLoadToggle = false;
                toggle = "1";
            }

            if (getActivity() == null) {
                return;
            }

            BookStoreApi.instance().getBookStoreToggleData(getActivity(), getChannelId() + "", toggle, new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        closeProgressDlg();
                        mRefreshLayout.finishRefresh(false);
                        if (mAdapterList.size() <= 0) {
                            mNoContentLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    // Cleared after the UI work is posted; the UI block never reads this flag.
                    mIsRefresh = false;
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }

                    // Code 0 means success. Any other code is handled like a failure: the refresh
                    // ends as failed and the error view is shown only if there are no rows yet.
                    if (response.getCode() == 0) {
                        List<BookStoreDataList> bookStoreDataLists = CommonUtils.parseData(response.getData(), new TypeToken<List<BookStoreDataList>>() {
                        }.getType());

                        getActivity().runOnUiThread(() -> {
                            closeProgressDlg();
                            mNoContentLayout.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh();
                        });

                        // Called outside the posted block; analysisJsonData posts its own UI
                        // changes and builds its rows first.
                        analysisJsonData(bookStoreDataLists);
                    } else {
                        getActivity().runOnUiThread(() -> {
                            closeProgressDlg();
                            mRefreshLayout.finishRefresh(false);
                            if (mAdapterList.size() <= 0) {
                                mNoContentLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    mIsRefresh = false;
                }
            }, null);
        } else {
            // In feed mode every page can be followed by another, so auto load-more is on until a
            // page comes back with no list.
            mRefreshLayout.setEnableAutoLoadMore(true);

            feedPageIndex = 1;
            feedModuleId = 0;

            // Requests one ad of each format in parallel. Each callback records that format's
            // spacing, which getAdIntervalTimes needs before it can schedule ads for the new rows.
            loadAllFeedAd();

            if (getActivity() == null) {
                return;
            }

            // Asks for page feedPageIndex, 20 items per page, of module feedModuleId; 1 and 0
            // after the reset above.
            BookStoreApi.instance().getFeedModuleData(getActivity(), "" + getChannelId(), feedPageIndex + "", 20 + "", feedModuleId + "", new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        closeProgressDlg();
                        mRefreshLayout.finishRefresh(false);
                        if (mAdapterList.size() <= 0) {
                            mNoContentLayout.setVisibility(View.VISIBLE);
                        }
                    });

                    mIsRefresh = false;
                }

                @Override
                public void onResponse(ApiResponse response) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getCode() == 0) {

                        final BookStoreFeedBean bookStoreFeedBean = CommonUtils.parseData(response.getData(), new TypeToken<BookStoreFeedBean>() {
                        }.getType());

                        getActivity().runOnUiThread(() -> {
                            closeProgressDlg();
                            mNoContentLayout.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh();
                        });

                        // A null parse result leaves the cursor and the rows as they were, and the
                        // refresh still ends as successful.
                        if (bookStoreFeedBean != null) {
                            feedPageIndex = bookStoreFeedBean.getPage();
                            feedModuleId = bookStoreFeedBean.getId();

                            analysisJsonDataFeed(bookStoreFeedBean, false);
                        }
                    } else {
                        getActivity().runOnUiThread(() -> {
                            closeProgressDlg();
                            mRefreshLayout.finishRefresh(false);
                            if (mAdapterList.size() <= 0) {
                                mNoContentLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    mIsRefresh = false;
                }
            }, null);
        }
    }

    /**
     * Turns one recommendation page into one row per book and appends them. index restarts at 0
     * for every page, so for rank types 7 and 8 the first book of each page gets the big coloured
     * layout and the rest get three or four per row.
     */
    private void analysisRecommendJsonData(BookStoreRecommend bookStoreRecommend) {

        // Stores the cursor before building rows so the next getRecommendInfo call continues from
        // this page.
        mRankRecommendStart = bookStoreRecommend.getStart();
        mRankRecommendType = bookStoreRecommend.getRecomType();

        // The block trace holds the recommendation block id, and each book trace is built from it,
        // so events from appended rows point back to that block.
        String blockTrace = StatisticsManager.getInstance().buildTrace("", "33-2-1", "" + mRankId);
        String targetTrace = StatisticsManager.getInstance().buildTypeAttr(mRankRecommendType);
        String rankAlg = StatisticsManager.getInstance().buildAlgAttr(bookStoreRecommend.getAlg());

        final List<BookStoreRenderObject> adapterList = new ArrayList<>();
        int index = 0;
        for (BookStoreRankListBean bookStoreRankListBean : bookStoreRecommend.getRecommendList()) {
            BookStoreRenderObject renderObject = new BookStoreRenderObject();
            renderObject.color = mRecommendColor;
            renderObject.isShowReaders = mRecommendIsShowReaders;

            renderObject.type = getRankViewHolderType(mRecommendRankType, index++);

            renderObject.unit = mRecommendUnit;

            renderObject.mapKey = bookStoreRankListBean.getId();
            renderObject.mRankId = bookStoreRankListBean.getId();
            renderObject.addBlockTrace(bookStoreRankListBean.getId(), "");
            renderObject.addSectionTrace(bookStoreRankListBean.getId(), blockTrace);

            renderObject.addBookTrace(bookStoreRankListBean.getId(), StatisticsManager.getInstance().buildTrace(blockTrace, "33-8-1", "" + bookStoreRankListBean.getId()));

            renderObject.addRealRank(bookStoreRankListBean.getId(), false);
            renderObject.addBlockAttr(bookStoreRankListBean.getId(), targetTrace);
            renderObject.addBookAttr(bookStoreRankListBean.getId(), rankAlg);

            // mapKey and the single map entry both use the book id, which is the key the holder
            // and findVisibleItem read.
            renderObject.map.put(bookStoreRankListBean.getId(), Collections.singletonList(bookStoreRankListBean));

            adapterList.add(renderObject);
        }

        if (getActivity() == null) {
            return;
        }

        // Recommended rows are appended to the live list and the adapter is refreshed on the UI
        // thread.
        getActivity().runOnUiThread(() -> {
            mAdapterList.addAll(adapterList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Channel-mode load-more. It runs only when no load-more is pending and the last channel block
     * allows infinite loading, and it requests the next page for mRankId.
     */
    private void getRecommendInfo() {
        if (mIsLoadRecommend) {
            return;
        }
        if (!mIsCanInfiniteLoad) {
            return;
        }

        mIsLoadRecommend = true;

        if (getActivity() == null) {
            return;
        }

        BookStoreApi.instance().getRecommendList(getActivity(), mRankId, mLoadPage, mRankRecommendStart, mRankRecommendType, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    mRefreshLayout.finishLoadMore(false);
                    addLoadErrorViewHolder();
                });
                mIsLoadRecommend = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (getActivity() == null) {
                    return;
                }

                if (response.getCode() == 0) {
                    final BookStoreRecommend bookStoreRecommend = CommonUtils.parseData(response.getData(), new TypeToken<BookStoreRecommend>() {
                    }.getType());
                    if (bookStoreRecommend != null) {
                        getActivity().runOnUiThread(() -> mRefreshLayout.finishLoadMore());
                        // An empty page ends infinite loading: the flag goes false, auto load-more
                        // is switched off and the end-of-list tip is appended.
                        if (bookStoreRecommend.getRecommendList().size() > 0) {
                            // The page counter goes up before parsing, so the next request asks
                            // for the following page even if this page's rows are not yet on
                            // screen.
                            mLoadPage++;
                            // Posted before analysisRecommendJsonData posts its append.
                            // runOnUiThread keeps posted order, so the retry row is gone before
                            // new rows land after it.
                            getActivity().runOnUiThread(() -> removeLoadErrorViewHolder());
                            analysisRecommendJsonData(bookStoreRecommend);
                        } else {
                            mIsCanInfiniteLoad = false;
                            getActivity().runOnUiThread(() -> {
                                addNoLoadMoreInfo();
                                mRecyclerViewAdapter.notifyDataSetChanged();
                            });
                        }
                    }

                } else {
                    getActivity().runOnUiThread(() -> {
                        mRefreshLayout.finishLoadMore(false);
                        addLoadErrorViewHolder();
                    });
                }

                mIsLoadRecommend = false;
            }
        }, null);
    }

    /**
     * Turns the channel's block list into a new row list, then in one UI step clears mAdapterList,
     * adds the rows, scrolls to the top and notifies. The block type picks the branch: 1 banner, 2
     * menu, 3 rank, 4 special, 5 ranking, 6 or 7 feed. Blocks whose items string is empty add
     * nothing.
     */
    public void analysisJsonData(final List<BookStoreDataList> bookStoreDataLists) {

        if (bookStoreDataLists == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // An empty block list shows the no-content view, though the reset and row replacement
        // below still run.
        getActivity().runOnUiThread(() -> {
            if (bookStoreDataLists.size() > 0) {
                mNoContentLayout.setVisibility(View.GONE);
            } else {
                mNoContentLayout.setVisibility(View.VISIBLE);
            }
        });

        final List<BookStoreRenderObject> adapterList = new ArrayList<>();

        try {
            for (final BookStoreDataList bookStoreDataList : bookStoreDataLists) {
                String title = bookStoreDataList.getDisplayName();
                String subTitle = bookStoreDataList.getSubTitle();

                // targetTrace is the block-level trace and alg is the block-type attribute; every
                // row built from this block records both under its map key.
                String targetTrace = StatisticsManager.getInstance().buildTrace("", "33-2-1", "" + bookStoreDataList.getId());
                String alg = StatisticsManager.getInstance().buildTypeAttr(bookStoreDataList.getType());
                // The whole banner block is one row whose single map entry holds all the banners.
                if (bookStoreDataList.getType() == 1 && !bookStoreDataList.getItems().equals("")) {
                    final List<BookStoreBanner> bookStoreBanners = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreBanner>>() {
                    }.getType());
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_BANNER;
                    renderObject.id = bookStoreDataList.getId();
                    renderObject.mapKey = bookStoreDataList.getId();

                    renderObject.preTrace = preTrace;
                    renderObject.addBlockTrace(bookStoreDataList.getId(), "");
                    renderObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                    renderObject.addRealRank(bookStoreDataList.getId(), false);
                    renderObject.addBlockAttr(bookStoreDataList.getId(), alg);

                    renderObject.map.put(bookStoreDataList.getId(), new ArrayList<>(bookStoreBanners));
                    adapterList.add(renderObject);
                } else if (bookStoreDataList.getType() == 2 && !bookStoreDataList.getItems().equals("")) {
                    final List<BookStoreMenu> bookStoreMenus = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreMenu>>() {
                    }.getType());
                    // One to four menu entries use the single-row menu layout and five or more use
                    // the second layout; an empty menu adds no row.
                    if (bookStoreMenus.size() <= 4 && bookStoreMenus.size() >= 1) {
                        BookStoreRenderObject renderObject = new BookStoreRenderObject();
                        renderObject.type = ITEM_TYPE_MENU;
                        renderObject.id = bookStoreDataList.getId();
                        renderObject.mapKey = bookStoreDataList.getId();

                        renderObject.addBlockTrace(bookStoreDataList.getId(), "");
                        renderObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                        renderObject.addRealRank(bookStoreDataList.getId(), false);
                        renderObject.addBlockAttr(bookStoreDataList.getId(), alg);

                        renderObject.map.put(bookStoreDataList.getId(), new ArrayList<>(bookStoreMenus));
                        adapterList.add(renderObject);
                    } else if (bookStoreMenus.size() >= 5) {
                        BookStoreRenderObject renderObject = new BookStoreRenderObject();
                        renderObject.type = ITEM_TYPE_MENU_1;
                        renderObject.id = bookStoreDataList.getId();
                        renderObject.mapKey = bookStoreDataList.getId();

                        renderObject.addBlockTrace(bookStoreDataList.getId(), "");
                        renderObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                        renderObject.addRealRank(bookStoreDataList.getId(), false);
                        renderObject.addBlockAttr(bookStoreDataList.getId(), alg);

                        renderObject.map.put(bookStoreDataList.getId(), new ArrayList<>(bookStoreMenus));
                        adapterList.add(renderObject);
                    }
                } else if (bookStoreDataList.getType() == 3 && !bookStoreDataList.getItems().equals("")) {
                    final List<BookStoreRank> bookStoreRanks = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreRank>>() {
                    }.getType());

                    int type;

                    // Only the first rank's type decides this branch, so a block of several ranks
                    // is drawn as one tabbed table whenever its first rank has type 3.
                    if (bookStoreRanks != null && bookStoreRanks.get(0).getType() == 3) {  //是排行榜
                        List<BookStoreHeaderSmallRank> mHeaderSmallRankList = new ArrayList<>();
                        // A null first list skips the whole block, header included.
                        if (bookStoreRanks.get(0).getList() == null) {
                            continue;
                        }
                        // lineCount ends as the shortest list length. Example: lists of 10, 8 and
                        // 10 books give 8 rows, and any null list gives 0 rows.
                        int lineCount = bookStoreRanks.get(0).getList().size();

                        // rows shown are limited by the shortest rank list
                        for (BookStoreRank bookStoreRank : bookStoreRanks) {
                            if (bookStoreRank.getList() == null) {
                                lineCount = 0;
                            } else if (bookStoreRank.getList().size() < lineCount) {
                                lineCount = bookStoreRank.getList().size();
                            }
                        }

                        BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                        bookStoreHeaderOnlyText.setId(bookStoreRanks.get(0).getId());
                        // A single rank may supply the title and subtitle and keeps its own "more"
                        // flag. Several ranks use the subtitle-only header with "more" off, since
                        // the tabs below pick the rank.
                        if (bookStoreRanks.size() == 1) {
                            if (TextUtils.isEmpty(title)) {
                                title = bookStoreRanks.get(0).getDisplayName();
                            }

                            if (TextUtils.isEmpty(subTitle)) {
                                subTitle = bookStoreRanks.get(0).getSubTitle();
                            }

                            bookStoreHeaderOnlyText.setIsMore(bookStoreRanks.get(0).getIsMore());
                            type = ITEM_TYPE_HEADER_WITH_SUBTITLE;
                        } else {
                            bookStoreHeaderOnlyText.setIsMore(0);
                            type = ITEM_TYPE_HEADER_TYPE_SUBTITLE;
                        }
                        bookStoreHeaderOnlyText.setDisplayName(title);
                        bookStoreHeaderOnlyText.setSubTitle(subTitle);
                        bookStoreHeaderOnlyText.setHdMoreId(bookStoreRanks.get(0).getId());

                        BookStoreRenderObject renderHeaderObject = new BookStoreRenderObject();
                        renderHeaderObject.type = type;
                        renderHeaderObject.id = bookStoreDataList.getId();
                        renderHeaderObject.mapKey = bookStoreRanks.get(0).getId();
                        renderHeaderObject.mRankId = bookStoreRanks.get(0).getId();

                        renderHeaderObject.addBlockTrace(bookStoreRanks.get(0).getId(), "");
                        renderHeaderObject.addSectionTrace(bookStoreRanks.get(0).getId(), targetTrace);
                        renderHeaderObject.addRealRank(bookStoreRanks.get(0).getId(), false);
                        renderHeaderObject.addBlockAttr(bookStoreRanks.get(0).getId(), alg);

                        renderHeaderObject.map.put(bookStoreRanks.get(0).getId(), Collections.singletonList(bookStoreHeaderOnlyText));

                        // The header row is added only when the block or the rank supplies a
                        // title.
                        if (!TextUtils.isEmpty(title)) {
                            adapterList.add(renderHeaderObject);
                        }

                        // With more than one rank, a tab strip row is added: three tabs or two
                        // tabs pick the matching header type, and any other count, including four
                        // or more, uses the four-category header.
                        if (bookStoreRanks.size() > 1) {
                            for (BookStoreRank bookStoreRank : bookStoreRanks) {
                                BookStoreHeaderSmallRank bookStoreHeaderSmallRank = new BookStoreHeaderSmallRank();
                                bookStoreHeaderSmallRank.setColor(bookStoreRank.getColor());
                                bookStoreHeaderSmallRank.setDisplayName(bookStoreRank.getDisplayName());
                                bookStoreHeaderSmallRank.setId(bookStoreRank.getId());
                                bookStoreHeaderSmallRank.setImageUrl(bookStoreRank.getImageUrl());
                                bookStoreHeaderSmallRank.setIsMore(bookStoreRank.getIsMore());
                                bookStoreHeaderSmallRank.setIsShowReaders(bookStoreRank.getIsShowReaders());
                                bookStoreHeaderSmallRank.setName(bookStoreRank.getName());
                                bookStoreHeaderSmallRank.setSubTitle(bookStoreRank.getSubTitle());
                                bookStoreHeaderSmallRank.setType(bookStoreRank.getType());
                                bookStoreHeaderSmallRank.setUnit(bookStoreRank.getUnit());
                                // childCount tells the click handler how many rows under the tab
                                // strip must be pointed at the newly chosen rank.
                                bookStoreHeaderSmallRank.setChildCount(lineCount);
                                mHeaderSmallRankList.add(bookStoreHeaderSmallRank);
                            }
                            BookStoreRenderObject renderLineObject = new BookStoreRenderObject();
                            renderLineObject.type = ITEM_TYPE_HEADER_FOUR_CATEGORY;
                            if (mHeaderSmallRankList.size() == 3) {
                                renderLineObject.type = ITEM_TYPE_HEADER_THREE_CATEGORY;
                            } else if (mHeaderSmallRankList.size() == 2) {
                                renderLineObject.type = ITEM_TYPE_HEADER_TWO_CATEGORY;
                            }

                            renderLineObject.resetSelectItem = true;
                            renderLineObject.id = bookStoreDataList.getId();
                            renderLineObject.mapKey = bookStoreDataList.getId();
                            renderLineObject.mRankId = bookStoreRanks.get(0).getId();

                            renderLineObject.addBlockTrace(bookStoreDataList.getId(), "");
                            renderLineObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                            renderLineObject.addRealRank(bookStoreDataList.getId(), false);
                            renderLineObject.addBlockAttr(bookStoreDataList.getId(), alg);

                            renderLineObject.map.put(bookStoreDataList.getId(), new ArrayList<>(mHeaderSmallRankList));
                            adapterList.add(renderLineObject);
                        }

                        //绘制排行榜
                        for (int i = 0; i < lineCount; i++) {
                            // Row i holds the i-th book of every rank, each under that rank's id.
                            // mapKey starts at the first rank, so the first tab is shown, and a
                            // tab click only swaps the key.
                            BookStoreRenderObject renderObject = new BookStoreRenderObject();

                            // The first row uses the two-per-row layout when isShowHead is 2 and
                            // the small single-line layout otherwise; the override below makes
                            // every later row two-per-row.
                            if (bookStoreRanks.get(0).getIsShowHead() == 2) {
                                renderObject.type = ITEM_TYPE_RANK_LINE_TWO;
                            } else {
                                renderObject.type = ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR;
                            }

                            renderObject.id = bookStoreDataList.getId();

                            if (i != 0) {
                                renderObject.type = ITEM_TYPE_RANK_LINE_TWO;
                            }

                            renderObject.mapKey = bookStoreRanks.get(0).getId();
                            renderObject.mRankId = bookStoreRanks.get(0).getId();

                            for (int j = 0; j < bookStoreRanks.size(); j++) {
                                BookStoreRank bookStoreRank = bookStoreRanks.get(j);

                                // Written once per rank, so the row keeps the last rank's value.
                                renderObject.isShowReaders = bookStoreRank.getIsShowReaders();

                                renderObject.addBlockTrace(bookStoreRank.getId(), "");
                                renderObject.addSectionTrace(bookStoreRank.getId(), targetTrace);
                                renderObject.addBookTrace(bookStoreRank.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-6-1", "" + bookStoreRank.getId()));

                                renderObject.addRealRank(bookStoreRank.getId(), false);
                                renderObject.addBlockAttr(bookStoreRank.getId(), alg);

                                renderObject.unitMap.put(bookStoreRank.getId(), bookStoreRank.getUnit());
                                renderObject.showScoreMap.put(bookStoreRank.getId(), bookStoreRank.getIsShowScore());
                                // get(i) stays in range because i is below lineCount, and
                                // lineCount is no larger than any list's size.
                                renderObject.map.put(bookStoreRank.getId(), Collections.singletonList(bookStoreRanks.get(j).getList().get(i)));
                            }

                            adapterList.add(renderObject);
                        }
                    } else if (bookStoreRanks != null) {
                        // Other rank blocks draw each rank in turn, as a header followed by one
                        // row per book, or as a single background card.
                        for (BookStoreRank bookStoreRank : bookStoreRanks) {
                            // Ranks with a null list are skipped unless they come from the
                            // recommendation source, which still gets a header row; its books
                            // arrive later through getRecommendInfo.
                            if (bookStoreRank.getSource() != RANK_RECOMMEND_SOURCE && bookStoreRank.getList() == null) {
                                continue;
                            }

                            // A type 5 rank with exactly three books becomes one background card
                            // row holding the whole rank; other sizes of type 5 fall through to
                            // the normal header and book rows.
                            if (bookStoreRank.getType() == 5 && bookStoreRank.getList() != null && bookStoreRank.getList().size() == 3) {
                                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                renderObject.color = bookStoreRank.getColor();
                                renderObject.isShowReaders = bookStoreRank.getIsShowReaders();
                                renderObject.backgroundImg = bookStoreRank.getImageUrl();
                                renderObject.type = ITEM_TYPE_RANK_WITH_BACKGROUND;
                                renderObject.unit = bookStoreRank.getUnit();
                                renderObject.id = bookStoreDataList.getId();
                                renderObject.mapKey = bookStoreDataList.getId();
                                renderObject.mRankId = bookStoreRank.getId();

                                renderObject.addBlockTrace(bookStoreDataList.getId(), "");
                                renderObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                                renderObject.addRealRank(bookStoreDataList.getId(), false);
                                renderObject.addBlockAttr(bookStoreDataList.getId(), alg);

                                // subIds is the list's book ids joined by commas. Example: ids 11,
                                // 12, 13 build ",11,12,13" and the leading comma is removed,
                                // giving "11,12,13". An empty list leaves subIds unset.
                                StringBuilder subIds = new StringBuilder();
                                for (BookStoreRankListBean listBean : bookStoreRank.getList()) {
                                    subIds.append(",");
                                    subIds.append(listBean.getBookId());
                                }
                                if (subIds.length() > 1) {
                                    renderObject.subIds = subIds.toString().substring(1);
                                }

                                renderObject.map.put(bookStoreDataList.getId(), Collections.singletonList(bookStoreRank));
                                adapterList.add(renderObject);
                                continue;
                            }

                            // title is shared by every rank in the block. Once the block or an
                            // earlier rank supplies it, each later rank also gets a header, which
                            // shows that rank's own name and subtitle.
                            if (TextUtils.isEmpty(title)) {
                                title = bookStoreRank.getDisplayName();
                            }
                            if (TextUtils.isEmpty(subTitle)) {
                                subTitle = bookStoreRank.getSubTitle();
                            }

                            if (!title.equals("")) {
                                BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                                bookStoreHeaderOnlyText.setId(bookStoreRank.getId());
                                bookStoreHeaderOnlyText.setDisplayName(bookStoreRank.getDisplayName());
                                bookStoreHeaderOnlyText.setSubTitle(bookStoreRank.getSubTitle());
                                bookStoreHeaderOnlyText.setIsMore(bookStoreRank.getIsMore());
                                bookStoreHeaderOnlyText.setHdMoreId(bookStoreRank.getId());

                                BookStoreRenderObject renderHeaderObject = new BookStoreRenderObject();
                                renderHeaderObject.type = ITEM_TYPE_HEADER_WITH_SUBTITLE;
                                renderHeaderObject.id = bookStoreDataList.getId();
                                renderHeaderObject.mapKey = bookStoreRank.getId();
                                renderHeaderObject.mRankId = bookStoreRank.getId();

                                renderHeaderObject.addBlockTrace(bookStoreRank.getId(), "");
                                renderHeaderObject.addSectionTrace(bookStoreRank.getId(), targetTrace);
                                renderHeaderObject.addRealRank(bookStoreRank.getId(), false);
                                renderHeaderObject.addBlockAttr(bookStoreRank.getId(), alg);

                                StringBuilder subIds = new StringBuilder();
                                if (bookStoreRank.getList() != null) {
                                    for (BookStoreRankListBean listBean : bookStoreRank.getList()) {
                                        subIds.append(",");
                                        subIds.append(listBean.getBookId());
                                    }
                                }
                                if (subIds.length() > 1) {
                                    renderHeaderObject.subIds = subIds.toString().substring(1);
                                }

                                renderHeaderObject.map.put(bookStoreRank.getId(), Collections.singletonList(bookStoreHeaderOnlyText));
                                adapterList.add(renderHeaderObject);
                            }

                            // Each book becomes its own row, with its view type chosen from the
                            // rank type and its position by getRankViewHolderType.
                            if (bookStoreRank.getList() != null) {
                                int index = 0;
                                for (BookStoreRankListBean listBean : bookStoreRank.getList()) {
                                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                    renderObject.color = bookStoreRank.getColor();
                                    renderObject.isShowReaders = bookStoreRank.getIsShowReaders();
                                    renderObject.isShowScore = bookStoreRank.getIsShowScore();
                                    renderObject.type = getRankViewHolderType(bookStoreRank.getType(), index++);
                                    renderObject.unit = bookStoreRank.getUnit();
                                    renderObject.id = bookStoreDataList.getId();
                                    renderObject.mapKey = bookStoreRank.getId();
                                    renderObject.mRankId = bookStoreRank.getId();

                                    renderObject.addBlockTrace(bookStoreRank.getId(), "");
                                    renderObject.addSectionTrace(bookStoreRank.getId(), targetTrace);
                                    renderObject.addBookTrace(bookStoreRank.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-6-1", "" + bookStoreRank.getId()));
                                    renderObject.addRealRank(bookStoreRank.getId(), false);
                                    renderObject.addBlockAttr(bookStoreRank.getId(), alg);

                                    renderObject.map.put(bookStoreRank.getId(), Collections.singletonList(listBean));
                                    adapterList.add(renderObject);
                                }
                            }
                        }
                    }
                } else if (bookStoreDataList.getType() == 4 && !bookStoreDataList.getItems().equals("")) {
                    // A null parse result skips this block. Each special with a list gets an
                    // optional title row and then its picture or text rows.
                    final List<BookStoreSpecial> bookStoreSpecials = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreSpecial>>() {
                    }.getType());
                    if (bookStoreSpecials == null) {
                        continue;
                    }

                    for (BookStoreSpecial bookStoreSpecial : bookStoreSpecials) {
                        if (bookStoreSpecial.getList() == null) {
                            continue;
                        }

                        // The title row appears only when the special has a display name; its
                        // "more" flag is always off.
                        if (!bookStoreSpecial.getDisplayName().equals("")) {
                            BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                            bookStoreHeaderOnlyText.setId(bookStoreSpecial.getId());
                            bookStoreHeaderOnlyText.setDisplayName(bookStoreSpecial.getDisplayName());
                            bookStoreHeaderOnlyText.setSubTitle(bookStoreSpecial.getSubTitle());
                            bookStoreHeaderOnlyText.setIsMore(0);
                            bookStoreHeaderOnlyText.setHdMoreId(bookStoreSpecial.getId());

                            BookStoreRenderObject renderObject = new BookStoreRenderObject();
                            renderObject.type = ITEM_TYPE_HEADER_ONLY_TITLE;
                            renderObject.id = bookStoreDataList.getId();
                            renderObject.mapKey = bookStoreSpecial.getId();
                            renderObject.mRankId = bookStoreSpecial.getId();

                            renderObject.addBlockTrace(bookStoreSpecial.getId(), "");
                            renderObject.addSectionTrace(bookStoreSpecial.getId(), targetTrace);
                            renderObject.addRealRank(bookStoreSpecial.getId(), false);
                            renderObject.addBlockAttr(bookStoreSpecial.getId(), alg);

                            renderObject.map.put(bookStoreSpecial.getId(), Collections.singletonList(bookStoreHeaderOnlyText));
                            adapterList.add(renderObject);
                        }

                        // Type 4 (text) puts the whole list into one row. Other types make one row
                        // per item; for type 3 the first item is a full-width single picture and
                        // the rest are two pictures per row.
                        if (bookStoreSpecial.getType() == 4) {
                            BookStoreRenderObject renderObject = new BookStoreRenderObject();
                            renderObject.type = ITEM_TYPE_SPECIAL_LITERAL;
                            renderObject.id = bookStoreDataList.getId();
                            renderObject.mapKey = bookStoreSpecial.getId();
                            renderObject.mRankId = bookStoreSpecial.getId();

                            renderObject.addBlockTrace(bookStoreSpecial.getId(), "");
                            renderObject.addSectionTrace(bookStoreSpecial.getId(), targetTrace);
                            renderObject.addBookTrace(bookStoreSpecial.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-5-1", "" + bookStoreSpecial.getId()));
                            renderObject.addRealRank(bookStoreSpecial.getId(), false);
                            renderObject.addBlockAttr(bookStoreSpecial.getId(), alg);

                            renderObject.map.put(bookStoreSpecial.getId(), new ArrayList<>(bookStoreSpecial.getList()));
                            adapterList.add(renderObject);
                        } else {
                            int index = 0;
                            for (BookStoreSpecial.ListBean listBean : bookStoreSpecial.getList()) {
                                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                renderObject.type = getSpecialViewHolderType(bookStoreSpecial.getType(), index++);

                                renderObject.id = bookStoreDataList.getId();

                                renderObject.mapKey = bookStoreSpecial.getId();
                                renderObject.mRankId = bookStoreSpecial.getId();

                                renderObject.addBlockTrace(bookStoreSpecial.getId(), "");
                                renderObject.addSectionTrace(bookStoreSpecial.getId(), targetTrace);
                                renderObject.addBookTrace(bookStoreSpecial.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-5-1", "" + bookStoreSpecial.getId()));
                                renderObject.addRealRank(bookStoreSpecial.getId(), false);
                                renderObject.addBlockAttr(bookStoreSpecial.getId(), alg);

                                renderObject.map.put(bookStoreSpecial.getId(), Collections.singletonList(listBean));
                                adapterList.add(renderObject);
                            }
                        }
                    }
                } else if (bookStoreDataList.getType() == 5 && !bookStoreDataList.getItems().equals("")) {
                    // A ranking block is drawn as a tabbed table like the ranking-style rank
                    // branch, but with realRank true, readers hidden and a bottom row that opens
                    // the classify screen.
                    final List<BookStoreRanking> bookStoreRankings = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreRanking>>() {
                    }.getType());
                    List<BookStoreHeaderSmallRank> mHeaderSmallRankList = new ArrayList<>();

                    int type;
                    int lineCount = 0;
                    // lineCount starts at the first list's size, or 0 when that list is null, and
                    // the loop below lowers it to the shortest list.
                    if (bookStoreRankings.get(0).getList() != null) {
                        lineCount = bookStoreRankings.get(0).getList().size();
                    }

                    for (BookStoreRanking bookStoreRanking : bookStoreRankings) {
                        if (bookStoreRanking.getList() == null) {
                            lineCount = 0;
                        } else if (bookStoreRanking.getList().size() < lineCount) {
                            lineCount = bookStoreRanking.getList().size();
                        }
                    }

                    BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                    bookStoreHeaderOnlyText.setId(bookStoreRankings.get(0).getId());

                    // A single ranking may supply the title, and a missing subtitle becomes an
                    // empty string; several rankings use the subtitle-only header with "more" off.
                    if (bookStoreRankings.size() == 1) {
                        if (TextUtils.isEmpty(title)) {
                            title = bookStoreRankings.get(0).getDisplayName();
                        }

                        if (TextUtils.isEmpty(subTitle)) {
                            subTitle = "";
                        }

                        bookStoreHeaderOnlyText.setIsMore(bookStoreRankings.get(0).getIsMore());
                        type = ITEM_TYPE_HEADER_WITH_SUBTITLE;
                    } else {
                        bookStoreHeaderOnlyText.setIsMore(0);
                        type = ITEM_TYPE_HEADER_TYPE_SUBTITLE;
                    }
                    bookStoreHeaderOnlyText.setDisplayName(title);
                    bookStoreHeaderOnlyText.setSubTitle(subTitle);
                    bookStoreHeaderOnlyText.setHdMoreId(bookStoreRankings.get(0).getId());

                    BookStoreRenderObject renderHeaderObject = new BookStoreRenderObject();
                    renderHeaderObject.type = type;
                    renderHeaderObject.id = bookStoreDataList.getId();
                    renderHeaderObject.mapKey = bookStoreRankings.get(0).getId();
                    renderHeaderObject.mRankId = bookStoreRankings.get(0).getId();

                    renderHeaderObject.addBlockTrace(bookStoreRankings.get(0).getId(), "");
                    renderHeaderObject.addSectionTrace(bookStoreRankings.get(0).getId(), targetTrace);
                    renderHeaderObject.addRealRank(bookStoreRankings.get(0).getId(), true);
                    renderHeaderObject.addBlockAttr(bookStoreRankings.get(0).getId(), alg);

                    renderHeaderObject.map.put(bookStoreRankings.get(0).getId(), Collections.singletonList(bookStoreHeaderOnlyText));

                    if (!TextUtils.isEmpty(title)) {
                        adapterList.add(renderHeaderObject);
                    }

                    if (bookStoreRankings.size() > 1) {
                        for (BookStoreRanking bookStoreRanking : bookStoreRankings) {
                            BookStoreHeaderSmallRank bookStoreHeaderSmallRank = new BookStoreHeaderSmallRank();
                            bookStoreHeaderSmallRank.setColor(bookStoreRanking.getColor());
                            bookStoreHeaderSmallRank.setDisplayName(bookStoreRanking.getDisplayName());
                            bookStoreHeaderSmallRank.setId(bookStoreRanking.getId());
                            bookStoreHeaderSmallRank.setImageUrl(bookStoreRanking.getImageUrl());
                            bookStoreHeaderSmallRank.setIsMore(bookStoreRanking.getIsMore());
                            bookStoreHeaderSmallRank.setIsShowReaders(0);
                            bookStoreHeaderSmallRank.setName(bookStoreRanking.getName());
                            bookStoreHeaderSmallRank.setSubTitle("");
                            bookStoreHeaderSmallRank.setType(0);
                            bookStoreHeaderSmallRank.setUnit("");
                            // One more than the number of book rows, so a tab change also points
                            // the bottom row, which is added after the book rows, at the chosen
                            // ranking.
                            bookStoreHeaderSmallRank.setChildCount(lineCount + 1);
                            mHeaderSmallRankList.add(bookStoreHeaderSmallRank);
                        }

                        BookStoreRenderObject renderObject = new BookStoreRenderObject();
                        renderObject.type = ITEM_TYPE_HEADER_FOUR_CATEGORY;
                        if (mHeaderSmallRankList.size() == 3) {
                            renderObject.type = ITEM_TYPE_HEADER_THREE_CATEGORY;
                        } else if (mHeaderSmallRankList.size() == 2) {
                            renderObject.type = ITEM_TYPE_HEADER_TWO_CATEGORY;
                        }

                        renderObject.resetSelectItem = true;
                        renderObject.id = bookStoreDataList.getId();
                        renderObject.mapKey = bookStoreDataList.getId();
                        renderObject.mRankId = bookStoreRankings.get(0).getId();

                        renderObject.addBlockTrace(bookStoreDataList.getId(), "");
                        renderObject.addSectionTrace(bookStoreDataList.getId(), targetTrace);
                        renderObject.addRealRank(bookStoreDataList.getId(), true);
                        renderObject.addBlockAttr(bookStoreDataList.getId(), alg);

                        renderObject.map.put(bookStoreDataList.getId(), new ArrayList<>(mHeaderSmallRankList));
                        adapterList.add(renderObject);
                    }

                    //绘制排行榜
                    for (int i = 0; i < lineCount; i++) {
                        BookStoreRenderObject renderObject = new BookStoreRenderObject();
                        // Same row layout rule as the rank table: isShowHead 2 gives two-per-row
                        // from the first row, anything else a small single line first and then
                        // two-per-row.
                        if (bookStoreRankings.get(0).getIsShowHead() == 2) {
                            renderObject.type = ITEM_TYPE_RANK_LINE_TWO;
                        } else {
                            renderObject.type = ITEM_TYPE_RANK_SINGLE_LINE_SMALL_NO_COLOR;
                        }

                        renderObject.id = bookStoreDataList.getId();

                        if (i != 0) {
                            renderObject.type = ITEM_TYPE_RANK_LINE_TWO;
                        }

                        renderObject.mapKey = bookStoreRankings.get(0).getId();
                        renderObject.mRankId = bookStoreRankings.get(0).getId();

                        for (int j = 0; j < bookStoreRankings.size(); j++) {
                            BookStoreRanking bookStoreRanking = bookStoreRankings.get(j);

                            renderObject.isShowReaders = 0;
                            renderObject.addBlockTrace(bookStoreRanking.getId(), "");
                            renderObject.addSectionTrace(bookStoreRanking.getId(), targetTrace);
                            renderObject.addBookTrace(bookStoreRanking.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-7-1", "" + bookStoreRanking.getId()));
                            renderObject.addRealRank(bookStoreRanking.getId(), true);
                            renderObject.addBlockAttr(bookStoreRanking.getId(), alg);

                            renderObject.unitMap.put(bookStoreRanking.getId(), bookStoreRanking.getUnit());
                            renderObject.showScoreMap.put(bookStoreRanking.getId(), bookStoreRanking.getIsShowScore());
                            renderObject.map.put(bookStoreRanking.getId(), Collections.singletonList(bookStoreRankings.get(j).getList().get(i)));
                        }

                        adapterList.add(renderObject);
                    }

                    // One bottom row keyed like the book rows, with an entry for every ranking
                    // holding its classify id and rank id, so after a tab change it opens the
                    // classify screen for the chosen ranking.
                    BookStoreRenderObject renderBottomObject = new BookStoreRenderObject();
                    renderBottomObject.type = ITEM_TYPE_RANK_BOTTOM;
                    renderBottomObject.id = bookStoreDataList.getId();
                    renderBottomObject.mapKey = bookStoreRankings.get(0).getId();
                    renderBottomObject.mRankId = bookStoreRankings.get(0).getId();

                    for (int i = 0; i < bookStoreRankings.size(); i++) {
                        BookStoreRanking bookStoreRanking = bookStoreRankings.get(i);

                        BookStoreRankBottom bookStoreRankBottom = new BookStoreRankBottom();
                        bookStoreRankBottom.setClassifyId("" + bookStoreRanking.getClassify());
                        bookStoreRankBottom.setRankId("" + bookStoreRanking.getId());

                        renderBottomObject.addBlockTrace(bookStoreRanking.getId(), "");
                        renderBottomObject.addSectionTrace(bookStoreRanking.getId(), targetTrace);
                        renderBottomObject.addRealRank(bookStoreRanking.getId(), true);
                        renderBottomObject.addBlockAttr(bookStoreRanking.getId(), alg);

                        renderBottomObject.map.put(bookStoreRanking.getId(), Collections.singletonList(bookStoreRankBottom));
                    }
                    adapterList.add(renderBottomObject);
                } else if ((bookStoreDataList.getType() == 6 || bookStoreDataList.getType() == 7) && !bookStoreDataList.getItems().equals("")) {
                    final List<BookStoreFeedBean> bookStoreFeedBeans = CommonUtils.parseJson(bookStoreDataList.getItems(), new TypeToken<List<BookStoreFeedBean>>() {
                    }.getType());
                    for (BookStoreFeedBean bookStoreFeedBean : bookStoreFeedBeans) {
                        if (!bookStoreFeedBean.getDisplayName().equals("")) {
                            BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                            bookStoreHeaderOnlyText.setId(bookStoreFeedBean.getId());
                            bookStoreHeaderOnlyText.setDisplayName(bookStoreFeedBean.getDisplayName());
                            bookStoreHeaderOnlyText.setSubTitle("");
                            bookStoreHeaderOnlyText.setIsMore(0);
                            bookStoreHeaderOnlyText.setHdMoreId(bookStoreFeedBean.getId());

                            BookStoreRenderObject renderObject = new BookStoreRenderObject();
                            renderObject.type = ITEM_TYPE_FEED_TITLE;
                            renderObject.id = bookStoreDataList.getId();
                            renderObject.mapKey = bookStoreFeedBean.getId();
                            renderObject.mRankId = bookStoreFeedBean.getId();

                            renderObject.addBlockTrace(bookStoreFeedBean.getId(), "");
                            renderObject.addSectionTrace(bookStoreFeedBean.getId(), targetTrace);
                            renderObject.addRealRank(bookStoreFeedBean.getId(), false);
                            renderObject.addBlockAttr(bookStoreFeedBean.getId(), alg);

                            renderObject.map.put(bookStoreFeedBean.getId(), Collections.singletonList(bookStoreHeaderOnlyText));
                            adapterList.add(renderObject);
                        }

                        // A module with a null list keeps its title row but adds no content rows.
                        int type = bookStoreFeedBean.getType();
                        if (bookStoreFeedBean.getList() == null) {
                            continue;
                        }

                        if (type == 1) {
                            // The first item's style decides the banner layout for the whole
                            // module: 1 big banner, 2 small banner, any other style adds no row.
                            int style = bookStoreFeedBean.getList().get(0).getStyle();
                            if (style == 1) {
                                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                renderObject.type = ITEM_TYPE_FEED_BIG_BANNER;
                                renderObject.id = bookStoreDataList.getId();
                                renderObject.resetSelectItem = true;

                                renderObject.feedBlockId = bookStoreDataList.getId();
                                renderObject.feedModuleId = bookStoreFeedBean.getId();
                                renderObject.mapKey = bookStoreFeedBean.getId();
                                renderObject.preTrace = preTrace;
                                renderObject.mRankId = bookStoreFeedBean.getId();

                                renderObject.addBlockTrace(bookStoreFeedBean.getId(), "");
                                renderObject.addSectionTrace(bookStoreFeedBean.getId(), targetTrace);
                                renderObject.addBookTrace(bookStoreFeedBean.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-9-1", "" + bookStoreFeedBean.getId()));
                                renderObject.addRealRank(bookStoreFeedBean.getId(), false);
                                renderObject.addBlockAttr(bookStoreFeedBean.getId(), alg);

                                renderObject.map.put(bookStoreFeedBean.getId(), new ArrayList<>(bookStoreFeedBean.getList()));
                                adapterList.add(renderObject);
                            } else if (style == 2) {
                                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                renderObject.type = ITEM_TYPE_FEED_SMALL_BANNER;
                                renderObject.id = bookStoreDataList.getId();
                                renderObject.resetSelectItem = true;

                                renderObject.feedBlockId = bookStoreDataList.getId();
                                renderObject.feedModuleId = bookStoreFeedBean.getId();
                                renderObject.mapKey = bookStoreFeedBean.getId();
                                renderObject.preTrace = preTrace;
                                renderObject.mRankId = bookStoreFeedBean.getId();

                                renderObject.addBlockTrace(bookStoreFeedBean.getId(), "");
                                renderObject.addSectionTrace(bookStoreFeedBean.getId(), targetTrace);
                                renderObject.addBookTrace(bookStoreFeedBean.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-9-1", "" + bookStoreFeedBean.getId()));
                                renderObject.addRealRank(bookStoreFeedBean.getId(), false);
                                renderObject.addBlockAttr(bookStoreFeedBean.getId(), alg);

                                renderObject.map.put(bookStoreFeedBean.getId(), new ArrayList<>(bookStoreFeedBean.getList()));
                                adapterList.add(renderObject);
                            }
                        } else if (type == 2) {
                            // Each item's own style picks big (1) or small (2) image, and its id
                            // becomes the row's map key, so findVisibleItem reports each item
                            // separately.
                            for (BookStoreFeedBean.ListBean listBean : bookStoreFeedBean.getList()) {
                                BookStoreRenderObject renderObject = new BookStoreRenderObject();
                                int style = listBean.getStyle();
                                if (style == 1) {
                                    renderObject.type = ITEM_TYPE_FEED_BIG_IMG;
                                } else if (style == 2) {
                                    renderObject.type = ITEM_TYPE_FEED_SMALL_IMG;
                                }

                                renderObject.id = bookStoreDataList.getId();

                                renderObject.feedBlockId = bookStoreDataList.getId();
                                renderObject.feedModuleId = bookStoreFeedBean.getId();
                                renderObject.mapKey = listBean.getId();
                                renderObject.mRankId = listBean.getId();

                                renderObject.addBlockTrace(listBean.getId(), "");
                                renderObject.addSectionTrace(listBean.getId(), targetTrace);
                                renderObject.addBookTrace(listBean.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-9-1", "" + bookStoreFeedBean.getId()));
                                renderObject.addRealRank(listBean.getId(), false);
                                renderObject.addBlockAttr(listBean.getId(), alg);

                                renderObject.map.put(listBean.getId(), Collections.singletonList(listBean));
                                adapterList.add(renderObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop over blocks, but the rows built before it are still shown
            // and the steps below still run.
            e.printStackTrace();
        }

        // Clears all recommendation state so a refresh never keeps paging a block from the
        // previous data; the block below sets it again if the new last block qualifies.
        mIsCanInfiniteLoad = false;
        mLoadPage = 0;
        mRankId = 0;
        mRecommendColor = 0;
        mRecommendIsShowReaders = 0;
        mRecommendUnit = "";
        mRecommendType = 0;
        mRankRecommendStart = 0;
        mRankRecommendType = 1;
        mRecommendRankType = 1;


        // Only the last block can feed infinite loading, and only when it is a rank block whose
        // first rank has the recommendation source.
        if (bookStoreDataLists.size() >= 1) {
            BookStoreDataList lastBookStoreData = bookStoreDataLists.get(bookStoreDataLists.size() - 1);
            if (lastBookStoreData.getType() == 3) {
                List<BookStoreRank> bookStoreRanks = CommonUtils.parseJson(lastBookStoreData.getItems(), new TypeToken<List<BookStoreRank>>() {
                }.getType());
                if (bookStoreRanks != null && bookStoreRanks.size() > 0 && bookStoreRanks.get(0).getSource() == RANK_RECOMMEND_SOURCE) {
                    mIsCanInfiniteLoad = true;
                    mLoadPage = 0;
                    mRankId = lastBookStoreData.getId();
                    mRecommendColor = bookStoreRanks.get(0).getColor();
                    mRecommendIsShowReaders = bookStoreRanks.get(0).getIsShowReaders();
                    mRecommendUnit = bookStoreRanks.get(0).getUnit();
                    mRecommendType = lastBookStoreData.getType();
                    mRecommendRankType = bookStoreRanks.get(0).getType();
                }
            }
        }

        // Auto load-more follows the infinite-loading decision, so pull-up triggers by itself at
        // the list end only when more recommendations may exist.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableAutoLoadMore(mIsCanInfiniteLoad);
        }

        // Without infinite loading the list ends here, so the end-of-list tip is added, but only
        // when at least one row was built.
        if (!mIsCanInfiniteLoad && adapterList.size() > 0) {
            BookStoreRenderObject renderObject = new BookStoreRenderObject();
            renderObject.type = ITEM_TYPE_BOTTOM_TIPS;
            renderObject.mapKey = 0;
            renderObject.map.put(0, new ArrayList<>());
            adapterList.add(renderObject);
        }

        // Clearing and refilling in the same UI step, followed by notifyDataSetChanged, keeps the
        // adapter from seeing the list half replaced.
        getActivity().runOnUiThread(() -> {
            clearAdapterList();

            mAdapterList.addAll(adapterList);
            recyclerView.scrollToPosition(0);
            mRecyclerViewAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Turns one feed page into a title row and one row per item. isLoadMore false replaces
     * mAdapterList and true appends to it; a null item list instead adds the end tip. It then
     * calls notifyFeedListChange so ads are placed in, or requested for, the new rows.
     */
    private void analysisJsonDataFeed(final BookStoreFeedBean bookStoreFeedBean, boolean isLoadMore) {
        final List<BookStoreRenderObject> adapterList = new ArrayList<>();

        try {
            String targetTrace = StatisticsManager.getInstance().buildTrace("", "33-2-1", "" + bookStoreFeedBean.getId());
            String alg = StatisticsManager.getInstance().buildTypeAttr(bookStoreFeedBean.getType());
            if (bookStoreFeedBean.getList() != null) {
                if (!bookStoreFeedBean.getDisplayName().equals("")) {
                    BookStoreHeaderOnlyText bookStoreHeaderOnlyText = new BookStoreHeaderOnlyText();
                    bookStoreHeaderOnlyText.setId(bookStoreFeedBean.getId());
                    bookStoreHeaderOnlyText.setDisplayName(bookStoreFeedBean.getDisplayName());
                    bookStoreHeaderOnlyText.setSubTitle("");
                    bookStoreHeaderOnlyText.setIsMore(0);
                    bookStoreHeaderOnlyText.setHdMoreId(bookStoreFeedBean.getId());

                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_FEED_TITLE;
                    renderObject.id = bookStoreFeedBean.getId();
                    renderObject.mapKey = bookStoreFeedBean.getId();
                    renderObject.mRankId = bookStoreFeedBean.getId();

                    renderObject.addBlockTrace(bookStoreFeedBean.getId(), "");
                    renderObject.addSectionTrace(bookStoreFeedBean.getId(), targetTrace);
                    renderObject.addRealRank(bookStoreFeedBean.getId(), false);
                    renderObject.addBlockAttr(bookStoreFeedBean.getId(), alg);

                    renderObject.map.put(bookStoreFeedBean.getId(), Collections.singletonList(bookStoreHeaderOnlyText));
                    adapterList.add(renderObject);
                }

                for (BookStoreFeedBean.ListBean listBean : bookStoreFeedBean.getList()) {
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    int style = listBean.getStyle();
                    if (style == 1) {
                        renderObject.type = ITEM_TYPE_FEED_BIG_IMG;
                    } else if (style == 2) {
                        renderObject.type = ITEM_TYPE_FEED_SMALL_IMG;
                    }

                    // feedBlockId 0 marks rows that come from feed mode, where there is no
                    // enclosing channel block.
                    renderObject.feedBlockId = 0;
                    renderObject.feedModuleId = bookStoreFeedBean.getId();
                    renderObject.id = bookStoreFeedBean.getId();
                    renderObject.mapKey = listBean.getId();
                    renderObject.mRankId = listBean.getId();

                    renderObject.addBlockTrace(listBean.getId(), "");
                    renderObject.addSectionTrace(listBean.getId(), targetTrace);
                    renderObject.addBookTrace(listBean.getId(), StatisticsManager.getInstance().buildTrace(targetTrace, "33-9-1", "" + bookStoreFeedBean.getId()));
                    renderObject.addRealRank(listBean.getId(), false);
                    renderObject.addBlockAttr(listBean.getId(), alg);

                    renderObject.map.put(listBean.getId(), Collections.singletonList(listBean));
                    adapterList.add(renderObject);
                }
            } else {
                // A page with no list ends the feed: the tip is added and auto load-more is
                // switched off, but only when rows are already shown, so an empty first page
                // leaves just the error view.
                if (mAdapterList.size() > 0) {
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_BOTTOM_TIPS;
                    renderObject.mapKey = 0;
                    renderObject.map.put(0, new ArrayList<>());
                    adapterList.add(renderObject);
                    mRefreshLayout.setEnableAutoLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (!isLoadMore) {
                clearAdapterList();
            }
            mAdapterList.addAll(adapterList);
            mRecyclerViewAdapter.notifyDataSetChanged();

            if (mAdapterList.size() > 0) {
                mNoContentLayout.setVisibility(View.GONE);
            } else {
                mNoContentLayout.setVisibility(View.VISIBLE);
            }

            notifyFeedListChange();
        });
    }

    /**
     * Maps a rank display code to a view type, where index is the book's position within the list.
     * Example: code 7 gives the big coloured row for index 0 and three-per-row for index 1 and
     * later; unknown codes such as 3 fall back to the header-with-subtitle type.
     */
    private int getRankViewHolderType(int rankType, int index) {
        if (rankType == 2) {
            return ITEM_TYPE_RANK_LINE_TWO;
        } else if (rankType == 1) {
            return ITEM_TYPE_RANK_SINGLE_LINE_BIG_NO_COLOR;
        } else if (rankType == 4) {
            return ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR;
        } else if (rankType == 5) {
            return ITEM_TYPE_RANK_LINE_THREE;
        } else if (rankType == 6) {
            return ITEM_TYPE_RANK_LINE_FOUR;
        } else if (rankType == 7) {
            if (index == 0) {
                return ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR;
            } else {
                return ITEM_TYPE_RANK_LINE_THREE;
            }
        } else if (rankType == 8) {
            if (index == 0) {
                return ITEM_TYPE_RANK_SINGLE_LINE_BIG_HAVE_COLOR;
            } else {
                return ITEM_TYPE_RANK_LINE_FOUR;
            }
        }
        return ITEM_TYPE_HEADER_WITH_SUBTITLE;
    }

    /**
     * Maps a special display code to a picture row type; type 3 mixes a full-width first item with
     * two-per-row items, and unknown codes use the single picture.
     */
    private int getSpecialViewHolderType(int specialType, int index) {
        if (specialType == 1) {
            return ITEM_TYPE_SPECIAL_SINGLE_PIC;
        } else if (specialType == 2) {
            return ITEM_TYPE_SPECIAL_TWO_PIC;
        } else if (specialType == 3) {
            if (index == 0) {
                return ITEM_TYPE_SPECIAL_SINGLE_PIC;
            } else {
                return ITEM_TYPE_SPECIAL_TWO_PIC;
            }
        }
        return ITEM_TYPE_SPECIAL_SINGLE_PIC;
    }

    /**
     * Appends one retry row, only when rows exist and the last row is not already a retry row, so
     * repeated failures never stack several.
     */
    private void addLoadErrorViewHolder() {

        if (mAdapterList.size() > 0 && mAdapterList.get(mAdapterList.size() - 1).type != ITEM_TYPE_LOAD_ERROR) {
            BookStoreRenderObject renderObject = new BookStoreRenderObject();
            renderObject.type = ITEM_TYPE_LOAD_ERROR;
            mAdapterList.add(renderObject);
        }

    }

    /**
     * Applies the current infinite-loading flag to auto load-more and, once loading has ended with
     * rows present, appends the end-of-list tip.
     */
    private void addNoLoadMoreInfo() {

        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableAutoLoadMore(mIsCanInfiniteLoad);
        }

        if (!mIsCanInfiniteLoad && mAdapterList.size() > 0) {
            BookStoreRenderObject renderObject = new BookStoreRenderObject();
            renderObject.type = ITEM_TYPE_BOTTOM_TIPS;
            renderObject.mapKey = 0;
            renderObject.map.put(0, new ArrayList<>());
            mAdapterList.add(renderObject);
        }

    }

    /**
     * Clears the rows without notifying the adapter; each caller follows up with its own notify
     * call.
     */
    public void clearAdapterList() {
        mAdapterList.clear();
    }

    /**
     * Removes every retry row wherever it sits. Iterator.remove is needed because removing through
     * the list inside a for-each loop throws ConcurrentModificationException.
     */
    private void removeLoadErrorViewHolder() {
        Iterator<BookStoreRenderObject> iterator = mAdapterList.iterator();
        while (iterator.hasNext()) {
            BookStoreRenderObject renderObject = iterator.next();
            if (renderObject.type == ITEM_TYPE_LOAD_ERROR) {
                iterator.remove();
            }
        }
    }

    /**
     * Feed-mode load-more. It requests the page and module from the previous response's cursor,
     * and unlike getRecommendInfo it never checks mIsCanInfiniteLoad; the end is signalled by a
     * response whose list is null.
     */
    private void getFeedRecommend() {
        if (mIsLoadRecommend) {
            return;
        }

        mIsLoadRecommend = true;

        if (getActivity() == null) {
            return;
        }

        BookStoreApi.instance().getFeedModuleData(getActivity(), getChannelId() + "", feedPageIndex + "", 20 + "", feedModuleId + "", new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    mRefreshLayout.finishLoadMore(false);
                    addLoadErrorViewHolder();
                });
                mIsLoadRecommend = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (getActivity() == null) {
                    return;
                }

                if (response.getCode() == 0) {
                    final BookStoreFeedBean bookStoreFeedBean = CommonUtils.parseData(response.getData(), new TypeToken<BookStoreFeedBean>() {
                    }.getType());

                    getActivity().runOnUiThread(() -> mRefreshLayout.finishLoadMore());

                    if (bookStoreFeedBean != null) {
                        feedPageIndex = bookStoreFeedBean.getPage();
                        feedModuleId = bookStoreFeedBean.getId();
                        // Posted ahead of analysisJsonDataFeed's own posted append, so the retry
                        // row is removed before the new page is added.
                        getActivity().runOnUiThread(() -> removeLoadErrorViewHolder());
                        analysisJsonDataFeed(bookStoreFeedBean, true);
                    }

                } else {
                    getActivity().runOnUiThread(() -> {
                        mRefreshLayout.finishLoadMore(false);
                        addLoadErrorViewHolder();
                    });
                }

                mIsLoadRecommend = false;
            }
        }, null);

    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Sets the channel used in requests, traces and events; call it before the view is created so
     * the trace built in onCreateView carries the real id.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getFeedPage() {
        return feedPage;
    }

    /**
     * Selects the mode. getChannelInfo, the load-more listener, selectedPageFragment and the
     * resume and pause hooks all read it on every call.
     */
    public void setFeedPage(int feedPage) {
        this.feedPage = feedPage;
    }

    /**
     * The host that decides whether channel data must reload and that loads the three ad formats.
     * Without a listener no ads load and channel mode always reloads.
     */
    public void setPageItemListener(PageItemListener pageItemListener) {
        this.pageItemListener = pageItemListener;
    }

    /**
     * Scrolls to the top and plays the pull-down refresh, which ends in getChannelInfo. It does
     * nothing while a refresh is pending or before the view exists.
     */
    public void refreshPageItemFragment() {
        if (mIsRefresh) {
            return;
        }

        if (null == recyclerView)
            return;

        recyclerView.scrollToPosition(0);

        mRefreshLayout.autoRefresh();
    }

    /**
     * In channel mode it asks the listener whether to reload, defaulting to yes; the first load
     * fetches directly, with no pull animation, and later ones refresh with the animation. Feed
     * mode fetches only when the list is empty.
     */
    public void selectedPageFragment() {
        if (getFeedPage() == 0) {
            boolean needRefresh = true;
            if (pageItemListener != null) {
                needRefresh = pageItemListener.needReloadChannelInfo(this);
            }

            if (needRefresh) {
                if (firstLoadToggle) {
                    getChannelInfo();
                } else {
                    refreshPageItemFragment();
                }
            }
        } else {
            if (mAdapterList.size() <= 0) {
                getChannelInfo();
            }
        }
    }

    public void showProgressDialog() {

        // Shows a dialog only while nothing is on screen and no dialog has been recorded as shown;
        // the flag is set before the activity check.
        if (mAdapterList.size() <= 0 && !isShowProgressDlg) {
            isShowProgressDlg = true;
            if (getActivity() == null) {
                return;
            }

            progressDlg = new ProgressDlg(getActivity(), 0);
            progressDlg.show();
        }

    }

    /**
     * Dismisses the dialog if it is showing. When the device is offline and no rows are shown, it
     * also ends the refresh as failed and switches the error view to the no-network text.
     */
    public void closeProgressDlg() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }

        if (!NetworkUtils.isConnected() && mAdapterList.size() == 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(false);
            }

            viewNoContentError.setText(R.string.error_no_network);
            mNoContentLayout.setVisibility(View.VISIBLE);
        }

        isShowProgressDlg = false;
    }

    /**
     * Places ads that are already loaded into the new rows; if none are waiting, it requests the
     * next format in the rotation instead.
     */
    private void notifyFeedListChange() {
        if (feedAdList.size() > 0) {
            insertAdToAdapterList();
        } else {
            loadSingleFeedAd();
        }
    }

    // position of the last inserted ad, or 0 when the list holds none
    private int getFeedListIndex() {
        // Scans from the end so the newest ad wins; new ads are only counted from this point,
        // never placed before it.
        for (int i = mAdapterList.size() - 1; i >= 0; i--) {
            if (mAdapterList.get(i).adView != null) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Spacing of the format the next loadSingleFeedAd will request. Example: feedAdIndex 4 gives 4
     * % 3 = 1, so feedRightAdTimes is used.
     */
    private int getAdIntervalTimes() {

        int i = feedAdIndex % 3;

        if (i == 0)
            return feedBigAdTimes;
        if (i == 1)
            return feedRightAdTimes;
        if (i == 2)
            return feedThreeAdTimes;

        return feedBigAdTimes;
    }

    /**
     * Requests a big-image ad into the given container through the listener. The callback stores
     * the spacing, clears the guard and, when an ad view came back, wraps it in an ad row, queues
     * it and places it at once.
     */
    private void loadBigImg(ViewGroup container) {
        if (feedBigAdLoading)
            return;

        feedBigAdLoading = true;

        if (pageItemListener != null) {
            pageItemListener.loadBigImg(container, (content, adView) -> {
                // A non-positive time becomes 1. Example: time 0 gives spacing 1, and time 5 puts
                // the ad after the fifth content row.
                feedBigAdTimes = content.getTime() > 0 ? content.getTime() : 1;
                feedBigAdLoading = false;
                if (adView != null) {
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_AD_BIG_IMG;
                    // Ad rows use id -1 and have no map entries, so findVisibleItem builds no
                    // block or book events for them.
                    renderObject.id = -1;
                    renderObject.adTimes = feedBigAdTimes;
                    renderObject.adView = adView;
                    // Holds the queue's monitor while queueing and placing; insertAdToAdapterList
                    // takes the same monitor again, which Java monitors allow on the same thread.
                    synchronized (feedAdList) {
                        feedAdList.add(renderObject);
                        insertAdToAdapterList();
                    }
                }
            });
        }

        // The guard is cleared after 1500 ms even when the callback has not arrived, so a later
        // request for this format can start.
        new Handler().postDelayed(() -> feedBigAdLoading = false, 1500);
    }

    /**
     * Same flow as loadBigImg for the right-image format and its spacing.
     */
    private void loadRightImg(ViewGroup container) {
        if (feedRightAdLoading)
            return;

        feedRightAdLoading = true;

        if (pageItemListener != null) {
            pageItemListener.loadRightImg(container, (content, adView) -> {
                feedRightAdTimes = content.getTime() > 0 ? content.getTime() : 1;
                feedRightAdLoading = false;
                if (adView != null) {
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_AD_RIGHT_IMG;
                    renderObject.id = -1;
                    renderObject.adTimes = feedRightAdTimes;
                    renderObject.adView = adView;
                    synchronized (feedAdList) {
                        feedAdList.add(renderObject);
                        insertAdToAdapterList();
                    }
                }
            });
        }

        new Handler().postDelayed(() -> feedRightAdLoading = false, 1500);
    }

    /**
     * Same flow as loadBigImg for the three-image format and its spacing.
     */
    private void loadThreeImg(ViewGroup container) {
        if (feedThreeAdLoading)
            return;
        feedThreeAdLoading = true;

        if (pageItemListener != null) {
            pageItemListener.loadThreeImg(container, (content, adView) -> {
                feedThreeAdTimes = content.getTime() > 0 ? content.getTime() : 1;
                feedThreeAdLoading = false;
                if (adView != null) {
                    BookStoreRenderObject renderObject = new BookStoreRenderObject();
                    renderObject.type = ITEM_TYPE_AD_THREE_IMG;
                    renderObject.id = -1;
                    renderObject.adTimes = feedThreeAdTimes;
                    renderObject.adView = adView;
                    synchronized (feedAdList) {
                        feedAdList.add(renderObject);
                        insertAdToAdapterList();
                    }
                }
            });
        }

        new Handler().postDelayed(() -> feedThreeAdLoading = false, 1500);
    }

    /**
     * Requests the format at feedAdIndex % 3 and advances the rotation: index 0 big, 1 right, 2
     * three, 3 big again. The index moves even when that format's guard makes the request return
     * early.
     */
    private void loadSingleFeedAd() {
        int i = feedAdIndex % 3;

        if (i == 0) {
            loadBigImg(recyclerView);
        } else if (i == 1) {
            loadRightImg(recyclerView);
        } else if (i == 2) {
            loadThreeImg(recyclerView);
        }

        feedAdIndex++;
    }

    /**
     * Prefetches all three formats at once and leaves feedAdIndex unchanged, so the rotation
     * continues from where it was.
     */
    private void loadAllFeedAd() {
        loadBigImg(recyclerView);
        loadRightImg(recyclerView);
        loadThreeImg(recyclerView);
    }

    /**
     * First places each queued ad after adTimes content rows, counted from the newest ad or from
     * the top, then clears the queue. It then counts content rows after the newest ad, and if at
     * least the next format's spacing remains, requests another ad; that ad's callback calls this
     * method again, repeating until too few rows remain.
     */
    private void insertAdToAdapterList() {
        synchronized (feedAdList) {
            int count = 0;

            for (int i = 0; i < feedAdList.size(); i++) {
                int index = getFeedListIndex();
                BookStoreRenderObject renderObject = feedAdList.get(i);
                int t = 0;
                // Example: newest ad at row 10 and adTimes 4; rows 11 to 14 are content, so the ad
                // goes in at 15. Titles, footers and other ads do not count, and with fewer
                // content rows the loop ends without placing the ad.
                for (int x = index; x < mAdapterList.size(); x++) {
                    BookStoreRenderObject obj = mAdapterList.get(x);
                    if (obj.type != ITEM_TYPE_FEED_TITLE && obj.type != ITEM_TYPE_BOTTOM_TIPS && obj.type != ITEM_TYPE_LOAD_ERROR) {
                        if (obj.adView != null) {
                            continue;
                        }

                        t++;

                        if (t == renderObject.adTimes) {
                            mAdapterList.add(x + 1, renderObject);
                            break;
                        }
                    }
                }
            }
            // The queue is emptied whether or not each ad found a slot.
            feedAdList.clear();

            int index = getFeedListIndex();
            // A spacing of 0, meaning that format has not reported yet, never matches the count,
            // which is at least 1, so no follow-up request is made here.
            int interval = getAdIntervalTimes();

            for (int i = index; i < mAdapterList.size(); i++) {
                BookStoreRenderObject obj = mAdapterList.get(i);
                if (obj.type != ITEM_TYPE_FEED_TITLE && obj.type != ITEM_TYPE_BOTTOM_TIPS && obj.type != ITEM_TYPE_LOAD_ERROR) {
                    if (obj.adView != null) {
                        continue;
                    }

                    count++;

                    if (count == interval) {
                        // Requests the next format; when it arrives its callback places it and
                        // calls this method again for the rows that still follow.
                        loadSingleFeedAd();
                        break;
                    }
                }
            }

            if (getActivity() == null) {
                return;
            }

            // Inserts can land anywhere in the list, so the whole adapter is refreshed instead of
            // single items.
            getActivity().runOnUiThread(() -> mRecyclerViewAdapter.notifyDataSetChanged());
        }
    }

}
