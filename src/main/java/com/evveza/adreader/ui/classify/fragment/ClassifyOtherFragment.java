/*
 * Shows one filtered, sorted page of books inside a classification screen and pages more in as the
 * user scrolls. The host activity supplies the module, first and second category ids and the page
 * type. The presenter takes those ids on each request and reports back through onLoadSuccess or
 * onLoadFailed. Those callbacks hand off to showBooks or showLoadFailure on the UI thread, which
 * swap between the list, the empty view and the no-network view. Book impressions, book clicks and
 * the back-to-top button are reported as analytics events tagged with the trace id from the
 * arguments.
 */
package com.evveza.adreader.ui.classify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.BookVaultContract;
import com.evveza.adreader.ui.classify.ClassifyBookListPresenter;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.classify.adapter.SimpleRankBookAdapter;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyOtherFragment extends YYBasePageFragment implements BookVaultContract.SearchView {
    private String bookId;
    private String orderBy;
    /**
     * Sent with every search request and also handed to the adapter when it is built.
     */
    private boolean finished;
    private String headTitle;

    RecyclerView bookListView;
    SmartRefreshLayout refreshLayout;
    private View noNetView;
    private View noContentView;
    private View scrollTopView;
    private LinearLayoutManager layoutManager;
    /**
     * Running sum of vertical scroll deltas since the last jump to the top; it decides whether the
     * back-to-top button is visible.
     */
    private int scrollOffset = 0;

    /**
     * Set in onAttach and cleared in onDetach; the load methods return early and the item
     * callbacks skip the host while it is null.
     */
    ClassifyContract.ClassifyPageView host;
    SimpleRankBookAdapter adapter;
    private Map<String, BiInfo> biInfoMap = new HashMap<>();
    private BookVaultContract.SearchPresenter presenter;


    /**
     * 定义加载dialog
     */
    private LoadingDialog loadingDialog;

    /**
     * Despite its name, this opens the loading dialog when it exists and is not already showing;
     * the reload paths call it before requesting data.
     */
    private void hideLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showLoading();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Read from the arguments in onCreate and attached to every analytics event and event key
     * built here.
     */
    private String traceId;

    /**
     * Builds the category context from the host plus the current sort order and logs event 43-2-6
     * as "click" or "show"; host must be non-null here.
     */
    private String reportBookClick(BookVaultConditionSearchDataBean bean, boolean isClick) {
        HashMap<String, String> extrasParams = new HashMap<>();
        extrasParams.put("pageType", String.valueOf(host.getPageType()));               // 页面类型
        extrasParams.put("tagTypeId", String.valueOf(host.getModuleId()));              // 页面tabId
        extrasParams.put("classify", String.valueOf(host.getFirstId()));                // 一级分类id
        extrasParams.put("classifySecondList", String.valueOf(host.getSecondId()));        // 二级分类id
        extrasParams.put("orderBy", String.valueOf(orderBy));

        Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(bean.getId(), traceId, extrasParams);
        BiLogEngine.getInstance().trackEvent("43-2-6",
                isClick ? "click" : "show", params);

        // The returned key combines the trace id, the event code and the book id; the click path
        // forwards it to the host along with the book id.
        return BiLogEngine.getInstance().buildEventKey(traceId, "43-2-6", String.valueOf(bean.getId()));
    }

    private void reportTopButtonEvent(int id, boolean isClick) {
        Map<String, Object> params = BiLogEngine.getInstance().buildParamMap(0, traceId, "");
        // Only the back-to-top view's id produces an event; any other id is ignored.
        if (id == scrollTopView.getId()) {
            BiLogEngine.getInstance().trackEvent("43-2-5",
                    isClick ? "click" : "show", params);
        }
    }

    //逻辑方法 - 开始
    private void loadFirstPage() {
        if (host == null) {
            return;
        }
        presenter.searchByTagOrSecond(host.getModuleId(), host.getFirstId(), host.getSecondId(), host.getPageType(), orderBy, finished, true, false);
    }

    /**
     * Offline failures end the pull-to-refresh and other failures end the load-more, matching
     * which gesture is assumed to have started the request.
     */
    private void showLoadFailure(boolean isOffline) {
        dismissLoading();
        if (isOffline) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // An item count of one or less is treated as no books loaded, so the full no-network view
        // replaces the list.
        if (adapter == null || adapter.getItemCount() <= 1) {
            showNoNetView();
        } else {
            if (isOffline) {
                if (host != null)
                    host.showMessage("当前无网络，请重试！");
            } else {
                // With books already listed, a non-offline failure becomes an error tag on the
                // adapter instead of hiding the list.
                if (adapter != null)
                    adapter.setSelectedTag(getString(R.string.item_load_error_text), true);
            }
        }
    }

    /**
     * Stops whichever refresh or load-more spinner applies, then fills or extends the list. For
     * example, a first page of 20 books with isAll false replaces the list, scrolls to the top and
     * re-enables load-more.
     */
    private void showBooks(boolean isFirstPage, List<BookVaultConditionSearchDataBean> books, boolean isAll) {
        dismissLoading();
        if (isFirstPage) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (books != null && books.size() > 0) {
            showBookList();
            if (isFirstPage) {
                adapter.setBooks(books);
                bookListView.scrollToPosition(0);
                // Reset together with the jump to the top so the back-to-top threshold counts from
                // the new start.
                scrollOffset = 0;
            } else {
                adapter.appendBooks(books);
            }
            if (isAll) {
                // The last page disables further load-more and shows the "no more" tag at the end
                // of the list.
                refreshLayout.setNoMoreData(true);
                if (adapter != null && adapter.getItemCount() > 0)
                    adapter.setSelectedTag(getString(R.string.item_no_load_text), false);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            // An empty first page shows the empty view, while an empty later page only marks that
            // there is no more data.
            if (isFirstPage) {
                showEmptyView();
            } else {
                refreshLayout.setNoMoreData(true);
                adapter.setSelectedTag(getString(R.string.item_no_load_text), false);
            }
        }
    }

    /**
     * Tapping the empty view hides it, opens the loading dialog and requests the first page again;
     * the no-network handler below does the same.
     */
    private void onNoContentClick(View v) {
        noContentView.setVisibility(View.GONE);
        hideLoading();
        loadFirstPage();
    }

    private void onNoNetClick(View v) {
        noNetView.setVisibility(View.GONE);
        hideLoading();
        loadFirstPage();
    }

    /**
     * 回到顶部
     *
     * @param v View
     */
    private void onScrollTopClick(View v) {
        bookListView.scrollToPosition(0);
        scrollOffset = 0;
        reportTopButtonEvent(v.getId(), true);
    }

    private void loadNextPage() {
        if (host == null) {
            return;
        }
        presenter.searchByTagOrSecond(host.getModuleId(), host.getFirstId(), host.getSecondId(), host.getPageType(), orderBy, finished, false, false);
    }

    /**
     * The bundle keys here must match the ones read back in onCreate.
     */
    public static ClassifyOtherFragment newInstance(String traceId, String id, String headTitle, String orderBy, boolean finished) {

        ClassifyOtherFragment fragment = new ClassifyOtherFragment();
        Bundle args = new Bundle();
        args.putString("key_id", id);
        args.putString("key_order", orderBy);
        args.putBoolean("key_finish", finished);
        args.putString("key_head", headTitle);
        args.putString("key_trace", traceId);
        fragment.setArguments(args);
        return fragment;
    }

    private void releaseHost() {
        this.host = null;
    }

    /**
     * Called from the adapter's retry callback after an error tag is shown.
     */
    private void retryLoad() {
        if (host == null) {
            return;
        }
        presenter.searchByTagOrSecond(host.getModuleId(), host.getFirstId(), host.getSecondId(), host.getPageType(), orderBy, finished, false, true);
    }

    //逻辑方法 - 结束

    //页面内UI方法 - 开始
    private void showBookList() {
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        bookListView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        noNetView.setVisibility(View.GONE);
        bookListView.setVisibility(View.GONE);
        noContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showEmptyView, this leaves the list view visible beneath the no-network view.
     */
    private void showNoNetView() {
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        bookListView.setVisibility(View.VISIBLE);
    }
    //页面内UI方法 - 结束


    //生命周期 - 开始
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The hosting activity must implement the classification page contract, otherwise
        // attaching throws.
        if (context == null ||
                !(context instanceof ClassifyContract.ClassifyPageView)) {
            throw new RuntimeException(context.toString()
                    + " must implement ClassifyFragmentInterface");
        }
        this.host = (ClassifyContract.ClassifyPageView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bookId = args.getString("key_id");
            orderBy = args.getString("key_order");
            finished = args.getBoolean("key_finish", false);
            headTitle = args.getString("key_head");
            traceId = args.getString("key_trace");
        }

        // Created in onCreate so both exist before onLazyLoad or any click can trigger a request;
        // the presenter gets this fragment as its view.
        loadingDialog = new LoadingDialog(getActivity(), 0);
        presenter = new ClassifyBookListPresenter( this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released before the host is cleared, so the load paths stop on a null
        // host from then on.
        if (presenter != null) {
            presenter.release();
        }
        releaseHost();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_classify_other;
    }

    @Override
    protected void onLazyLoad() {
        // Loads only while nothing beyond one item is in the adapter, so returning to an already
        // filled page does not reload it.
        if (adapter == null || adapter.getItemCount() <= 1) {
            hideLoading();
            loadFirstPage();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips setup when the list is already bound, so the adapter and listeners are created
        // once per fragment instance.
        if (bookListView != null)
            return;
        bookListView = mRootView.findViewById(R.id.rl_book_list);
        layoutManager = (LinearLayoutManager) bookListView.getLayoutManager();
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        noContentView = mRootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(v -> {
            onNoContentClick(v);
        });
        noNetView = mRootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(v -> {
            onNoNetClick(v);
        });
        // The adapter gets the header layout and its text id, the finished flag and the head
        // title, plus callbacks for retry, book clicks and book impressions.
        adapter = new SimpleRankBookAdapter(R.layout.item_classify_recycler_head_tips, R.id.headTV, finished, headTitle, new ClassifyContract.ItemListener() {
            @Override
            public void onRetry() {
                retryLoad();
            }

            @Override
            public void onItemSelected(BookVaultConditionSearchDataBean book) {
                // A click logs the event first so the returned key can be passed to the host with
                // the book id.
                String trace = reportBookClick(book, true);
                if (host != null)
                    host.showError(book.getId(), trace);
            }

            @Override
            public void onItemCleared(BookVaultConditionSearchDataBean book) {
                // An item reported through this callback is logged as a "show" event.
                reportBookClick(book, false);
            }
        });
        bookListView.setAdapter(adapter);
        bookListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a 2000-pixel screen, three scrolls of 800 reach 2400, which shows the
                // button; scrolling back below 2000 hides it again.
                scrollOffset += dy;
                if (scrollOffset >= DeviceInfoCache.getInstance().getDisplayMetrics().heightPixels) {
                    // The "show" event fires only when the button goes from hidden to visible, not
                    // on every scroll.
                    if (scrollTopView.getVisibility() == View.GONE)
                        reportTopButtonEvent(scrollTopView.getId(), false);
                    scrollTopView.setVisibility(View.VISIBLE);
                } else {
                    scrollTopView.setVisibility(View.GONE);
                }
            }
        });

        // Pull-to-refresh reloads the first page, and pulling past the end requests the next one.
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        scrollTopView = mRootView.findViewById(R.id.iv_up);
        scrollTopView.setOnClickListener(v -> {
            onScrollTopClick(v);
        });

    }


    @Override
    public void onLoadSuccess(List<BookVaultConditionSearchDataBean> books,
                              boolean isFirstPage,
                              boolean isAll) {
        // Results arriving after the views are gone or the fragment has no activity are dropped.
        if (noContentView == null
                || getActivity() == null
                || this.noNetView == null) {
            return;
        }

        // The list update is posted to the UI thread through YYHandler rather than run on the
        // calling thread.
        YYHandler.getInstance().runOnUi(() -> showBooks(isFirstPage, books, isAll));
    }

    @Override
    public void onLoadFailed(int status, String msg, boolean isOffline) {
        if (noContentView == null
                || getActivity() == null
                || this.noNetView == null) {
            return;
        }

        YYHandler.getInstance().runOnUi(() -> showLoadFailure(isOffline));

    }
}
