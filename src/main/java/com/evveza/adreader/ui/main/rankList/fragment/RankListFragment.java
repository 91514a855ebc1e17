/*
 * Shows one rank list as a paged, pull-to-refresh list of books, fetching pages through a
 * RankListPresenter and logging an exposure event for books that come into view. The refresh
 * layout's refresh and load-more callbacks call getChannelInfo or getMorePageInfo, which set the
 * loading flag and ask the presenter for a page. The presenter answers through onBookListLoaded or
 * onBookListError, which clear the flags and hand onDataLoaded or onLoadFailed to
 * YYHandler.runOnUi. rankList is the shared state: onDataLoaded appends each page, advances
 * pageIndex and swaps in a fresh adapter, which adds a footer row once noMore is set. setPageInfo
 * must be called before loading, since no request is sent while pageInfo is null.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.RankListContract;
import com.evveza.adreader.ui.main.rankList.RankListKeys;
import com.evveza.adreader.ui.main.rankList.RankListPresenter;
import com.evveza.adreader.ui.main.rankList.viewHolder.ClickViewHolder;
import com.evveza.adreader.ui.main.rankList.viewHolder.RankListItemViewHolder;
import com.evveza.adreader.ui.main.rankList.viewHolder.ShowMoreViewHolder;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import rankdata.ClassifyTag;
import rankdata.MoreListItem;
import rankdata.RankResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListFragment extends BasePageFragment implements RankListContract.View2 {
    private static final String TAG = "InnerRankListFragment";
    /**
     * Read by the adapter: when set, an extra TIPS footer row follows the books; every shown
     * assignment clears it.
     */
    private boolean loadingMore;
    private RecyclerView recyclerView;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RankListAdapter2 adapter;
    private boolean loading;
    private RelativeLayout noNetLayout;
    private RelativeLayout noContentLayout;
    private TextView noContentError;
    private int channelId;
    private RankListPresenter presenter;
    private LoadingDialog progressDialog;
    private boolean progressShowing;
    private BookVaultBean.ItemsBean rankBean;
    private int rankId;
    private int pageIndex;
    private int pageSize;
    /**
     * Rows fetched so far across all pages; emptied only when a loaded page arrives with the
     * refresh flag set.
     */
    private List<BookVaultRankListBean> rankList;
    private MoreListItem pageInfo;
    /**
     * Set once a later page comes back empty; it turns the footer into a show-more row and stops
     * load-more until the next pull-to-refresh.
     */
    private boolean noMore;
    private GridLayoutManager layoutManager;
    private String trace;
    /**
     * View types returned by RankListAdapter2.getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_SHOW_MORE = 1;
    private final int TYPE_TIPS = 2;
    /**
     * Exposure entries from the previous findVisibleItem pass, keyed by BiInfo.key, so an entry is
     * tracked only when it was not on screen last time.
     */
    private Map<String, BiInfo> exposedInfos = new HashMap<>();
    /**
     * Makes the first onScrolled callback run one exposure pass; after that, passes run when
     * scrolling settles.
     */
    private boolean scrollTriggered;

    /**
     * Collects a BiInfo for every book id held by each bound holder between the first and last
     * visible positions, then tracks only those whose key was absent from exposedInfos. For
     * example, if the last pass held keys A and B and this pass finds B and C, only C is logged
     * and the stored set becomes B and C.
     */
    private void findVisibleItem() {
        if (layoutManager == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> newExposedInfos = new HashMap<>();
        for (int i = firstPosition; i <= lastPosition; i++) {
            // Returns null for positions with no bound holder, which are skipped; a holder's
            // idList can contribute several book ids.
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null)
                continue;
            for (Integer bookId : viewHolder.idList.keySet()) {
                BiInfo biInfo = new BiInfo(bookId, trace, "44-1-5", "show", "");
                newExposedInfos.put(biInfo.key, biInfo);
            }
        }
        for (Map.Entry<String, BiInfo> entry : newExposedInfos.entrySet()) {
            if (!exposedInfos.containsKey(entry.getKey())) {
                BiInfo info = entry.getValue();
                BiLogEngine.getInstance().trackEvent(info.eventId, info.action,
                        BiLogEngine.getInstance().buildParamMap(info.sid, info.trace, ""));
            }
        }
        // Replacing rather than merging forgets entries that left the screen, so a book that
        // scrolls out and back in is logged again.
        exposedInfos.clear();
        exposedInfos.putAll(newExposedInfos);
    }

    private String getRankTitle(int rankId) {
        return RankListKeys.CATEGORY_LABELS.get(rankId);
    }

    /**
     * Runs on the UI thread after a failed page request: warns when offline, closes the dialog and
     * stops whichever refresh animation the request belonged to.
     */
    private void onLoadFailed() {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getActivity(), "当前无网络，请检查网络配置", Toast.LENGTH_SHORT);
        }

        closeProgressDlg();
        noContentLayout.setVisibility(View.GONE);

        refreshLayout.finishLoadMore();
        // pageIndex stays 1 until a non-empty page arrives, so 1 means the failure was a
        // first-page load and the refresh header must close.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // A failure after rows exist leaves those rows in place; the empty-state layout appears
        // only when nothing has been loaded.
        if (rankList.size() <= 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies one loaded page on the UI thread; results that arrive after the fragment has left
     * its activity are dropped.
     */
    private void onDataLoaded(List<BookVaultRankListBean> list, boolean refresh) {
        if (getActivity() == null || !isAttached || list == null) {
            return;
        }
        if (list.size() > 0) {
            // refresh carries the presenter's isGetOld flag, so the list is replaced only when
            // that flag is true and otherwise the page is appended.
            if (refresh) {
                rankList.clear();
            }
            rankList.addAll(list);
            closeProgressDlg();
            noContentLayout.setVisibility(View.GONE);

            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }

            noContentLayout.setVisibility(View.GONE);

            // A new adapter is swapped in for every page, so all rows are rebound and
            // onAttachedToRecyclerView installs the full-width span lookup again.
            adapter = new RankListAdapter2();
            recyclerView.swapAdapter(adapter, false);
            adapter.notifyDataSetChanged();
            // Counts pages that actually returned rows: after a first page of 20, pageIndex
            // becomes 2 and the next load-more asks for page 2.
            pageIndex++;
        } else {
            closeProgressDlg();
            noContentLayout.setVisibility(View.GONE);

            if (pageIndex == 1) {
                // An empty first page is reported to the refresh layout as an unsuccessful
                // refresh.
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore();
            }

            if (rankList.size() <= 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty later page means the end of the list: load-more is switched off and the
                // adapter is rebuilt so its count grows by one for the show-more footer.
                noMore = true;
                refreshLayout.setEnableLoadMore(false);

                adapter = new RankListAdapter2();
                recyclerView.swapAdapter(adapter, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the source id and rank id under the keys that onCreate reads back.
     */
    public static RankListFragment newInstance(String trace, int rankId) {
        Bundle bundle = new Bundle();
        bundle.putString("sourceId",trace);
        bundle.putInt("rankId",rankId);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Defaults used until arguments and setters override them; rankId 11 stays in effect when no
     * arguments are given.
     */
    public RankListFragment() {
        pageIndex = 1;
        this.pageSize = 20;
        adapter = null;
        loading = false;

        refreshLayout = null;
        channelId = -1;
        progressDialog = null;
        progressShowing = false;
        scrollTriggered = false;
        rankId = 11;
        pageInfo = null;
        rankList = new ArrayList<>();
        noMore = false;
        loadingMore = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onBookListError(boolean isGetOld, int code, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loading = false;
        loadingMore = false;
        // The flags are cleared before the UI work is queued, so a retry can start as soon as this
        // callback returns.
        YYHandler.getInstance().runOnUi(this::onLoadFailed);
    }

    @Override
    public void onBookListLoaded(List<BookVaultRankListBean> data, boolean isGetOld) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loading = false;
        loadingMore = false;
        // isGetOld is passed as onDataLoaded's refresh flag, so it alone decides whether rankList
        // is cleared first.
        YYHandler.getInstance().runOnUi(() -> onDataLoaded(data, isGetOld));
    }

    @Override
    public void onConfigError(boolean isGetOld, int code, String message) {

    }

    @Override
    public void onConfigLoaded(RankResponse config) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankId = bundle.getInt("rankId");
            String sourceId = bundle.getString("sourceId","");
            // trace combines the source id, a fixed event id and the rank id; it is given to every
            // book row holder and stamped on exposure events. If pageInfo was set before this
            // point, its trace is updated to match.
            trace = BiLogEngine.getInstance().buildEventKey(sourceId,"44-1-4",""+rankId);
            if (pageInfo != null) {
                pageInfo.trace = trace;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A new presenter is made every time the view is requested, even when the root view is
        // reused.
        presenter = new RankListPresenter(this);

        // The root view is kept across view recreation; it must be detached from its old parent,
        // or adding it to the new container throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_book_vault_ranklist, null);

            refreshLayout = rootView.findViewById(R.id.book_store_refreshLayout);
            refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // Load-more requests are dropped once the end of the list has been reached.
                    if (!noMore) {
                        getMorePageInfo();
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // A pull-to-refresh resets the paging state and re-enables load-more that an
                    // empty page switched off.
                    noMore = false;
                    loadingMore = false;
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex = 1;
                    getChannelInfo();
                }
            });
            noContentLayout = rootView.findViewById(R.id.view_no_content_layout);
            noContentError = rootView.findViewById(R.id.view_no_content_error);
            // Retry taps are ignored while a request is in flight; otherwise the layout hides and
            // a refresh runs, which reaches getChannelInfo through onRefresh.
            noContentLayout.setOnClickListener(view -> {
                if (loading) {
                    return;
                }

                noContentLayout.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            });

            noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
            noNetLayout.setOnClickListener(view -> {
                if (loading) {
                    return;
                }

                noContentLayout.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            });

            //创建并设置Adapter
            recyclerView = rootView.findViewById(R.id.book_store_item_recyclerview);
            recyclerView.setHasFixedSize(true);

            // Twelve spans, but the adapter's span lookup gives every position all 12, so rows
            // fill the full width.
            layoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first scroll event runs one exposure pass; later passes run when
                    // scrolling becomes idle.
                    if (!scrollTriggered) {
                        scrollTriggered = true;
                        findVisibleItem();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem();
                    }
                }
            });
            adapter = new RankListAdapter2();
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewStateRestored, where a missing key gives 0 rather than the
        // constructor's -1.
        outState.putInt("channelId", channelId);
    }

    @Override
    public void onSecondPageError(boolean isGetOld, int code, String message) {

    }

    /**
     * Opens ClassifyActivity for the category in pageInfo, titled from
     * RankListKeys.CATEGORY_LABELS. classifyType 1 passes the second-tab configs in a ClassifyBean
     * through startFromClassify; any other type passes them in a ModuleTagBean through
     * startFromModuleTag.
     */
    @Override
    public void onSecondPageLoaded(ClassifyTag data) {
        if (data == null || pageInfo == null || getActivity() == null) {
            return;
        }
        String title = getRankTitle(pageInfo.categoryId);
        if (pageInfo.classifyType == 1) {
            BookClassifyBean.ClassifyBean classifyBean = new BookClassifyBean.ClassifyBean();
            classifyBean.secondTabConfigs = data.secondTabConfigs;
            ClassifyActivity.startFromClassify(getActivity(), pageInfo.categoryId, title, data.tagId, data.tagName
                    , pageInfo.tabId, pageInfo.subTabId, classifyBean, pageInfo.trace);
        } else {
            BookClassifyBean.ModuleBean.ModuleTagBean moduleTagBean = new BookClassifyBean.ModuleBean.ModuleTagBean();
            moduleTagBean.secondTabConfigs = data.secondTabConfigs;
            ClassifyActivity.startFromModuleTag(getActivity(), pageInfo.categoryId, title, data.tagId, data.tagName
                    , pageInfo.tabId, pageInfo.subTabId, moduleTagBean, pageInfo.trace);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        channelId = savedInstanceState.getInt("channelId", 0);
    }

    /**
     * Does nothing while a load runs or before the view exists; otherwise scrolls to the top and
     * starts a refresh, which ends in getChannelInfo.
     */
    @Override
    public void refreshPage() {
        if (loading) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Loads the first page; it returns before the view is created, and when offline with no rows
     * it shows the no-network layout instead.
     */
    public void getChannelInfo() {
        if (noContentLayout == null || noNetLayout == null) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        noContentError.setText(R.string.error_no_content);
        if (!Util.Network.isConnected() && rankList.size() <= 0) {
            noNetLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            return;
        }
        noNetLayout.setVisibility(View.GONE);

        // A request is already in flight, so the refresh header is closed without starting a
        // second one.
        if (loading) {
            refreshLayout.finishRefresh();
            return;
        }
        loading = true;
        if (getActivity() == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (pageInfo != null) {
            // Always asks for page 1 whatever pageIndex holds; a non-empty result then moves
            // pageIndex to 2.
            presenter.loadBookRankList(pageInfo.listId, pageInfo.classifyType, rankId, 1, pageSize);
        }
    }

    /**
     * Loads the page numbered pageIndex; it is reached from the load-more listener, which exists
     * only after the views are found.
     */
    public void getMorePageInfo() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        noContentError.setText(R.string.error_no_content);
        if (loading) {
            return;
        }
        loading = true;
        if (this.getActivity() == null) {
            return;
        }
        if (pageInfo != null) {
            presenter.loadBookRankList(pageInfo.listId, pageInfo.classifyType, rankId, pageIndex, pageSize);
        }
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setPageInfo(MoreListItem pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void selectedPageFragment() {
        getChannelInfo();
    }

    /**
     * Loads only while the list is empty, so returning to an already filled page keeps its rows.
     */
    @Override
    protected void onLazyLoad() {
        if (rankList != null && rankList.size() <= 0) {
            selectedPageFragment();
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRadioGroupData(BookVaultBean.ItemsBean itemsBean) {
        this.rankBean = itemsBean;
    }

    /**
     * Shows the loading dialog only when rankBean's list is empty and no dialog is up; if rankBean
     * was never set, the resulting exception is caught and printed.
     */
    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        try {
            if (rankBean.getRankList().size() <= 0) {
                if (!progressShowing) {
                    progressShowing = true;
                    progressDialog = new LoadingDialog(getActivity(), 0);
                    progressDialog.showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any dialog and, when offline with nothing loaded, marks the refresh failed and
     * fills the empty-state layout with the no-network text. onLoadFailed hides that layout right
     * after this call and shows it again only when rankList is empty.
     */
    public void closeProgressDlg() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            if (!Util.Network.isConnected() && rankList.size() == 0) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                noContentError.setText(R.string.error_no_network);
                noContentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so the next showProgressDialog can create a new dialog.
        progressShowing = false;
    }

    /**
     * Lists the loaded books, plus one footer row when loadingMore or noMore is set.
     */
    public class RankListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            if (rankList == null || rankList.size() <= 0) {
                return 0;
            } else {
                // Example: 20 loaded rows with noMore set gives 21 items, the last at position 20
                // being the footer.
                if (!noMore && !loadingMore) {
                    return rankList.size();
                } else {
                    return rankList.size() + 1;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // -1 is returned only for an empty list, where getItemCount is 0, so no holder is
            // requested for it.
            if (rankList == null || rankList.size() <= 0) {
                return -1;
            } else {
                // The TIPS check comes first, so a loading footer wins if both flags are set.
                if (loadingMore && position == rankList.size()) {
                    return TYPE_TIPS;
                }
                if (noMore && position == rankList.size()) {
                    return TYPE_SHOW_MORE;
                } else {
                    return TYPE_NORMAL;
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager layoutManager = (GridLayoutManager) manager;
                // Every position takes all 12 spans, which makes the grid a single column.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 12;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (rankList == null) {
                return;
            }
            // Binds the footer with pageInfo: a click triggers load-more, a long click requests
            // the category's second page, and the read button asks the presenter for page 1 again.
            if (rankList.size() > 0 && (loadingMore || noMore) && position == rankList.size()) {
                ((BaseViewHolder) holder).renderView(pageInfo, new BaseViewHolder.ViewHolderListener() {
                    @Override
                    public void onClickListener(Object sender, String tag, Object... content) {
                        refreshLayout.autoLoadMore();
                    }

                    @Override
                    public void onLongClick(Object sender, String tag, Object... content) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (presenter == null) {
                            return;
                        }
                        if (pageInfo != null) {
                            presenter.loadSecondPage(pageInfo.categoryId, pageInfo.tabId, pageInfo.classifyType);
                        }
                    }

                    @Override
                    public void onReadBtnClickListener(Object sender, String tag, Object... content) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (presenter == null) {
                            return;
                        }
                        if (pageInfo != null) {
                            presenter.loadBookRankList(pageInfo.listId, pageInfo.classifyType, rankId, 1, pageSize);
                        }
                    }
                });
                return;
            }
            // Non-footer positions index rankList directly; a null entry is left unbound.
            BookVaultRankListBean rankListBean = rankList.get(position);
            if (rankListBean == null) {
                return;
            }

            // Stores the zero-based row position on the bean before rendering.
            rankListBean.setSort(position);
            ((BaseViewHolder) holder).renderView(rankListBean, new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object sender, String tag, Object... content) {

                }

                @Override
                public void onLongClick(Object sender, String tag, Object... content) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (presenter == null) {
                        return;
                    }
                    if (pageInfo != null) {
                        presenter.loadSecondPage(pageInfo.categoryId, pageInfo.tabId, pageInfo.classifyType);
                    }
                }

                @Override
                public void onReadBtnClickListener(Object sender, String tag, Object... content) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            BaseViewHolder viewHolder;
            // View types map to layouts: TIPS to the tips holder, SHOW_MORE to the show-more
            // holder, anything else to a book row.
            if (TYPE_TIPS == viewType) {
                viewHolder = new ClickViewHolder(inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), activity);
            } else if (TYPE_SHOW_MORE == viewType) {
                viewHolder = new ShowMoreViewHolder(inflater.inflate(R.layout.rank_list_fragment_show_more, parent, false), activity);
            } else {
                viewHolder = new RankListItemViewHolder(inflater.inflate(R.layout.fragment_book_vault_item_book, parent, false), activity);
                ((RankListItemViewHolder)viewHolder).setTrace(trace);
            }
            return viewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Lets the BaseViewHolder run its own release logic when RecyclerView recycles it.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }

}
