/*
 * Shows one channel's classification page: a 6-column grid of banner, section headers, theme cards
 * and module tags, with an optional horizontal navigation strip above it that tracks and drives
 * the grid's scroll position. The presenter loads data through loadClassifyPage, and
 * showClassifyPage hands the result to bindData on the UI thread, which rebuilds the shared items
 * list that both the grid adapter and the navigation sync read. Tapping a navigation entry locks
 * scroll-driven syncing for 500 ms while the grid scrolls, then flags the target item if the grid
 * cannot scroll further down. Load failures show the no-network view only when nothing has been
 * loaded yet; otherwise they show a toast.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookclassify.adapter.BookClassifyNavigationAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean.ClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean.ModuleBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean.SecondClassifyBean;
import com.evveza.adreader.ui.main.bookclassify.viewholder.BookClassifyBannerHolder;
import com.evveza.adreader.ui.main.bookclassify.viewholder.BookClassifyRenderObj;
import com.evveza.adreader.ui.main.bookclassify.viewholder.ClassifyTagHolder;
import com.evveza.adreader.ui.main.bookclassify.viewholder.ClassifyThemeHolder;
import com.evveza.adreader.ui.main.bookclassify.viewholder.ClassifyTitleHolder;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.evveza.adreader.fragment.FragmentStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookClassifyPageFragment extends BasePageFragment implements BookClassifyContract.ClassifyPageView {

    /**
     * Stays -1 until onCreateView reads the arguments; reportPageShow uses -1 to skip reporting
     * when the arguments have not been read yet.
     */
    public int channelId = -1;
    private final String CHANNEL_ID = "channelId";

    private View rootView;
    private RecyclerView navigationRv, contentRv;


    /**
     * Event key built in onCreateView from the passed trace, "43-1-1" and the channel id; it is
     * attached to every theme and tag item's BI data.
     */
    private String trace;
    private void reportVisibleItemsLater() {reportVisibleItems();}

    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;

    /**
     * Assigned only through setPresenter; every load path calls it without a null check, so
     * setPresenter must have run before onLazyLoad, refresh or retry.
     */
    private BookClassifyContract.BookClassifyPresenterView presenter;

    private ProDialogListener loadingHost;
    private String classifyTitle = "";
    private BookClassifyNavigationAdapter navigationAdapter;
    /**
     * Single source for the grid adapter, the scroll-to-navigation sync and findPositionByTitle;
     * bindData clears and refills it in place, so the adapter never holds a separate copy.
     */
    private final List<BookClassifyRenderObj> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout = null;

    private ClassifyContentAdapter contentAdapter = null;

    /**
     * Set while a navigation tap is scrolling the grid, so onScrolled does not reselect navigation
     * entries for the sections passed on the way.
     */
    private boolean scrollLocked = false;
    /**
     * pendingScroll and pendingPosition carry a downward jump across the scroll; the scroll
     * listener aligns pendingPosition once the grid goes idle.
     */
    private boolean pendingScroll;
    private int pendingPosition;
    private FragmentStateListener dialog;

    /**
     * Packs the arguments under "ChannelId", "ClassifyTitle" and "Trace"; onCreateView reads back
     * exactly these keys, so both sides must change together.
     */
    public static BookClassifyPageFragment newInstance(int channelId, String title, String trace) {

        BookClassifyPageFragment fragment = new BookClassifyPageFragment();

        Bundle args = new Bundle();
        args.putInt("ChannelId", channelId);
        args.putString("ClassifyTitle", title);
        args.putString("Trace", trace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached on the fragment; on a repeat call it is detached from its
        // previous parent first, because a view with a parent cannot be added to a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        if (getArguments() != null) {
            // A missing "ChannelId" argument yields 0, not -1, so once arguments exist
            // reportPageShow always reports.
            channelId = getArguments().getInt("ChannelId", 0);
            classifyTitle = getArguments().getString("ClassifyTitle", "");
            trace = getArguments().getString("Trace", "");
            // The trace is rewritten once, at first view creation; later view recreations return
            // the cached root and keep this key.
            trace = BiLogEngine.getInstance().buildEventKey(trace, "43-1-1", "" + channelId);
        }

        rootView = inflater.inflate(R.layout.module_fragment_book_classify_page, null);
        // The presenter is constructed with this view; the presenter field itself is only filled
        // by setPresenter.
        new BookClassifyPresenter(this);

        navigationRv = rootView.findViewById(R.id.navigation_rv);

        refreshLayout = rootView.findViewById(R.id.book_classify_page_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        noContentLayout = rootView.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(v -> {
            noContentLayout.setVisibility(View.GONE);
            if (loadingHost != null)
                loadingHost.showProDialog();
            // Retrying from the empty view hides it first; bindData or showLoadError later decides
            // which state view comes back.
            presenter.loadClassifyPage(channelId);
        });

        noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
        noNetLayout.setOnClickListener(this::onRetryClick);

        initNavigation();

        // The content list is rebuilt from scratch on first creation; data arrives later through
        // showClassifyPage.
        items.clear();
        contentRv = (RecyclerView) rootView.findViewById(R.id.book_classify_page_item_recyclerview);
        contentRv.setHasFixedSize(true);
        // Six spans per row is the base for the span lookup in ClassifyContentAdapter: 6 for
        // full-width rows, 3 for two theme cards per row, 2 for three tags per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6,
                RecyclerView.VERTICAL, false);
        contentRv.setLayoutManager(gridLayoutManager);
        // The cast assumes the default animator, which is a SimpleItemAnimator; turning off change
        // animations stops items from cross-fading on each notifyDataSetChanged.
        if (contentRv.getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) contentRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // a jump to an item below the visible range is finished once scrolling settles
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToContentItem(contentRv, pendingPosition);
                }

                // Exposure of tag items is reported only after scrolling stops, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    bindVisibleTags();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollLocked) return;

                // keep the navigation in step with the first visible section
                int firstIndex = gridLayoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so positions
                // outside the current items are skipped. Theme and tag items carry their section's
                // title, so the navigation follows the section rather than the single row.
                if (firstIndex < 0 || firstIndex >= items.size()) return;
                selectNavigation(items.get(firstIndex).title);
            }
        });

        contentAdapter = new ClassifyContentAdapter();

        contentRv.setAdapter(contentAdapter);
        // Gives the first layout time to finish before reporting which tag items are on screen.
        contentRv.postDelayed(this::bindVisibleTagsLater, 500);
        return rootView;
    }

    private void bindVisibleTagsLater() {bindVisibleTags();}

    /**
     * Loads only while items is empty, so returning to an already filled page does not reload it;
     * the state views are hidden and the dialog shown only when a loading host exists.
     */
    @Override
    protected void onLazyLoad() {
        if (items.size() <= 0) {
            if (loadingHost != null) {
                if (noNetLayout != null) noNetLayout.setVisibility(View.GONE);
                if (noContentLayout != null) noContentLayout.setVisibility(View.GONE);
                loadingHost.showProDialog();
            }
            presenter.loadClassifyPage(channelId);
        }
    }


    /**
     * Walks the grid's visible positions and passes the shared sharedState map to each visible
     * ClassifyTagHolder's reportExposure. When nothing is laid out, both ends are -1 and the
     * single lookup finds no tag holder. Any exception stops the walk for the remaining positions.
     */
    public void bindVisibleTags() {

        if (contentRv == null || contentRv.getLayoutManager() == null) return;

        GridLayoutManager gridLayoutManager =
                (GridLayoutManager) contentRv.getLayoutManager();

        int firstIndex = gridLayoutManager.findFirstVisibleItemPosition();
        int lastIndex  = gridLayoutManager.findLastVisibleItemPosition();

        for (int i = firstIndex; i <= lastIndex; i++) {
            try {

                BaseViewHolder holder =
                        (BaseViewHolder) contentRv.findViewHolderForAdapterPosition(i);

                if (holder instanceof ClassifyTagHolder) {

                    ClassifyTagHolder tagHolder =
                            (ClassifyTagHolder) holder;

                    tagHolder.reportExposure(sharedState);
                }

            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
    /**
     * Empties the map that every tag holder receives in bindVisibleTags.
     */
    public void clearTagStates() {
        sharedState.clear();
    }

    @Override
    public void setPresenter(BookClassifyContract.BookClassifyPresenterView presenterView) {
        presenter = presenterView;
    }

    public void setLoadingHost(ProDialogListener host) {
        loadingHost = host;
    }

    /**
     * Sends the "43-1-1" show event; setUserVisibleHint can call this before onCreateView has read
     * channelId, in which case nothing is sent.
     */
    public void reportPageShow() {
        if (channelId != -1) {
            BiLogEngine.getInstance().trackEvent("43-1-1", "show",
                    BiLogEngine.getInstance().buildParamMap(channelId, "43", ""));
        }
    }



    /**
     * Records the start of a pull-to-refresh; finishRefreshWithDelay measures from this value, and
     * it is set nowhere else.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        startTime = SystemClock.currentThreadTimeMillis();
        presenter.loadClassifyPage(channelId);
    }

    /**
     * Hides the no-network view and reloads; the dialog appears only when a loading host has been
     * set.
     */
    private void onRetryClick(View v) {
        noNetLayout.setVisibility(View.GONE);

        if (loadingHost != null) {
            loadingHost.showProDialog();
        }

        presenter.loadClassifyPage(channelId);
    }
    private long startTime;

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showClassifyPage(SecondClassifyBean secondClassifyBean, List<ModuleBean> moduleBeanList, BookClassifyBean.FirstClassifyBean firstClassifyBean, List<BookClassifyBean.NavigationBean> navigationBeanList) {
        // Drops results that arrive after the fragment lost its activity or was detached;
        // otherwise binding is posted to the UI thread, because the presenter may deliver from
        // another thread.
        if(getActivity()==null || !isAttached)
            return;
        YYHandler.getInstance().runOnUi(() ->  bindData(navigationBeanList, firstClassifyBean, secondClassifyBean, moduleBeanList));
    }

    /**
     * Rebuilds the whole page from one load result. It runs for both the first load and
     * pull-to-refresh, so it always closes the dialog and the refresh indicator before binding.
     */
    private void bindData(List<BookClassifyBean.NavigationBean> navigationBeanList, BookClassifyBean.FirstClassifyBean firstClassifyBean, SecondClassifyBean secondClassifyBean, List<ModuleBean> moduleBeanList) {
        if (loadingHost != null) {
            loadingHost.hideProDialog();
        }

        if (refreshLayout != null) {
            finishRefreshWithDelay();
        }

        // The navigation strip is used only with three or more entries; the parent's indicator
        // margin gets 20 dp while it is shown and 0 when it is hidden. The first entry starts
        // selected, and the strip becomes visible after 500 ms.
        if (navigationBeanList != null && navigationBeanList.size() > 2) {
            updateParentOffset(Util.Size.dp2px(20));
            navigationBeanList.get(0).selected = true;
            navigationRv.postDelayed(this::showNavigation, 500);
            navigationAdapter.setList(navigationBeanList);
            // Posted so the navigation list has laid out before its visible entries are reported.
            navigationRv.post(this::reportVisibleItemsLater);
        } else {
            navigationRv.setVisibility(View.GONE);
            updateParentOffset(0);
        }

        // items is rebuilt in order: banner, then the second-level classify header and themes,
        // then each module's header and tags. The adapter is notified as soon as the list is
        // rebuilt.
        items.clear();

        if (firstClassifyBean != null && firstClassifyBean.bannerList != null && firstClassifyBean.bannerList.size() > 0) {
            BookClassifyRenderObj object = new BookClassifyRenderObj();
            // colorIndex holds the view type (typeBanner, typeTitle, typeTheme or typeTag), which
            // getItemViewType returns and the span lookup and onCreateViewHolder switch on.
            object.layoutType = channelId;
            object.needRefresh = true;
            object.colorIndex = typeBanner;
            object.title = "";
            object.banners = firstClassifyBean.bannerList;
            items.add(object);
        }

        if (secondClassifyBean != null && secondClassifyBean.classifyList != null && secondClassifyBean.classifyList.size() > 0) {
            // A header row is added only for a non-empty name; findPositionByTitle then lands on
            // the header, because it is the first item carrying that title.
            if (!TextUtils.isEmpty(secondClassifyBean.name)) {
                BookClassifyRenderObj object = new BookClassifyRenderObj();
                object.needRefresh = true;
                object.colorIndex = typeTitle;
                object.title = secondClassifyBean.name;
                items.add(object);
            }

            int i = 0;
            for (ClassifyBean classifyBean : secondClassifyBean.classifyList) {
                BookClassifyRenderObj object = new BookClassifyRenderObj();
                object.layoutType = channelId;
                object.needRefresh = true;
                object.colorIndex = typeTheme;
                // Theme items carry the section name as title, so the scroll sync selects that
                // section's navigation entry and position holds the section id passed to
                // ClassifyActivity.
                object.title = secondClassifyBean.name;
                object.position = secondClassifyBean.id;
                object.subtitle = secondClassifyBean.name;
                object.classifyBean = classifyBean;
                // Colors cycle through the six entries of colors: the seventh theme (i = 6) reuses
                // colors[0].
                object.color = colors[i % 6];
                object.addBiData("43-1-5", classifyBean.id, trace, new HashMap<>());
                items.add(object);
                i++;
            }
        }

        if (moduleBeanList != null) {
            for (ModuleBean moduleBean : moduleBeanList) {
                // A module with a null tag list adds nothing, not even its header; a module with
                // an empty name adds tags whose empty title is ignored by selectNavigation.
                if (moduleBean.tagList != null) {
                    if (!TextUtils.isEmpty(moduleBean.name)) {
                        BookClassifyRenderObj object = new BookClassifyRenderObj();
                        object.needRefresh = true;
                        object.colorIndex = typeTitle;
                        object.title = moduleBean.name;
                        items.add(object);
                    }

                    for (ModuleBean.ModuleTagBean moduleTagBean : moduleBean.tagList) {
                        BookClassifyRenderObj object = new BookClassifyRenderObj();
                        object.layoutType = channelId;
                        object.needRefresh = true;
                        object.colorIndex = typeTag;
                        object.title = moduleBean.name;
                        object.position = moduleBean.id;
                        object.subtitle = moduleBean.name;
                        object.moduleTag = moduleTagBean;
                        // Tag BI data carries the module id, the module name and the tag's style,
                        // in addition to the "43-1-6" event key and trace.
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("mId", String.valueOf(object.position));
                        extra.put("mName", object.title);
                        extra.put("style", String.valueOf(object.moduleTag.style));
                        object.addBiData("43-1-6", moduleTagBean.id, trace, extra);
                        items.add(object);
                    }
                }
            }
        }

        contentAdapter.notifyDataSetChanged();
        // The state view switches after 500 ms; showContentView notifies the adapter a second
        // time.
        if (items.size() <= 0) {
            noContentLayout.postDelayed(this::showEmptyView, 500);
        } else {
            noContentLayout.postDelayed(this::showContentView, 500);
        }
    }

    /**
     * Unlike showClassifyPage, this checks only for an activity, not attachment, before posting
     * the error handling to the UI thread.
     */
    @Override
    public void loadError(int errCode, String error) {
        if(getActivity()==null)
            return;
        YYHandler.getInstance().runOnUi(() ->  showLoadError());
    }

    // keeps the refresh indicator visible for at least one second
    private void finishRefreshWithDelay() {
        if (refreshLayout == null) {
            return;
        }
        // Example: if dTime is 300 ms, finishRefresh(700) keeps the indicator up for another 700
        // ms. startTime is 0 until a pull-to-refresh has happened.
        long endTime = SystemClock.currentThreadTimeMillis();
        long dTime = endTime - startTime;
        if (dTime > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int)(1000 - dTime));
        }
    }

    private void showEmptyView() {
        noContentLayout.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
    }

    private void showNoNetView() {
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
    }

    private void showNavigation() {
        navigationRv.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * An error closes the refresh, load-more and dialog states; the full no-network view appears
     * only when no items are shown, so a failed refresh keeps the old content and shows a toast.
     */
    private void showLoadError() {
        finishRefreshWithDelay();
        refreshLayout.finishLoadMore();
        if (loadingHost != null) {
            loadingHost.hideProDialog();
        }
        if (items.size() <= 0) {
            noNetLayout.postDelayed(this::showNoNetView, 500);
        } else {
            ToastHelper.showToastFromRes(getActivity(), R.string.http_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * These values must match the literal cases 0 to 3 in the span lookup and in
     * onCreateViewHolder.
     */
    private final int typeBanner = 0;
    private final int typeTitle = 1;
    private final int typeTheme = 2;
    private final int typeTag = 3;
    /**
     * Adapter over the fragment's items list; the view type comes from each item's colorIndex, and
     * each holder gets the render object plus a click listener that routes to deep links or
     * ClassifyActivity.
     */
    public class ClassifyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Given to banner holders as their state check: true only while the fragment is not hidden
         * and the dialog set through setDialog exists and reports isShow().
         */
        private boolean isPageVisible() {
            return !isHidden() && dialog != null && dialog.isShow();
        }
        @Override
        public int getItemCount() { return items.size();  }

        @Override
        public int getItemViewType(int position) {
            // Positions beyond items report -1, which the span lookup treats as full width.
            if (position < items.size())
                return items.get(position).colorIndex;
            else
                return -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // The span lookup is installed only when the grid uses a GridLayoutManager, which
            // onCreateView sets before attaching this adapter.
            if (lm instanceof GridLayoutManager) {
                ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int viewType = getItemViewType(position);
                        switch (viewType) {
                            case 0:
                            case 1:
                                return 6;
                            case 2:
                                return 3;
                            case 3:
                                return 2;
                            default:
                                return 6;
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ((BaseViewHolder)holder).renderView(items.get(position),
                    new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object item, String trace, Object... obj) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    BookClassifyRenderObj object = (BookClassifyRenderObj) ((BaseViewHolder)holder).viewRenderObject;
                    if (holder instanceof BookClassifyBannerHolder) {
                        // For banner holders, the clicked item is the BannerBean itself; its
                        // jumpUrl and title go to AppHelper.handleDeepLink.
                        BookClassifyBean.FirstClassifyBean.BannerBean banner = (BookClassifyBean.FirstClassifyBean.BannerBean) item;
                        if (getActivity() != null)
                            AppHelper.handleDeepLink(getActivity(), banner.jumpUrl, banner.title, trace);
                    } else if (holder instanceof ClassifyThemeHolder) {
                        if (object.classifyBean != null) {
                            // position and subtitle carry the section id and name set in bindData,
                            // and classifyTitle is the page title from the arguments.
                            ClassifyActivity.startFromClassify(activity, channelId, classifyTitle, object.position, object.subtitle, object.classifyBean.id, object.classifyBean.name, object.classifyBean, trace);
                        }
                    } else if (holder instanceof ClassifyTagHolder) {
                        if (object.moduleTag != null) {
                            ClassifyActivity.startFromModuleTag(activity, channelId, classifyTitle, object.position, object.subtitle, object.moduleTag.id, object.moduleTag.name, object.moduleTag, trace);
                        }
                    }
                }

                @Override
                public void onLongClick(Object item, String bookName, Object... obj) {

                }

                @Override
                public void onReadBtnClickListener(Object item, String trace, Object... obj) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every type creates a holder from its own layout with the activity; only the banner
            // holder also gets the page visibility check.
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            BaseViewHolder myHolder = null;
            switch (viewType) {

                case 0:
                    BookClassifyBannerHolder bannerHolder = new BookClassifyBannerHolder(inflater.inflate(R.layout.module_view_holder_classify_banner, parent, false), activity);
                    bannerHolder.setFragmentStateListener(this::isPageVisible);
                    myHolder = bannerHolder;
                    break;
                case 1:
                    myHolder = new ClassifyTitleHolder(inflater.inflate(R.layout.module_view_holder_classify_title, parent, false), activity);
                    break;
                case 2:
                    myHolder = new ClassifyThemeHolder(inflater.inflate(R.layout.module_view_holder_classify_content_theme, parent, false), activity);
                    break;
                case 3:
                    myHolder =new ClassifyTagHolder(inflater.inflate(R.layout.module_view_holder_classify_content_tag, parent, false), activity);
                    break;
            }
            return myHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        /**
         * Lets each BaseViewHolder release its per-item state when RecyclerView reuses it.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }

    }


    /**
     * The navigation is a horizontal list; taps go to onNavigationClick.
     */
    private void initNavigation() {
        navigationRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        navigationAdapter = new BookClassifyNavigationAdapter();
        navigationRv.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(this::onNavigationClick);
    }


    /**
     * Returns the index of the first item whose title matches, or 0 for an empty or unknown title.
     * Example: with items [banner "", header "Fantasy", theme "Fantasy"], "Fantasy" gives 1.
     */
    private int findPositionByTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            BookClassifyRenderObj object = items.get(i);
            if (TextUtils.equals(title, object.title)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Updates the selected flags in the adapter's own data list. The walk stops without redrawing
     * once it reaches the matching entry already selected; otherwise only entries whose name
     * matches end up selected and the strip is redrawn.
     */
    private void selectNavigation(String title) {
        if (TextUtils.isEmpty(title)) return;
        List<BookClassifyBean.NavigationBean> navigationBeanList = navigationAdapter.getData();
        for (int i = 0; i < navigationBeanList.size(); i++) {
            BookClassifyBean.NavigationBean classifyBean = navigationBeanList.get(i);
            if (TextUtils.equals(title, classifyBean.name) && classifyBean.selected) {
                return;
            }
            navigationBeanList.get(i).selected = TextUtils.equals(title, navigationBeanList.get(i).name);
        }
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the layout positions of the first and last attached children as the visible range.
     * Targets above it are scrolled to directly. Targets inside it are moved to the top by their
     * child's offset: with start 10 and index 13, the grid scrolls by the fourth child's top.
     */
    private void scrollToContentItem(RecyclerView recyclerView, int index) {
        int start = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int end = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (index < start) {
            recyclerView.smoothScrollToPosition(index);
        } else if (index <= end) {
            int top = index - start;
            if (top >= 0 && top < recyclerView.getChildCount())
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(top).getTop());
        } else {
            // target is below the visible range: scroll towards it, then align it once idle
            recyclerView.smoothScrollToPosition(index);
            pendingPosition = index;
            pendingScroll = true;
        }
    }

    /**
     * Collapses the parent's app bar before scrolling, so the target is aligned in the enlarged
     * list; an index of -1 becomes 0.
     */
    private void scrollToItemAndCollapse(RecyclerView recyclerView, int index) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BookClassifyFragment) {
            ((BookClassifyFragment) fragment).setAppBarExpanded(false);
        }
        scrollToContentItem(recyclerView, index == -1 ? index + 1 : index);
    }

    /**
     * Sends "43-1-7" as a click or show event for one navigation entry, with the channel id in the
     * extra parameters.
     */
    private void reportItemEvent(BookClassifyBean.NavigationBean navigationBean, boolean click) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        Map<String, Object> extra = BiLogEngine.getInstance().buildExtraParams(navigationBean.id, "43", params);
        BiLogEngine.getInstance().trackEvent("43-1-7", click ? "click" : "show",
                extra);
    }

    /**
     * Reports show events for navigation entries from the first visible position up to the one
     * before the last visible position; with nothing laid out both are -1 and nothing is sent.
     */
    private void reportVisibleItems() {
        LinearLayoutManager llm = (LinearLayoutManager) navigationRv.getLayoutManager();
        int start = llm.findFirstVisibleItemPosition();
        int end = llm.findLastVisibleItemPosition();
        for (int i = start; i < end; i++) {
            reportItemEvent(navigationAdapter.getData().get(i), false);
        }
    }

    /**
     * Posted 500 ms after a navigation tap, ending the window in which onScrolled leaves the
     * navigation alone.
     */
    private void unlockScroll() {
        scrollLocked = false;
    }

    /**
     * When the grid is already at its bottom, the target may not reach the top, so only the target
     * item is flagged as flashing and the grid is redrawn. Otherwise any flags are cleared without
     * a redraw.
     */
    private void updateContentSelection(int position) {
        if (!contentRv.canScrollVertically(1)) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).flashing = i == position;
            }
            contentAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).flashing) {
                    items.get(i).flashing = false;
                }
            }
        }
    }

    /**
     * Ignores a tap on the already selected entry. Otherwise it selects the entry, locks the
     * scroll sync, scrolls to the section's first item, updates the flashing state after 500 ms
     * and sends a click event.
     */
    private void onNavigationClick(BaseQuickAdapter adapter, View view, int position) {
        List<BookClassifyBean.NavigationBean> list = navigationAdapter.getData();
        if (list.get(position).selected) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = position == i;
        }
        navigationAdapter.notifyDataSetChanged();
        scrollLocked = true;
        navigationRv.postDelayed(this::unlockScroll, 500);
        int index = findPositionByTitle(navigationAdapter.getData().get(position).name);
        scrollToItemAndCollapse(contentRv, index);
        contentRv.postDelayed(() -> updateContentSelection(index), 500);
        reportItemEvent(list.get(position), true);
    }

    /**
     * Passes the offset to the parent BookClassifyFragment's indicator bottom margin; nothing
     * happens under any other parent.
     */
    private void updateParentOffset(int offset) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BookClassifyFragment) {
            ((BookClassifyFragment) fragment).setIndicatorBottomMargin(offset);
        }
    }

    public int getNavigationCount() {
        return navigationAdapter.getData().size();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Each time the page becomes visible to the user it sends a page show event, subject to
     * reportPageShow's channel id check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportPageShow();
        }
    }

    /**
     * Consulted by isPageVisible; until this is called, banner holders always see the page as not
     * visible.
     */
    public void setDialog(FragmentStateListener dialog) {
        this.dialog = dialog;
    }

    /**
     * Background colors for theme cards, picked in order by a theme's index modulo 6.
     */
    private final String[] colors = new String[] {
            "#BBC2CE",
            "#CEBFB5",
            "#C2AFBA",
            "#BAC8CA",
            "#B6AEC4",
            "#D5C0C0"
    };

    /**
     * State shared by all tag holders through reportExposure; it lives as long as the fragment and
     * is emptied only by clearTagStates.
     */
    private final java.util.HashMap sharedState = new java.util.HashMap<>();
}
