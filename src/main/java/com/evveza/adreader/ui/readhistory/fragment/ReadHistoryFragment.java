/*
 * Shows the reading history as a grid and lets the user open a book, select records, delete them,
 * or add them to the shelf, logging an analytics event for almost every step. onViewCreated wires
 * the views and calls reload. reload clears the id maps and calls loadData, which rebuilds the
 * shelf map on the calling thread, then queries up to 500 history records on the IO dispatcher and
 * passes them to onHistoryLoaded on the main dispatcher. onHistoryLoaded fills historyItemMap,
 * switches between the list and the empty view, and gives both lists to the adapter. The item
 * callbacks, setSelectMode and the bottom bar buttons all update selectedIds and then copy it into
 * the adapter, the count label and the button styles. The host must implement
 * ReadHistoryContract.ReadHistoryView, and the activity is cast to ReadHistoryActivity in many
 * places so that its tabHidden flag can pick between two sets of event ids.
 */
package com.evveza.adreader.ui.readhistory.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.CheckBookStateBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.readhistory.adapter.ReadHistoryAdapter;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.ReadHistoryDeleteDialog;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import imageloader.ImageLoadUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the bottom bar buttons, as the delete dialog's listener, and as
 * the item listener handed to ReadHistoryAdapter in onViewCreated, so the adapter's row events
 * arrive in the onItem and isItemChecked methods below.
 */
