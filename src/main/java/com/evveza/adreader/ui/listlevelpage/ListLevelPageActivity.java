/*
 * Shows one section's ranked books in a 12-span grid, loading them a page at a time through
 * RankListPresenter and drawing them with a LevelPageAdapter. init reads the section, title and
 * source from the launching Intent, wires the pull-to-refresh layout, status views and scroll
 * listener, then requests page 1. Presenter callbacks are moved onto the UI thread and end in
 * onLoadSuccess or onLoadFailed, which update rankList, the page counter, the adapter footer and
 * the refresh layout's no-more-data state. Scrolling drives exposure logging, which reports each
 * book newly visible since the previous report, and the slide-to-top button.
 */
package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.ui.listlevelpage.adapter.LevelPageAdapter;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListLevelPageActivity extends YYBaseActivity implements RankListContract.View2, View.OnClickListener {

    /**
     * Intent extra keys shared by both start methods and read back in init; the subclass launcher
     * uses the same keys.
     */
    public static final String SECTION_ID_KEY = "sectionId";
    public static final String RANK_TITLE_KEY = "rankTitle";
    public static final String SOURCE_KEY = "source";
    public static final String PRIORITY_BOOK_IDS_KEY = "priorityBookIds";

    /**
     * Replaced in init by the Intent value, and the screen finishes when that value is missing or
     * 0.
     */
    private int sectionId = 1;
    private String rankTitle;
    private String priorityBookIds;
    protected LevelPageAdapter adapter = null;
    private boolean isLoading = false;
    protected RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ImageView slideToTopButton;
    private ImageView loadingImage;
    private FrameLayout loadingLayout;
    private long loadStartTime;
    private RankListPresenter presenter;
    private SmartRefreshLayout refreshLayout = null;

    private View noNetLayout;
    private View noContentLayout;
    private long refreshStartTime;
    private boolean hasScrolled = false;
    /**
     * Next page to request: reset to 1 by pull-to-refresh and raised by one after every non-empty
     * result, so after pages 1 and 2 load, a load-more asks for page 3.
     */
    private int page = 1;
    private final int pageSize = 20;

    /**
     * All rows loaded so far; a refresh clears it and later pages are appended, and the whole list
     * is passed to the adapter each time.
     */
    private final List<RankListBean> rankList = new ArrayList<>();
    protected String biSource = "33-14-1";
    /**
     * Sum of vertical scroll deltas since the last refresh or slide-to-top, used to decide whether
     * the slide-to-top button shows.
     */
    private int scrollDistance = 0;

    /**
     * Books reported at the previous exposure check, keyed by BiInfo.key, so only books that newly
     * became visible are logged again.
     */
    private final Map<String, BiInfo> exposedInfos = new HashMap<>();

    @Override
    public int getContentResId() {
        return R.layout.activity_list_level_page;
    }

    public static void start(Activity activity, int sectionId, String rankTitle, String source, String priorityBookIds) {
        Intent intent = new Intent(activity, ListLevelPageActivity.class);
        intent.putExtra(PRIORITY_BOOK_IDS_KEY, priorityBookIds);
        intent.putExtra(SECTION_ID_KEY, sectionId);
        intent.putExtra(RANK_TITLE_KEY, rankTitle);
        intent.putExtra(SOURCE_KEY, source);
        activity.startActivity(intent);
    }

    /**
     * Collects every book id held by the visible view holders, logs a "show" event for each one
     * absent from the previous snapshot, then makes this set the new snapshot, so a book that
     * scrolls away and back is logged again.
     */
    private void reportExposure() {
        if (gridLayoutManager == null) {
            return;
        }
        int start = gridLayoutManager.findFirstVisibleItemPosition();
        int end = gridLayoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> map = new HashMap<>();
        // Positions without a bound holder yield null and are skipped.
        for (int i = start; i <= end; i++) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                for (Integer sid : holder.idList.keySet()) {
                    BiInfo biInfo = new BiInfo(sid, biSource, "33-14-1", "show", "");
                    // The holder's id map stores whether each book came from a recommendation; a
                    // null value counts as false.
                    biInfo.isFromRecommend = Boolean.TRUE.equals(holder.idList.get(sid));
                    map.put(biInfo.key, biInfo);
                }
            }
        }
        for (Map.Entry<String, BiInfo> entry : map.entrySet()) {
            if (!exposedInfos.containsKey(entry.getKey())) {
                BiInfo info = entry.getValue();
                Map<String, Object> obj = BiLogEngine.getInstance().buildParamMap(info.sid, info.trace, "");
                if (info.isFromRecommend) {
                    obj.put("book_store_recom", "1");
                }
                BiLogEngine.getInstance().trackEvent(info.eventId, info.action, obj);
            }
        }
        // Replacing rather than merging means the snapshot holds only what is visible now.
        exposedInfos.clear();
        exposedInfos.putAll(map);
    }

    /**
     * Keeps the refresh header visible for at least 1000 ms after the pull began: if 300 ms have
     * passed, the header closes after another 700 ms.
     */
    private void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        long dtTime = SystemClock.currentThreadTimeMillis() - refreshStartTime;
        if (dtTime > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - dtTime));
        }
    }

    private void hideLoadingTimeout() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void hideLoadingDelayed() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Retries with the current page counter, which is still 1 when the first load never succeeded.
     */
    private void retryFromNoContent(View view) {
        LoadingShowOrHide(true);
        presenter.loadRankList(this, sectionId, priorityBookIds, page, pageSize);
    }

    private void retryFromNoNet(View view) {
        LoadingShowOrHide(true);
        presenter.loadRankList(this, sectionId, priorityBookIds, page, pageSize);
    }

    /**
     * With rows already shown, a failed refresh only shows a toast and a failed load-more clears
     * the adapter's no-more flag so a later load-more can still run; with nothing shown, the
     * no-network view replaces the list.
     */
    private void onLoadFailed(boolean isRefresh) {
        LoadingShowOrHide(false);
        isLoading = false;
        if (isRefresh) {
            finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (adapter != null && adapter.getItemCount() > 0) {
            if (isRefresh) {
                ToastHelper.showToastFromRes(this, R.string.http_error, Toast.LENGTH_SHORT);
            } else {
                if (adapter != null) {
                    adapter.setNoMoreData(false);
                }
            }
        } else {
            showNoNet();
        }
    }

    /**
     * Only a refresh result resets isLoading and closes the refresh header; a load-more result
     * closes the footer.
     */
    private void onLoadSuccess(boolean isRefresh, List<RankListBean> data) {
        LoadingShowOrHide(false);
        if (isRefresh) {
            isLoading = false;
            finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Non-empty data: a refresh first drops old rows and the scroll total, then the title is
        // taken from the first row's section name and the page counter advances.
        if (data != null && data.size() > 0) {
            if (isRefresh) {
                scrollDistance = 0;
                rankList.clear();
            }
            //刷新标题
            rankTitle = data.get(0).sectionName;
            setTitleText(getTitleName());
            rankList.addAll(data);
            // Clearing the layout's no-more flag enables load-more again, since refresh and init
            // set it to true.
            refreshLayout.setNoMoreData(false);
            if (adapter != null) {
                adapter.setFooterVisible(true);
            }
            adapter.setData(rankList);
            page++;
        } else {
            // An empty refresh shows the no-content view; an empty later page marks both layout
            // and adapter as finished so onLoadMore stops requesting.
            if (isRefresh) {
                showNoContent();
            } else {
                refreshLayout.setNoMoreData(true);
                if (adapter != null) {
                    adapter.setNoMoreData(true);
                    adapter.setFooterVisible(true);
                }
            }
        }
    }

    private void hideStatusViews() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
    }

    private void showNoContent() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.VISIBLE);
    }

    private void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
    }

    /**
     * Subclasses override this to use a different adapter; it must assign adapter and attach it to
     * recyclerView.
     */
    protected void initAdapter() {
        adapter = new LevelPageAdapter(this, biSource);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Showing hides both status views, records the start time and schedules a forced hide after 10
     * s. Hiding keeps the loader up for at least 500 ms: 200 ms after showing, the hide is posted
     * for 300 ms later.
     */
    public void LoadingShowOrHide(boolean isShow) {
        if (loadingLayout == null) {
            return;
        }
        if (isShow) {
            if (noNetLayout != null) {
                noNetLayout.setVisibility(View.GONE);
            }

            if (noContentLayout != null) {
                noContentLayout.setVisibility(View.GONE);
            }
            this.loadStartTime = SystemClock.currentThreadTimeMillis();
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.postDelayed(() -> this.hideLoadingTimeout(), 10000);
        } else {
            long dtTime = SystemClock.currentThreadTimeMillis() - loadStartTime;
            if (dtTime > 500) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.postDelayed(() -> this.hideLoadingDelayed(), 500 - dtTime);
            }
        }
    }

    @Override
    public String getTitleName() {
        return rankTitle;
    }


    @Override
    public void init() {
        // A missing sectionId reads as 0, and a missing title as null; either one makes the screen
        // finish.
        sectionId = getIntent().getIntExtra(SECTION_ID_KEY, 0);
        if (sectionId == 0) {
            finish();
        }
        rankTitle = getIntent().getStringExtra(RANK_TITLE_KEY);
        if (rankTitle == null) {
            finish();
        }
        String biSourceT = getIntent().getStringExtra(SOURCE_KEY);
        // A non-empty source extra is combined with the default code through buildEventKey;
        // otherwise the default stays.
        if (!TextUtils.isEmpty(biSourceT)) {
            biSource = BiLogEngine.getInstance().buildEventKey(biSourceT, biSource, "0");
        }

        loadingImage = findViewById(R.id.loading_img);
        loadingLayout = findViewById(R.id.loading_root);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);
        priorityBookIds = getIntent().getStringExtra(PRIORITY_BOOK_IDS_KEY);
        presenter = new RankListPresenter(this);
        slideToTopButton = findViewById(R.id.iv_slide_to_top);
        slideToTopButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.book_store_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        refreshLayout.setEnableLoadMore(true);
        // Load-more stays disabled until a non-empty page arrives in onLoadSuccess.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more requests only while the adapter has not been told the list is
                // finished.
                if (adapter != null && !adapter.isNoMoreData()) {
                    presenter.loadRankList(ListLevelPageActivity.this, sectionId, priorityBookIds, page, pageSize);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // When offline, no request is made; the error toast and the end of the refresh
                // animation come 400 ms later.
                if (!Util.Network.isConnected()) {
                    //http_error
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToastFromRes(ListLevelPageActivity.this, R.string.http_error, Toast.LENGTH_SHORT);
                            refreshLayout.finishRefresh();
                        }
                    }, 400);
                    return;
                }
                if (adapter != null) {
                    adapter.setNoMoreData(false);
                    adapter.setFooterVisible(false);
                }
                // Restarting from page 1 blocks load-more until the new first page arrives.
                refreshLayout.setNoMoreData(true);
                page = 1;
                refreshStartTime = SystemClock.currentThreadTimeMillis();
                presenter.loadRankList(ListLevelPageActivity.this, sectionId, priorityBookIds, page, pageSize);
            }
        });
        noNetLayout = findViewById(R.id.view_no_net_layout);
        noContentLayout = findViewById(R.id.view_no_content_layout);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);
        noContentLayout.setOnClickListener(view -> {
            retryFromNoContent(view);
        });
        noNetLayout.setOnClickListener(view -> {
            retryFromNoNet(view);
        });
        recyclerView = findViewById(R.id.book_store_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Twelve spans with vertical orientation; how many spans each row uses is left to the
        // adapter.
        gridLayoutManager = new GridLayoutManager(this, 12, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll triggers one exposure report, covering the rows shown before
                // any idle state is reached; afterwards reports come only when scrolling stops.
                if (!hasScrolled) {
                    hasScrolled = true;
                    reportExposure();
                }
                scrollDistance += dy;
                // The button appears once the list has moved at least one screen height down, for
                // example 1920 px on a 1920 px-tall display, and hides again below that.
                if (scrollDistance >= DeviceInfoCache.getInstance().getDisplayMetrics().heightPixels) {
                    slideToTopButton.setVisibility(View.VISIBLE);
                } else {
                    slideToTopButton.setVisibility(View.GONE);
                }
            }
        });
        initAdapter();
        LoadingShowOrHide(true);
        presenter.loadRankList(this, sectionId, priorityBookIds, page, pageSize);
    }

    @Override
    public void onRankListLoaded(List<RankListBean> data, boolean refresh) {
        // The result is handed to the UI thread before any view or list field is touched.
        YYHandler.getInstance().runOnUi(() -> onLoadSuccess(refresh, data));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_slide_to_top) {
            if (recyclerView != null) {
                // Resets the scroll total together with the jump so the button hides on the next
                // scroll event.
                scrollDistance = 0;
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onRankListError(boolean hasCache, int code, String msg, boolean refresh) {
        // hasCache, code and msg are not used; only the refresh flag decides how the failure is
        // shown.
        YYHandler.getInstance().runOnUi(() -> onLoadFailed(refresh));
    }

}
