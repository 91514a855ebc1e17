/*
 * Shows one channel's store page as a vertical list of typed render objects and reports what the
 * user sees and taps. A presenter loads data and calls back through the BookStoreContract view
 * methods, which change renderObjects and then post a UI task that ends in finishLoading; that
 * step hides the loading dialog and either shows the no-network or no-content layout or refreshes
 * the adapter. Pull-to-refresh and load-more on the SmartRefreshLayout call refreshData and
 * loadNextPage. The inner adapter turns each object's type into a view holder and sends clicks to
 * analytics and navigation. findVisibleItem compares the visible rows with exposedBiInfos so each
 * row's show event is logged only when it first comes into view. Lifecycle, visibility hints and
 * updateAdVisibility start or stop the banner through isPaused, and in feed mode they also pause
 * or resume the host's ads.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.listlevelpage.ListLevelPageActivity;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BlockFillViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreFeedTitle;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.ClassifyTagViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedBigImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedRecommendViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallBannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedSmallImgViewHolder;
import com.evveza.adreader.viewHolder.bookStore.FeedTextViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderFourCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderThreeCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderTwoCategoryViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderWithSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.MenuViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankBanner;
import com.evveza.adreader.viewHolder.bookStore.RankBanner3D;
import com.evveza.adreader.viewHolder.bookStore.RankBannerSimple;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabs;
import com.evveza.adreader.viewHolder.bookStore.RankBannerTabsLong;
import com.evveza.adreader.viewHolder.bookStore.RankBaseBanner;
import com.evveza.adreader.viewHolder.bookStore.RankLineFourViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankLineThreeViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankLineTwoViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineSmallNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankWithBackgroundViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialLiteralViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialSinglePicViewHolder;
import com.evveza.adreader.viewHolder.bookStore.SpecialTwoPicViewHolder;
import com.evveza.adreader.viewHolder.bookStore.TopFillViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import app.session.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.bean.BannerBean;
import app.bean.BookInfo2;
import app.bean.FeedCard;
import app.bean.RankList;
import app.bean.SubjectGroup;
import app.bean.FeedBlock;

/**
 * Fragment that acts as the view side of BookStoreContract. The presenter pushes lists of
 * BookStoreRenderObject into it, and it renders them, runs the refresh and load-more gestures, and
 * sends show and click events through BiLogEngine.
 */
public class BookStoreFragment extends BasePageFragment implements BookStoreContract.BookStoreContractView {

    private static final String HIDE_TOP_KEY = "hide_top";
    /**
     * Bundle keys. PAGE_TRACE, PAGE_CHANNEL_ID, FEED_PAGE and BLOCK_PREFER are read back in
     * onCreateView, and PAGE_CHANNEL_ID is also the key used for saved instance state.
     */
    public static final String PAGE_TRACE_KEY = "PAGE_TRACE", PAGE_CHANNEL_ID_KEY = "PAGE_CHANNEL_ID", FEED_PAGE_KEY = "FEED_PAGE", BLOCK_PREFER_KEY = "BLOCK_PREFER", PAGE_LEVEL_KEY = "PAGE_LEVEL";

    /**
     * -1 means no channel has been set yet. onLazyLoad skips its page show event while the value
     * is still -1, and every presenter call passes the number as a string.
     */
    public int channelId = -1;

    /**
     * Built in onCreateView by buildEventKey from the argument trace. It is the prefix of every
     * trace sent with show and click events and of the trace passed to opened pages.
     */
    private String pageTrace;
    /**
     * Only assigned through setPresenter. It is dereferenced without null checks in refreshData,
     * loadNextPage, onLazyLoad and onDetach, so it must be set before any of those run.
     */
    private BookStoreContract.BookStoreContractPresenter presenter;

    //数组，目标数据
    private final List<BookStoreRenderObject> renderObjects = new ArrayList<>();
    final List<BookStoreRenderObject> renderObjectsSnapshot = new ArrayList<>();
    private int pendingLoadCount = 0;
    private int loadedPageCount = 0, scrollOffsetY = 0, maxVisibleCount = 0;
    private SmartRefreshLayout refreshLayout = null;
    private boolean hasShownEmpty = false, isRefreshing = false, hasFailedLoad = false;
    /**
     * Controls the full-screen loading dialog. showEmptyLoading and the empty-layout retry clicks
     * show it, and finishLoading hides it. Without it, nothing records loadStartTime.
     */
    private ProDialogListener loadingController;
    /**
     * Refresh header of refreshLayout. finishRefreshAndShow sets loading style 1 on it when a top
     * tip is shown.
     */
    private AppRefreshHeaderView headerView;

    // page mode, read from FEED_PAGE
    private int pageMode = 0;
    /**
     * Sent unchanged to loadPageData and loadMore. It falls back to "0" when the argument is
     * missing, for example for fragments built by newInstanceWithClassify.
     */
    private String blockPrefer = "0";
    /**
     * Replaced in onCreateView with the app's running mode. A value of 1 loads channel pages; any
     * other value loads scene data with the mode passed along.
     */
    private int displayMode = 1;

    /**
     * Hidden banner area that finishRefreshAndShow makes visible after emptyDelay when the
     * presenter asks for the top tip.
     */
    private FrameLayout topLayout;
    private View noNetLayout;
    private RelativeLayout noContentLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first onCreateView. notifyAdapter, removeItemAt and the header click path
     * dereference it, so they depend on the view having been built.
     */
    private BookStoreAdapter adapter = null;
    /**
     * Holder of the most recently created type 0 row. updateBannerState toggles its banner
     * whenever pause, resume or hidden state changes; while it is null those calls do nothing.
     */
    private BannerViewHolder bannerHolder;
    private RecyclerView recyclerView;

    /**
     * Host object that supplies the page level, whether the page is shown, cached blocks per
     * channel, and ad pause and resume. It may be null, and most callers copy it to a local and
     * check it first.
     */
    private BookStoreAdController adController;

    /**
     * Sets the host controller. Call it before the page needs pageLevel(), the cache in onLazyLoad
     * or ad pause and resume; until then those fall back to level 0, skip the cache and skip ad
     * calls.
     */
    public void setPageHost(BookStoreAdController adController) {
        this.adController = adController;
    }

    //view，刷新、更多从最底部加载的同步锁
    private boolean isLoading = false, hasScrolled = false, isPaused = false;
    /**
     * loadStartTime marks when the loading dialog appeared, lastRefreshTime marks the last
     * pull-to-refresh, and emptyDelay holds the last delay computed by finishLoading, which
     * finishRefreshAndShow reuses.
     */
    private long loadStartTime, lastRefreshTime, emptyDelay;
    private static final String CLASSIFY_KEY = "CLASSIFY";

