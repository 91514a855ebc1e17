/*
 * Shows a pull-to-refresh, paged feed of books for one channel and logs what the user sees and
 * taps. onCreate wires the refresh layout, the list and a FeedPagePresenter, then calls
 * refreshFeed. Refresh and load-more both go through the presenter, whose callbacks showFeedPage
 * and onLoadComplete switch to the UI thread and land in onFeedLoaded or finishRefresh.
 * onFeedLoaded stores the paging cursor and has buildFeedItems turn the RankList into render
 * objects; appendRenderObjects puts them into renderObjects, which FeedAdapter reads by position.
 * A countdown hides the top view group after closeTime seconds, and scroll events trigger exposure
 * reporting.
 */
package com.evveza.adreader.ui.feedpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BlockFillViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreFeedTitle;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedRecommendViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedTextViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.TopFillViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.common.YYHandler;

import app.bean.BookInfo2;
import app.bean.RankList;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedPageActivity extends BaseActivity implements FeedPageContract.View2 {

    private static final String KEY_CHANNEL_ID = "key_channel_id";
    private static final String KEY_CLOSE_TIME = "key_close_time";
    private static final String KEY_AWARD_TIME = "key_award_time";
    private static final String KEY_TRACE = "key_trace";

    private FeedPageContract.Presenter presenter;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ViewGroup topGroup;

    private RelativeLayout noContentLayout;
    private TextView noContentError;

    private String trace;

    /**
     * View-type ids shared by the render objects and FeedAdapter. buildFeedItems also uses the
     * literal 33 for style-4 books and 35 for style-5 books, and onCreateViewHolder maps each id
     * to a layout and holder.
     */
    private final int TYPE_FEED_BIG_IMG = 1;
    private final int TYPE_FEED_SMALL_IMG = 2;
    private final int TYPE_FEED_TITLE = 3;
    private final int TYPE_TOP_FILL = 4;
    private final int TYPE_BLOCK_FILL = 5;
    private final int TYPE_ITEM_6 = 6;
    private final int TYPE_ITEM_7 = 7;
    private final int TYPE_ITEM_8 = 8;

    /**
     * Footer row types: 100 marks the end of the feed, and 101 marks a failed load-more that the
     * user can tap to retry.
     */
    private final int TYPE_BOTTOM_TIP = 100;
    private final int TYPE_LOAD_ERROR = 101;

    /**
     * Rows the adapter shows, in display order. Most changes are followed by an adapter
     * notification; removeLoadErrorItems and clearRenderObjects rely on the full
     * notifyDataSetChanged in appendRenderObjects.
     */
    private final List<BookStoreRenderObject> renderObjects = new ArrayList<>();

    final List<BookStoreRenderObject> pendingObjects = new ArrayList<>();
    private int sectionCountA = 0;
    private int sectionCountB = 0;
    private int sectionCountC = 0;
    private int sectionCountD = 0;
    private boolean hasMoreFlagA = false;
    private boolean hasMoreFlagB = false;
    private boolean hasMoreFlagC = false;
    /*
     * ===========Adapter===========================
     */
    private FeedAdapter feedAdapter = null;

    /**
     * Guard against overlapping load-more requests: set in loadMoreFeed and cleared in
     * onFeedLoaded or finishRefresh.
     */
    private boolean isLoadingMore = false;

    /**
     * Same guard for refresh requests, set in refreshFeed and cleared on either the success or the
     * failure path.
     */
    private boolean isRefreshing = false;
    private SmartRefreshLayout refreshLayout = null;

    /**
     * This default survives only when the activity starts without extras; with extras, a missing
     * key yields "".
     */
    private String channelId = "23";
    /**
     * Seconds left before topGroup hides; countdownHandler decrements it once per tick.
     */
    private int closeCountdown = 0;
    private int awardTime = 0;

    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A tick that arrives while paused changes nothing and posts no follow-up, so the
                // tick chain stops there; onResume posts no new tick.
                if (!isPaused) {
                    closeCountdown--;
                    if (closeCountdown <= 0) {
                        // Drops any queued ticks before hiding the group.
                        countdownHandler.removeCallbacksAndMessages(null);
                        topGroup.setVisibility(View.GONE);
                    } else {
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    };

    /**
     * Set by onPause and onResume and read only by the countdown ticks.
     */
    private boolean isPaused = false;

    /**
     * Running number for style-4 recommend rows. It is reset to 0 on refresh and keeps counting
     * across load-more pages.
     */
    private int feedPosition = 0;

    /**
     * Holds the previous book's style, not its view type. It is never reset, so it carries across
     * pages and refreshes.
     */
    private int lastItemType = -1;

    /**
     * Makes the first onScrolled callback trigger exactly one exposure report; later reports come
     * from the idle scroll state.
     */
    private boolean hasReportedScroll = false;

    /**
     * pageNum and pageCursor come from the last successful response (page and listId) and are sent
     * back as page and feedModuleId. Refresh resets them to 1 and 0; pageSize is always sent as
     * psize 20.
     */
    private int pageNum = 1;
    private int pageCursor = 0;
    private final int pageSize = 20;

    private void removeLoadErrorItems() {
        // 移除 TYPE_LOAD_ERROR 类型项
        Iterator<BookStoreRenderObject> it = renderObjects.iterator();
        while (it.hasNext()) {
            BookStoreRenderObject object = it.next();
            if (object.type == TYPE_LOAD_ERROR) {
                it.remove();
            }
        }
    }

    /**
     * Called once from onCreate, after topGroup is found. A non-positive closeTime hides the group
     * at once; a positive one shows it and starts the tick chain.
     */
    private void updateCountdownVisibility() {
        if (closeCountdown <= 0) {
            topGroup.setVisibility(View.GONE);
        } else {
            topGroup.setVisibility(View.VISIBLE);
            // 启动倒计时
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Static launcher whose four extras onCreate reads back under the same keys. Bundle.getString
     * with a default also returns the default for a null value, so a null trace arrives as "".
     */
    public static void start(Activity activity, String channelId, int closeTime, int awardTime, String trace) {
        Intent intent = new Intent(activity, FeedPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_ID, channelId);
        bundle.putInt(KEY_CLOSE_TIME, closeTime);
        bundle.putInt(KEY_AWARD_TIME, awardTime);
        bundle.putString(KEY_TRACE, trace);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void addLoadErrorTail() {
        // Appends only when the list is non-empty and does not already end in an error row, so
        // repeated failures leave a single retry row. An empty list gets no footer; the no-content
        // view covers that case.
        if (renderObjects.size() > 0 && renderObjects.get(renderObjects.size() - 1).type != TYPE_LOAD_ERROR) {
            BookStoreRenderObject object = new BookStoreRenderObject();
            object.type = TYPE_LOAD_ERROR;
            renderObjects.add(object);
            feedAdapter.notifyItemInserted(renderObjects.size() - 1);
        }
    }

    /**
     * Spacer row placed at the head of each refreshed page; like the bottom tip, it maps key 0 to
     * an empty list.
     */
    private void addTopFill(List<BookStoreRenderObject> renderObjects) {
        BookStoreRenderObject object = new BookStoreRenderObject();
        object.type = TYPE_TOP_FILL;
        object.mapKey = 0;
        object.map.put(0, new ArrayList<>());
        renderObjects.add(object);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void buildFeedItems(RankList data, boolean isLoadMore) {
        final List<BookStoreRenderObject> pageObjects = new ArrayList<>();

        try {
            int titleStatus = 0;
            // sectionTrace is chained into every book's trace below, so book events carry the
            // section path.
            String sectionTrace = BiLogEngine.getInstance().buildEventKey("", "48-1-1", "" + data.listId);
            String sectionAttr = BiLogEngine.getInstance().formatTypeParam(data.type);
            //添加头部
            if (!isLoadMore) {
                addTopFill(pageObjects);
            }

            if (data.books != null) {
                // A title row is added whenever displayName is not "", null included; titleStatus
                // records this for the sectionTop rule of styles 4 and 5.
                if (!"".equals(data.displayName)) {
                    titleStatus = 1;
                    BookStoreHeaderOnlyText headerOnlyText = new BookStoreHeaderOnlyText();
                    headerOnlyText.setId(data.listId);
                    headerOnlyText.setDisplayName(data.displayName);
                    headerOnlyText.setSubTitle("");
                    headerOnlyText.setHdMoreId(data.listId);

                    BookStoreRenderObject object = new BookStoreRenderObject();
                    object.type = TYPE_FEED_TITLE;
                    object.id = data.listId;
                    object.mapKey = data.listId;
                    object.mRankId = data.listId;
                    object.addBlockTrace(data.listId, "");
                    object.addSectionTrace(data.listId, sectionTrace);
                    object.addRealRank(data.listId, false);
                    object.addBlockAttr(data.listId, sectionAttr);
                    object.map.put(data.listId, Collections.singletonList(headerOnlyText));

                    pageObjects.add(object);
                }

                int listSize = data.books.size();
                for (int index = 0; index < listSize; index++) {
                    RankList.RankBook book = data.books.get(index);
                    BookStoreRenderObject object = new BookStoreRenderObject();
                    int style = book.style;
                    // Style mapping: 1 becomes the big-image row, 4 becomes type 33 (recommend), 5
                    // becomes type 35 (text), and any other value, 2 included, becomes the
                    // small-image row.
                    if (style == 1) {
                        object.type = TYPE_FEED_BIG_IMG;
                        // Because lastItemType stores a style, this holds when the previous book's
                        // style was 4 or 5, the values of these two constants. For a page's first
                        // book, it checks the last book of the previous page.
                        if (lastItemType == TYPE_TOP_FILL || lastItemType == TYPE_BLOCK_FILL) {
                            object.sectionTop = true;
                        }
                    } else if (style == 4) {
                        // Pre-increment, so the first recommend row after a refresh gets position
                        // 1.
                        int newPosition = ++feedPosition;
                        object.type = 33;
                        object.position = newPosition;
                        // Every style-4 or style-5 row after the first is a section top. The first
                        // one is a section top only on a load-more page without a title; for
                        // example, index 0 on a refresh gives false.
                        object.sectionTop = (index != 0 || (titleStatus == 0 && isLoadMore));
                    } else if (style == 5) {
                        object.type = 35;
                        object.sectionTop = (index != 0 || (titleStatus == 0 && isLoadMore));
                    } else {
                        object.type = TYPE_FEED_SMALL_IMG;
                        if (lastItemType == TYPE_TOP_FILL || lastItemType == TYPE_BLOCK_FILL) {
                            object.sectionTop = true;
                        }
                    }
                    lastItemType = style;
                    object.feedBlockId = 0;
                    // Both the row id and the feed module id take the list id, while the data key
                    // and rank id take the book's rowId.
                    object.id = object.feedModuleId = data.listId;
                    object.mapKey = object.mRankId = book.rowId;

                    object.addBlockTrace(object.mRankId, "");
                    //记录列表的trace
                    object.addSectionTrace(book.rowId, sectionTrace);
                    //记录书籍的trace
                    String bookExtraTrace = BiLogEngine.getInstance()
                            .buildEventKey(sectionTrace, "33-1-3", "" + data.listId);
                    object.addBookTrace(book.rowId, bookExtraTrace);
                    object.addRealRank(book.rowId, false);
                    object.addBlockAttr(book.rowId, sectionAttr);
                    object.map.put(book.rowId, Collections.singletonList(book));
                    pageObjects.add(object);
                }
            } else {
                // A null book list is treated as the end of the feed. The bottom tip appears only
                // if rows are already shown, and load-more is switched off with setNoMoreData(true).
                if (renderObjects.size() > 0) {
                    BookStoreRenderObject object = new BookStoreRenderObject();
                    object.type = TYPE_BOTTOM_TIP;
                    object.mapKey = 0;
                    object.map.put(0, new ArrayList<>());
                    pageObjects.add(object);
                    refreshLayout.setNoMoreData(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even after an exception, the page is passed to appendRenderObjects through YYHandler's
        // UI runner.
        YYHandler.getInstance().runOnUi(() -> appendRenderObjects(isLoadMore, pageObjects));
    }

    /*
     * =========BI相关====================
     */
    private final Map<String, BiInfo> exposedBiInfos = new HashMap<>();

    //BI数据上报
    private void reportVisibleExposure() {
        // Collects BI events for the rows now on screen into storeVisibleInfos, keyed by
        // BiInfo.key, then logs only the keys not seen in the previous pass.
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            final Map<String, BiInfo> storeVisibleInfos = new HashMap<>();
            final Map<Integer, Integer> visibleIds = new HashMap<>();
            int sectionId;
            int position;
            BaseViewHolder baseViewHold;

            for (position = firstVisibleItem; position <= lastVisibleItem; position++) {
                //从 RecyclerView 中查找并返回指定 position 对应的 ViewHolder
                baseViewHold = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (baseViewHold != null) {
                    BookStoreRenderObject itemObject = (BookStoreRenderObject) baseViewHold.viewRenderObject;
                    sectionId = itemObject.id;
                    int viewType = baseViewHold.getItemViewType();
                    // visibleIds is keyed by view type, so block and section events come only from
                    // the first visible row of each type. For example, two visible big-image rows
                    // from different lists yield section events for the upper row's list only.
                    if (!visibleIds.containsKey(viewType)) {
                        visibleIds.put(viewType, sectionId);
                        if (viewType == TYPE_FEED_TITLE
                                || viewType == TYPE_FEED_BIG_IMG
                                || viewType == 33
                                || viewType == 35
                                || viewType == TYPE_FEED_SMALL_IMG) {
                            //key:48-1-1
                            BiInfo blockInfo = new BiInfo(sectionId,
                                    itemObject.getBlockTrace(), "48-1-1",
                                    "show", itemObject.getBlockAttr());
                            storeVisibleInfos.put(blockInfo.key, blockInfo);
                            BiInfo sectionInfo = new BiInfo(sectionId,
                                    itemObject.getSectionTrace(), "33-1-2",
                                    "show", itemObject.getSectionAttr());
                            storeVisibleInfos.put(sectionInfo.key, sectionInfo);
                        }
                    }
                    // Book events are built for every visible book row, without the per-type
                    // limit.
                    if (viewType == TYPE_FEED_BIG_IMG
                            || viewType == 33
                            || viewType == 35
                            || viewType == TYPE_FEED_SMALL_IMG) {
                        BiInfo bookInfo = new BiInfo(itemObject.mapKey,
                                itemObject.getBookTrace(), "33-1-4",
                                "show", itemObject.getBookAttr());
                        storeVisibleInfos.put(bookInfo.key, bookInfo);
                    }
                }
            }

            //记录过的BI数据排除,达到只记录一次的目的
            for (Map.Entry<String, BiInfo> entry : storeVisibleInfos.entrySet()) {
                // Skips keys already reported in the previous pass. Each event's trace is prefixed
                // with the trace passed in at launch.
                if (!exposedBiInfos.containsKey(entry.getKey())) {
                    BiInfo realInfo = entry.getValue();
                    BiLogEngine.getInstance().trackEvent(realInfo.eventId, realInfo.action,
                            BiLogEngine.getInstance().buildParamMap(
                                    realInfo.sid,
                                    trace + realInfo.trace, realInfo.alg));
                }
            }
            // The set is replaced, not merged, so an item is logged again once it has left the
            // screen in one pass and come back in a later one.
            exposedBiInfos.clear();
            exposedBiInfos.putAll(storeVisibleInfos);
        }
    }

    /**
     * Starts a first-page request unless one is already running. It clears the no-more-data flag
     * that a page with null books may have set, and restarts paging and recommend numbering.
     */
    private void refreshFeed() {
        if (isRefreshing) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        noContentError.setText(R.string.error_no_content);
        refreshLayout.setNoMoreData(false);
        isRefreshing = true;
        pageNum = 1;
        pageCursor = 0;
        feedPosition = 0;
        presenter.requestFeedPage(channelId, pageNum + "", String.valueOf(pageSize), pageCursor + "", false);
    }

    /**
     * Requests the next page with the cursor stored by the last successful response, unless a
     * load-more is already running.
     */
    private void loadMoreFeed() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        presenter.requestFeedPage(channelId, pageNum + "", String.valueOf(pageSize), pageCursor + "", true);
    }

    private void appendRenderObjects(boolean isLoadMore, List<BookStoreRenderObject> pageObjects) {
        // On refresh the old rows are cleared only now, when new data arrives, so they stay
        // visible while loading.
        if (!isLoadMore) {
            clearRenderObjects();
        }
        renderObjects.addAll(pageObjects);
        feedAdapter.notifyDataSetChanged();

        if (renderObjects.size() > 0) {
            noContentLayout.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure path reached through onLoadComplete; passing false to finishLoadMore or
     * finishRefresh marks the attempt as failed.
     */
    private void finishRefresh(boolean isLoadMore) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(false);
            addLoadErrorTail();
            isLoadingMore = false;
        } else {
            refreshLayout.finishRefresh(false);
            // A failed refresh keeps the rows from earlier loads; the no-content view appears only
            // when nothing is shown.
            if (renderObjects.size() <= 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            }
            isRefreshing = false;
        }
    }

    /**
     * Success path. The loading flags are reset before rows are built, so a new request can start
     * right away.
     */
    private void onFeedLoaded(boolean isLoadMore, RankList result) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            // Drops the old retry row; appendRenderObjects then notifies the adapter of the whole
            // list.
            removeLoadErrorItems();
            isLoadingMore = false;
        } else {
            refreshLayout.finishRefresh();
            noContentLayout.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            isRefreshing = false;
        }

        // Example: a response with page 2 and listId 57 makes the next load-more send page "2" and
        // feedModuleId "57"; the page value is reused as received, not incremented here. A null
        // result only resets the flags and indicators.
        if (result != null) {
            pageNum = result.page;
            pageCursor = result.listId;
            buildFeedItems(result, isLoadMore);
        }
    }

    /**
     * autoRefresh ends in the listener's onRefresh, so a tap on the empty view runs refreshFeed.
     */
    private void onNoContentClick(View view) {
        refreshLayout.autoRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    void removeItemAt(int position) {
        renderObjects.remove(position);
        feedAdapter.notifyItemRemoved(position);
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(FeedPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadComplete(boolean isLoadMore) {
        // The presenter's callbacks may arrive off the UI thread, so view work is posted to it.
        YYHandler.getInstance().runOnUi(() -> finishRefresh(isLoadMore));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_feed_page);
        // The presenter's constructor calls setPresenter, so presenter is set before refreshFeed
        // runs below.
        new FeedPagePresenter(this);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing key gives "" or 0, which replaces the field defaults.
            channelId = bundle.getString(KEY_CHANNEL_ID, "");
            closeCountdown = bundle.getInt(KEY_CLOSE_TIME, 0);
            awardTime = bundle.getInt(KEY_AWARD_TIME, 0);
            trace = bundle.getString(KEY_TRACE, "");
        }

        BiLogEngine.getInstance().trackEvent("48-1-5", "show", new HashMap<>());

        // topGroup must be found before updateCountdownVisibility, because both it and the tick
        // handler use it.
        topGroup = findViewById(R.id.activity_feed_page_top_group);
        updateCountdownVisibility();

        refreshLayout = findViewById(R.id.activity_feed_page_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreFeed();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFeed();
            }
        });

        noContentLayout = findViewById(R.id.view_no_content_layout);
        noContentError = findViewById(R.id.view_no_content_error);
        noContentLayout.setOnClickListener(this::onNoContentClick);

        clearRenderObjects();
        recyclerView = findViewById(R.id.activity_feed_page_item_recyclerview);
        recyclerView.setHasFixedSize(true);

        //layoutManager 为LinearLayoutManager的实例
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off the cross-fade that the default animator plays on item change notifications.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, so this first report can run without any user scroll.
                if (!hasReportedScroll) {
                    hasReportedScroll = true;
                    reportVisibleExposure();
                }
            }
        });

        // The adapter is attached before refreshFeed, because responses notify it.
        feedAdapter = new FeedAdapter();
        recyclerView.setAdapter(feedAdapter);

        refreshFeed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Without a super call, the back press is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sends no adapter notification. It is called in onCreate before the adapter exists and in
     * appendRenderObjects right before a full notify.
     */
    public void clearRenderObjects() {
        renderObjects.clear();
    }

    @Override
    public void showFeedPage(RankList result, boolean isLoadMore) {
        // Posts to the UI thread before touching views or renderObjects.
        YYHandler.getInstance().runOnUi(() -> onFeedLoaded(isLoadMore, result));
    }

    /**
     * Reads renderObjects directly; each row's type field is its view type.
     */
    public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end report -1.
            if (position < renderObjects.size()) {
                return renderObjects.get(position).type;
            }

            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder) holder).renderView(renderObjects.get(position), new BaseViewHolder.BookStoreViewHolderListener() {
                @Override
                public void renderBannerCallback(String from) {
                }

                @Override
                public void onClickListener(Object object, String position, Object... args) {//书籍信息，按钮自定义，点击位置
                    // Takes the object from the holder at click time, so the handler uses the data
                    // the holder currently shows.
                    BookStoreRenderObject renderObject = (BookStoreRenderObject) ((BaseViewHolder) holder).viewRenderObject;
                    // Tapping the retry row starts load-more again through the refresh layout.
                    if (holder instanceof LoadErrorViewHolder) {
                        refreshLayout.autoLoadMore();
                    } else if (holder instanceof FeedBigImgViewHolder
                            || holder instanceof FeedBigBannerViewHolder
                            || holder instanceof FeedSmallImgViewHolder
                            || holder instanceof FeedSmallBannerViewHolder
                            || holder instanceof FeedRecommendViewHolder
                            || holder instanceof FeedTextViewHolder) {
                        // These holders pass a RankBook as object, with the button text in args[0]
                        // and the label in args[1]; the casts assume exactly that.
                        RankList.RankBook bookInfo = (RankList.RankBook) object;
                        String btnText = (String) args[0];
                        String btnLabel = (String) args[1];
                        //按钮信息，埋点上报
                        BookStoreApi.instance().reportFeedClick(FeedPageActivity.this,
                                ("" + bookInfo.rowId),
                                btnLabel,
                                "" + channelId,
                                btnText, null, null);
                        //埋点
                        BiLogEngine.getInstance().trackEvent("33-1-4", "click", BiLogEngine.getInstance().buildParamMap(bookInfo.rowId, trace + renderObject.getBookTrace(), ""));
                        // The deep-link trace chains the book trace with the click key and rowId,
                        // prefixed with the launch trace.
                        String finalTrace = BiLogEngine.getInstance().buildEventKey(renderObject.getBookTrace(), "33-1-4", "" + bookInfo.rowId);
                        AppHelper.handleDeepLink(FeedPageActivity.this,
                                bookInfo.jumpUrl,
                                bookInfo.bookName,
                                trace + finalTrace,
                                bookInfo.imageUrl);
                    }
                }

                @Override
                public void onLongClick(Object object, String position, Object... args) {
                }

                @Override
                public void onReadBtnClickListener(Object object, String position, Object... args) {
                    // Acts only for this holder type, which passes a BookInfo2.
                    if (holder instanceof RankSingleLineBigHaveColorViewHolder) {
                        BookInfo2 bookInfo = (BookInfo2) object;
                        AppHelper.openBookById(FeedPageActivity.this, false, bookInfo.id, 0, position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(FeedPageActivity.this);
            FeedPageActivity activity = FeedPageActivity.this;
            RecyclerView.ViewHolder viewHolder = null;
            // Maps each view type to its layout and holder class.
            switch (viewType) {
                case TYPE_FEED_BIG_IMG: {
                    //大图
                    View view = inflater.inflate(R.layout.fragment_book_store_feed_big_img, parent, false);
                    viewHolder = new FeedBigImgViewHolder(view, activity);
                    break;
                }
                case TYPE_FEED_SMALL_IMG: {
                    //小图
                    View view = inflater.inflate(R.layout.fragment_book_store_feed_small_img, parent, false);
                    viewHolder = new FeedSmallImgViewHolder(view, activity);
                    break;
                }
                case TYPE_FEED_TITLE: {
                    //头
                    View view = inflater.inflate(R.layout.fragment_book_store_item_type_feed_title, parent, false);
                    viewHolder = new BookStoreFeedTitle(view, activity);
                    break;
                }
                case TYPE_TOP_FILL: {
                    //顶部填充
                    View view = inflater.inflate(R.layout.fragment_book_store_item_type_top_fill, parent, false);
                    viewHolder = new TopFillViewHolder(view, activity);
                    break;
                }
                case TYPE_BLOCK_FILL: {
                    //区块填充
                    View view = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill, parent, false);
                    viewHolder = new BlockFillViewHolder(view, activity);
                    break;
                }
                case 33: {
                    //推荐
                    View view = inflater.inflate(R.layout.fragment_book_store_feed_recommend, parent, false);
                    viewHolder = new FeedRecommendViewHolder(view, activity);
                    break;
                }
                case TYPE_ITEM_7:
                default: {
                    break;
                }
                case TYPE_BOTTOM_TIP: {
                    //底部提示
                    View view = inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false);
                    viewHolder = new BottomImgTipViewHolder(view, activity);
                    break;
                }
                case TYPE_LOAD_ERROR: {
                    //加载错误
                    View view = inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false);
                    viewHolder = new LoadErrorViewHolder(view, activity);
                    break;
                }
                case 35: {
                    //文字
                    View view = inflater.inflate(R.layout.fragment_book_store_feed_text, parent, false);
                    viewHolder = new FeedTextViewHolder(view, activity);
                    break;
                }
            }
            return viewHolder;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Passes the recycle on to the holder's own viewRecycled.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }
}