public class ReadHistoryFragment extends YYBasePageFragment implements View.OnClickListener,
        ReadHistoryDeleteDialog.ReadHistoryDeleteListener, ReadHistoryContract.ReadHistoryItemListener {

    /**
     * Starts as a fixed page id. onViewCreated replaces it with a URL built from the incoming
     * trace when one is given, and every event built later with buildExtraParams uses the current
     * value.
     */
    private String pageCode = "51-1-3";

    /**
     * Set in onAttach and nulled in onDetach; every use in this class is guarded by a null check,
     * so callbacks that arrive after detach skip the host updates.
     */
    ReadHistoryContract.ReadHistoryView host;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    ReadHistoryAdapter adapter;
    private GridLayoutManager layoutManager;
    private View noNetView;
    private ImageView loadingImage;

    private RelativeLayout bottomRootLayout;
    private TextView selectedCountView;
    private TextView deleteView;
    private TextView addView;

    /**
     * Rebuilt as a new list on each loadData and passed to the adapter along with the history, so
     * the adapter can tell which history books are already on the shelf.
     */
    private List<BookShelfItem> shelfItems;
    private List<BookReadHistoryItem> historyItems = new ArrayList<>();
    /**
     * Holds book ids, not adapter positions, so a selection survives the list being reloaded or
     * reordered.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Maps a book id to its loaded history record, used by delete, import and countAddableBooks to
     * turn selected ids back into records; if two records share an id, the later one wins.
     */
    private Map<Integer, BookReadHistoryItem> historyItemMap = new HashMap<>();
    /**
     * A book's presence here decides whether tapping it opens the reader directly or goes to the
     * detail page or add-to-shelf path.
     */
    private Map<Integer, BookShelfItem> shelfItemMap = new HashMap<>();
    private CheckBookStateBean bookStateBean = new CheckBookStateBean();

    /**
     * Makes the page show event fire only on the first non-empty history load of this fragment
     * instance.
     */
    private boolean firstShow = true;
    // Set by reload and refreshData so that the book states are checked once their history query
    // has returned.
    private boolean checkStatesOnLoad = false;
    /**
     * Lets the first onScrolled call log exposures once; after that, exposures are only logged
     * when scrolling goes idle.
     */
    private boolean scrolled = false;

    /**
     * Holds type=1 once onViewCreated has run and is passed as extra parameters with most
     * page-level events.
     */
    private final HashMap<String, String> traceParams = new HashMap<>();
    /**
     * Keys of the exposure events already logged for the rows currently on screen; findVisibleItem
     * compares against it so a row is logged only when it newly appears.
     */
    private final Map<String, BiInfo> visibleBiInfos = new HashMap<>();

    @Override
    protected int getResId() {
        return R.layout.fragment_browse_history;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Fails fast with a RuntimeException if the attaching context is not a ReadHistoryView,
     * because many callbacks below depend on the host.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReadHistoryContract.ReadHistoryView) {
            host = (ReadHistoryContract.ReadHistoryView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ReadHistoryFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request code for the detail page. The call goes through
     * getActivity().startActivityForResult, so the result is delivered to the activity rather than
     * to this fragment.
     */
    public static int bookDetailRequestCode = 5113;
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Skips all setup when the view was already initialised (recyclerView is kept as a field)
        // or when there is no activity to load resources from.
        if (recyclerView != null || getActivity() == null) {
            return;
        }

        traceParams.put("type", "1");
        // Expects the arguments bundle set by newInstance; an empty or missing trace keeps the
        // fixed pageCode.
        String trace = getArguments().getString("key_trace");
        if (!TextUtils.isEmpty(trace)) {
            pageCode = BiLogEngine.getInstance().buildUrl(trace, pageCode, "0", traceParams);
        }
        // The page show event uses the fixed id, while its extras carry the possibly rewritten
        // pageCode.
        BiLogEngine.getInstance().trackEvent("51-1-3", "show",
                BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));

        recyclerView = mRootView.findViewById(R.id.rl_book_list);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        noNetView = mRootView.findViewById(R.id.rl_no_net);

        bottomRootLayout = mRootView.findViewById(R.id.rl_bottom_root);
        selectedCountView = mRootView.findViewById(R.id.tv_book_selectd);
        deleteView = mRootView.findViewById(R.id.tv_book_delete);
        addView = mRootView.findViewById(R.id.tv_book_add);
        loadingImage = mRootView.findViewById(R.id.loading_img);

        ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingImage);

        deleteView.setOnClickListener(this);
        addView.setOnClickListener(this);

        // The empty view gets its own lambda listener, which shows the loading gif and does a full
        // reload.
        noNetView.setOnClickListener(v -> onNoNetClick(v));

        // Vertical grid with 12 spans.
        layoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Exposure logging runs when scrolling stops, and once on the very first scroll movement,
        // so that rows shown before any idle state are still counted.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrolled) {
                    scrolled = true;
                    findVisibleItem();
                }
            }
        });

        adapter = new ReadHistoryAdapter(getActivity(), this);

        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more is a no-op; there is no paging beyond the 500 records loadData asks for.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }
        });

        // loadData soon calls showLoading(false), which hides the gif after a 500 ms delay, so the
        // gif stays on screen at least that long.
        showLoading(true);
        reload();
    }

    /**
     * Entering view logs the visible rows again. Leaving clears the logged set, so the same rows
     * count as new exposures next time the tab is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            findVisibleItem();
        } else {
            visibleBiInfos.clear();
        }
    }

    /**
     * Full reload: clears both id maps and the state bean, re-enables load-more on the refresh
     * layout, starts the history query, then flags the result for a book-state check. The flag is
     * read in onHistoryLoaded, which runs after the query returns.
     */
    private void reload() {
        if (host != null && getActivity() != null) {
            historyItemMap.clear();
            shelfItemMap.clear();
            bookStateBean.clearBook();

            refreshLayout.setNoMoreData(false);
            loadData();
            checkStatesOnLoad = true;
        }
    }

    private void clearHost() {
        host = null;
    }

    /**
     * Reloads on every resume so shelf changes made on other screens show up. It does not set
     * checkStatesOnLoad, so no state check follows.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearHost();
    }

    /**
     * The shelf items are read on the calling thread before the history query starts, so
     * shelfItemMap is already current when onHistoryLoaded hands both lists to the adapter.
     */
    final void loadData() {
        showLoading(false);

        if (shelfItemMap != null) {
            shelfItems = new ArrayList<>();
            shelfItemMap.clear();
            // queryAll fills the list passed in; an empty result leaves shelfItemMap empty, and
            // every history book is then treated as not on the shelf.
            EvveZaDbHelper.getInstance(getActivity()).queryAll(shelfItems, BookShelfItem.class);
            if (shelfItems.size() > 0) {
                for (int i = 0; i < shelfItems.size(); i++) {
                    BookShelfItem item = shelfItems.get(i);
                    shelfItemMap.put(item.getBookId(), item);
                }
            }
            CoroutineFlows.create(new CoroutineSupplier<List<BookReadHistoryItem>>() {
                @Override
                public List<BookReadHistoryItem> submit() {
                    // Only the 500 most recent records are loaded; older history never reaches the
                    // list, the maps or the state check.
                    return AppDatabase.getInstance().getBookReadHistoryDao().queryLatest(500);
                }
            }).subscribe(Dispatcher.MAIN, data ->
                            onHistoryLoaded(data)
            ).execute(Dispatcher.IO);

            if (refreshLayout != null) {
                // Finishes the pull-to-refresh animation after a 1300 ms delay whether or not the
                // query has returned yet.
                refreshLayout.finishRefresh(1300);
            }
        }
    }

    /**
     * Replaces historyItems with the list object returned by the query; later deletes edit that
     * same object in place.
     */
    private void onHistoryLoaded(List data) {
        historyItems = data;
        // Resets the flag before the check so that only the load started by reload or refreshData
        // triggers checkBookStates.
        if (checkStatesOnLoad) {
            checkStatesOnLoad = false;
            checkBookStates();
        }
        // Empty history: the host leaves manage mode, the bottom bar and grid are hidden, and the
        // empty view appears after the same 500 ms delay that hideLoading uses.
        if (historyItems.size() <= 0) {
            if (host != null) {
                host.onSelectionChanged(0, false);
                host.setManageMode(false);
            }

            if (bottomRootLayout != null) {
                bottomRootLayout.setVisibility(View.GONE);
            }

            if (noNetView != null) {
                noNetView.postDelayed(() -> showNoNet(), 500);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // Non-empty history: the host is told the list has content, and the grid replaces the
            // empty view.
            if (host != null) {
                host.onSelectionChanged(0, true);
            }
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Adds each record under its book id. reload clears the map first; onResume and
            // refreshData add to whatever entries it already holds.
            for (int i = 0; i < historyItems.size(); i++) {
                BookReadHistoryItem item = historyItems.get(i);
                if (historyItemMap != null) {
                    historyItemMap.put(item.getBookId(), item);
                }
            }

            if (adapter != null) {
                adapter.setHistoryData(shelfItems, historyItems);
                adapter.setKeyword(getString(R.string.item_no_load_text), false);
            }

            // The first non-empty load logs the page show event, with an event id chosen by the
            // activity's tabHidden flag.
            if (firstShow) {
                firstShow = false;
                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    BiLogEngine.getInstance().trackEvent("51-2-1", "show", new HashMap<>());
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-1", "show",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                }
            }
        }
    }

    public void refreshView() {
    }

    /**
     * true shows the gif at once and hides the empty view. false hides the gif only after 500 ms.
     * Nothing happens until onViewCreated has found the views.
     */
    public void showLoading(boolean show) {
        if (loadingImage != null) {
            if (show) {
                noNetView.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
            } else {
                loadingImage.postDelayed(() -> hideLoading(), 500);
            }
        }
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    private void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
    }

    private void onNoNetClick(View v) {
        showLoading(true);
        reload();
    }

    /**
     * onViewCreated reads the trace from this bundle under the same key, so the fragment must be
     * created through this factory.
     */
    public static ReadHistoryFragment newInstance(String trace) {
        ReadHistoryFragment fragment = new ReadHistoryFragment();
        Bundle args = new Bundle();
        args.putString("key_trace", trace);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the empty view click and onItemsCleared. It sets the same state-check flag as
     * reload.
     */
    private void refreshData() {
        if (host != null && getActivity() != null) {
            // Like reload, but without clearing historyItemMap or the state bean first.
            loadData();
            checkStatesOnLoad = true;
        }
    }

    // Looks up the loaded history record with this book id and hands it to the database helper.
    private void removeHistoryRecord(int bookId) {
        // -1 counts as no book. Only the first matching record is deleted, and the in-memory list
        // is left unchanged.
        if (bookId != -1 && historyItems.size() > 0) {
            for (int i = 0; i < historyItems.size(); i++) {
                if (bookId == historyItems.get(i).getBookId()) {
                    EvveZaDbHelper.getInstance().deleteEntity(historyItems.get(i));
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Checks connectivity before refreshing; while offline it only shows a toast.
        if (viewId == R.id.rl_no_net) {
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(getActivity(), "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            } else {
                refreshData();
            }
        } else if (viewId == R.id.tv_book_delete) {
            if (selectedIds.size() > 0) {
                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    BiLogEngine.getInstance().trackEvent("51-2-9", "click", new HashMap<>());
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-11", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                }
                ReadHistoryDeleteDialog.show(getActivity(), this, getString(R.string.read_history_delete_dialog_content)).show();
            } else {
                ToastHelper.showToast(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
            }
        } else if (viewId == R.id.tv_book_add) {
            if (getActivity() != null) {
                BiReporter.reportCloudyBookshelf(getActivity(), "import", "click", 0, "");
            }
            if (countAddableBooks() != 0) {
                importSelectedBooks();
            } else {
                if (selectedIds != null && selectedIds.size() > 0) {
                    ToastHelper.showToast(getActivity(), "书籍已在书架", Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.showToast(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Always returns true. If the host is already in manage mode nothing changes. Otherwise it
     * switches the host into manage mode with the select-all title, selects just this record, and
     * shows the bottom bar. Exceptions are printed and swallowed, and true is still returned.
     */
    @Override
    public boolean isItemChecked(BookReadHistoryItem currentBookItem) {
        boolean manageMode = host != null ? host.isManageMode() : false;
        if (manageMode) {
            return true;
        }
        try {
            if (host != null) {
                host.setScrollable(false);
                host.setHeaderTitle("批量管理");
                host.setManageMode(true);
                host.setTitleText("全选");
            }
            selectedIds.clear();
            // Replaces any earlier selection, so manage mode always starts with exactly this one
            // book selected.
            selectedIds.add(currentBookItem.getBookId());
            adapter.setSelectionState(selectedIds, true);
            adapter.notifyDataSetChanged();

            bottomRootLayout.setVisibility(View.VISIBLE);
            updateSelectAllButton();
            // The count label is built from selectedIds.size(), which is 1 at this point.
            selectedCountView.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
            if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                BiLogEngine.getInstance().trackEvent("51-2-1", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("51-1-1", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Hides the bar and clears the selection; quitSelection is passed to the adapter as its edit
     * flag, so false takes the rows out of selection mode.
     */
    public void hideBottomBar(boolean quitSelection) {
        if (bottomRootLayout == null) {
            return;
        }
        bottomRootLayout.setVisibility(View.GONE);
        selectedIds.clear();
        if (adapter != null) {
            adapter.setSelectionState(selectedIds, quitSelection);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares counts only. For example, 3 records with 3 selected ids switches the title to
     * cancel-select-all and logs the select-all event. When both counts are 0 they also match.
     */
    public void updateSelectAllButton() {
        if (host != null) {
            if (selectedIds.size() == historyItems.size()) {
                host.setTitleText("取消全选");
                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    BiLogEngine.getInstance().trackEvent("51-2-6", "click", new HashMap<>());
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-8", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                }
            } else {
                host.setTitleText("全选");

            }
        }
    }

    /**
     * In manage mode a tap toggles the book's selection. Otherwise the tap opens the reader for
     * shelf books, or the detail page for the rest. The bookDetail report is sent before either
     * branch, so it is sent in manage mode too.
     */
    @Override
    public void onItemOpen(BookReadHistoryItem currentBookItem) {
        if (currentBookItem != null && getActivity() != null) {
            BiReporter.reportCloudyBookshelf(getActivity(), "bookDetail", "click",
                    currentBookItem.getBookId(), currentBookItem.getSource());
        }
        boolean manageMode = host != null ? host.isManageMode() : false;
        if (manageMode) {
            if (selectedIds.contains(currentBookItem.getBookId())) {
                // Integer.valueOf makes List.remove match by value; passing the raw int would
                // remove by index instead.
                selectedIds.remove(Integer.valueOf(currentBookItem.getBookId()));
            } else {
                selectedIds.add(currentBookItem.getBookId());
            }
            adapter.setSelectionState(selectedIds, true);
            adapter.notifyDataSetChanged();

            updateSelectAllButton();
            selectedCountView.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
        } else {
            String trace;
            HashMap<String, String> params = new HashMap<>();
            params.put("bookId", "" + currentBookItem.getBookId());
            if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                BiLogEngine.getInstance().trackEvent("51-2-3", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, pageCode, params));
                // The trace passed on to the next screen is an event key built from pageCode, the
                // click event id and the book id.
                trace = BiLogEngine.getInstance().buildEventKey(pageCode, "51-2-3", "" + currentBookItem.getBookId());
            } else {
                BiLogEngine.getInstance().trackEvent("51-1-4", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, pageCode, params));
                trace = BiLogEngine.getInstance().buildEventKey(pageCode, "51-1-4", "" + currentBookItem.getBookId());
            }

            // Books already on the shelf skip the detail page and open the reader directly, with
            // the trace carried in the extras.
            if (shelfItemMap != null && shelfItemMap.containsKey(currentBookItem.getBookId())) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("keyBookId", currentBookItem.getBookId());
                extras.put("keyIsTmpBook", false);
                extras.put("keyIsTmpBookTrace", trace);
                AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, extras);
            } else {
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                // Builds a query-string value. For book id 42 it is
                // EXTRA_BOOK_ID=42&EXTRA_TRACE=<encoded trace>; the trace is URL-encoded because
                // it is placed inside this &-joined string.
                String bookId = BookDetailActivity.EXTRA_BOOK_ID + "=" + currentBookItem.getBookId();
                String traceId = BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(trace);
                bookId = bookId + "&" + traceId;

                intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, bookId);
                getActivity().startActivityForResult(intent, bookDetailRequestCode);

                BiReporter.reportHistoryButton(getActivity(), "bookDetail", "click",
                        currentBookItem.getBookId(), currentBookItem.getSource());
            }
        }
    }

    /**
     * Handles the row's action button. A shelf book opens in the reader with a trace from
     * buildUrl. Any other book is added to the shelf at its last chapter index and the data is
     * reloaded. requireActivity throws when detached, and the catch below absorbs it.
     */
    @Override
    public void onItemSelected(BookReadHistoryItem currentBookItem) {
        try {
            String trace;
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("bookId", "" + currentBookItem.getBookId());
            if (shelfItemMap != null && shelfItemMap.containsKey(currentBookItem.getBookId())) {
                BiReporter.reportHistoryButton(requireActivity(), "look", "click",
                        currentBookItem.getBookId(), currentBookItem.getSource());

                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    HashMap<String, String> bookParams = new HashMap<>();
                    bookParams.put("bookId", "" + currentBookItem.getBookId());
                    BiLogEngine.getInstance().trackEvent("51-2-4", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, bookParams));
                    trace = BiLogEngine.getInstance().buildUrl(pageCode, "51-2-4",
                            "" + currentBookItem.getBookId(), bookParams);
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-6", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, params));
                    trace = BiLogEngine.getInstance().buildUrl(pageCode, "51-1-6",
                            "" + currentBookItem.getBookId(), params);
                }

                Map<String, Object> extras = new HashMap<>();
                extras.put("keyBookId", currentBookItem.getBookId());
                extras.put("keyIsTmpBook", false);
                extras.put("keyIsTmpBookTrace", trace);
                AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, extras);
            } else {
                BiReporter.reportHistoryButton(requireActivity(), "addShelf", "click",
                        currentBookItem.getBookId(), currentBookItem.getSource());

                BookInfo info = toBookInfo(currentBookItem);
                // The boolean result only controls the success toast; loadData runs either way so
                // that shelfItemMap and the adapter pick up the new shelf state.
                if (BookShelfManager2.getInstance().addBookAndSync(info, currentBookItem.getChapterIndex(), true, false, true)) {
                    ToastHelper.showToast(getActivity(), "加入书架成功", Toast.LENGTH_SHORT);
                }
                loadData();
                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    HashMap<String, String> bookParams = new HashMap<>();
                    bookParams.put("bookId", "" + currentBookItem.getBookId());
                    BiLogEngine.getInstance().trackEvent("51-2-5", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, bookParams));
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-7", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, params));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDelete(BookReadHistoryItem currentBookItem) {
    }

    @Override
    public void onItemRemove(BookReadHistoryItem currentBookItem) {

    }

    /**
     * Clearing all items in the adapter leads to a refresh that also rechecks book states.
     */
    @Override
    public void onItemsCleared() {
        refreshData();
    }

    @Override
    public void okClick() {
        // Deletes before logging, so the dialog's confirm event is logged after the list has
        // already been updated.
        deleteSelectedRecords();
        if (getActivity() != null) {
            BiReporter.reportCloudyBookshelf(getActivity(), "alertOk", "click", 0, "");
            if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                BiLogEngine.getInstance().trackEvent("51-2-10", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("51-1-12", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
            }
        }
    }

    @Override
    public void onClose() {
        if (getActivity() != null) {
            BiReporter.reportCloudyBookshelf(getActivity(), "alertClose", "click", 0, "");
        }
    }

    @Override
    public void cancelClick() {
        if (getActivity() != null) {
            BiReporter.reportCloudyBookshelf(getActivity(), "alertCancel", "click", 0, "");
            if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                BiLogEngine.getInstance().trackEvent("51-2-11", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("51-1-13", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
            }
        }
    }

    /**
     * Removes the selected records from the in-memory list, deletes them from the database on a
     * background thread, then resets the selection UI. The grid is refilled if records remain;
     * otherwise manage mode ends and the empty view is shown.
     */
    private void deleteSelectedRecords() {
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                // Looks up each selected id in historyItemMap to get the record object, because
                // historyItems.remove matches by object equality.
                BookReadHistoryItem currentBookItem = historyItemMap.get(selectedIds.get(i));
                historyItems.remove(currentBookItem);
            }

            // Copies the ids because selectedIds is cleared just below, possibly before the
            // background task runs.
            ArrayList<Integer> ids = new ArrayList<>(selectedIds);
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                            AppDatabase.getInstance().getBookReadHistoryDao().deleteByBookIds(ids);
                        }
                    });

            ToastHelper.showToast(getActivity(), "删除成功", Toast.LENGTH_SHORT);
            selectedIds.clear();
            selectedCountView.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();

            if (historyItems != null && historyItems.size() > 0) {
                if (host != null) {
                    host.onSelectionChanged(0, true);
                }

                noNetView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // The adapter gets the same historyItems object, now without the deleted records,
                // without waiting for the database delete to finish.
                adapter.setHistoryData(shelfItems, historyItems);
            } else {
                if (host != null) {
                    host.onSelectionChanged(0, false);
                    host.setManageMode(false);
                }
                bottomRootLayout.setVisibility(View.GONE);

                noNetView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds every selected book that is loaded and not on the shelf, then reloads the shelf once
     * after the loop. The success toast and the event are issued even when the loop throws.
     */
    private void importSelectedBooks() {
        try {
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    BookReadHistoryItem currentBookItem = historyItemMap.get(selectedIds.get(i));

                    if (currentBookItem != null && shelfItemMap != null && !shelfItemMap.containsKey(currentBookItem.getBookId())) {
                        BookInfo bookInfo = toBookInfo(currentBookItem);
                        // Subtracts the loop index from the current time, giving each imported
                        // book a slightly different read time before it is converted to seconds.
                        bookInfo.setReadTimer(AppHelper.millisToSeconds(System.currentTimeMillis() - i));
                        BookShelfManager2.getInstance().addBookAndSync(bookInfo, currentBookItem.getChapterIndex(), false, false, true);
                    }
                }
                BookShelfManager2.getInstance().reloadBookShelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before updateAddButton, so the button style is computed from the rebuilt
        // shelfItemMap.
        loadData();
        updateAddButton();
        ToastHelper.showToast(getActivity(), "加入书架成功", Toast.LENGTH_SHORT);

        if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
            BiLogEngine.getInstance().trackEvent("51-2-8", "click", new HashMap<>());
        } else {
            BiLogEngine.getInstance().trackEvent("51-1-10", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
        }
    }

    /**
     * Grey text and the disabled icon when no selected book can be added; dark text and the normal
     * icon otherwise.
     */
    private void updateAddButton() {
        if (countAddableBooks() == 0) {
            addView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            addView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add_no, 0, 0, 0);
        } else {
            addView.setTextColor(getResources().getColor(R.color.color_ff444444));
            addView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add, 0, 0, 0);
        }
    }

    /**
     * Same styling rule as the add button, driven only by whether anything is selected.
     */
    private void updateDeleteButton() {
        if (selectedIds.size() == 0) {
            deleteView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            deleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete_no, 0, 0, 0);
        } else {
            deleteView.setTextColor(getResources().getColor(R.color.color_ff444444));
            deleteView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete, 0, 0, 0);
        }
    }

    /**
     * Counts selected ids that have a loaded record and are not on the shelf. For example,
     * selected {1, 2, 3} with book 2 on the shelf gives 2. Ids missing from historyItemMap are not
     * counted.
     */
    private int countAddableBooks() {
        if (selectedIds != null && selectedIds.size() > 0) {
            int size = 0;
            for (int i = 0; i < selectedIds.size(); i++) {
                BookReadHistoryItem currentBookItem = historyItemMap.get(selectedIds.get(i));

                if (currentBookItem != null && shelfItemMap != null && !shelfItemMap.containsKey(currentBookItem.getBookId())) {
                    size++;
                }
            }
            return size;
        }
        return 0;
    }

    /**
     * Always clears the selection first. State 1 shows the bottom bar with nothing selected, 2
     * selects every loaded record, and 3 leaves the selection empty; each of these logs its event.
     * Any other value only clears. The result then goes to the adapter, the count label and both
     * buttons.
     */
    public void setSelectMode(boolean enableEdit, int state) {
        try {
            selectedIds.clear();
            // This method only ever shows the bottom bar, in state 1; hiding it is left to
            // hideBottomBar.
            if (state != 1) {
                if (state == 2) {
                    if (historyItems != null && historyItems.size() > 0) {
                        for (int i = 0, j = historyItems.size(); i < j; i++) {
                            selectedIds.add(historyItems.get(i).getBookId());
                        }
                    }

                    if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                        BiLogEngine.getInstance().trackEvent("51-2-6", "click", new HashMap<>());
                    } else {
                        BiLogEngine.getInstance().trackEvent("51-1-8", "click",
                                BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                    }
                } else if (state == 3) {
                    if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                        BiLogEngine.getInstance().trackEvent("51-2-7", "click", new HashMap<>());
                    } else {
                        BiLogEngine.getInstance().trackEvent("51-1-9", "click",
                                BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                    }
                }
            } else {
                bottomRootLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                    BiLogEngine.getInstance().trackEvent("51-2-1", "click", new HashMap<>());
                } else {
                    BiLogEngine.getInstance().trackEvent("51-1-1", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, pageCode, traceParams));
                }
            }

            adapter.setSelectionState(selectedIds, enableEdit);
            adapter.notifyDataSetChanged();
            selectedCountView.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh request bean from the records held now and sends it with a
     * ReadHistoryResponseListener that wraps this fragment. The lock is on the fragment instance,
     * and exceptions are printed and dropped.
     */
    public void checkBookStates() {
        synchronized (this) {
            try {
                CheckBookStateBean checkBook = new CheckBookStateBean();
                // Sends the ids and chapter counts of the history held at call time; reload and
                // refreshData call it from onHistoryLoaded, once the list is the one just queried.
                for (BookReadHistoryItem item : historyItems) {
                    checkBook.addBook(item.getBookId(), item.getChapterCount());
                }
                ShelfApi.instance().checkBookState(getActivity(), checkBook, new ReadHistoryResponseListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the display fields of a history record into a new BookInfo for the shelf manager. A
     * last-read time that fails to parse leaves the read time unset, and the object is still
     * returned.
     */
    public BookInfo toBookInfo(BookReadHistoryItem item) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setSiteBookID(item.getBookId());
        bookInfo.setName(item.getBookName());
        bookInfo.setAuthor(item.getAuthor());
        bookInfo.setCopyrightName(item.getCopyrightName());
        bookInfo.setChapterCount(item.getChapterCount());
        bookInfo.setImageUrl(item.getBookCover());
        bookInfo.setSource(item.getSource());

        try {
            // The stored time is a string that is parsed to milliseconds and then converted to
            // seconds.
            long millis = Util.Time.string2Millis(item.getLastReadTime());
            bookInfo.setReadTimer(AppHelper.millisToSeconds(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * Gathers the book ids held by the visible view holders (one holder can hold several), logs a
     * show event only for keys not logged in the previous pass, then makes this pass the new
     * baseline. For example, going from {A, B} on screen to {B, C} logs only C, and A will be
     * logged again if it comes back.
     */
    public void findVisibleItem() {
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> infos = new HashMap<>();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            // Positions with no bound holder, or holders of another type, fail this check and are
            // skipped.
            if (viewHolder instanceof ReadHistoryAdapter.HistoryViewHolder) {
                for (Integer id : ((ReadHistoryAdapter.HistoryViewHolder) viewHolder).bookIds) {
                    BiInfo info;
                    // Uses the same event ids that onItemOpen logs for clicks, but with the show
                    // action.
                    if (getActivity() != null && ((ReadHistoryActivity) getActivity()).tabHidden) {
                        info = new BiInfo(id, "", "51-2-3", "show", "");
                    } else {
                        info = new BiInfo(id, "", "51-1-4", "show", "");
                    }
                    infos.put(info.key, info);
                }
            }
        }

        for (Map.Entry<String, BiInfo> item : infos.entrySet()) {
            if (visibleBiInfos.containsKey(item.getKey())) {
                continue;
            }
            BiInfo info = item.getValue();
            HashMap<String, String> params = new HashMap<>();
            params.put("bookId", "" + info.sid);
            BiLogEngine.getInstance().trackEvent(info.eventId, info.action,
                    BiLogEngine.getInstance().buildExtraParams(0, pageCode, params));
        }

        // Replaced rather than merged, so rows that scroll off drop out of the set.
        visibleBiInfos.clear();
        visibleBiInfos.putAll(infos);
    }
}