    /**
     * Builds a page that stores hide_top and the classify flag along with trace, channel and
     * feed-page mode. No block preference is stored, so onCreateView uses "0".
     */
    public static BookStoreFragment newInstanceWithClassify(String preTrace, int channelId, int page, boolean classify) {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle b = new Bundle();
        b.putString(PAGE_TRACE_KEY, preTrace);
        b.putInt(PAGE_CHANNEL_ID_KEY, channelId);
        b.putInt(FEED_PAGE_KEY, page);
        b.putBoolean(HIDE_TOP_KEY, true);
        b.putBoolean(CLASSIFY_KEY, classify);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Builds a page with trace, channel, feed-page mode and a block preference string. The string
     * is later sent as is to loadPageData and loadMore.
     */
    public static BookStoreFragment newInstanceWithBlockPrefer(String preTrace, int channelId, int page, String blockPrefer) {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TRACE_KEY, preTrace);
        bundle.putInt(PAGE_CHANNEL_ID_KEY, channelId);
        bundle.putInt(FEED_PAGE_KEY, page);
        bundle.putString(BLOCK_PREFER_KEY, blockPrefer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Presenter callback with a full page of rows. clearOld empties both the rows and the exposure
     * map, so rows that are still on screen after a refresh are logged again on the next check.
     * The lists change right here and the UI work is posted to the UI thread. isLoading is cleared
     * before the activity check so that a detached page does not block later refreshes.
     */
    @Override
    public void showPageData(List<BookStoreRenderObject> objects, boolean showTopTip, boolean hasNextPage, boolean clearOld, boolean refresh) {
        isLoading = false;
        if (getActivity() == null) {
            return;
        }

        if (refreshLayout != null) {
            // hasNextPage decides whether the load-more footer can fire next. This re-enables
            // load-more after refreshData turned it off in channel mode.
            refreshLayout.setEnableLoadMore(hasNextPage);
        }
        if (clearOld) {
            exposedBiInfos.clear();
            renderObjects.clear();
        }
        renderObjects.addAll(objects);
        // Runs after addAll, so every type 101 retry row is removed, including one that arrived in
        // the new objects.
        removeLoadFooter();
        YYHandler.getInstance().runOnUi(() -> finishRefreshAndShow(showTopTip));
    }

    /**
     * Returns without any change while pageTrace is empty. Otherwise it replaces the trace with
     * srcTrace plus "_33" (for example "home" becomes "home_33") and copies that into the preTrace
     * of every row currently in the list.
     */
    public void updatePageTrace(String srcTrace) {
        if (TextUtils.isEmpty(pageTrace))
            return;
        pageTrace = srcTrace + "_33";
        for (BookStoreRenderObject object : renderObjects) {
            object.preTrace = pageTrace;
        }
    }


    /**
     * Returns the host's level, or 0 when no host is set. The value goes into every click's "plv"
     * parameter, into each new holder's pageLevel and into the page-level argument of
     * AppHelper.openUrl.
     */
    @Override
    public int pageLevel() {
        BookStoreAdController ctrl = adController;
        return ctrl == null ? 0 : ctrl.pageLevel();
    }

    public void setPageLevel(int pageLevel) {
        levelOverride = pageLevel;
    }

    /**
     * Presenter callback for a failed next page. It is handled the same way as onPageLoadFailed: a
     * retry row or an error toast through addLoadFooter, then finishLoading(true) on the UI
     * thread.
     */
    @Override
    public void onLoadMoreFailed(int code, String message, boolean showErrorPage) {
        isLoading = false;
        if (getActivity() == null) {
            return;
        }
        addLoadFooter(showErrorPage);
        YYHandler.getInstance().runOnUi(this::finishLoadWithMore);
    }

    /**
     * Posts a full notifyDataSetChanged to the UI thread. It does nothing once the fragment has no
     * activity, so a detached page is never redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void notifyAdapterOnUi() {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::notifyAdapter);
    }

    private void removeLoadFooter() {
        // Uses an explicit iterator so rows can be removed while scanning without a
        // ConcurrentModificationException. Every type 101 row is dropped, not just the last one.
        Iterator<BookStoreRenderObject> iterator = renderObjects.iterator();
        while (iterator.hasNext()) {
            BookStoreRenderObject renderObject = iterator.next();
            if (renderObject.type == 101) {
                iterator.remove();
            }
        }
    }

    /**
     * Leaves nothing behind while the list is empty, because finishLoading shows the empty layouts
     * in that case. With rows present, isError shows an HTTP error toast and adds no row;
     * otherwise it appends one type 101 row, which the adapter renders as LoadErrorViewHolder.
     * Because removeLoadFooter runs first, there is never more than one such row.
     */
    private void addLoadFooter(boolean isError) {
        removeLoadFooter();
        if (renderObjects.size() > 0) {
            if (isError) {
                if (getActivity() != null) {
                    YYHandler.getInstance().runOnUi(this::showHttpError);
                }
            } else {
                BookStoreRenderObject retryFooter = new BookStoreRenderObject();
                retryFooter.type = 101;
                renderObjects.add(retryFooter);
            }
        }
    }

    /**
     * Receives the presenter. This is the only place the presenter field is assigned.
     */
    @Override
    public void setPresenter(BookStoreContract.BookStoreContractPresenter presenter) {
        this.presenter = presenter;
    }

    public void setLoadingController(ProDialogListener listener) {
        this.loadingController = listener;
    }

    /**
     * Shows the loading dialog only for an empty page, so a reload with rows already on screen
     * shows no dialog. It hides both empty layouts first and stamps loadStartTime, which
     * finishLoading uses to keep the dialog up for at least 500 ms.
     */
    public void showEmptyLoading() {
        if (renderObjects.size() > 0) {
            return;
        }
        if (loadingController != null) {
            if (noNetLayout != null) {
                noNetLayout.setVisibility(View.GONE);
            }
            if (noContentLayout != null) {
                noContentLayout.setVisibility(View.GONE);
            }
            loadStartTime = SystemClock.currentThreadTimeMillis();
            loadingController.showProDialog();
        }
    }

    /**
     * Presenter callback for a failed first or refresh load. addLoadFooter chooses between a toast
     * and a retry row, and the posted finishLoading(true) still runs, so an empty page then shows
     * a no-network or no-content layout.
     */
    @Override
    public void onPageLoadFailed(int code, String message, boolean showErrorPage) {
        isLoading = false;
        if (getActivity() == null) {
            return;
        }
        addLoadFooter(showErrorPage);
        YYHandler.getInstance().runOnUi(this::finishLoadWithError);
    }

    /**
     * Presenter callback that adds one more page of rows. hasMore enables or disables load-more.
     * Any retry row is removed after the append, and the refresh is posted to the UI thread.
     */
    @Override
    public void appendData(List<BookStoreRenderObject> objects, boolean hasMore, boolean hasNextPage) {
        isLoading = false;
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
        renderObjects.addAll(objects);
        removeLoadFooter();
        YYHandler.getInstance().runOnUi(this::finishLoadWithData);
    }

    /**
     * Common end step for every load path. false only hides the dialog; all callers in this class
     * pass true. With true it requires the views from onCreateView and decides what to show once
     * emptyDelay has passed.
     */
    public void finishLoading(boolean success) {
        if (loadingController != null) {
            loadingController.hideProDialog();
        }
        if (!success) {
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        finishRefreshWithMinDelay();
        // empty views and refresh wait until at least 500ms after the loading dialog showed
        emptyDelay = 500 - (SystemClock.currentThreadTimeMillis() - loadStartTime);
        if (emptyDelay < 0) {
            emptyDelay = 0;
        }
        // An empty list picks the no-network layout when there is no connection and the no-content
        // layout otherwise. A non-empty list is redrawn only while connected and always ends the
        // load-more spinner.
        if (renderObjects.size() <= 0) {
            if (!Util.Network.isConnected()) {
                noNetLayout.postDelayed(this::showNoNetLayout, emptyDelay);
            } else {
                noContentLayout.postDelayed(this::showNoContentLayout, emptyDelay);
            }
        } else {
            if (Util.Network.isConnected()) {
                noContentLayout.postDelayed(this::refreshAdapterDelayed, emptyDelay);
            }
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Keeps the refresh header spinning for at least 1000 ms after the pull that started it.
     * Example: 300 ms after onRefresh this calls finishRefresh(700); after 1500 ms it finishes at
     * once. When there was no pull, lastRefreshTime is 0 and the header usually closes at once.
     */
    private void finishRefreshWithMinDelay() {
        if (refreshLayout == null) {
            return;
        }
        final long nowTime = SystemClock.currentThreadTimeMillis();
        final long finishDelay = nowTime - lastRefreshTime;
        if (finishDelay > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - finishDelay));
        }
    }

    /**
     * Needs an attached activity for both the toast and the string. addLoadFooter checks
     * getActivity() before posting it.
     */
    private void showHttpError() {
        ToastHelper.showToast(getActivity(), getActivity().getString(R.string.http_error), Toast.LENGTH_SHORT);
    }

    private void showNoNetLayout() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    private void showNoContentLayout() {
        noContentLayout.setVisibility(View.VISIBLE);
    }

    private void refreshAdapterDelayed() {
        notifyAdapterOnUi();
    }

    /**
     * Collects the show events for every row in the layout manager's visible range, then sends
     * only those whose key was missing at the last check. Holders without a bound row are skipped.
     * It is called on scroll idle, on the first scroll and 160 ms after a category header tap.
     */
    private void findVisibleItem() {
        if (layoutManager == null) return;
        final int firstPosition = layoutManager.findFirstVisibleItemPosition();
        final int lastPosition = layoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> currentVisibleBiInfos = new HashMap<>();
        for (int i = firstPosition; i <= lastPosition; i++) {
            // Can return null for positions that are laid out but not yet bound, or for
            // NO_POSITION (-1) when the list is empty, so such rows are simply skipped.
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            Object ob = holder.viewRenderObject;
            if (ob == null)
                continue;
            BookStoreRenderObject renderObject = (BookStoreRenderObject) ob;
            // The row id that most block-level events use as their id.
            int sid = renderObject.id;
            int viewType = holder.getItemViewType();
            // This chain and the one below are separate ifs, so one view type can match in both.
            // Type 16 sends a section event here and per-book events there. Types 13/14 and the
            // feed types 18–35 do the same. The shared block event uses the same key both times,
            // so the map keeps only one copy.
            if (viewType == 0) {
                // Every branch adds a block event with the same event id for the row, and the map
                // key lets a later put for the same block replace the earlier one.
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
            } else if (viewType == 31) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-16-2", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
            } else if (viewType == 32) {
                // Tab banners (types 32 and 34) also ask their own holder to report the items
                // visible inside it.
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-16-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
                ((RankBaseBanner) holder).findVisibleItem();
            } else if (viewType == 34) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-16-3", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
                ((RankBaseBanner) holder).findVisibleItem();
            } else if (viewType == 1) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
                // idList maps the ids of the items the holder shows to a flag; Boolean.TRUE.equals
                // treats a missing or null flag as false. The flag becomes book_store_recom in the
                // sent event.
                for (Integer v : holder.idList.keySet()) {
                    BiInfo infoMenu = new BiInfo(v, renderObject.getSectionTrace(), "33-4-1", "show", renderObject.getBookAttr());
                    infoMenu.isFromRecommend = Boolean.TRUE.equals(holder.idList.get(v));
                    currentVisibleBiInfos.put(infoMenu.key, infoMenu);
                }
            } else if ((viewType == 5) ||
                    (viewType == 6) ||
                    (viewType == 4)) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
                // Category headers send one of two event ids for their tabs, depending on
                // realRank() for the row.
                String sectionEvent = renderObject.realRank() ? "33-7-1" : "33-6-1";
                for (Integer v : holder.idList.keySet()) {
                    BiInfo infoHeader = new BiInfo(v, renderObject.getSectionTrace(), sectionEvent, "show", renderObject.getBookAttr());
                    infoHeader.isFromRecommend = Boolean.TRUE.equals(holder.idList.get(v));
                    currentVisibleBiInfos.put(infoHeader.key, infoHeader);
                }
            } else if (viewType == 28 ||
                    viewType == 29 ||
                    viewType == 30) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
            } else if (viewType == 15 ||
                    viewType == 13 ||
                    viewType == 14) {
                BiInfo blockInfo = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(blockInfo.key, blockInfo);
                // Uses mRankId rather than the row id. For rows under a category header, mRankId
                // is rewritten when a header tab is tapped.
                BiInfo info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-5-1", "show", renderObject.getSectionAttr());
                currentVisibleBiInfos.put(info.key, info);
            } else if (viewType == 16) {
                BiInfo blockInfo = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(blockInfo.key, blockInfo);
                BiInfo info = new BiInfo(renderObject.mRankId, renderObject.getSectionTrace(), "33-6-1", "show", renderObject.getSectionAttr());
                currentVisibleBiInfos.put(info.key, info);
            } else if (viewType == 22 || viewType == 19 || viewType == 21 ||
                    viewType == 18 || viewType == 33 || viewType == 35 || viewType == 20) {
                BiInfo blockInfo = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(blockInfo.key, blockInfo);
                BiInfo info = new BiInfo(sid, renderObject.getSectionTrace(), "33-9-1", "show", renderObject.getSectionAttr());
                currentVisibleBiInfos.put(info.key, info);
            }

