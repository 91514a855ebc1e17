/*
 * Shows a paged rank list of books for one rank id in a pull-to-refresh list and logs an exposure
 * event for each item that comes into view. A refresh through getChannelInfo loads page 1 and
 * replaces the list, and load-more through getMorePageInfo appends the page held in `page`. Both
 * share the mIsRefresh flag, so only one request runs at a time, and both apply results on the UI
 * thread through YYHandler. The inner adapter reads mBookList and the isShowAllBooks and
 * isLoadErrorNeedShow flags directly, adding one footer row for "all loaded" or "retry". Empty and
 * offline states are shown by toggling the no-content and no-net layouts.
 */
package com.evveza.adreader.fragment.bookVault;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.adreader.viewHolder.bookVault.RankListViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 书城-排行榜页面
 */
public class BookVaultPageRankListFragment extends BasePageFragment {
    private final String TAG = "BookVaultPageRankListFragment";
    private View mRootView = null;
    private RecyclerView recyclerView;
    /**
     * Replaced by a fresh adapter after every successful load, so any code holding the old
     * instance must read this field again.
     */
    private BookRankListRecyclerViewAdapter mRecyclerViewAdapter = null;
    private GridLayoutManager gridLayoutManager;
    /**
     * Single in-flight flag shared by refresh and load-more: it is set before a request is sent
     * and cleared in its callback, and the empty-state click handlers and refreshPage check it
     * too.
     */
    private boolean mIsRefresh = false;

    private RelativeLayout mNoContentLayout;
    private TextView viewNoContentError;
    private RelativeLayout mNoNetLayout;

    private String mTrace;
    private SmartRefreshLayout mRefreshLayout = null;
    private BookVaultBean.ItemsBean itemsBean;
    /**
     * Starts at -1, is only set from outside or restored from saved state, and is not used when
     * loading rows.
     */
    private int channelId = -1;

    private LoadingDialog progressDlg = null;

    /**
     * Stops showProgressDialog from opening a second LoadingDialog until closeProgressDlg resets
     * it.
     */
    private boolean isShowProgressDlg = false;
    /**
     * Makes the first onScrolled callback run findVisibleItem once, so rows shown before any user
     * scroll are also logged.
     */
    private boolean isFirstLoad = false;
    /**
     * Default rank id, overridden by the "RankId" argument in onCreateView or by setRankId.
     */
    private int rankId = 11;
    /**
     * Next page for load-more to request. After the first successful refresh it becomes 2, and
     * each non-empty load-more adds one, e.g. pages 1, 2, 3 give page = 4.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<BookVaultRankListBean> mBookList = new ArrayList<>();
    private List<BookVaultRankListBean> rankListBean;
    /**
     * Once true, load-more is disabled, onLoadMore is ignored and the adapter shows a bottom-tips
     * footer row, until onRefresh clears it.
     */
    private boolean isShowAllBooks = false;//是否全部加载完成
    /**
     * While true the adapter adds a retry row after the books, and tapping it starts load-more
     * again.
     */
    private boolean isLoadErrorNeedShow = false;//加载出错，显示点击重试
    /**
     * The three view types decide which holder onCreateViewHolder builds. The two footer types can
     * only appear at position mBookList.size().
     */
    private final int ITEM_TYPE_BOOKS = 0;// 普通item
    private final int ITEM_TYPE_BOTTOM_TIPS = 1;//尾部提示item
    private final int ITEM_TYPE_LOAD_ERROR = 2;//加载出错，显示点击重试

    /**
     * 用于保存book资源key和曝光BiInfo
     */
    private Map<String, BiInfo> preVisibleMap = new HashMap<String, BiInfo>();

