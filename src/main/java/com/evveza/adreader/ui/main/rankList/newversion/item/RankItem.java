/*
 * Shows one ranking list of books as a page inside a RankListFragment, with a screening bar that
 * opens either a popup of tab names or a panel of tabs and labels. loadData is the entry point:
 * refreshParams derives the channel, rank and label from the list presenter, the screening UI is
 * built, and preloaded books are bound or loadRankBooks asks the item presenter for a first page.
 * Results come back through showBooks or showLoadError, which hop to the UI thread before
 * onBooksLoaded or onListError update the list, the no-net view and the refresh layout.
 * setListPresenter and setPresenter must be called before loadData, which returns early while
 * either presenter is null. Exposure, click and show events go to BiLogEngine, keyed by the trace,
 * baseKey and clickKey chain that setTrace builds.
 */
package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.newversion.RankListContract;
import com.evveza.adreader.ui.main.rankList.newversion.RankListFragment;
import com.evveza.adreader.ui.main.rankList.newversion.adapter.RankListAdapter2;
import com.evveza.adreader.ui.main.rankList.newversion.adapter.RankMenuAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.pop.RankScreeningPopup;
import com.evveza.adreader.ui.main.rankList.newversion.pop.adapter.SimpleAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model3.RankItemData;
import app.model3.RankTag;
import screening.ScreeningOption;

/**
 * Acts both as the item view driven by RankItemContract.Presenter and as the listener for taps
 * that RankListAdapter2 forwards from its rows.
 */
public class RankItem extends BasePageFragment implements RankItemContract.RankItemView, RankListAdapter2.RankListListener {

    /**
     * Key into the list presenter's filter tab map; it is also compared with the parent's selected
     * title to decide whether this page is the one on screen.
     */
    public String rankName;
    private String trace;

    /**
     * Set when a pull-to-refresh starts; finishRefreshing measures from it.
     */
    private long refreshStartMs;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout topBackground;
    private ConstraintLayout screeningRoot;
    private TextView screeningLeftText;
    private ConstraintLayout screeningRightRoot;
    private ConstraintLayout screeningRightRootPop;
    private TextView screeningText;
    private ImageView screeningImage;
    private View noNetView;
    private ConstraintLayout screeningContainer;
    private FrameLayout screeningTop;
    private FrameLayout maskView;
    private TextView screeningSelectText;
    private TabControlView tabControl;
    private TextView cancelButton;
    private TextView confirmButton;
    private RecyclerView labelRecycler;
    private SimpleAdapter popAdapter;
    private RankMenuAdapter labelAdapter;
    private GridLayoutManager gridLayoutManager;
    private RankScreeningPopup screeningPopup;
    private View rootView;
    private RankListAdapter2 adapter;
    /**
     * Backing list handed to the adapter; after a refresh it holds the two header rows from
     * buildHeaderItems followed by the loaded books.
     */
    private List<RankItemData.RankBook> books = new ArrayList<>();
    private final HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Stamped only when this page is the parent's current page; the schedule methods measure their
     * minimum loading time from it.
     */
    private long loadStartMs;
    /**
     * Sum of every dy seen in onScrolled since the last reset in refreshParams or
     * refreshPageItemFragment.
     */
    private int scrollOffset;
    /**
     * Banner height minus scrollOffset, applied as the height of screeningTop.
     */
    private int stickyHeight;
    /**
     * Stays false until the first onScrolled call, so the sticky screening bar cannot appear on
     * that first call.
     */
    private boolean scrollReported = false;
    private String displayName;
    private int itemType;
    /**
     * Blocks loadData from running again until showNoNetViews or resetLoading clears it.
     */
    private boolean requesting = false;
    private int itemIndex;
    private int moduleType;
    private int defaultIndex;
    private String rankCode;
    private int rankId;
    /**
     * True from loadRankBooks until showBooks or showLoadError; refreshPageItemFragment does
     * nothing while it is set.
     */
    private boolean loadInFlight = false;
    private int classifyIndex;
    private int subIndex;
    private int labelIndex;
    private int channelId;
    /**
     * Remembers, per tab value, which label position the panel last selected; hideScreening,
     * onLazyLoad and refreshParams clear it.
     */
    private Map<String, Integer> indexByKey = new HashMap<>();
    private RankListContract.Presenter listPresenter;
    private RankItemContract.Presenter itemPresenter;
    private List<ScreeningOption> screeningOptions = new ArrayList<>();
    private List<RankTag> labelTags = new ArrayList<>();
    private RankTag selectedLabel;
    private String currentKey;
    /**
     * Set by restoreBooks so the next onLazyLoad binds those books through loadData; cleared once
     * loadData binds them.
     */
    private boolean hasPendingData;
    /**
     * Exposure keys seen on the previous visibility pass; findVisibleItem reports only keys absent
     * from it.
     */
    private final Map<String, BiInfo> exposedInfos = new HashMap<>();
    private String baseKey;
    private String clickKey;
    private String selectedTitle;
    /**
     * Bundle keys written by newInstance and read back once in onCreateView.
     */
    private static final String ARG_TRACE = "rank_item_trace";
    private static final String ARG_INDEX = "rank_item_index";
    private static final String ARG_DISPLAY_NAME = "rank_item_displayName";
    private static final String ARG_TYPE = "rank_item_type";
    private static final String ARG_NAME = "rank_item_name";