            if (viewType == 9 ||
                    viewType == 8 ||
                    viewType == 7 ||
                    viewType == 11 ||
                    viewType == 12 ||
                    viewType == 10 ||
                    viewType == 16) {
                BiInfo info = new BiInfo(sid, renderObject.getBlockTrace(), "33-2-1", "show", renderObject.getBlockAttr());
                currentVisibleBiInfos.put(info.key, info);
                for (Integer v : holder.idList.keySet()) {
                    BiInfo bookInfo = new BiInfo(v, renderObject.getBookTrace(), "33-8-1", "show", renderObject.getBookAttr());
                    bookInfo.isFromRecommend = Boolean.TRUE.equals(holder.idList.get(v));
                    currentVisibleBiInfos.put(bookInfo.key, bookInfo);
                }
            } else if (viewType == 13 || viewType == 14) {
                for (Integer v : holder.idList.keySet()) {
                    BiInfo infoSpecialTwo = new BiInfo(v, renderObject.getBookTrace(), "33-5-2", "show",
                            renderObject.getBookAttr());
                    infoSpecialTwo.isFromRecommend = Boolean.TRUE.equals(holder.idList.get(v));
                    currentVisibleBiInfos.put(infoSpecialTwo.key, infoSpecialTwo);
                }
            } else if (viewType == 18 ||
                    viewType == 19 ||
                    viewType == 20 ||
                    viewType == 33 ||
                    viewType == 35 ||
                    viewType == 21) {
                // Feed item events use mapKey as the id, while the block event above uses the row
                // id.
                BiInfo info = new BiInfo(renderObject.mapKey, renderObject.getBookTrace(), "33-9-2", "show", renderObject.getBookAttr());
                currentVisibleBiInfos.put(info.key, info);
            }
        }

        // only report items that were not visible at the previous check
        for (Map.Entry<String, BiInfo> entry : currentVisibleBiInfos.entrySet()) {
            // Only keys missing from the previous pass are sent. A row that stays on screen across
            // scrolls is reported once, and a row that leaves and comes back is reported again
            // because the map is replaced below.
            if (!exposedBiInfos.containsKey(entry.getKey())) {
                BiInfo info = entry.getValue();
                // The trace is pageTrace alone when the event's trace is empty, otherwise
                // pageTrace plus "_" plus that trace.
                Map<String, Object> contentMap = BiLogEngine.getInstance().buildParamMap(info.sid, pageTrace + (TextUtils.isEmpty(info.trace) ? "" : "_" + info.trace), info.alg);
                if (info.isFromRecommend) {
                    contentMap.put("book_store_recom", "1");
                }
                BiLogEngine.getInstance().trackEvent(info.eventId, info.action, contentMap);
            }
        }
        // The previous snapshot is replaced with the current one, so it always holds exactly what
        // was visible at the last check.
        exposedBiInfos.clear();
        exposedBiInfos.putAll(currentVisibleBiInfos);
    }

    /**
     * Keys of the show events seen at the last check. It is cleared together with the rows when
     * showPageData replaces the list.
     */
    private final Map<String, BiInfo> exposedBiInfos = new HashMap<>();

    /**
     * Adapter over renderObjects. Each row's type field is its view type and picks the holder
     * class, and one listener per bind sends the holder's clicks to events and navigation.
     */
    public class BookStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Given to the banner holder as its state listener. It is true only while this fragment is
         * not hidden and a host exists and reports itself shown.
         */
        private boolean isPageVisible() {
            return !isHidden() && adController != null && adController.isShow();
        }

        @Override
        public int getItemViewType(int position) {
            // A position past the end gives -1.
            if (position < renderObjects.size()) return renderObjects.get(position).type;
            return -1;
        }

        /**
         * Builds a holder from the view type. Types 26 and 27 use the same holder class with
         * different layouts, and types 32 and 34 use the same layout with different holder
         * classes.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            final FragmentActivity activity = getActivity();
            final LayoutInflater inflater = LayoutInflater.from(activity);
            YYLog.logD("viewHolderType", "viewHolderType=" + viewType);
            switch (viewType) {
                case 0:
                    View layout0 = inflater.inflate(R.layout.fragment_book_store_item_type_banner, parent, false);
                    viewHolder = new BannerViewHolder(layout0, activity);
                    // Each new banner row replaces the stored holder, so updateBannerState only
                    // reaches the latest one.
                    bannerHolder = (BannerViewHolder) viewHolder;
                    bannerHolder.setFragmentStateListener(this::isPageVisible);
                    break;
                case 101:
                    View layoutError = inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false);
                    viewHolder = new LoadErrorViewHolder(layoutError, activity);
                    break;
                case 2:
                    View layout2 = inflater.inflate(R.layout.fragment_book_store_item_type_header_0, parent, false);
                    viewHolder = new HeaderWithSubTitleViewHolder(layout2, activity);
                    break;
                case 23:
                    View layout2_1 = inflater.inflate(R.layout.fragment_book_store_item_type_header_5, parent, false);
                    viewHolder = new HeaderSubTitleViewHolder(layout2_1, activity);
                    break;
                case 3:
                    View layout3 = inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false);
                    viewHolder = new HeaderOnlyTitleViewHolder(layout3, activity);
                    break;
                case 6:
                    View layout4 = inflater.inflate(R.layout.fragment_book_store_item_type_header_2, parent, false);
                    viewHolder = new HeaderTwoCategoryViewHolder(layout4, activity);
                    break;
                case 5:
                    View layout5 = inflater.inflate(R.layout.fragment_book_store_item_type_header_3, parent, false);
                    viewHolder = new HeaderThreeCategoryViewHolder(layout5, activity);
                    break;
                case 4:
                    View layout6 = inflater.inflate(R.layout.fragment_book_store_item_type_header_4, parent, false);
                    viewHolder = new HeaderFourCategoryViewHolder(layout6, activity);
                    break;
                case 1:
                    View layout7 = inflater.inflate(R.layout.fragment_book_store_item_type_menu, parent, false);
                    viewHolder = new MenuViewHolder(layout7, activity);
                    break;
                case 10:
                    View layout9 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_0, parent, false);
                    viewHolder = new RankSingleLineSmallNoColorViewHolder(layout9, activity);
                    break;
                case 11:
                    View layout10 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_1, parent, false);
                    viewHolder = new RankSingleLineBigHaveColorViewHolder(layout10, activity);
                    break;
                case 12:
                    View layout11 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_2, parent, false);
                    viewHolder = new RankSingleLineBigNoColorViewHolder(layout11, activity);
                    break;
                case 7:
                    View layout12 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_two, parent, false);
                    viewHolder = new RankLineTwoViewHolder(layout12, activity);
                    break;
                case 8:
                    View layout13 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_three, parent, false);
                    viewHolder = new RankLineThreeViewHolder(layout13, activity);
                    break;
                case 9:
                    View layout14 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_four, parent, false);
                    viewHolder = new RankLineFourViewHolder(layout14, activity);
                    break;
                case 13:
                    View layout15 = inflater.inflate(R.layout.fragment_book_store_item_type_special_single, parent, false);
                    viewHolder = new SpecialSinglePicViewHolder(layout15, activity);
                    break;
                case 14:
                    View layout16 = inflater.inflate(R.layout.fragment_book_store_item_type_special_two, parent, false);
                    viewHolder = new SpecialTwoPicViewHolder(layout16, activity);
                    break;
                case 15:
                    View layout17 = inflater.inflate(R.layout.fragment_book_store_item_type_special_literal, parent, false);
                    viewHolder = new SpecialLiteralViewHolder(layout17, activity, pageTrace);
                    break;
                case 16:
                    View layout18 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_with_background, parent, false);
                    viewHolder = new RankWithBackgroundViewHolder(layout18, activity);
                    break;
                case 22:
                    View layout19 = inflater.inflate(R.layout.fragment_book_store_item_type_feed_title, parent, false);
                    viewHolder = new BookStoreFeedTitle(layout19, activity);
                    break;
                case 18:
                    View layout21 = inflater.inflate(R.layout.fragment_book_store_feed_big_img, parent, false);
                    viewHolder = new FeedBigImgViewHolder(layout21, activity);
                    break;
                case 19:
                    View layout20 = inflater.inflate(R.layout.fragment_book_store_feed_big_banner, parent, false);
                    viewHolder = new FeedBigBannerViewHolder(layout20, activity);
                    break;
                case 20:
                    View layout23 = inflater.inflate(R.layout.fragment_book_store_feed_small_img, parent, false);
                    viewHolder = new FeedSmallImgViewHolder(layout23, activity);
                    break;
                case 21:
                    View layout22 = inflater.inflate(R.layout.fragment_book_store_feed_small_banner, parent, false);
                    viewHolder = new FeedSmallBannerViewHolder(layout22, activity);
                    break;
                case 33:
                    View layout24 = inflater.inflate(R.layout.fragment_book_store_feed_recommend, parent, false);
                    viewHolder = new FeedRecommendViewHolder(layout24, activity);
                    break;
                case 35:
                    View layout25 = inflater.inflate(R.layout.fragment_book_store_feed_text, parent, false);
                    viewHolder = new FeedTextViewHolder(layout25, activity);
                    break;
                case 25:
                    View layout26 = inflater.inflate(R.layout.fragment_book_store_item_type_top_fill, parent, false);
                    viewHolder = new TopFillViewHolder(layout26, activity);
                    break;
                case 26:
                    View layout27 = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill, parent, false);
                    viewHolder = new BlockFillViewHolder(layout27, activity);
                    break;
                case 27:
                    View layout28 = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill_12, parent, false);
                    viewHolder = new BlockFillViewHolder(layout28, activity);
                    break;
                case 28:
                    View layout29 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner, parent, false);
                    viewHolder = new RankBanner(layout29, activity);
                    break;
                case 29:
                    View layout30 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_3d, parent, false);
                    viewHolder = new RankBanner3D(layout30, activity);
                    break;
                case 30:
                    View layout31 = inflater.inflate(R.layout.fragment_book_store_item_type_classify_tag, parent, false);
                    viewHolder = new ClassifyTagViewHolder(layout31, activity);
                    // Set again for every type after the switch. Both use the same pageLevel().
                    viewHolder.pageLevel = pageLevel();
                    break;
                case 31:
                    View layout32 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_simple, parent, false);
                    viewHolder = new RankBannerSimple(layout32, activity);
                    break;
                case 32:
                    View layout33 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false);
                    viewHolder = new RankBannerTabs(layout33, activity);
                    break;
                case 34:
                    View layout34 = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false);
                    viewHolder = new RankBannerTabsLong(layout34, activity);
                    break;
                case 100:
                    View layout35 = inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false);
                    viewHolder = new BottomImgTipViewHolder(layout35, activity);
                    break;
            }
            // Every holder gets the current page level when it is created; a later change to the
            // host's level does not reach holders that already exist.
            viewHolder.pageLevel = pageLevel();
            return viewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        /**
         * Lets the holder react to being recycled through its viewRecycled hook before it is
         * reused for another row.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        /**
         * The listener is created on each bind and captures this holder and its position. The
         * header branch uses that position to find the child rows that follow the header.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") final int position) {
            ((BaseViewHolder) holder).renderView(renderObjects.get(position), new BaseViewHolder.BookStoreViewHolderListener() {
                @Override
                public void onClickListener(Object object, String eventEndPart, Object... param) {
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Shared trace for the paths below that pass the holder's own event suffix.
                    String actionTrace = pageTrace + "_" + eventEndPart;

                    // Every click carries "plv", the page level at the moment of the click.
                    HashMap contentMap = new HashMap<>();
                    contentMap.put("plv", String.valueOf(pageLevel()));
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    BookStoreRenderObject renderObject = (BookStoreRenderObject) baseViewHolder.viewRenderObject;
                    // Title header. When there is no right-side jump URL, types 28 and 29 open a
                    // banner-list deep link built from the header id, and other types open
                    // ListLevelPageActivity with hdMoreId and the row's subIds. Otherwise the
                    // given URL is opened. In every case the built sidUrl is passed as the trace.
                    if (holder instanceof HeaderOnlyTitleViewHolder || holder instanceof HeaderWithSubTitleViewHolder) {
                        BookStoreHeaderOnlyText text = (BookStoreHeaderOnlyText) object;
                        int sid = text.getId();
                        String sidUrl = BiLogEngine.getInstance().buildUrl(pageTrace + "_" + renderObject.getSectionTrace(), "33-6-2", sid + "", contentMap);
                        Map<String, Object> baseMap = BiLogEngine.getInstance().buildExtraParams(sid, sidUrl, contentMap);
                        BiLogEngine.getInstance().trackEvent("33-6-2", "click", baseMap);
                        if (TextUtils.isEmpty(text.getRightSideJumpUrl())) {
                            if (text.getType() == 28 || text.getType() == 29) {
                                String url = "evveza://bookStore/v4/section/bannerList/" + sid;
                                AppHelper.openUrl(activity, url, text.getDisplayName(), sidUrl, pageLevel(), text.dateNum);
                            } else {
                                ListLevelPageActivity.start(activity, text.getHdMoreId(), text.getDisplayName(), sidUrl, renderObject.subIds);
                            }
                        } else {
                            AppHelper.openUrl(activity, text.getRightSideJumpUrl(), text.getDisplayName(), sidUrl, pageLevel(), text.dateNum);
                        }

                    } else if (holder instanceof HeaderFourCategoryViewHolder || holder instanceof HeaderThreeCategoryViewHolder || holder instanceof HeaderTwoCategoryViewHolder) {
                        final BookStoreHeaderSmallRank bookStoreHeaderSmallRank = (BookStoreHeaderSmallRank) object;
                        // Category header tab. It writes the tapped category id into mapKey and
                        // mRankId of the getChildCount rows right after the header, which must
                        // exist in the list. Example: a header at position 4 with 3 children
                        // updates rows 5, 6 and 7, then calls notifyItemRangeChanged(5, 3).
                        for (int i = 0; i < bookStoreHeaderSmallRank.getChildCount(); i++) {
                            //将所有的榜单内容子项，map对应排行榜类型
                            renderObjects.get(position + 1 + i).mapKey = bookStoreHeaderSmallRank.getId();
                            renderObjects.get(position + 1 + i).mRankId = bookStoreHeaderSmallRank.getId();
                        }
                        adapter.notifyItemRangeChanged(position + 1, bookStoreHeaderSmallRank.getChildCount());
                        if (renderObject.realRank()) {
                            BiLogEngine.getInstance().trackEvent("33-7-1", "click", BiLogEngine.getInstance().buildExtraParams(renderObject.mRankId, actionTrace, contentMap));
                        } else {
                            BiLogEngine.getInstance().trackEvent("33-6-1", "click", BiLogEngine.getInstance().buildExtraParams(renderObject.mRankId, actionTrace, contentMap));
                        }
                        // Runs the exposure check after 160 ms so the rebound child rows report
                        // under the new category. The Handler is tied to the looper of the
                        // clicking thread.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> findVisibleItem(), 160);
                    } else if (holder instanceof RankSingleLineSmallNoColorViewHolder || holder instanceof RankSingleLineBigHaveColorViewHolder || holder instanceof RankSingleLineBigNoColorViewHolder
                            || holder instanceof RankLineTwoViewHolder || holder instanceof RankLineThreeViewHolder || holder instanceof RankLineFourViewHolder) {
                        BookInfo2 bookInfo = (BookInfo2) object;
                        // An optional first parameter is sent as the event's algorithm value, and
                        // an empty string is used when none is given.
                        String recommendFlag = param.length > 0 ? (String) param[0] : "";

                        Map<String, Object> mapRecom = BiLogEngine.getInstance().buildParamMap(bookInfo.bookId, pageTrace + "_" + renderObject.getBookTrace(), recommendFlag);
                        // A book with source 3 adds book_store_recom "1", the same marker the show
                        // events use.
                        if (3 == bookInfo.source) {
                            mapRecom.put("book_store_recom", "1");
                        }
                        BiLogEngine.getInstance().trackEvent("33-8-1", "click", mapRecom);
                        AppHelper.openUrl(activity, bookInfo.jumpUrl, "", actionTrace, pageLevel(), "");
                    } else if (holder instanceof SpecialSinglePicViewHolder || holder instanceof SpecialTwoPicViewHolder || holder instanceof SpecialLiteralViewHolder) {
                        SubjectGroup.Subject subject = (SubjectGroup.Subject) object;
                        int sid = subject.id;
                        String newTrace = pageTrace + "_" + renderObject.getSectionTrace();
                        String sidTrace = BiLogEngine.getInstance().buildUrl(newTrace, "33-5-2", sid + "", contentMap);

                        Map<String, Object> clickParams = BiLogEngine.getInstance().buildExtraParams(sid, pageTrace + "_" + renderObject.getBookTrace(), contentMap);
                        BiLogEngine.getInstance().trackEvent("33-5-2", "click", clickParams);
                        AppHelper.openUrl(activity, subject.jumpUrl, subject.displayName, sidTrace, pageLevel(), "");
                    } else if (holder instanceof RankWithBackgroundViewHolder) {
                        // This row type delivers either a FeedCard, which opens a list-level page,
                        // or a BookInfo2, which is logged as a book click and opened by its jump
                        // URL.
                        if (object instanceof FeedCard) {
                            FeedCard feedCard = (FeedCard) object;
                            int feedCardId = feedCard.id;
                            String sidTrace = BiLogEngine.getInstance().buildUrl(pageTrace + "_" + renderObject.getSectionTrace(), "33-6-2", feedCardId + "", contentMap);
                            Map<String, Object> clickParams = BiLogEngine.getInstance().buildExtraParams(feedCardId, sidTrace, contentMap);
                            BiLogEngine.getInstance().trackEvent("33-6-2", "click", clickParams);
                            ListLevelPageActivity.start(activity, feedCard.id, feedCard.displayName, sidTrace, renderObject.subIds);
                        } else {
                            BookInfo2 bookInfo = (BookInfo2) object;
                            int bookId = bookInfo.bookId;
                            Map<String, Object> clickParams = BiLogEngine.getInstance().buildExtraParams(bookId, pageTrace + "_" + renderObject.getBookTrace(), contentMap);
                            if (3 == bookInfo.source) {
                                clickParams.put("book_store_recom", "1");
                            }
                            BiLogEngine.getInstance().trackEvent("33-8-1", "click", clickParams);
                            AppHelper.openUrl(activity, bookInfo.jumpUrl, "", actionTrace, pageLevel(), "");
                        }
                    } else if (holder instanceof LoadErrorViewHolder) {
                        // Only the data row is removed here. The footer view goes away when the
                        // load that autoLoadMore starts through onLoadMore reaches finishLoading.
                        removeLoadFooter();
                        refreshLayout.autoLoadMore();
                    } else if (holder instanceof FeedBigImgViewHolder || holder instanceof FeedBigBannerViewHolder || holder instanceof FeedSmallImgViewHolder || holder instanceof FeedSmallBannerViewHolder || holder instanceof FeedRecommendViewHolder || holder instanceof FeedTextViewHolder) {
                        RankList.RankBook rankBook = (RankList.RankBook) object;
                        // Feed holders must pass at least two parameters, the trace string and the
                        // feed cookie; both are sent with the channel to reportFeedClick before
                        // the analytics event.
                        String pageTraceStr = (String) param[0];
                        String feedWsCookie = (String) param[1];
                        BookStoreApi.instance().reportFeedClick(activity, "" + rankBook.rowId, feedWsCookie,
                                "" + channelId, pageTraceStr, null, null);
                        BiLogEngine.getInstance().trackEvent("33-9-2", "click", BiLogEngine.getInstance().buildExtraParams(rankBook.rowId, pageTrace + "_" + renderObject.getBookTrace(), contentMap));
                        AppHelper.openUrl(activity, rankBook.jumpUrl, rankBook.bookName, actionTrace, pageLevel(), rankBook.imageUrl);
                    } else if (holder instanceof MenuViewHolder || holder instanceof BannerViewHolder) {

                        // Menu and banner rows both deliver a BannerBean and open its jump URL
                        // with the title.
                        BannerBean bannerBean = (BannerBean) object;
                        AppHelper.openUrl(activity, bannerBean.jumpUrl, bannerBean.title, actionTrace, pageLevel(), "");
                    }

                }

                @Override
                public void onLongClick(Object object, String eventEndPart, Object... param) {


                }

                // Only the single-line colored rank holder has a read button. It opens the book by
                // id, passing the holder's event suffix.
                @Override
                public void onReadBtnClickListener(Object object, String eventEndPart, Object... param) {
                    if (holder instanceof RankSingleLineBigHaveColorViewHolder) {
                        if (getActivity() == null) {
                            return;
                        }
                        BookInfo2 bookInfo = (BookInfo2) object;
                        AppHelper.openBookById(getActivity(), false, bookInfo.bookId, 0, eventEndPart);
                    }
                }

                @Override
                public void renderBannerCallback(String trace) {
                }
            });
        }
    }

    /**
     * Drops a row and animates its removal, then also posts a full redraw. Callers must pass a
     * valid index.
     */
    @SuppressLint("NotifyDataSetChanged")
    void removeItemAt(int position) {
        renderObjects.remove(position);
        adapter.notifyItemRemoved(position);
        notifyAdapterOnUi();
    }

    public int levelOverride = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept across view destruction, so a later onCreateView returns the same tree with its
     * adapter, rows and scroll listener still attached.
     */
    private View rootView;

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        displayMode = AppState.instance.getRunningMode();

        if (getArguments() != null) {
            pageTrace = getArguments().getString(PAGE_TRACE_KEY, "");
            channelId = getArguments().getInt(PAGE_CHANNEL_ID_KEY);
            pageMode = getArguments().getInt(FEED_PAGE_KEY);
            blockPrefer = getArguments().getString(BLOCK_PREFER_KEY, "0");
            // Folds the channel id into the page trace under the page-show event id.
            pageTrace = BiLogEngine.getInstance().buildEventKey(pageTrace, "33-1-1", channelId + "");
        }
        // A reused root is first detached from its old parent so it can be returned for the new
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // The presenter is built with this fragment as its view.
            new BookStorePagePresenter(this);
            rootView = inflater.inflate(R.layout.fragment_book_store_item, null);
            topLayout = rootView.findViewById(R.id.book_store_page_top);
            refreshLayout = rootView.findViewById(R.id.book_store_refreshLayout);
            headerView = new AppRefreshHeaderView(getActivity(), 0);
            refreshLayout.setRefreshHeader(headerView);
            // Load-more fires by itself when the list reaches its end, and onLoadMore below calls
            // loadNextPage.
            refreshLayout.setEnableAutoLoadMore(true);

            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadNextPage();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Stamped before refreshData so finishRefreshWithMinDelay can measure how long
                    // the spinner has been showing.
                    lastRefreshTime = SystemClock.currentThreadTimeMillis();
                    refreshData();
                }
            });
            noContentLayout = rootView.findViewById(R.id.view_no_content_layout);
            noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
            // Tapping either empty layout hides it, shows the dialog with a fresh loadStartTime
            // and reloads; the no-network layout below works the same way.
            noContentLayout.setOnClickListener(v -> {
                noContentLayout.setVisibility(View.GONE);
                if (loadingController != null) {
                    loadStartTime = SystemClock.currentThreadTimeMillis();
                    loadingController.showProDialog();
                }
                refreshData();
            });
            noNetLayout.setOnClickListener(v -> {
                noNetLayout.setVisibility(View.GONE);
                if (loadingController != null) {
                    loadStartTime = SystemClock.currentThreadTimeMillis();
                    loadingController.showProDialog();
                }
                refreshData();
            });
            recyclerView = rootView.findViewById(R.id.book_store_item_recyclerview);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new BookStoreDecoration(getContext()));
            // Turns off change animations so rows rebound after notifyItemRangeChanged, for
            // example after a header tab tap, update without a crossfade.
            if (recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Exposure is checked each time scrolling comes to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // hasScrolled is never reset, so this runs once per fragment. It reports the
                    // first screen, because RecyclerView also calls onScrolled after a layout
                    // pass.
                    if (!hasScrolled) {
                        hasScrolled = true;
                        findVisibleItem();
                    }

                }

            });
            adapter = new BookStoreAdapter();
            recyclerView.setAdapter(adapter);
            // Only running mode 2 shows the mode-switch button.
            if (AppState.instance.getRunningMode() == 2) {
                rootView.findViewById(R.id.tv_change_mode_btn).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tv_change_mode_btn).setOnClickListener(this::onChangeModeClick);
            } else {
                rootView.findViewById(R.id.tv_change_mode_btn).setVisibility(View.GONE);
            }
        }


        return rootView;
    }

    /**
     * Sets running mode 1, logs the click, and restarts the app at SplashActivity in a cleared
     * task so every screen is rebuilt in the new mode.
     */
    private void onChangeModeClick(View view) {
        AppState.instance.setRunningMode(1);
        BiLogEngine.getInstance().trackEvent("59-1-2", "click", new HashMap<>());
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * finishLoadWithData, finishLoadWithMore and finishLoadWithError all run finishLoading(true);
     * failures differ from successes only in what addLoadFooter did before.
     */
    private void finishLoadWithData() {
        finishLoading(true);
    }

    private void finishLoadWithMore() {
        finishLoading(true);
    }

    /**
     * The top tip appears after the same emptyDelay computed in finishLoading, which must run
     * first.
     */
    private void finishRefreshAndShow(boolean showTopTip) {
        finishLoading(true);
        if (showTopTip) {
            // The header switches to loading style 1 at once, while the top area appears only
            // after the same delay as the rest of the page.
            if (headerView != null) headerView.setLoadingStyle(1);
            topLayout.postDelayed(this::showTopLayout, emptyDelay);
        }
    }

    private void finishLoadWithError() {
        finishLoading(true);
    }

    private void showTopLayout() {
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 加载数据
    private void refreshData() {
        // Marks a load in flight so refreshPageItemFragment ignores taps. Each presenter callback
        // clears it.
        isLoading = true;
        // Channel mode turns load-more off until the reply re-enables it. Feed mode keeps it on
        // and passes the current row count, which is taken before any rows are cleared.
        if (pageMode == 0){
            refreshLayout.setEnableLoadMore(false);
            if (displayMode != 1) {
                presenter.loadSceneData(displayMode, pageTrace, true);
            } else {
                presenter.loadPageData((channelId + ""), true, true, blockPrefer, pageTrace);
            }
        } else {
            refreshLayout.setEnableLoadMore(true);
            presenter.loadFeedPage(channelId+"", true, pageTrace, renderObjects.size());
        }
    }

    /**
     * Same mode split as refreshData, with the refresh flag false. Channel mode calls loadMore
     * with the block preference, and isLoading is not set here.
     */
    private void loadNextPage() {
        if (pageMode == 0) {
            if (displayMode != 1) {
                presenter.loadSceneData(displayMode, pageTrace, false);
            } else {
                presenter.loadMore((channelId + ""), pageTrace, blockPrefer);
            }
        } else {
            presenter.loadFeedPage(channelId+"", false, pageTrace, renderObjects.size());
        }
    }

    /**
     * Cancels the presenter's pending work when the fragment leaves its activity; its callbacks
     * also stop on their own once getActivity() is null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.cancel();
    }

    /**
     * Full rebind of every row. Callers reach it through notifyAdapterOnUi, which posts it to the
     * UI thread.
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after onCreateView, so a saved channel id replaces the one read from arguments; a
     * missing key gives 0.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getInt(PAGE_CHANNEL_ID_KEY, 0);
        }
    }


    /**
     * Runs when the page first becomes active. It logs a page show event for a known channel,
     * returns when rows already exist, tries the host's cached blocks for this channel, and only
     * then starts a network refresh.
     */
    @Override
    protected void onLazyLoad() {
        if (channelId != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("plv", String.valueOf(pageLevel()));
            Map<String, Object> bookstoreParam = BiLogEngine.getInstance().
                    buildExtraParams(channelId, "33", params);
            BiLogEngine.getInstance().trackEvent("33-1-1", "show",
                    bookstoreParam);
        }
        if (renderObjects.size() > 0) {
            return;
        }
        BookStoreAdController ctrl = adController;
        if (ctrl != null) {
            List<FeedBlock> pageCached = ctrl.pageData(channelId);
            if (pageCached != null) {
                List<FeedBlock> cachedCopy = new ArrayList<>(pageCached);
                // A non-empty cache is handed to the presenter's handleSections, so the page fills
                // without a request; this requires the presenter to be a BookStorePagePresenter.
                if (cachedCopy.size() > 0) {
                    List<FeedBlock> all = adController.pageData(channelId);
                    ((BookStorePagePresenter) presenter).handleSections(all, pageTrace, true);
                    return;
                }
            }
        }
        refreshData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Saves the channel id so onViewStateRestored can bring it back after the fragment is
        // recreated.
        outState.putInt(PAGE_CHANNEL_ID_KEY, channelId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resuming clears isPaused and restarts the banner unless the fragment is hidden. Feed pages
     * also resume the host's ads.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        updateBannerState();
        if (pageMode == 1) {
            BookStoreAdController ctrl = adController;
            if (ctrl != null) ctrl.resumeAd();
        }
    }

    /**
     * Pausing sets isPaused and stops the banner. Feed pages also pause the host's ads.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        updateBannerState();
        if (pageMode == 1) {
            BookStoreAdController ctrl = adController;
            if (ctrl != null) ctrl.pauseAd();
        }
    }

    /**
     * Showing or hiding the fragment re-evaluates the banner state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateBannerState();
    }

    /**
     * A hidden page always stops the banner; a visible one plays it unless paused. Example:
     * visible and paused gives false, and visible and resumed gives true.
     */
    private void updateBannerState() {
        if (bannerHolder == null) return;
        if (isHidden()) {
            bannerHolder.changeBannerState(false);
        } else {
            bannerHolder.changeBannerState(!isPaused);
        }
    }

    /**
     * Scrolls to the top and starts a refresh, which reaches refreshData through onRefresh. It is
     * ignored while a refresh is in flight and before the view exists.
     */
    public void refreshPageItemFragment() {
        if (isLoading) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The pager's visibility hint has the same effect as resume and pause: isPaused, the banner,
     * and feed-mode ads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isPaused = false;
            updateBannerState();
            if (pageMode == 1) {
                BookStoreAdController ctrl = adController;
                if (ctrl != null) ctrl.resumeAd();
            }
        } else {
            isPaused = true;
            updateBannerState();
            if (pageMode == 1) {
                BookStoreAdController ctrl = adController;
                if (ctrl != null) ctrl.pauseAd();
            }
        }
    }

    /**
     * Lets the host show or hide ads and the banner directly; true acts like onResume and false
     * like onPause.
     */
    public void updateAdVisibility(boolean visible) {
        if (visible) {
            isPaused = false;
            updateBannerState();
            if (pageMode == 1) {
                BookStoreAdController ctrl = adController;
                if (ctrl != null) ctrl.resumeAd();
            }
        } else {
            isPaused = true;
            updateBannerState();
            if (pageMode == 1) {
                BookStoreAdController ctrl = adController;
                if (ctrl != null) ctrl.pauseAd();
            }
        }
    }
}
