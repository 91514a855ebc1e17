/*
 * Screen that narrows a book list with several filter strips and shows paged search results below
 * them. On opening, it fetches the filter configuration. analysisJsonData picks the first option
 * of each group as the default query, and applyConditionData builds the strips, puts a header row
 * into renderItems and requests page 1 through loadSearchResults. Picking an option in
 * onFilterSelected rewrites one query field and reloads page 1, while pull-up load-more requests
 * the page held in page. renderItems is the one list the inner adapter reads; a scroll listener
 * slides the filter header with the content, shows a back-to-top button and a selection summary
 * past a threshold, and logs newly visible results.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionDataBean;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchBean;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.FiltrationHorizontalScrollView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookVault.BookVaultConditionHeaderViewHolder;
import com.evveza.adreader.viewHolder.bookVault.BookVaultConditionNormalViewHolder;
import com.evveza.adreader.viewHolder.bookVault.BookVaultConditionRenderObject;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the query state that every search call sends (classifySecond, classify, wordsRange,
 * orderBy, fullFlag, tag), plus scroll state shared between the scroll listener and the click
 * handlers that reset it.
 */
public class BookVaultConditionActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout filterTypeContainer;
    private ViewGroup noContentView;
    private RelativeLayout noContentLayout;
    private ImageView floatingBtn;
    private LinearLayout filtrationHeader;

    private TextView noContentError;
    private String classify;
    private String tag;
    private int headerHeight;

    /**
     * View-type codes stored in each render object's type and switched on by the adapter; the
     * header row leads the list after applyConditionData and after each fresh non-empty search,
     * normal rows hold one book each, and the tips and error codes mark single trailing rows.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_BOTTOM_TIPS = 100;
    private final int TYPE_LOAD_ERROR = 101;

    private String orderBy, wordsRange, classifySecond, fullFlag;

    private BookVaultConditionRenderObject headerObject;
    private RelativeLayout showLayout;
    private TextView showText;
    private String trace;

    /**
     * totalScrollY sums every dy the list reports; pendingScrollY is the part that drives the
     * filter header's offset and is snapped back to totalScrollY once the header has moved its
     * full height. Both are reset to 0 wherever the list jumps to the top.
     */
    private int totalScrollY = 0, pendingScrollY = 0;
    private FiltrationRecyclerViewAdapter adapter = null;
    private List<BookVaultConditionRenderObject> renderItems = new ArrayList<>();

    private LoadingDialog loadingDialog = null;
    private boolean loadingShowing = false;

    /**
     * Page to request on the next load-more; appendSearchResults sets it to 2 after a fresh first
     * page and adds 1 after each non-empty page.
     */
    private int page = 1;

    /**
     * 已选列表
     */
    private Map<String, BookVaultConditionDataBean.ListBean> selectedItems = new LinkedHashMap<>();

    /**
     * 埋点
     */
    private Map<String, BiInfo> exposedInfos = new HashMap<>();

    /**
     * Packs the caller's arguments under the extra keys that onCreate reads back; classifyFirst
     * ends up in classify and is sent with every request.
     */
    public static void startBookSelectedFiltration(Activity activity, String classifySecond, String title, String trace, String tag, String classifyFirst) {
        Intent intent = new Intent(activity, BookVaultConditionActivity.class);
        intent.putExtra("book_vault_condition_key_second", classifySecond);
        intent.putExtra("book_vault_condition_title", title);
        intent.putExtra("book_vault_condition_trace", trace);
        intent.putExtra("book_vault_condition_tag", tag);
        intent.putExtra("book_vault_condition_classify", classifyFirst);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("book_vault_condition_title");
        classifySecond = getIntent().getStringExtra("book_vault_condition_key_second");
        trace = getIntent().getStringExtra("book_vault_condition_trace");
        tag = getIntent().getStringExtra("book_vault_condition_tag");
        classify = getIntent().getStringExtra("book_vault_condition_classify");
        // The show event uses 0 as its id when no second-level category was passed, otherwise the
        // parsed number.
        if (TextUtils.isEmpty(classifySecond)) {
            BiLogEngine.getInstance().trackEvent("10-3-1", "show", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
        } else {
            BiLogEngine.getInstance().trackEvent("10-3-1", "show", BiLogEngine.getInstance().buildParamMap(Integer.parseInt(classifySecond), trace, ""));
        }
        setContentView(R.layout.module_activity_filtration);
        filtrationHeader = findViewById(R.id.filtration_header_contain);
        filtrationHeader.setOnClickListener(BookVaultConditionActivity::onHeaderClick);
        filterTypeContainer = findViewById(R.id.filtration_type_header_layout);
        noContentView = findViewById(R.id.filtration_no_content);
        findViewById(R.id.top_tool_bar_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.top_tool_bar_text)).setText(title);
        floatingBtn = findViewById(R.id.filtration_floating_btn);
        floatingBtn.setOnClickListener(this::onFloatingBtnClick);
        showLayout = findViewById(R.id.filtration_show_layout);
        showLayout.setOnClickListener(this::onShowLayoutClick);
        showText = findViewById(R.id.filtration_show_text);
        renderItems.clear();
        refreshLayout = findViewById(R.id.activity_filtration_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        // Load-more runs only from an explicit pull or from autoLoadMore on the error row, not
        // automatically when the list end is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::loadMoreResults);
        noContentLayout = findViewById(R.id.view_no_content_layout);
        noContentError = findViewById(R.id.view_no_content_error);
        noContentLayout.setOnClickListener(this::onNoContentClick);

        // Scroll distance past which the back-to-top button and selection summary appear: screen
        // height minus 100dp, e.g. 2000 − 300 = 1700 px on a 3x screen.
        float maxScrolledDy = ScreenUtils.getScreenHeight(this) - AppHelper.dipToPx(this, 100.0F);
        recyclerView = findViewById(R.id.activity_filtration_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pendingScrollY follows dy while it is in step with the total, or while scrolling
                // down from a non-negative value; after the summary bar reset it to 0, scrolling
                // up leaves it alone so the revealed header stays in place.
                if (totalScrollY == pendingScrollY || (pendingScrollY >= 0 && dy >= 0)) {
                    pendingScrollY = pendingScrollY + dy;
                }
                // 总距离
                totalScrollY = totalScrollY + dy;
                headerHeight = filtrationHeader.getHeight();

                // Once the list is more than one header height down, scrolling up does not move
                // the header, so it stays hidden until the user is back near the top. Example with
                // a 120 px header: scrolling down to 200 px offsets it by −200, and scrolling back
                // up to 150 keeps that offset.
                if (dy < 0 && Math.abs(totalScrollY) > headerHeight) {

                } else {
                    filtrationHeader.setTranslationY(-pendingScrollY);
                }

                // After the header has moved its full height, pending is set to the total so both
                // counters move together again.
                if (Math.abs(pendingScrollY) >= headerHeight) {
                    pendingScrollY = totalScrollY;
                }
                // Keeps pending from running ahead of the total, e.g. when scrolling back above
                // the point where it was reset.
                if (totalScrollY <= pendingScrollY) {
                    pendingScrollY = totalScrollY;
                }

                if (totalScrollY >= maxScrolledDy) {
                    // The summary appears only once pending is 100 px beyond the header's height
                    // and only while it is hidden, so its text is built and its show event logged
                    // once per appearance.
                    if (showLayout.getVisibility() == View.GONE && pendingScrollY >= headerHeight + 100) {
                        showLayout.setVisibility(View.VISIBLE);
                        StringBuilder strBuilder = new StringBuilder();
                        for (Map.Entry<String, BookVaultConditionDataBean.ListBean> entry : selectedItems.entrySet()) {
                            strBuilder.append(entry.getValue().getName()).append(" - ");
                        }
                        // Joins the selected option names in filter order as "A - B - C": each
                        // name gets a trailing " - " and the last three characters are cut off.
                        showText.setText(strBuilder.subSequence(0, strBuilder.length() - 3));
                        BiLogEngine.getInstance().trackEvent("10-3-6", "show", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                    }
                    if (floatingBtn.getVisibility() == View.GONE) {
                        floatingBtn.setVisibility(View.VISIBLE);
                        BiLogEngine.getInstance().trackEvent("10-3-7", "show", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
                    }
                } else {
                    // Below the threshold both overlays are hidden, so they reappear and log their
                    // show events again the next time the threshold is crossed.
                    showLayout.setVisibility(View.GONE);
                    floatingBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is measured only when scrolling comes to rest, not on each scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
        adapter = new FiltrationRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        showStatusBar();
        loadConditionData();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume so that a night-mode change made elsewhere takes effect on
            // return: the mask view is shown and the status bar color switched, and any exception
            // is only printed.
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
                AppHelper.setStatusBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.main_mask).setVisibility(View.GONE);
                AppHelper.setStatusBarColor(R.color.color_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the ids of every visible normal row, logs a show event only for ids absent from the
     * previous snapshot, then replaces the snapshot. An id that scrolls away and back is logged
     * again, while one that stays visible across two idle moments is logged once.
     */
    private void reportExposure() {
        if (layoutManager == null) return;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> nowInfo = new HashMap<>();
        while (firstVisibleItem <= lastVisibleItem) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            if (holder != null && holder.getItemViewType() == TYPE_NORMAL) {
                // Each id from a normal row's idList becomes one BiInfo, and its key is what the
                // snapshot comparison uses.
                for (Integer integer : holder.idList.keySet()) {
                    BiInfo biInfo = new BiInfo(integer, trace, "10-3-5", "show", "");
                    nowInfo.put(biInfo.key, biInfo);
                }
            }
            firstVisibleItem++;
        }
        for (Map.Entry<String, BiInfo> entry : nowInfo.entrySet()) {
            if (!exposedInfos.containsKey(entry.getKey())) {
                BiInfo biInfo = entry.getValue();
                BiLogEngine.getInstance().trackEvent(biInfo.eventId, biInfo.action, BiLogEngine.getInstance().buildParamMap(biInfo.sid, biInfo.trace, ""));
            }
        }
        exposedInfos.clear();
        exposedInfos.putAll(nowInfo);
    }

    /**
     * Reads renderItems directly, so every change the activity makes to that list must be followed
     * by one of its notify calls.
     */
    public class FiltrationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            if (renderItems != null && position < renderItems.size()) {
                return renderItems.get(position).type;
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder) holder).renderView(renderItems.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object object, String type, Object... params) {
                    // Normal rows pass their book bean as object; the click is logged and the
                    // detail screen receives a reference key built from trace, event id and book
                    // id.
                    if (holder instanceof BookVaultConditionNormalViewHolder) {
                        BookVaultConditionSearchDataBean bean = (BookVaultConditionSearchDataBean) object;
                        BiLogEngine.getInstance().trackEvent("10-3-5", "click", BiLogEngine.getInstance().buildParamMap(bean.getId(), trace, ""));
                        String clickRef = BiLogEngine.getInstance().buildEventKey(trace, "10-3-5", bean.getId() + "");
                        BookDetailActivity.start(BookVaultConditionActivity.this, bean.getId(), clickRef);
                    } else if (holder instanceof LoadErrorViewHolder) {
                        // The error row retries by triggering load-more, which reaches
                        // loadMoreResults with the current page.
                        refreshLayout.autoLoadMore();
                    }
                }

                @Override
                public void onLongClick(Object object, String type, Object... params) {
                }

                @Override
                public void onReadBtnClickListener(Object object, String type, Object... params) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return renderItems.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(BookVaultConditionActivity.this);
            switch (viewType) {
                case TYPE_HEADER:
                    View view = inflater.inflate(R.layout.module_filt_item_type_header, parent, false);
                    baseViewHolder = new BookVaultConditionHeaderViewHolder(view, BookVaultConditionActivity.this);
                    break;
                case TYPE_NORMAL:
                    View main_view = inflater.inflate(R.layout.module_filt_item_type_normal, parent, false);
                    baseViewHolder = new BookVaultConditionNormalViewHolder(main_view, BookVaultConditionActivity.this);
                    break;
                case TYPE_BOTTOM_TIPS:
                    View tips_view = inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false);
                    baseViewHolder = new BottomTipsViewHolder(tips_view, BookVaultConditionActivity.this);
                    break;
                case TYPE_LOAD_ERROR:
                    View load_error_view = inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false);
                    baseViewHolder = new LoadErrorViewHolder(load_error_view, BookVaultConditionActivity.this);
                default:
                    break;
            }
            return baseViewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }

    public void showProgressDialog() {
        // The blocking dialog is shown only over an empty list and only one at a time, so
        // reloading filters over existing rows does not show it.
        if (renderItems.size() > 0 || loadingShowing) {
            return;
        }
        loadingShowing = true;
        loadingDialog = new LoadingDialog(this, 0);
        loadingDialog.showLoading();
    }

    public void closeProgressDlg() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // With no connection and nothing listed, the empty view switches to the no-network message
        // and any pull-refresh is ended as failed.
        if (!Util.Network.isConnected() && renderItems.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
            noContentError.setText(R.string.error_no_network);
            noContentLayout.setVisibility(View.VISIBLE);
        }
        loadingShowing = false;
    }


    /**
     * Fetches the filter groups for classify and tag. On code 0 the data is converted to a list,
     * the success UI is posted and analysisJsonData continues the chain; other codes and transport
     * failures close the dialog, end the refresh and show the empty view only when nothing is
     * listed.
     */
    private void loadConditionData() {
        showProgressDialog();
        BookSelectedApi.instance().getBookVaultConditionData(this, classify, tag, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    List<BookVaultConditionDataBean> beans = (List<BookVaultConditionDataBean>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<BookVaultConditionDataBean>>() {
                    }.getType());
                    YYHandler.getInstance().runOnUi(this::showConditionSuccess);
                    analysisJsonData(beans);
                } else {
                    YYHandler.getInstance().runOnUi(this::showConditionServerError);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(this::showConditionFailure);
            }

            private void showConditionFailure() {
                closeProgressDlg();
                refreshLayout.finishRefresh(false);
                if (renderItems.size() <= 0) {
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            }

            // The empty view ends up visible only when there are no rows; otherwise the existing
            // rows stay on screen.
            private void showConditionServerError() {
                closeProgressDlg();
                noContentLayout.setVisibility(View.GONE);
                refreshLayout.finishRefresh(false);
                if (renderItems.size() <= 0) {
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            }

            private void showConditionSuccess() {
                closeProgressDlg();
                noContentLayout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                noContentLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * For each group, the first option is the default: it goes into selectedItems under the group
     * key, and for the four known keys its value becomes the query field sent to the search API. A
     * classifySecond group therefore overrides the value that came from the intent.
     */
    public void analysisJsonData(List<BookVaultConditionDataBean> config) {
        for (BookVaultConditionDataBean moduleBean : config) {
            String key = moduleBean.getKey();
            if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                selectedItems.put(key, moduleBean.getList().get(0));
            }
            switch (key) {
                case "fullFlag":
                    if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                        fullFlag = moduleBean.getList().get(0).getValue() + "";
                    }
                    break;
                case "wordsRange":
                    if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                        wordsRange = moduleBean.getList().get(0).getValue() + "";
                    }
                    break;
                case "orderBy":
                    if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                        orderBy = moduleBean.getList().get(0).getValue() + "";
                    }
                    break;
                case "classifySecond":
                    if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                        classifySecond = moduleBean.getList().get(0).getValue() + "";
                    }
                    break;
                default:
            }
        }
        // The header row carries the whole config plus orderBy; it is kept in headerObject so each
        // fresh search can put the same row back on top.
        List<BookVaultConditionRenderObject> items = new ArrayList<>();
        headerObject = new BookVaultConditionRenderObject();
        headerObject.type = TYPE_HEADER;
        headerObject.orderBy = orderBy;
        headerObject.list.addAll(config);
        items.add(headerObject);
        // Applying the result to the views is posted through YYHandler.runOnUi, like the other
        // view updates made from API callbacks.
        YYHandler.getInstance().runOnUi(() -> applyConditionData(config, items));
    }

    /**
     * 筛选搜索头部布局点击
     */
    private static void onHeaderClick(View view) {
    }

    /*
     * 返回按钮的点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /*
     * 回到顶部悬浮按钮的点击事件
     */
    private void onFloatingBtnClick(View view) {
        // The jump to the top is not reported as a matching negative dy, so both counters are
        // reset here and the overlays are hidden directly.
        recyclerView.scrollToPosition(0);
        totalScrollY = 0;
        pendingScrollY = 0;
        floatingBtn.setVisibility(View.GONE);
        showLayout.setVisibility(View.GONE);
        BiLogEngine.getInstance().trackEvent("10-3-7", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
    }

    /*
     * 一键重选选择按钮的点击事件
     */
    private void onShowLayoutClick(View view) {
        // Stops any fling so no further dy moves the header, then brings the header back into view
        // by zeroing its offset and pendingScrollY; totalScrollY is kept, so later downward
        // scrolling hides it again gradually.
        recyclerView.stopScroll();
        showLayout.setVisibility(View.GONE);
        pendingScrollY = 0;
        filtrationHeader.setTranslationY(0);
        BiLogEngine.getInstance().trackEvent("10-3-6", "click", BiLogEngine.getInstance().buildParamMap(0, trace, ""));
    }

    /**
     * 加载更多
     */
    private void loadMoreResults(RefreshLayout refreshLayout) {
        // Uses page, which appendSearchResults has already advanced past the last loaded page.
        loadSearchResults(true, page);
    }

    private void onNoContentClick(View view) {
        // Retrying from the empty view restarts from the filter configuration, not just the
        // search.
        noContentLayout.setVisibility(View.GONE);
        loadConditionData();
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit, leaving the other window flags as they are.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    /**
     * Sends the current query fields with the page number as text. Every response path ends the
     * load-more state, and a transport failure also adds a retry row.
     */
    private void loadSearchResults(boolean isLoadMore, int page) {
        // Hides the no-results view before each request; handleSearchResult shows it again if a
        // fresh search finds nothing.
        noContentView.setVisibility(View.GONE);
        BookSelectedApi.instance().getBookVaultConditionSearchData(this, classifySecond, classify, wordsRange, orderBy, fullFlag, page + "", tag, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    BookVaultConditionSearchBean dataBean = (BookVaultConditionSearchBean) AppHelper.convertObjectType(response.getData(), new TypeToken<BookVaultConditionSearchBean>() {
                    }.getType());
                    YYHandler.getInstance().runOnUi(() -> handleSearchResult(dataBean, isLoadMore));
                } else {
                    YYHandler.getInstance().runOnUi(this::finishSearchServerError);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(this::showConditionFailure);
            }

            private void showConditionFailure() {
                refreshLayout.finishLoadMore(false);
                addLoadErrorItem();
            }

            private void handleSearchResult(BookVaultConditionSearchBean dataBean, boolean isLoadMore) {
                // An empty or missing list ends paging with the tips row; a non-empty list is
                // converted to rows.
                if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
                    addBottomTipsItem();
                } else {
                    appendSearchResults(isLoadMore, dataBean.getList());
                }

                // For a fresh search with no results, the tips row just added and the header row
                // are removed and the no-results view is shown instead.
                if (!isLoadMore && (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0)) {
                    noContentView.setVisibility(View.VISIBLE);
                    renderItems.clear();
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore();
            }

            private void finishSearchServerError() {
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Added only to a non-empty list; it also turns load-more off until the next fresh search
     * turns it back on in appendSearchResults.
     */
    private void addBottomTipsItem() {
        if (renderItems.size() > 0) {
            refreshLayout.setEnableLoadMore(false);//如果完全加载完成，禁止加载
            BookVaultConditionRenderObject conditionRenderObject1 = new BookVaultConditionRenderObject();
            conditionRenderObject1.type = TYPE_BOTTOM_TIPS;
            conditionRenderObject1.orderBy = orderBy;
            renderItems.add(conditionRenderObject1);
            adapter.notifyItemInserted(renderItems.size() - 1);
        }
    }

    /**
     * Drops a trailing error row without notifying; the caller follows with notifyDataSetChanged.
     */
    private void removeLoadErrorItem() {
        int size = renderItems.size();
        if (size > 0 && renderItems.get(size - 1).type == TYPE_LOAD_ERROR) {
            renderItems.remove(size - 1);
        }
    }

    private void addLoadErrorItem() {
        // Adds an error row only after existing rows and only if the last row is not already one,
        // so repeated failures do not stack rows.
        if (renderItems.size() > 0 && renderItems.get(renderItems.size() - 1).type != TYPE_LOAD_ERROR) {
            BookVaultConditionRenderObject object = new BookVaultConditionRenderObject();
            object.type = TYPE_LOAD_ERROR;
            object.orderBy = orderBy;
            renderItems.add(object);
            adapter.notifyItemInserted(renderItems.size() - 1);
        }
    }

    /**
     * Builds the filter strips, replaces the list with the header row and starts the first search;
     * it relies on analysisJsonData having already set the query fields that search sends.
     */
    private void applyConditionData(List<BookVaultConditionDataBean> config, List<BookVaultConditionRenderObject> items) {
        renderFilterHeaders(config);
        renderItems.clear();
        renderItems.addAll(items);
        adapter.notifyDataSetChanged();
        loadSearchResults(false, 1);
    }

    /**
     * 渲染上部分的筛选条件
     */
    @SuppressLint("NewApi")
    private void renderFilterHeaders(List<BookVaultConditionDataBean> config) {
        // Rebuilds all strips from scratch; groups with no options get no strip, and each strip
        // starts on the option index from getChoseKey, which onFilterSelected updates.
        filterTypeContainer.removeAllViews();
        filtrationHeader.setVisibility(View.VISIBLE);
        // 依次添加筛选Tab条
        for (BookVaultConditionDataBean moduleBean : config) {
            if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
                FiltrationHorizontalScrollView hScrollView = new FiltrationHorizontalScrollView(this);
                hScrollView.bindItems(moduleBean, moduleBean.getChoseKey(), (key, listBean, position, contentX, visibleRange) -> {
                    onFilterSelected(moduleBean, hScrollView, key, listBean, position, contentX, visibleRange);
                });
                filterTypeContainer.addView(hScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void onFilterSelected(BookVaultConditionDataBean moduleBean,
                                  FiltrationHorizontalScrollView hScrollView,
                                  String key, BookVaultConditionDataBean.ListBean listBean,
                                  int position, float contentX, int visibleRange) {
        // Storing the chosen index on the bean keeps the choice whenever strips are rebuilt from
        // this config.
        moduleBean.setChoseKey(position);
        selectedItems.put(key, listBean);
        String value = listBean.getValue();
        int beanId = listBean.getId();
        switch (key) {
            case "fullFlag":
                fullFlag = value + "";
                BiLogEngine.getInstance().trackEvent("10-3-2", "click", BiLogEngine.getInstance().buildParamMap(beanId, trace, ""));
                break;
            case "wordsRange":
                wordsRange = value + "";
                BiLogEngine.getInstance().trackEvent("10-3-3", "click", BiLogEngine.getInstance().buildParamMap(beanId, trace, ""));
                break;
            case "orderBy":
                orderBy = value + "";
                BiLogEngine.getInstance().trackEvent("10-3-4", "click", BiLogEngine.getInstance().buildParamMap(beanId, trace, ""));
                break;
            case "classifySecond":
                classifySecond = value + "";
                BiLogEngine.getInstance().trackEvent("10-3-8", "click", BiLogEngine.getInstance().buildParamMap(beanId, trace, ""));
                break;
            default:
        }
        // 调整
        int screenWitdh = ScreenUtils.getScreenWidth(this);
        if (contentX <= 0) {
            hScrollView.scrollArrow(View.FOCUS_LEFT);
        } else if (contentX + visibleRange >= screenWitdh) {
            hScrollView.scrollArrow(View.FOCUS_RIGHT);
        }
        // Every filter change restarts the results from page 1.
        loadSearchResults(false, 1);
    }

    /**
     * A fresh load replaces all rows, jumps to the top and resets the scroll counters and overlays
     * so the listener starts counting from zero; load-more only appends. Exposure is reported at
     * once only for a fresh load, and appended rows are picked up by the idle-scroll check.
     */
    private void updateList(boolean isLoadMore, List<BookVaultConditionRenderObject> list) {
        if (!isLoadMore) {
            renderItems.clear();
            recyclerView.scrollToPosition(0);
            totalScrollY = 0;
            pendingScrollY = 0;
            floatingBtn.setVisibility(View.GONE);
            showLayout.setVisibility(View.GONE);
        }
        // A pending error row is removed before new rows are appended so it does not end up
        // between results.
        removeLoadErrorItem();
        renderItems.addAll(list);
        adapter.notifyDataSetChanged();
        if (!isLoadMore) reportExposure();
    }

    /**
     * Turns each bean into one normal row, prefixing the saved header row on a fresh search. page
     * becomes 2 after a fresh first page and grows by one per non-empty load-more, e.g. fresh
     * gives 2, then loading page 2 gives 3.
     */
    private void appendSearchResults(boolean isLoadMore, List<BookVaultConditionSearchDataBean> dataBeans) {
        List<BookVaultConditionRenderObject> items = new ArrayList<>();
        if (!isLoadMore) {
            this.page = 1;
            items.add(headerObject);
            // Re-enables the load-more that addBottomTipsItem may have switched off.
            refreshLayout.setEnableLoadMore(true);
        }
        this.page = this.page + 1;

        for (BookVaultConditionSearchDataBean bean : dataBeans) {
            BookVaultConditionRenderObject object = new BookVaultConditionRenderObject();
            object.type = TYPE_NORMAL;
            object.orderBy = orderBy;
            object.list.add(bean);
            items.add(object);
        }

        YYHandler.getInstance().runOnUi(() -> updateList(isLoadMore, items));
    }
}