    /**
     * Fills the popup with one option per comma-separated tab name and preselects the one matching
     * the current classify label.
     */
    private void loadScreeningOptions() {
        screeningOptions.clear();
        // Tab names are one comma-separated string per rank name, held in a StringBuilder.
        StringBuilder tabNames = listPresenter.getFilterTabMap().get(rankName);
        // A missing or empty tab name list leaves the option list cleared and the popup
        // adapter's data unchanged.
        if (tabNames == null || tabNames.toString().length() == 0) return;
        // For "A,B,C" this yields three options at positions 0, 1 and 2; if the label for
        // classifyIndex is "B", position 1 is preselected.
        String[] tabNameArray = tabNames.toString().split(",");
        for (int i = 0; i < tabNameArray.length; i++) {
            ScreeningOption option = new ScreeningOption(tabNameArray[i], R.drawable.vector_rank_pop_img);
            if (!TextUtils.isEmpty(tabNameArray[i]) && tabNameArray[i].equals(listPresenter.getLabel(classifyIndex))) {
                popAdapter.setSelectedIndex(i);
            }
            screeningOptions.add(option);
        }
        // The selected index is set before the data, so the highlight is already in place when the
        // options are shown.
        popAdapter.replaceAll(screeningOptions);
    }

    /**
     * Builds a new popup adapter on each call; loadData calls it every time for type 1 pages.
     */
    private void setupPopAdapter() {
        popAdapter = new SimpleAdapter(getActivity());
        screeningPopup.setAdapter(popAdapter);
        screeningPopup.setOnItemClickListener((adapter, item, position) -> onPopItemClick(adapter, item, position));
        loadScreeningOptions();
    }

