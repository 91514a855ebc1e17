/*
 * Shows a pageable list of ranked banners for one section, reading the section, trace, date number
 * and title from its launch intent. onCreate builds the views, creates the presenter (which
 * registers itself through setPresenter) and starts the first refresh behind a loading overlay.
 * Pull-to-refresh and auto load-more both call loadData. The presenter answers through showBanners
 * or onError, which hop to the UI thread before updating the adapter, the overlay and the
 * empty-state views. A refresh replaces the adapter, while load-more appends to it, and a failed
 * load-more adds a tappable retry row.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankBanner;
import com.evveza.adreader.viewHolder.bookStore.RankBanner3D;
import com.evveza.adreader.viewHolder.bookStore.RankBannerSimple;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabs;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabsLong;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankBannerListActivity extends BaseActivity implements BannerListContract.View2 {

    /**
     * Intent extra keys shared by start and onCreate; both must use the same keys for the values
     * to arrive.
     */
    private static final String SECTION_ID_EXTRA = "KEY_SECTION_ID";
    private static final String TRACE_EXTRA = "KEY_TRACE";
    private static final String DATE_NUM_EXTRA = "DATE_NUM";
    private static final String TITLE_EXTRA = "KEY_TITLE";

    private ImageView loadingImage;
    private FrameLayout loadingLayout;
    /**
     * Set when the overlay is shown and read when hiding it, to enforce the minimum display time.
     */
    private long loadingStartTime;
    private BannerListContract.Presenter presenter;
    private String sectionId = "";
    private String trace = "";
    private String dateNum;
    private String title;
    private TextView titleView;
    private View noNetView;
    private View noContentView;
    private RecyclerView recyclerView;
    private BannerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Running total of vertical scroll deltas from onScrolled, used only to toggle the
     * scroll-to-top button.
     */
    private int scrollY = 0;
    private ImageView slideToTopView;

    /**
     * Showing hides both empty-state views, records the start time and schedules a forced hide
     * after 10 seconds, which fires whether or not a reply has come.
     */
    public void LoadingShowOrHide(boolean show) {
        if (loadingLayout != null) {
            if (show) {
                if (noNetView != null) {
                    noNetView.setVisibility(View.GONE);
                }
                if (noContentView != null) {
                    noContentView.setVisibility(View.GONE);
                }
                loadingStartTime = SystemClock.currentThreadTimeMillis();
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.postDelayed(this::hideLoadingTimeout, 10000);
            } else {
                // keep the loading view visible for at least 500 ms
                long duration = SystemClock.currentThreadTimeMillis() - loadingStartTime;
                if (duration > 500) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    // For example, hiding 200 ms after showing posts the hide 300 ms later; hiding
                    // after 600 ms takes effect at once.
                    loadingLayout.postDelayed(this::hideLoadingDelayed, 500 - duration);
                }
            }
        }
    }

    private void hideLoadingTimeout() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void hideLoadingDelayed() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * A failed refresh only stops the refresh header, while a failed load-more also appends a
     * retry row. If the adapter then holds no rows, connectivity decides between the no-network
     * and no-content views.
     */
    private void onLoadError(boolean isRefresh) {
        LoadingShowOrHide(false);
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            adapter.addLoadErrorItem();
        }
        // getDataCount counts every row, including a retry row, so the empty-state views appear
        // only when nothing at all is listed.
        if (adapter.getDataCount() <= 0) {
            if (Util.Network.isConnected()) {
                noNetView.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
            } else {
                noNetView.setVisibility(View.VISIBLE);
                noContentView.setVisibility(View.GONE);
            }
        }
    }

    private void retryLoadMore() {
        refreshLayout.autoLoadMore();
    }

    /**
     * Stops both the refresh and load-more indicators, because this one path serves both kinds of
     * reply.
     */
    private void showBannerList(boolean refresh, String title, List dataList) {
        LoadingShowOrHide(false);
        if (noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }
        if (noContentView.getVisibility() == View.VISIBLE) {
            noContentView.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (refresh && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // A refresh swaps in a new adapter whose retry row triggers load-more, so rows from the
        // old adapter are dropped.
        if (refresh) {
            adapter = new BannerAdapter(this::retryLoadMore);
            recyclerView.setAdapter(adapter);
        }
        // On load-more this appends to the current adapter, whose setData first strips any retry
        // row.
        adapter.setData(dataList, refresh);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNoNetRetryClick(View view) {
        LoadingShowOrHide(true);
        loadData(true);
    }

    private void onNoContentRetryClick(View view) {
        LoadingShowOrHide(true);
        loadData(true);
    }

    private void onScrollToTopClick(View view) {
        scrollToTop();
    }

    /**
     * Retry callback for the adapter built in onCreate. It asks the refresh layout for a
     * load-more, which reaches loadData(false) through the listener.
     */
    private void retryLoad() {
        refreshLayout.autoLoadMore();
    }

    /**
     * Calls do nothing until setPresenter has run, which happens inside the presenter's
     * constructor in onCreate.
     */
    private void loadData(boolean refresh) {
        if (presenter != null) {
            presenter.loadData(sectionId, refresh, dateNum, trace);
        }
    }

    private void scrollToTop() {
        if (recyclerView != null) {
            // Resetting the running offset keeps the scroll-to-top toggle in step after the jump
            // back to the first row.
            scrollY = 0;
            recyclerView.scrollToPosition(0);
        }
    }

    private void setNavigationBarColorRes(int colorRes) {
        getWindow().setNavigationBarColor(getResources().getColor(colorRes));
    }

    /**
     * Launches the screen. dateNum is forwarded to the presenter, which sends it as the
     * ignoreDateNum query.
     */
    public static void start(Activity activity, String sectionId, String trace, String dateNum, String title) {
        Intent intent = new Intent(activity, RankBannerListActivity.class);
        intent.putExtra(SECTION_ID_EXTRA, sectionId);
        intent.putExtra(TRACE_EXTRA, trace);
        intent.putExtra(DATE_NUM_EXTRA, dateNum);
        intent.putExtra(TITLE_EXTRA, title);
        activity.startActivity(intent);
    }

    @Override
    public void onError(int errCode, String msg, boolean refresh) {
        // The view change is posted to the UI thread before any view is touched.
        YYHandler.getInstance().runOnUi(() -> RankBannerListActivity.this.onLoadError(refresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_rank_banner_list);
        // The constructor calls setPresenter, so the instance is kept in the presenter field, not
        // through this expression.
        new BannerListPresenter(this);
        sectionId = getIntent().getStringExtra(SECTION_ID_EXTRA);
        trace = getIntent().getStringExtra(TRACE_EXTRA);
        // Concatenating with an empty string gives the presenter a non-null trace string.
        trace = "" + trace;
        dateNum = getIntent().getStringExtra(DATE_NUM_EXTRA);
        title = getIntent().getStringExtra(TITLE_EXTRA);

        findViewById(R.id.rank_banner_list_back).setOnClickListener(this::onBackClick);

        loadingImage = findViewById(R.id.loading_img);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_root);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);
        titleView = findViewById(R.id.rank_banner_list_title);
        titleView.setText(title);
        noNetView = findViewById(R.id.view_no_net_layout);
        noContentView = findViewById(R.id.view_no_content_layout);
        noNetView.setOnClickListener(this::onNoNetRetryClick);
        noContentView.setOnClickListener(this::onNoContentRetryClick);
        slideToTopView = findViewById(R.id.iv_slide_to_top);
        slideToTopView.setOnClickListener(this::onScrollToTopClick);

        refreshLayout = findViewById(R.id.rank_banner_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        // Load-more starts on its own near the end of the list. showBanners later switches paging
        // on or off from hasMore.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        recyclerView = findViewById(R.id.rank_banner_list_recycler);
        recyclerView.setHasFixedSize(true);
        // Adds the separators before header rows, using the row pairing the presenter produces.
        recyclerView.addItemDecoration(new RankBannerListDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Initial adapter; the first refresh reply replaces it in showBannerList.
        adapter = new BannerAdapter(this::retryLoad);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RankBannerListActivity.this.scrollY += dy;
                // The button appears once the list has moved at least one screen height, so 2000
                // px scrolled on a 1920 px tall screen shows it.
                if (RankBannerListActivity.this.scrollY >= DeviceInfoCache.getInstance().getDisplayMetrics().heightPixels) {
                    slideToTopView.setVisibility(View.VISIBLE);
                } else {
                    slideToTopView.setVisibility(View.GONE);
                }
            }
        });

        ImmersionBar.with(this).statusBarView(findViewById(R.id.view_temp)).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();

        // The first load is a refresh, so the presenter requests page 1 and the reply replaces the
        // adapter.
        LoadingShowOrHide(true);
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Night reading mode shows the mask and uses the read-menu navigation color. Any exception
        // here is only printed, so resume carries on.
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.night_mask).setVisibility(View.VISIBLE);
                setNavigationBarColorRes(R.color.readMenu);
            } else {
                findViewById(R.id.night_mask).setVisibility(View.GONE);
                setNavigationBarColorRes(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanners(String title, List<BookStoreRenderObject> dataList, boolean hasMore, boolean refresh) {
        // This runs on the caller's thread, ahead of the posted list update; hasMore false stops
        // further load-more.
        refreshLayout.setEnableLoadMore(hasMore);
        YYHandler.getInstance().runOnUi(() -> showBannerList(refresh, title, dataList));
    }

    @Override
    public void setPresenter(BannerListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private interface RetryListener {
        void onRetry();
    }

    /**
     * Keeps the render rows in one list and maps each row's type to a view holder. Type 101 marks
     * the retry row, which this adapter adds and removes itself.
     */
    private static class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BookStoreRenderObject> items = new ArrayList<>();
        private final RetryListener retryListener;

        public BannerAdapter(RetryListener retryListener) {
            this.retryListener = retryListener;
        }

        /**
         * Removes every retry row through the iterator, so the list can shrink while it is being
         * walked.
         */
        private void removeLoadErrorItem() {
            Iterator<BookStoreRenderObject> iterator = items.iterator();
            while (iterator.hasNext()) {
                BookStoreRenderObject item = iterator.next();
                if (item.type == 101) {
                    iterator.remove();
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void addLoadErrorItem() {
            removeLoadErrorItem();
            // No retry row is added to an empty list, which leaves the empty-state views to take
            // over in onLoadError.
            if (items.size() > 0) {
                BookStoreRenderObject bsro = new BookStoreRenderObject();
                bsro.type = 101;
                items.add(bsro);
            }
            notifyDataSetChanged();
        }

        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end of the list report -1, a type that onCreateViewHolder has no
            // case for.
            if (position < items.size()) {
                BookStoreRenderObject item = items.get(position);
                return item.type;
            }
            return -1;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<BookStoreRenderObject> dataList, boolean refresh) {
            if (refresh) {
                items.clear();
            }
            removeLoadErrorItem();
            items.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookStoreRenderObject item = items.get(position);
            ((BaseViewHolder)holder).renderView(item, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onReadBtnClickListener(Object content, String type, Object... pos) {
                }
                @Override
                public void onLongClick(Object content, String type, Object... args) {
                }
                @Override
                public void onClickListener(Object content, String type, Object... args) {
                    // Only a click from a retry row is acted on, and it asks for another
                    // load-more.
                    if (holder instanceof LoadErrorViewHolder && retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Activity activity = (Activity)parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Types 3, 28, 29 and 100 come from the presenter, and 101 comes from
            // addLoadErrorItem. Types 31, 32 and 34 are also handled, and 34 reuses the tabs
            // layout of 32.
            switch (viewType) {

                case 3: {
                    return new HeaderOnlyTitleViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false), activity);
                }
                case 28: {
                    return new RankBanner(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner, parent, false), activity);
                }
                case 29: {
                    return new RankBanner3D(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_3d, parent, false), activity);
                }

                case 31: {
                    return new RankBannerSimple(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_simple, parent, false), activity);
                }
                case 32: {
                    return new RankBannerTabs(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false), activity);
                }
                case 34: {
                    return new RankBannerTabsLong(inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false), activity);
                }
                case 100: {
                    return new BottomImgTipViewHolder(inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false), activity);
                }
                case 101: {
                    return new LoadErrorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false), activity);
                }
                default: {
                    return null;
                }
            }
        }
    }

}