    /**
     * Builds a map of exposure events from the ids in every visible holder and logs only keys that
     * were not in the previous snapshot, then makes this map the new snapshot. Example: if keys A
     * and B were visible and now B and C are, only C is logged and the snapshot becomes {B, C}.
     * Scrolling an item out and back in logs it again.
     */
    private void findVisibleItem() {
        if (gridLayoutManager == null) {
            return;
        }
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> presentVisibleMap = new HashMap<String, BiInfo>();
        for (int i = first; i <= last; i++) {
            // The cast holds because onCreateViewHolder only creates BaseViewHolder subclasses.
            // The holder is null for positions without a laid-out view.
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                Set<Integer> set = viewHolder.idList.keySet();
                for (Integer id : set) {
                    BiInfo biInfo = new BiInfo(id, mTrace, "10-1-5", "show", "");
                    presentVisibleMap.put(biInfo.key, biInfo);
                }
            }
        }
        for (Map.Entry<String, BiInfo> entry : presentVisibleMap.entrySet()) {
            if (!preVisibleMap.containsKey(entry.getKey())) {
                BiInfo biInfo = entry.getValue();
                BiLogEngine.getInstance().trackEvent(
                        biInfo.eventId, biInfo.action, BiLogEngine.getInstance().buildParamMap(biInfo.sid, biInfo.trace, "")
                );
            }
        }
        // The snapshot is replaced rather than merged, so keys that left the screen are forgotten
        // and count as new when they come back.
        preVisibleMap.clear();
        preVisibleMap.putAll(presentVisibleMap);
    }

    /**
     * Only the trace is stored. The rank id is added later by setRankId, which needs the argument
     * Bundle created here.
     */
    public static BookVaultPageRankListFragment newInstance(String trace) {
        BookVaultPageRankListFragment fragment = new BookVaultPageRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Trace", trace);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Besides dismissing the dialog, ends the refresh as failed and shows the no-network message
     * in the no-content layout when the device is offline and nothing is loaded. Any exception in
     * that step is printed and swallowed.
     */
    public void closeProgressDlg() {
        if (null != progressDlg) {
            progressDlg.dismiss();
        }
        try {
            if (!Util.Network.isConnected() && mBookList.size() == 0) {
                if (null != mRefreshLayout) {
                    mRefreshLayout.finishRefresh(false);
                }

                viewNoContentError.setText(R.string.error_no_network);
                mNoContentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset last, so the next showProgressDialog can open a new dialog.
        isShowProgressDlg = false;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Refresh path: always requests page 1 with pageSize rows. A non-empty reply replaces
     * mBookList and rebuilds the adapter. An empty reply or an error keeps the current rows and
     * shows the no-content layout only when the list is still empty.
     */
    public void getChannelInfo() {
        mNoContentLayout.setVisibility(View.GONE);
        // Resets the message that closeProgressDlg may have switched to the no-network text.
        viewNoContentError.setText(R.string.error_no_content);

        // Offline with nothing loaded shows the no-net layout and returns before any request. When
        // rows already exist, the request goes ahead and its failure handling keeps them on
        // screen.
        if (!Util.Network.isConnected() && mBookList.size() <= 0) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            return;
        }
        mNoNetLayout.setVisibility(View.GONE);
        // A request is already in flight, so only the pull-down spinner is stopped. The running
        // request still delivers its result.
        if (mIsRefresh) {
            mRefreshLayout.finishRefresh();
            return;
        }

        mIsRefresh = true;
        if (getActivity() == null) {
            return;
        }


        BookSelectedApi.instance().getBookRankListData(rankId, 1, pageSize, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                if (getActivity() == null) {
                    return;
                }

                // View changes are posted to the UI thread because the callback may arrive on
                // another thread.
                YYHandler.getInstance().runOnUi(() -> {
                    closeProgressDlg();

                    mNoContentLayout.setVisibility(View.GONE);
                    mRefreshLayout.finishRefresh(false);
                    if (mBookList.size() <= 0) {
                        mNoContentLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Cleared on the callback thread right after posting the UI work, so a new request
                // may start before that work has run.
                mIsRefresh = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (getActivity() == null) {
                    return;
                }

                if (response.getCode() == 0) {
                    // Converts the untyped response data into a list of rank beans through a Gson
                    // TypeToken. A null result leaves the UI untouched apart from clearing
                    // mIsRefresh.
                    rankListBean = (List<BookVaultRankListBean>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<BookVaultRankListBean>>() {
                    }.getType());
                    YYHandler.getInstance().runOnUi(() -> {

                                if (rankListBean != null) {

                                    if (rankListBean.size() > 0) {

                                        mBookList.clear();
                                        mBookList.addAll(rankListBean);

                                        closeProgressDlg();

                                        mNoContentLayout.setVisibility(View.GONE);
                                        mRefreshLayout.finishRefresh();
                                        mNoContentLayout.setVisibility(View.GONE);

                                        // Scrolls to the top, then installs a new adapter over the
                                        // replaced list. swapAdapter with false does not force
                                        // existing views to be removed and recycled.
                                        recyclerView.scrollToPosition(0);
                                        mRecyclerViewAdapter = new BookRankListRecyclerViewAdapter();
                                        recyclerView.swapAdapter(mRecyclerViewAdapter, false);
                                        mRecyclerViewAdapter.notifyDataSetChanged();
                                    } else {
                                        closeProgressDlg();

                                        mNoContentLayout.setVisibility(View.GONE);
                                        mRefreshLayout.finishRefresh(false);
                                        if (mBookList.size() <= 0) {
                                            mNoContentLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Only moves from 1 to 2, so a refresh after later pages does
                                    // not reset page. onRefresh resets it to 1 before calling
                                    // here.
                                    if (page == 1) {
                                        page = 2;
                                    }
                                }

                            }

                    );
                } else {
                    YYHandler.getInstance().runOnUi(() -> {
                        closeProgressDlg();

                        mNoContentLayout.setVisibility(View.GONE);
                        mRefreshLayout.finishRefresh(false);
                        if (mBookList.size() <= 0) {
                            mNoContentLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }

                mIsRefresh = false;
            }
        });
    }

    /**
     * Load-more path: requests page `page`, appends a non-empty reply and advances page. An empty
     * reply marks the list as fully loaded, and a failure shows the retry row.
     */
    public void getMorePageInfo() {
        mNoNetLayout.setVisibility(View.GONE);
        mNoContentLayout.setVisibility(View.GONE);

        viewNoContentError.setText(R.string.error_no_content);

        // Like getChannelInfo, the load-more spinner is closed here when a request is already running.
        if (mIsRefresh) {
            mRefreshLayout.finishLoadMore();
            return;
        }

        mIsRefresh = true;
        if (getActivity() == null) {
            return;
        }
        // Uses the current page number, unlike the refresh request, which always asks for page 1.
        BookSelectedApi.instance().getBookRankListData(rankId, page, pageSize, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                if (getActivity() == null) {
                    return;
                }

                YYHandler.getInstance().runOnUi(() -> {
                    closeProgressDlg();

                    mRefreshLayout.finishLoadMore();
                    if (mBookList.size() <= 0) {
                        mNoContentLayout.setVisibility(View.VISIBLE);
                    }
                });

                mIsRefresh = false;
                // Set on failure on the UI thread so the adapter adds one extra row with the retry
                // item, and the adapter is notified of the new row.
                YYHandler.getInstance().runOnUi(() -> {
                    isLoadErrorNeedShow = true;
                    mRecyclerViewAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (getActivity() == null) {
                    return;
                }

                if (response.getCode() == 0) {
                    rankListBean = (List<BookVaultRankListBean>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<BookVaultRankListBean>>() {
                    }.getType());

                    YYHandler.getInstance().runOnUi(() -> {


                                if (rankListBean != null) {
                                    if (rankListBean.size() > 0) {
                                        // Appended here on the UI thread. The adapter rebuild is
                                        // posted as a second UI task, so it runs after this block
                                        // ends.
                                        mBookList.addAll(rankListBean);

                                        YYHandler.getInstance().runOnUi(() -> {
                                                    closeProgressDlg();

                                                    mNoContentLayout.setVisibility(View.GONE);
                                                    mRefreshLayout.finishLoadMore();
                                                    mNoContentLayout.setVisibility(View.GONE);

                                                    mRecyclerViewAdapter = new BookRankListRecyclerViewAdapter();
                                                    recyclerView.swapAdapter(mRecyclerViewAdapter, false);
                                                    mRecyclerViewAdapter.notifyDataSetChanged();

                                                }

                                        );
                                        // Advanced only on a non-empty reply, so a failed or empty
                                        // page is requested again the next time.
                                        page++;
                                    } else {
                                        YYHandler.getInstance().runOnUi(() -> {
                                            closeProgressDlg();

                                            mNoContentLayout.setVisibility(View.GONE);
                                            mRefreshLayout.finishLoadMore();
                                            if (mBookList.size() <= 0) {
                                                mNoContentLayout.setVisibility(View.VISIBLE);
                                            } else {//全部加载完成
                                                // An empty page with rows already loaded means the
                                                // end of the ranking was reached: load-more is
                                                // switched off and the adapter is rebuilt so the
                                                // bottom-tips footer appears.
                                                isShowAllBooks = true;
                                                mRefreshLayout.setEnableLoadMore(false);
                                                mRecyclerViewAdapter = new BookRankListRecyclerViewAdapter();
                                                recyclerView.swapAdapter(mRecyclerViewAdapter, false);
                                                mRecyclerViewAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }

                    );
                } else {
                    YYHandler.getInstance().runOnUi(() -> {
                        closeProgressDlg();

                        mNoContentLayout.setVisibility(View.GONE);
                        mRefreshLayout.finishLoadMore();
                        if (mBookList.size() <= 0) {
                            mNoContentLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
                mIsRefresh = false;
                // Any non-failure reply clears the retry row, including a non-zero response code.
                YYHandler.getInstance().runOnUi(() -> {
                    isLoadErrorNeedShow = false;
                    mRecyclerViewAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    public int getRankId() {
        return rankId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the rank id and trace from the arguments on each call, then reuses the cached root
     * view if it exists. The cached view is first removed from its old parent so it can be
     * attached again, which keeps the loaded rows across view recreation.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            rankId = bundle.getInt("RankId", rankId);
            mTrace = bundle.getString("Trace", "");
            // The trace passed to rows and exposure events is extended with the rank id, so events
            // from different rank tabs differ.
            mTrace = BiLogEngine.getInstance().buildEventKey(mTrace, "10-1-3", "" + getRankId());
        }
        if (null != mRootView) {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_book_vault_ranklist, null);

        mRefreshLayout = mRootView.findViewById(R.id.book_store_refreshLayout);
        mRefreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 1));
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Pull-down runs onRefresh and reaching the bottom runs onLoadMore. onLoadMore does
        // nothing once everything is loaded.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isShowAllBooks) {
                    getMorePageInfo();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears both footer flags and re-enables load-more before loading page 1 again,
                // undoing the "all loaded" state.
                isShowAllBooks = false;
                isLoadErrorNeedShow = false;
                mRefreshLayout.setEnableLoadMore(true);
                page = 1;
                getChannelInfo();
            }
        });

        mNoContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        viewNoContentError = mRootView.findViewById(R.id.view_no_content_error);
        // Tapping the empty or no-network layout starts the same refresh as a pull-down, unless a
        // request is already running.
        mNoContentLayout.setOnClickListener(v -> {
            if (!mIsRefresh) {
                mNoContentLayout.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });

        mNoNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        mNoNetLayout.setOnClickListener(v -> {
            if (!mIsRefresh) {
                mNoContentLayout.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });

        recyclerView = mRootView.findViewById(R.id.book_store_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Twelve spans, but the span lookup set in the adapter gives every row all twelve, so the
        // grid lays out as a single-column list.
        gridLayoutManager = new GridLayoutManager(getContext(), 12, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        findVisibleItem();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only on the first scroll callback, which RecyclerView also sends after the
                // first layout, to log the rows shown at start.
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    findVisibleItem();
                }
            }
        });
        mRecyclerViewAdapter = new BookRankListRecyclerViewAdapter();
        recyclerView.setAdapter(mRecyclerViewAdapter);
        return mRootView;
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

    /**
     * Loads the first page only while the list is empty, so showing the page again does not reload
     * data that is already present.
     */
    @Override
    protected void onLazyLoad() {
        if (mBookList != null && mBookList.size() <= 0) {
            selectedPageFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The channel id is restored in onViewStateRestored, where it falls back to 0 rather than the
     * initial -1.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("channelId", channelId);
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

        if (null != savedInstanceState) {
            channelId = savedInstanceState.getInt("channelId", 0);
        }
    }

    /**
     * Scrolls to the top and triggers the refresh listener, which resets paging. Ignored while a
     * request is in flight.
     */
    @Override
    public void refreshPage() {
        if (!mIsRefresh && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    public void selectedPageFragment() {
        getChannelInfo();
    }

    public void setChannelId(int id) {
        this.channelId = id;
    }

    public void setRadioGroupData(BookVaultBean.ItemsBean radioGroupData) {
        this.itemsBean = radioGroupData;
    }

    /**
     * Also writes the id into the arguments so onCreateView reads it again. Needs an argument
     * Bundle, as newInstance creates; otherwise getArguments returns null.
     */
    public void setRankId(int rankId) {
        this.rankId = rankId;
        getArguments().putInt("RankId", rankId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Opens the loading dialog only when the tab data from setRadioGroupData has an empty rank
     * list and no dialog is showing. If that data was never set, the resulting exception is caught
     * and printed.
     */
    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }

        try {
            if (itemsBean.getRankList().size() <= 0) {
                if (!isShowProgressDlg) {
                    isShowProgressDlg = true;
                    progressDlg = new LoadingDialog(getActivity(), 0);
                    progressDlg.showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment's list and flags directly, so a flag change must be followed by
     * notifyDataSetChanged or a new adapter for the list to update.
     */
    public class BookRankListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            if (mBookList == null || mBookList.size() <= 0) {
                return 0;
            }
            // With 20 books and neither flag set there are 20 rows. If either flag is set there
            // are 21, and row 20 is the footer.
            return (!isShowAllBooks && !isLoadErrorNeedShow) ? mBookList.size() : (mBookList.size() + 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (mBookList == null || mBookList.size() <= 0) {
                return -1;
            }
            // If both flags were true, the retry row takes precedence over the bottom tips.
            if (isLoadErrorNeedShow && position == mBookList.size()) {
                return ITEM_TYPE_LOAD_ERROR;
            } else if (isShowAllBooks && position == mBookList.size()) {
                return ITEM_TYPE_BOTTOM_TIPS;
            } else {
                return ITEM_TYPE_BOOKS;
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager layout = (GridLayoutManager) layoutManager;
                // Every position spans all 12 columns, so headers, books and footers are all full
                // width.
                layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 12;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            if (mBookList == null) {
                return;
            }
            // Same footer test as getItemViewType. The footer's click calls autoLoadMore, which
            // triggers onLoadMore; for the bottom-tips footer that call does nothing because
            // isShowAllBooks is set.
            if (mBookList.size() > 0 && (isLoadErrorNeedShow || isShowAllBooks) && position == mBookList.size()) {
                ((BaseViewHolder) holder).renderView("",
                        new BaseViewHolder.ViewHolderListener() {
                            @Override
                            public void onClickListener(Object viewHolder, String key, Object... values) {
                                mRefreshLayout.autoLoadMore();
                            }

                            @Override
                            public void onLongClick(Object viewHolder, String key, Object... values) {

                            }

                            @Override
                            public void onReadBtnClickListener(Object viewHolder, String key, Object... values) {

                            }
                        });
            } else {
                BookVaultRankListBean bookVaultRankListBean = mBookList.get(position);
                // Stores the zero-based list position on the bean before rendering, so the first
                // book gets sort 0.
                bookVaultRankListBean.setSort(position);
                ((BaseViewHolder) holder).renderView(bookVaultRankListBean,
                        new BaseViewHolder.ViewHolderListener() {
                            @Override
                            public void onClickListener(Object viewHolder, String key, Object... values) {
                            }

                            @Override
                            public void onLongClick(Object viewHolder, String key, Object... values) {

                            }

                            @Override
                            public void onReadBtnClickListener(Object viewHolder, String key, Object... values) {

                            }
                        });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final FragmentActivity context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            BaseViewHolder baseViewHolder;
            // Both footer types reuse the tips layout and differ only in holder class. Only book
            // rows receive the trace.
            if (ITEM_TYPE_LOAD_ERROR == viewType) {
                baseViewHolder = new LoadErrorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), context);
            } else if (ITEM_TYPE_BOTTOM_TIPS == viewType) {
                baseViewHolder = new BottomTipsViewHolder(inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), context);
            } else {
                baseViewHolder = new RankListViewHolder(inflater.inflate(R.layout.fragment_book_vault_item_book, parent, false), context);
                ((RankListViewHolder) baseViewHolder).setTrace(mTrace);
            }
            return baseViewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Lets the holder release its own resources when RecyclerView recycles it.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }
}