    /**
     * Must run before initComponents and setListeners, which use these views.
     */
    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.book_rank_list_item_recyc);
        topBackground = rootView.findViewById(R.id.book_rank_list_top_bg);
        refreshLayout = rootView.findViewById(R.id.book_rank_list_refreshLayout);
        screeningRoot = rootView.findViewById(R.id.rank_screening_root);
        screeningLeftText = rootView.findViewById(R.id.item_rank_screening_left_tv);
        screeningRightRoot = rootView.findViewById(R.id.item_rank_screening_right_root);
        screeningRightRootPop = rootView.findViewById(R.id.item_rank_screening_right_root_pop);
        screeningText = rootView.findViewById(R.id.item_rank_screening_tv);
        screeningImage = rootView.findViewById(R.id.item_rank_screening_img);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);
        screeningContainer = rootView.findViewById(R.id.item_rank_screening);
        screeningTop = rootView.findViewById(R.id.item_rank_screening_top);
        maskView = rootView.findViewById(R.id.mask);
        tabControl = rootView.findViewById(R.id.item_rank_classify_select);
        screeningSelectText = rootView.findViewById(R.id.item_rank_classify_select_tv);
        labelRecycler = rootView.findViewById(R.id.item_rank_label_recyc);
        cancelButton = rootView.findViewById(R.id.item_rank_cancel);
        confirmButton = rootView.findViewById(R.id.item_rank_confirm);
        screeningImage.setImageResource(R.drawable.vector_item_rank_screening_img);
    }

    /**
     * The position is remembered under the current tab only when the label adapter accepts the
     * click.
     */
    private void onLabelClick(View view, RankTag item, int position) {
        if (labelAdapter.clickItem(position)) {
            indexByKey.put(currentKey, position);
        }
    }

    /**
     * Shows the labels of the newly chosen tab, restoring the label picked earlier for that tab or
     * else defaulting to the presenter's current sub name.
     */
    private void onTabSelected(String value, String tag) {
        // Rapid repeated taps are ignored.
        if (ClickUtil.isFastDoubleClick()) return;
        List<RankTag> items = listPresenter.findTags(value, rankName);
        Integer saved = indexByKey.get(value);
        if (saved == null) {
            // With no saved choice, the default is where the presenter's sub name sits in the new
            // list; indexOfLabel falls back to 0 when it is absent.
            defaultIndex = indexOfLabel(items, listPresenter.getSubName());
        }
        labelTags.clear();
        if (items != null) labelTags.addAll(items);
        labelAdapter.setItems(labelTags);
        labelAdapter.clickItem(saved != null ? saved : defaultIndex);
        // The chosen position is stored at once, so switching away and back to this tab restores
        // it.
        indexByKey.put(value, saved != null ? saved : defaultIndex);
        currentKey = value;
    }

    /**
     * Picking the option that is already the current label only moves the highlight; any other
     * option switches the tab, reloads from the first page and reports the click.
     */
    private void onPopItemClick(SimpleAdapter adapter, ScreeningOption item, int position) {
        popAdapter.setSelectedIndex(position);
        CharSequence title = item.getTitle();
        if (!title.toString().equals(listPresenter.getLabel(classifyIndex))) {
            listPresenter.selectTabByName(title.toString());
            loadRankBooks(true);
            reportRankClick();
        }
    }

    /**
     * Puts the selected title back on the panel and refills the tab control from the tab name
     * string, selecting the tab at classifyIndex.
     */
    private void restoreSelection() {
        try {
            screeningSelectText.setText(selectedTitle);
            StringBuilder tabNames = listPresenter.getFilterTabMap().get(rankName);
            if (tabNames == null || tabNames.toString().length() == 0) return;
            String[] items = tabNames.toString().split(",");
            tabControl.setItems(items, items);
            tabControl.setDefaultSelection(classifyIndex);
            // Seeds the remembered label for the current tab with labelIndex, so onTabSelected
            // restores it rather than computing a default.
            indexByKey.put(items[classifyIndex], labelIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both rows are inserted at index 0, so the cover row ends up at position 0 and the screening
     * row at position 1, ahead of any books already in the list.
     */
    private void buildHeaderItems() {
        RankItemData.RankBook headerItem = new RankItemData.RankBook();
        headerItem.screeningLabel = displayName;
        headerItem.flag = itemType;
        headerItem.screeningText = listPresenter.getScreeningText(classifyIndex, subIndex, labelIndex);
        books.add(0, headerItem);
        RankItemData.RankBook countItem = new RankItemData.RankBook();
        countItem.cover = listPresenter.getFilterImageUrl(subIndex);
        countItem.rankName = rankName;
        books.add(0, countItem);
        screeningLeftText.setText(displayName);
        // The screening text from the presenter is shared by the header row, the sticky bar and
        // the panel title.
        selectedTitle = headerItem.screeningText;
        screeningText.setText(selectedTitle);
        screeningSelectText.setText(selectedTitle);
    }

    /**
     * Exposure pass for the rows now on screen; it runs only on the page whose rankName matches
     * the parent's selected title.
     */
    public void findVisibleItem() {
        if (gridLayoutManager == null || listPresenter == null || getParentFragment() == null) return;
        String title = ((RankListFragment) getParentFragment()).getSelectedTitle();
        if (!rankName.equals(title)) return;
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> current = new HashMap<>();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RankListAdapter2.RankItemViewHolder) {
                RankListAdapter2.RankItemViewHolder itemHolder = (RankListAdapter2.RankItemViewHolder) holder;
                // One row can carry several book ids, and each id becomes its own exposure entry.
                if (itemHolder.bookIds != null && itemHolder.bookIds.size() > 0) {
                    for (Integer id : itemHolder.bookIds) {
                        BiInfo info = new BiInfo(id, "", "44-2-4", "show", "");
                        current.put(info.key, info);
                    }
                }
            } else if (holder instanceof RankListAdapter2.FootViewHolder) {
                // A footer on screen reports the page show event on every pass; it is not
                // deduplicated like the book entries.
                reportPageEvent("show");
            }
        }
        // Only items that were not visible on the previous pass get an exposure event
        for (Map.Entry<String, BiInfo> entry : current.entrySet()) {
            if (!exposedInfos.containsKey(entry.getKey())) {
                BiInfo info = entry.getValue();
                Map<String, String> params = new HashMap<>();
                params.put("bookId", "" + info.sid);
                params.put("channelId", "" + channelId);
                params.put("rankId", "" + rankId);
                if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
                params.put("type", "" + itemType);
                BiLogEngine.getInstance().trackEvent(info.eventId, info.action, BiLogEngine.getInstance().buildExtraParams(info.sid, clickKey, params));
            }
        }
        // Replacing the set rather than merging it means a book that scrolls out and back in is
        // reported again: passes {a,b}, {b,c}, {a} report a and b, then c, then a.
        exposedInfos.clear();
        exposedInfos.putAll(current);
    }

    /**
     * Applies a page of results: a refresh rebuilds the list with headers, a load-more appends,
     * and an empty result ends paging or shows the empty state.
     */
    private void onBooksLoaded(boolean isRefresh, List<RankItemData.RankBook> list, boolean hasMore) {
        hideParentLoading();
        if (isRefresh) {
            finishRefreshing();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (list != null && list.size() > 0) {
            adapter.setHasEmpty(false);
            scheduleShowContent();
            // A refresh clears the list and adds new headers before the books, so the header rows
            // are never doubled.
            if (isRefresh) {
                books.clear();
                buildHeaderItems();
                books.addAll(list);
                adapter.setBooks(books);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendBooks(list);
            }
            // The presenter's hasMore flag decides paging: type 2 pages show a footer at the end,
            // others show the no-more-data title text.
            if (!hasMore) {
                refreshLayout.setEnableLoadMore(false);
                if (itemType == 2) {
                    adapter.setHasFoot(true);
                } else {
                    adapter.updateTitle(getString(R.string.item_no_load_text), false);
                }
            } else {
                refreshLayout.setEnableLoadMore(true);
                adapter.setHasFoot(false);
            }
            adapter.notifyDataSetChanged();
            // Posted so the exposure pass runs after the new rows are laid out.
            recyclerView.post(() -> updateVisibleItems());
        } else if (isRefresh) {
            scheduleShowEmpty();
        } else {
            refreshLayout.setEnableLoadMore(false);
            if (itemType == 2) {
                adapter.setHasFoot(true);
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateTitle(getString(R.string.item_no_load_text), false);
            }
        }
    }

    /**
     * Keeps existing content on failure: with rows present a refresh shows a toast and a load-more
     * shows a retryable error title; with no rows the no-net view is shown.
     */
    private void onListError(boolean isRefresh) {
        hideParentLoading();
        if (isRefresh) {
            finishRefreshing();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The header rows count here, so once they exist a failed refresh keeps the list instead
        // of showing the no-net view.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (isRefresh) {
                listPresenter.showToast(getActivity().getString(R.string.http_error));
            } else if (adapter != null) {
                adapter.updateTitle(getString(R.string.item_load_error_text), true);
            }
        } else {
            scheduleShowNoNet();
        }
    }

    private void updateVisibleItems() {
        findVisibleItem();
    }

    /**
     * Removes only the first row whose bookId matches; rows with a null bookId are skipped.
     */
    private void removeBookById(int bookId) {
        for (int i = 0; i < adapter.getBookItems().size(); i++) {
            if (adapter.getBookItems().get(i).bookId != null && bookId == adapter.getBookItems().get(i).bookId) {
                adapter.getBookItems().remove(i);
                adapter.notifyItemRemoved(i);
                // Rows after the removed one are rebound so their positions stay consistent.
                adapter.notifyItemRangeChanged(i, adapter.getBookItems().size());
                break;
            }
        }
    }

    /**
     * Hides the no-net view and, only when this page is the parent's current page, starts the
     * parent's loading indicator and the minimum-time clock.
     */
    private void prepareLoading() {
        if (getParentFragment() instanceof RankListFragment) {
            if (noNetView != null) noNetView.setVisibility(View.GONE);
            if (noNetView != null) noNetView.setVisibility(View.GONE);
            if (((RankListFragment) getParentFragment()).currentIndex == itemIndex) {
                // Pages loaded off screen keep an older loadStartMs, so their schedule delays
                // usually work out to 0.
                loadStartMs = SystemClock.currentThreadTimeMillis();
                ((RankListFragment) getParentFragment()).setLoadingVisible(true);
            }
        }
    }

    /**
     * Type 1 pages open the popup anchored under the bar's right side and report the click.
     */
    private void onPopupClick(View view) {
        if (screeningPopup != null) {
            screeningPopup.showAt(screeningRightRoot);
            reportScreeningClick();
        }
    }

    private void onScreeningClick(View view) {
        showScreening();
    }

    private void onMaskClick(View view) {
        hideScreening();
    }

    private void onRetryClick(View view) {
        loadRankBooks(true);
    }

    private void onCancelClick(View view) {
        hideScreening();
    }

    /**
     * Hides the panel first, then applies the chosen tab and label only when online and only if
     * either differs from the presenter's current values.
     */
    private void onConfirmClick(View view) {
        hideScreening();
        if (listPresenter != null) {
            if (Util.Network.isConnected()) {
                String tab = tabControl.getChecked();
                String label = labelAdapter.getCurrentLabel();
                // changed tells the presenter whether the tab itself moved; keeping the tab but
                // changing the label passes false.
                boolean changed = !tab.equals(listPresenter.getLabel(classifyIndex));
                if (changed || !label.equals(listPresenter.getSubName())) {
                    // No books are requested here; the new selection goes only to the list
                    // presenter.
                    listPresenter.selectTabAndSub(tab, label, changed);
                    reportRankClick();
                }
            } else {
                listPresenter.showToast(getString(R.string.http_error));
            }
        }
    }

    private void onPopRootClick(View view) {
        hideScreening();
    }

    private void onTopClick(View view) {
        hideScreening();
    }

    /**
     * The three run methods are the Runnables that the schedule methods post with a delay.
     */
    private void runShowContent() {
        showContentViews();
    }

    private void runShowEmpty() {
        showEmptyViews();
    }

    private void runShowNoNet() {
        showNoNetViews();
    }

    /**
     * Asks for the next page; this is the only path that passes false as the last loadBooks
     * argument.
     */
    private void loadMore() {
        if (getActivity() == null) return;
        itemPresenter.loadBooks(getActivity(), rankId, moduleType, rankCode, false);
    }

    /**
     * Creates a page whose arguments are read only on the first onCreateView; index is compared
     * with the parent's current page before the loading indicator is shown.
     */
    public static RankItem newInstance(String trace, int index, String displayName, int type, String rankName) {
        RankItem item = new RankItem();
        Bundle args = new Bundle();
        args.putString(ARG_TRACE, trace);
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_DISPLAY_NAME, displayName);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_NAME, rankName);
        item.setArguments(args);
        return item;
    }

    /**
     * Always passes true to loadBooks; isRefresh only decides whether the loading overlay is
     * prepared, so pull-to-refresh, which passes false, skips the overlay but still reloads from
     * the first page.
     */
    private void loadRankBooks(boolean isRefresh) {
        if (getActivity() == null) return;
        if (isRefresh) prepareLoading();
        loadInFlight = true;
        itemPresenter.loadBooks(getActivity(), rankId, moduleType, rankCode, true);
    }

    private void hideParentLoading() {
        if (getParentFragment() instanceof RankListFragment) {
            ((RankListFragment) getParentFragment()).setLoadingVisible(false);
        }
    }

    /**
     * Wires the bar, mask, retry, panel buttons, scrolling and refresh callbacks; type 1 bars open
     * the popup and every other type opens the panel.
     */
    private void setListeners() {
        if (itemType == 1) {
            screeningRoot.setOnClickListener(this::onPopupClick);
        } else {
            screeningRoot.setOnClickListener(this::onScreeningClick);
        }
        maskView.setOnClickListener(this::onMaskClick);
        noNetView.setOnClickListener(this::onRetryClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, an exposure pass runs and the sticky area takes its latest
                // height.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) screeningTop.getLayoutParams();
                    lp.height = stickyHeight;
                    screeningTop.setLayoutParams(lp);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // With a 300 px banner and 120 px scrolled, stickyHeight is 180.
                stickyHeight = adapter.getBannerHeight() - scrollOffset;
                // The sticky screening bar is shown once the cover row at position 0 has scrolled
                // off, and hidden when it returns.
                if (gridLayoutManager.findFirstVisibleItemPosition() >= 1) {
                    if (scrollReported) screeningRoot.setVisibility(View.VISIBLE);
                } else {
                    screeningRoot.setVisibility(View.GONE);
                }
                // The first scroll event also triggers one exposure pass and applies the sticky
                // height.
                if (!scrollReported) {
                    scrollReported = true;
                    findVisibleItem();
                    applyStickyHeight();
                }
            }
        });
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stamped before loading so finishRefreshing can keep the header up for its
                // minimum time.
                refreshStartMs = SystemClock.currentThreadTimeMillis();
                loadRankBooks(false);
            }
        });
        screeningRightRootPop.setOnClickListener(this::onPopRootClick);
        screeningTop.setOnClickListener(this::onTopClick);
    }

    /**
     * Copies stickyHeight onto the sticky area above the panel.
     */
    private void applyStickyHeight() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) screeningTop.getLayoutParams();
        lp.height = stickyHeight;
        screeningTop.setLayoutParams(lp);
    }

    // Keeps the loading state visible for at least 500 ms
    private void scheduleShowContent() {
        // With loadStartMs 1000 and now 1200 the delay is 300 ms; at 1700 or later the negative
        // value is clamped to 0.
        long remaining = 500L - (SystemClock.currentThreadTimeMillis() - loadStartMs);
        if (remaining < 0L) remaining = 0L;
        recyclerView.postDelayed(this::runShowContent, remaining);
    }

    private void showContentViews() {
        noNetView.setVisibility(View.GONE);
        topBackground.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same minimum-time delay as scheduleShowContent, before the empty state appears.
     */
    private void scheduleShowEmpty() {
        long remaining = 500L - (SystemClock.currentThreadTimeMillis() - loadStartMs);
        if (remaining < 0L) remaining = 0L;
        recyclerView.postDelayed(this::runShowEmpty, remaining);
    }

    /**
     * The empty state keeps the two header rows and sets the adapter's empty flag instead of
     * hiding the list.
     */
    private void showEmptyViews() {
        noNetView.setVisibility(View.GONE);
        topBackground.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        books.clear();
        refreshLayout.setEnableLoadMore(false);
        buildHeaderItems();
        adapter.setBooks(books);
        adapter.setHasEmpty(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same delay, posted on the no-net view before it is shown.
     */
    private void scheduleShowNoNet() {
        long remaining = 500L - (SystemClock.currentThreadTimeMillis() - loadStartMs);
        if (remaining < 0L) remaining = 0L;
        noNetView.postDelayed(this::runShowNoNet, remaining);
    }

    /**
     * Clearing requesting lets a later loadData call run again.
     */
    private void showNoNetViews() {
        requesting = false;
        adapter.setHasEmpty(false);
        noNetView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        topBackground.setVisibility(View.GONE);
    }

    // The refresh header stays visible for at least one second
    private void finishRefreshing() {
        if (refreshLayout == null) return;
        long elapsed = SystemClock.currentThreadTimeMillis() - refreshStartMs;
        if (elapsed > 1000L) {
            refreshLayout.finishRefresh();
        } else {
            // After 300 ms elapsed the header closes with a 700 ms delay; after more than 1000 ms
            // it closes at once.
            refreshLayout.finishRefresh((int) (1000L - elapsed));
        }
    }

    /**
     * Returns the position of the first tag whose non-empty name equals label; a null or empty
     * list, or no match, gives 0.
     */
    private int indexOfLabel(List<RankTag> items, String label) {
        if (items == null || items.size() == 0) return 0;
        for (int i = 0; i < items.size(); i++) {
            RankTag item = items.get(i);
            if (item != null && !TextUtils.isEmpty(item.tagName) && item.tagName.equals(label)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fills the tabs, attaches the tab listener, then builds the label list.
     */
    private void initTabs() {
        restoreSelection();
        tabControl.setOnTabSelectedListener((value, tag) -> {
            onTabSelected(value, tag);
        });
        setupLabelList();
    }

    /**
     * The label adapter made here is replaced in setupLabelList; the presenter is constructed with
     * this page as its view.
     */
    private void initComponents() {
        new RankItemPresenter(this);
        screeningPopup = new RankScreeningPopup(getActivity());
        gridLayoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new RankListAdapter2(getActivity(), this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext(), 1));
        labelAdapter = new RankMenuAdapter();
    }

    /**
     * Called from the header's screening row; a type 1 page anchors the popup to the tapped view
     * instead of the sticky bar.
     */
    @Override
    public void onScreeningBarClick(RankItemData.RankBook item, View view) {
        if (itemType == 1) {
            screeningPopup.showAt(view);
            reportScreeningClick();
        } else {
            showScreening();
        }
    }

    @Override
    public void onBookClick(RankItemData.RankBook item) {
        int bookId = item.bookId;
        Map<String, String> params = new HashMap<>();
        params.put("bookId", "" + bookId);
        params.put("channelId", "" + channelId);
        params.put("rankId", "" + rankId);
        if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
        params.put("type", "" + itemType);
        // The click is reported under clickKey, and a derived key for the same event is passed as
        // the last openLink argument.
        BiLogEngine.getInstance().trackEvent("44-2-4", "click", BiLogEngine.getInstance().buildExtraParams(bookId, clickKey, params));
        String tag = BiLogEngine.getInstance().buildEventKey(clickKey, "44-2-4", "" + bookId);
        AppHelper.openLink(getActivity(), item.jumpUrl, "", tag);
    }

    /**
     * With the first label selected this opens the classify screen for the channel; otherwise the
     * presenter opens the list for the selected tag, and nothing happens without one.
     */
    @Override
    public void onMoreClick() {
        if (labelIndex == 0) {
            String tag = reportPageEvent("click");
            BookClassifyActivity.start(getActivity(), "" + channelId, tag);
        } else {
            if (selectedLabel != null) {
                itemPresenter.openBookList(channelId, selectedLabel.tagId, moduleType);
            }
        }
    }

    /**
     * Reports a tap on the screening bar; the tag id, or 0 with no tag, is the event's id under
     * baseKey.
     */
    public void reportScreeningClick() {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "" + channelId);
        params.put("rankId", "" + rankId);
        if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
        BiLogEngine.getInstance().trackEvent("44-2-2", "click", BiLogEngine.getInstance().buildExtraParams(selectedLabel != null ? selectedLabel.tagId : 0, baseKey, params));
    }

    /**
     * Same parameters as reportScreeningClick under a different event id, sent after the screening
     * choice changes.
     */
    public void reportRankClick() {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "" + channelId);
        params.put("rankId", "" + rankId);
        if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
        BiLogEngine.getInstance().trackEvent("44-2-3", "click", BiLogEngine.getInstance().buildExtraParams(selectedLabel != null ? selectedLabel.tagId : 0, baseKey, params));
    }

    /**
     * Reports the page being shown, keyed by rankId under the trace; like findVisibleItem it runs
     * only for the page on screen.
     */
    public void reportShowEvent(String action) {
        if (listPresenter == null || getParentFragment() == null) return;
        String title = ((RankListFragment) getParentFragment()).getSelectedTitle();
        if (!rankName.equals(title)) return;
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "" + channelId);
        params.put("rankId", "" + rankId);
        if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
        params.put("type", "" + itemType);
        params.put("isSelected", "1");
        BiLogEngine.getInstance().trackEvent("44-2-1", action, BiLogEngine.getInstance().buildExtraParams(rankId, trace, params));
    }

    /**
     * "show" and "click" track the same event; only "click" returns a derived key, while "show"
     * and any other action return clickKey, and other actions track nothing.
     */
    public String reportPageEvent(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "" + channelId);
        params.put("rankId", "" + rankId);
        if (selectedLabel != null) params.put("labelId", "" + selectedLabel.tagId);
        if ("show".equals(action)) {
            BiLogEngine.getInstance().trackEvent("44-2-5", action, BiLogEngine.getInstance().buildExtraParams(0, clickKey, params));
        } else if ("click".equals(action)) {
            BiLogEngine.getInstance().trackEvent("44-2-5", action, BiLogEngine.getInstance().buildExtraParams(0, clickKey, params));
            return BiLogEngine.getInstance().buildEventKey(clickKey, "44-2-5", "0");
        }
        return clickKey;
    }

    /**
     * Turns the adapter footer off and starts a load-more through the refresh layout.
     */
    @Override
    public void onLoadEnd() {
        adapter.setHasFooter(false);
        refreshLayout.autoLoadMore();
    }

    /**
     * Ignores -1 and empty lists; removal is posted to the list's message queue.
     */
    public void onBookRemoved(int bookId) {
        if (bookId == -1) return;
        if (adapter == null || adapter.getBookItems() == null || adapter.getBookItems().size() <= 0) return;
        recyclerView.post(() -> removeBookById(bookId));
    }

    /**
     * Leaves books empty and no data pending, so a later onLazyLoad loads nothing and the page
     * waits for loadData.
     */
    public void resetLoading() {
        requesting = false;
        if (books.size() > 0) books.clear();
    }

    /**
     * Derives the channel, rank and label in a chain from rankName through the list presenter,
     * each step using the index before it.
     */
    public void refreshParams() {
        if (TextUtils.isEmpty(rankName)) return;
        classifyIndex = listPresenter.findTabIndexForFilter(rankName);
        channelId = listPresenter.getTabIdAt(classifyIndex);
        subIndex = listPresenter.indexOfItem(classifyIndex, rankName);
        rankId = listPresenter.getFilterChannelId(classifyIndex, subIndex);
        labelIndex = listPresenter.getSubIndexOf(classifyIndex, subIndex);
        selectedLabel = listPresenter.getTagAt(classifyIndex, subIndex, labelIndex);
        // Without a tag, rankCode and moduleType keep their previous values.
        if (selectedLabel != null) {
            rankCode = selectedLabel.tagValue;
            moduleType = selectedLabel.tagType;
        }
        scrollOffset = 0;
        // Scroll state restarts at the top, so the sticky area goes back to the full banner height
        // and the sticky bar is hidden.
        stickyHeight = adapter.getBannerHeight() - scrollOffset;
        applyStickyHeight();
        screeningRoot.setVisibility(View.GONE);
        indexByKey.clear();
        // Clearing the exposure set makes every visible book report again after a data change.
        exposedInfos.clear();
        // Runs last because the event keys depend on the rankId and selectedLabel just derived.
        setTrace(trace);
    }

    /**
     * Appends rather than replaces; the books are bound on the next loadData, which onLazyLoad
     * triggers while hasPendingData is set.
     */
    public void restoreBooks(List<RankItemData.RankBook> list) {
        hasPendingData = true;
        if (list != null) books.addAll(list);
    }

    @Override
    public void onTagClick(BookClassifyBean.ClassifyBean label) {
        if (label == null || getActivity() == null || selectedLabel == null) return;
        String tag = reportPageEvent("click");
        // The label for the current classify index is the channel's name.
        String channelName = listPresenter.getLabel(classifyIndex);
        // moduleType 1 opens through the classify route and any other value through the module tag
        // route; both copy the tapped label's second tab configs.
        if (moduleType == 1) {
            BookClassifyBean.ClassifyBean classifyBean = new BookClassifyBean.ClassifyBean();
            classifyBean.secondTabConfigs = label.secondTabConfigs;
            ClassifyActivity.startFromClassify(getActivity(), channelId, channelName, label.id, label.name, selectedLabel.tagId, selectedLabel.tagName, classifyBean, tag);
        } else {
            BookClassifyBean.ModuleBean.ModuleTagBean tagBean = new BookClassifyBean.ModuleBean.ModuleTagBean();
            tagBean.secondTabConfigs = label.secondTabConfigs;
            ClassifyActivity.startFromModuleTag(getActivity(), channelId, channelName, label.id, label.name, selectedLabel.tagId, selectedLabel.tagName, tagBean, tag);
        }
    }

    @Override
    public void showBooks(List<RankItemData.RankBook> books, boolean isRefresh, boolean hasMore) {
        // The flag is cleared even when the view is gone, so a later refresh is not blocked.
        loadInFlight = false;
        if (noNetView == null || getActivity() == null) return;
        // Results may arrive off the main thread, so view updates are posted to the UI thread.
        YYHandler.getInstance().runOnUi(() -> onBooksLoaded(isRefresh, books, hasMore));
    }

    @Override
    public void showLoadError(boolean isRefresh) {
        loadInFlight = false;
        if (noNetView == null || getActivity() == null || listPresenter == null) return;
        YYHandler.getInstance().runOnUi(() -> onListError(isRefresh));
    }

    /**
     * Opens the panel: the parent's tab mask is shown, paging is disabled and the mask's bottom
     * margin is set to the value the presenter returns; hideScreening reverses these.
     */
    public void showScreening() {
        applyStickyHeight();
        screeningContainer.setVisibility(View.VISIBLE);
        screeningTop.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        if (listPresenter != null) {
            int bottomMargin = listPresenter.setTabMaskVisible(true);
            listPresenter.setPagingEnabled(false);
            if (maskView != null) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) maskView.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                maskView.setLayoutParams(lp);
            }
        }
        restoreSelection();
        // Labels are reloaded and labelIndex reselected on every open, so choices left unconfirmed
        // earlier are discarded.
        labelTags.clear();
        List<RankTag> filterTags = listPresenter.getFilterTags(classifyIndex, subIndex);
        if (filterTags != null) labelTags.addAll(filterTags);
        labelAdapter.setItems(labelTags);
        labelAdapter.clickItem(labelIndex);
        reportScreeningClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused; when recreated it is detached from its old parent
        // and returned without reading the arguments again.
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_book_rank_item, null);
        Bundle args = getArguments();
        trace = args.getString(ARG_TRACE);
        displayName = args.getString(ARG_DISPLAY_NAME);
        itemType = args.getInt(ARG_TYPE);
        itemIndex = args.getInt(ARG_INDEX);
        rankName = args.getString(ARG_NAME);
        bindViews();
        initComponents();
        setListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending presenter work is cancelled so no results are delivered after detaching.
        if (itemPresenter != null) {
            itemPresenter.cancel();
        }
    }

    /**
     * Binds books left by restoreBooks; with books already shown it reports the page show and, if
     * nothing was recorded yet, runs an exposure pass; with neither it does nothing.
     */
    @Override
    protected void onLazyLoad() {
        indexByKey.clear();
        if (hasPendingData || books.size() <= 0) {
            if (hasPendingData) loadData();
        } else {
            reportShowEvent("click");
            if (exposedInfos.size() == 0) findVisibleItem();
        }
    }

    /**
     * Scrolls to the top and starts a pull-style refresh, which reaches loadRankBooks through the
     * onRefresh listener; skipped while a load is in flight.
     */
    public void refreshPageItemFragment() {
        if (refreshLayout == null || recyclerView == null || loadInFlight) return;
        scrollOffset = 0;
        stickyHeight = adapter.getBannerHeight() - scrollOffset;
        applyStickyHeight();
        screeningRoot.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Acts only while the panel is open, so repeated calls are harmless; it also discards the
     * per-tab label choices.
     */
    public void hideScreening() {
        try {
            if (screeningContainer.getVisibility() == View.VISIBLE) {
                screeningTop.setVisibility(View.GONE);
                screeningContainer.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                if (listPresenter != null) {
                    listPresenter.setTabMaskVisible(false);
                    listPresenter.setPagingEnabled(true);
                }
                recyclerView.setSaveEnabled(false);
                indexByKey.clear();
            }
        } catch (Exception e) {
            log.LogUtil.d("BookRankList", "", e);
        }
    }

    /**
     * The page type as a string, for example "2".
     */
    public String getTypeKey() {
        return "" + itemType;
    }

    /**
     * Main entry point: derives parameters, builds the popup or panel for the type, then binds
     * preloaded books or requests a first page.
     */
    public void loadData() {
        if (itemPresenter == null || getActivity() == null || listPresenter == null || requesting) return;
        requesting = true;
        refreshParams();
        if (itemType == 1) {
            setupPopAdapter();
        } else {
            initTabs();
        }
        if (books.size() != 0) {
            buildHeaderItems();
            adapter.setBooks(books);
            // Fewer than 20 preloaded books counts as the last page: with 12 books load-more is
            // disabled and the end-of-list state is shown.
            if (books.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
                if (itemType == 2) {
                    adapter.setHasFoot(true);
                } else {
                    adapter.updateTitle(getString(R.string.item_no_load_text), false);
                }
            }
            adapter.notifyDataSetChanged();
            itemPresenter.onDataBound();
            hasPendingData = false;
            adapter.setHasEmpty(false);
            scheduleShowContent();
        } else {
            loadRankBooks(true);
        }
    }

    /**
     * Lays labels out in wrapping rows and selects labelIndex; each call installs a new label
     * adapter with its click listener.
     */
    public void setupLabelList() {
        labelTags.clear();
        List<RankTag> filterTags = listPresenter.getFilterTags(classifyIndex, subIndex);
        if (filterTags != null) labelTags.addAll(filterTags);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        labelRecycler.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new RankMenuAdapter();
        labelAdapter.setItems(labelTags);
        labelRecycler.setAdapter(labelAdapter);
        labelAdapter.clickItem(labelIndex);
        labelAdapter.setOnItemClickListener((view, item, position) -> {
            onLabelClick(view, item, position);
        });
    }

    public void setListPresenter(RankListContract.Presenter presenter) {
        listPresenter = presenter;
    }

    /**
     * baseKey is derived from the trace and rankId, and clickKey from baseKey plus the selected
     * tag id, or a fixed string when no tag is selected.
     */
    public void setTrace(String newTrace) {
        trace = newTrace;
        baseKey = BiLogEngine.getInstance().buildEventKey(trace, "44-2-1", "" + rankId);
        clickKey = BiLogEngine.getInstance().buildEventKey(baseKey, "44-2-2", "" + (selectedLabel != null ? selectedLabel.tagId : "88888888"));
    }

    /**
     * itemPresenter is set here; loadData returns early until it is.
     */
    @Override
    public void setPresenter(RankItemContract.Presenter presenter) {
        itemPresenter = presenter;
    }
}
