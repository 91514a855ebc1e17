/*
 * Shows one book-store ranking page in a 12-column grid. The rank id, title and trace come from
 * the launching intent. getRankList fetches the rank tree, and analysisJsonData flattens each
 * child ranking into BookStoreRenderObject rows, which setRankItems hands to
 * RankListRecyclerViewAdapter. The span lookup sizes each row by its view type. The requesting
 * flag keeps one request in flight at a time, and every view change after a response is posted
 * through YYHandler.runOnUi. Around each request a loading overlay, pull-to-refresh, an empty view
 * and a no-network view are toggled. BiLogEngine receives page, section and book show events, plus
 * book click events.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeBean;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.RankLineFourViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.RankLineThreeViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.RankSingleLineBigNoColorViewHolder;
import com.evveza.adreader.viewHolder.bookStoreRank.RankWithBackgroundViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import imageloader.ImageLoadUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookStoreRankListActivity extends BaseActivity {

    //头部标题
    private final int typeHeaderOnly = 3;
    //每项占四列的排行榜
    private final int typeRankLineFour = 8;
    //每项占三列的排行榜
    private final int typeRankLineThree = 9;
    //每行一本书带颜色的排行榜
    private final int typeSingleLineHaveColor = 11;
    //每行一个书跨越十二列排行榜
    private final int typeSingleLineNoColor = 12;
    //带背景图片的排行榜
    private final int typeWithBackground = 16;

    //底部提示
    private final int typeTips = 100;


    /**
     * Server style codes, compared against ChildrenBean.getStyle in analysisJsonData and
     * mapRenderType. Styles two and three produce no rows at all, and any style not matched in
     * mapRenderType falls back to the full-width no-colour row.
     */
    final int rankStyleOne = 1;//一行一本
    final int rankStyleTwo = 2;//通栏标题样式1
    final int rankStyleThree = 3;//通栏标题样式2
    final int rankStyleFour = 4;
    final int rankStyleFive = 5;//兼容栏位带图背景图
    final int rankStyleSix = 6;//一行四本
    final int rankStyleSeven = 7;//大、小标题样式
    final int rankStyleEight = 8;//每个榜单都有标题


    private Activity activity;


    private SmartRefreshLayout refreshLayout;

    private View noNetView;
    private View noContentView;

    private RecyclerView recyclerView;
    private RankListRecyclerViewAdapter adapter = null;
    /**
     * Backing list read directly by the adapter. It is replaced as a whole by setRankItems on the
     * UI thread. finishEmpty and finishFailureWithContent check its size so a state view only
     * covers the screen when nothing has been loaded yet.
     */
    private final List<BookStoreRenderObject> renderObjects = new ArrayList<>();
    private String rankId;
    private String trace;

    private GridLayoutManager layoutManager;
    /**
     * Set before the API call and cleared in both callbacks. A pull-to-refresh or retry tap made
     * while it is set sends no second request.
     */
    private boolean requesting = false;
    /**
     * Makes the first onScrolled callback trigger one exposure report without waiting for the list
     * to settle into the idle state.
     */
    private boolean hasScrolled = false;
    /**
     * BiInfo keys reported by the previous reportExposure pass. Only keys missing from it are sent
     * again, so an item that scrolls out and back into view is reported once more.
     */
    private final Map<String, BiInfo> exposedInfos = new HashMap<>();

    //加载框
    private FrameLayout loadingRoot;
    private ImageView loadingImage;
    //防止重复点击进入详情页
    private long lastClickTime = 0;

    /**
     * Start of the current overlay display, used to keep the overlay up for at least 500 ms.
     */
    private long loadingStartTime;
    /**
     * Start of the current pull-to-refresh, used by finishRefreshDelayed to keep the header
     * visible for at least one second.
     */
    private long refreshStartTime;

    /**
     * Decides by the raw children count, not by the rows actually built. Children that are all
     * skipped therefore hide the state views even though no rows are added.
     */
    private void updateEmptyState(List<BookStoreRankNativeBean.ChildrenBean> children) {
        if (children.size() > 0) {
            hideStateViews();
        } else {
            showEmptyView();
        }
    }

    /**
     * Installing a fresh adapter makes RecyclerView call onAttachedToRecyclerView again, which
     * re-registers the span lookup for the new list. The scroll to position 0 puts a refreshed
     * list back at its top.
     */
    private void setRankItems(List<BookStoreRenderObject> renderObjectList) {
        renderObjects.clear();
        renderObjects.addAll(renderObjectList);
        recyclerView.scrollToPosition(0);
        adapter = new RankListRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Records the start time so the refresh header stays for at least a second after the response
     * arrives.
     */
    private void onRefresh(@NonNull RefreshLayout layout) {
        refreshStartTime = SystemClock.currentThreadTimeMillis();
        getRankList();
    }

    /**
     * The overlay call also hides both state views before the retry request starts.
     */
    private void onNoContentClick(View v) {
        LoadingShowOrHide(true);
        getRankList();
    }

    private void onNoNetClick(View v) {
        LoadingShowOrHide(true);
        getRankList();
    }

    /**
     * Clears only the fullscreen flag so the status bar shows; ImmersionBar in onCreate then makes
     * it transparent.
     */
    private void disableFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    //隐藏无网页面和空内容页面
    private void hideStateViews() {
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
    }

    //显示空内容页面
    private void showEmptyView() {
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.VISIBLE);
    }

    //显示无网页面
    private void showContentView() {
        // Called only from the failure callback, and only when no rows are loaded, so a failed
        // pull-to-refresh leaves the old list on screen.
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
    }

    /**
     * The three extras are read back in onCreate. rankId must parse as an int for the page show
     * event there, otherwise only that event is lost.
     */
    public static void startBookStoreRankActivity(Activity context, String rankId, String rankName, String trace) {
        Intent intent = new Intent(context, BookStoreRankListActivity.class);
        intent.putExtra("book_store_rank_rankid", rankId);
        intent.putExtra("book_store_rank_title", rankName);
        intent.putExtra("book_store_rank_trace", trace);
        context.startActivity(intent);
    }


    /**
     * Runs on the first scroll callback and whenever scrolling goes idle, walking each visible
     * adapter position. Header and tips rows add nothing. The first holder of each rank view type
     * adds one section event, 34-2-1. Every book id in a rank holder's idList adds one book event,
     * 34-3-1. Only keys that were not visible in the previous pass are then sent to BiLogEngine.
     */
    private void reportExposure() {
        if (layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            Map<String, BiInfo> offsetExposedInfos = new HashMap<>();
            Map<Integer, Integer> sectionTrace = new HashMap<>();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    // Every holder created by the adapter is a BaseViewHolder whose render object
                    // is a BookStoreRenderObject, so both casts match.
                    BookStoreRenderObject is_renderObject = (BookStoreRenderObject) viewHolder.viewRenderObject;
                    int id = is_renderObject.id;
                    int itemViewType = viewHolder.getItemViewType();
                    // The dedupe is per view type, not per row. For example, with three
                    // RankLineThree rows visible, only the first row's id yields a section event
                    // in this pass.
                    if (!sectionTrace.containsKey(itemViewType)) {
                        sectionTrace.put(itemViewType, id);
                        if (itemViewType == typeRankLineThree || itemViewType == typeRankLineFour || itemViewType == typeSingleLineHaveColor || itemViewType == typeSingleLineNoColor) {
                            BiInfo biInfo = new BiInfo(id, is_renderObject.getSectionTrace(), "34-2-1", "show", "");
                            offsetExposedInfos.put(biInfo.key, biInfo);
                        } else if (itemViewType == typeWithBackground) {
                            BiInfo biInfo = new BiInfo(id, is_renderObject.getSectionTrace(), "34-2-1", "show", "");
                            offsetExposedInfos.put(biInfo.key, biInfo);
                        }
                    }
                    // Book events are collected for every visible rank row, including rows after
                    // the first of their type.
                    if (itemViewType == typeRankLineThree || itemViewType == typeRankLineFour || itemViewType == typeSingleLineHaveColor || itemViewType == typeSingleLineNoColor || itemViewType == typeWithBackground) {
                        for (Integer bookId : viewHolder.idList.keySet()) {
                            BiInfo biInfo = new BiInfo(bookId, is_renderObject.getBookTrace(), "34-3-1", "show", "");
                            offsetExposedInfos.put(biInfo.key, biInfo);
                        }
                    }
                }
            }
            for (Map.Entry<String, BiInfo> entry : offsetExposedInfos.entrySet()) {
                if (!exposedInfos.containsKey(entry.getKey())) {
                    BiInfo biInfo = entry.getValue();
                    BiLogEngine.getInstance().trackEvent(biInfo.eventId, biInfo.action,
                            BiLogEngine.getInstance().buildParamMap(biInfo.sid, biInfo.trace, ""));
                }
            }
            // Replaced rather than merged, so the stored set always mirrors what was visible in
            // the latest pass.
            exposedInfos.clear();
            exposedInfos.putAll(offsetExposedInfos);
        }
    }

    /**
     * Keeps the header up for at least 1000 ms. For example, a response 300 ms after the pull
     * calls finishRefresh(700), while one after 1500 ms finishes at once. It also runs for
     * requests started from the overlay, where nothing is refreshing.
     */
    private void finishRefreshDelayed() {
        if (refreshLayout == null) {
            return;
        }
        long timeMillis = 1000;
        final long diff = SystemClock.currentThreadTimeMillis() - refreshStartTime;
        if (diff > timeMillis) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (timeMillis - diff));
        }
    }

    /**
     * Maps a server style plus a book's index within its ranking to a row type. For styles seven
     * and eight, the first book (index 0) gets the full-width coloured row. Later books get span-4
     * rows (three per line) for style seven, or span-3 rows (four per line) for style eight.
     * Styles five and six always give span-4 and span-3 rows.
     */
    private int mapRenderType(int style, int index) {
        if (style == rankStyleOne) {
            return typeSingleLineNoColor;
        } else if (style == rankStyleFour) {
            return typeSingleLineHaveColor;
        } else if (style == rankStyleFive) {
            return typeRankLineFour;
        } else if (style == rankStyleSix) {
            return typeRankLineThree;
        } else if (style == rankStyleSeven) {
            return index == 0 ? typeSingleLineHaveColor : typeRankLineFour;
        } else if (style == rankStyleEight) {
            return index == 0 ? typeSingleLineHaveColor : typeRankLineThree;
        }
        return typeSingleLineNoColor;
    }


    /**
     * Reads the activity's renderObjects directly, so the list must only be changed on the UI
     * thread together with a notify or adapter swap.
     */
    public class RankListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An out-of-range position gives -1, which matches none of the view type constants.
            return position < renderObjects.size() ? renderObjects.get(position).type : -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The grid has 12 columns. RankLineThree rows take 3 columns, so four fit per line,
            // and RankLineFour rows take 4, so three fit per line. Every other type, including the
            // header and tips, spans the full width.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        int column = 12;
                        switch (type) {
                            case typeRankLineThree:
                                column = 3;
                                break;
                            case typeRankLineFour:
                                column = 4;
                                break;
                        }
                        return column;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.renderView(renderObjects.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object data, String trace, Object... objects) {
                    // Reads the render object from the holder being clicked, which the book trace
                    // for the click event is taken from.
                    BookStoreRenderObject is_renderObject_content = (BookStoreRenderObject) ((BaseViewHolder) holder).viewRenderObject;
                    // All five rank row holders are handled alike. Each logs a 34-3-1 click with
                    // the book id and book trace. An isGoRead value of 2 opens the detail page;
                    // any other value opens the book directly.
                    if (holder instanceof RankLineFourViewHolder || holder instanceof RankLineThreeViewHolder
                            || holder instanceof RankSingleLineBigHaveColorViewHolder
                            || holder instanceof RankSingleLineBigNoColorViewHolder) {
                        BookStoreRankNativeListBean itemEntity = (BookStoreRankNativeListBean) data;
                        int id = itemEntity.getId();
                        BiLogEngine.getInstance().trackEvent("34-3-1", "click"
                                , BiLogEngine.getInstance().buildParamMap(id, is_renderObject_content.getBookTrace(), ""));
                        if (itemEntity.getIsGoRead() == 2) {
                            // lastClickTime is pushed two seconds ahead, so further detail-page
                            // opens within that window are dropped. The direct open branch has no
                            // such throttle.
                            if (System.currentTimeMillis() > lastClickTime) {
                                BookDetailActivity.start(activity, itemEntity.getId(), trace);
                                lastClickTime = System.currentTimeMillis() + 2000;
                            }
                        } else {
                            AppHelper.openBookById(BookStoreRankListActivity.this, false, itemEntity.getId(), 0, trace);
                        }
                    } else if (holder instanceof RankWithBackgroundViewHolder) {
                        BookStoreRankNativeListBean itemEntity = (BookStoreRankNativeListBean) data;
                        int id = itemEntity.getId();

                        BiLogEngine.getInstance().trackEvent("34-3-1", "click"
                                , BiLogEngine.getInstance().buildParamMap(id, is_renderObject_content.getBookTrace(), ""));

                        if (itemEntity.getIsGoRead() == 2) {
                            if (System.currentTimeMillis() > lastClickTime) {
                                BookDetailActivity.start(activity, itemEntity.getId(), trace);
                                lastClickTime = System.currentTimeMillis() + 2000;
                            }
                        } else {
                            AppHelper.openBookById(BookStoreRankListActivity.this, false, itemEntity.getId(), 0, trace);
                        }
                    }
                }

                @Override
                public void onLongClick(Object data, String trace, Object... objects) {
                }

                @Override
                public void onReadBtnClickListener(Object data, String trace, Object... objects) {
                    // Only the coloured single-line row reacts to its read button. It opens the
                    // book directly whatever its isGoRead value is, and logs no click event.
                    if (holder instanceof RankSingleLineBigHaveColorViewHolder) {
                        BookStoreRankNativeListBean itemEntity = (BookStoreRankNativeListBean) data;
                        AppHelper.openBookById(BookStoreRankListActivity.this, false, itemEntity.getId(), 0, trace);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(BookStoreRankListActivity.this);
            RecyclerView.ViewHolder viewHolder = null;
            // Each view type constant used in analysisJsonData has its own layout here. Any other
            // value, such as -1, leaves viewHolder null.
            switch (viewType) {
                case typeHeaderOnly:
                    viewHolder = new HeaderOnlyTitleViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_title, parent, false), activity);
                    break;
                case typeWithBackground:
                    viewHolder = new RankWithBackgroundViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_with_background, parent, false), activity);
                    break;
                case typeTips:
                    viewHolder = new BottomTipsViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false), activity);
                    break;
                case typeRankLineFour:
                    viewHolder = new RankLineFourViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_four, parent, false), activity);
                    break;
                case typeRankLineThree:
                    viewHolder = new RankLineThreeViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_three, parent, false), activity);
                    break;
                case typeSingleLineHaveColor:
                    viewHolder = new RankSingleLineBigHaveColorViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_1, parent, false), activity);
                    break;
                case typeSingleLineNoColor:
                    viewHolder = new RankSingleLineBigNoColorViewHolder(
                            inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_2, parent, false), activity);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Passes the recycle on to the BaseViewHolder's viewRecycled hook after the default
            // handling.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }


    /**
     * Showing hides both state views, records the start time and schedules a hide after 10 s as an
     * upper bound. Hiding keeps the overlay up for at least 500 ms. For example, a response 200 ms
     * after showing hides it 300 ms later, while one after 800 ms hides it at once.
     */
    public void LoadingShowOrHide(boolean tag) {
        if (loadingRoot != null) {
            if (tag) {
                if (noNetView != null) {
                    noNetView.setVisibility(View.GONE);
                }
                if (noContentView != null) {
                    noContentView.setVisibility(View.GONE);
                }
                loadingStartTime = SystemClock.currentThreadTimeMillis();
                loadingRoot.setVisibility(View.VISIBLE);
                loadingRoot.postDelayed(this::hideLoadingView, 10 * 1000);
            } else {
                final long minPageLoadingMillis = 500;
                final long diff = SystemClock.currentThreadTimeMillis() - loadingStartTime;
                if (diff > minPageLoadingMillis) {
                    loadingRoot.setVisibility(View.GONE);
                } else {
                    loadingRoot.postDelayed(this::hideLoadingViewDelayed, minPageLoadingMillis - diff);
                }
            }
        }
    }

    private void hideLoadingView() {
        loadingRoot.setVisibility(View.GONE);
    }

    private void hideLoadingViewDelayed() {
        loadingRoot.setVisibility(View.GONE);
    }

    private void showEmptyViewOnUi() {
        showEmptyView();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void analysisJsonData(List<BookStoreRankNativeBean.ChildrenBean> children) {
        // A null children list only shows the empty view and leaves any loaded rows in place.
        if (children == null) {
            YYHandler.getInstance().runOnUi(this::showEmptyViewOnUi);
            return;
        }
        YYHandler.getInstance().runOnUi(() -> updateEmptyState(children));
        int mapIndex;
        List<BookStoreRenderObject> renderObjectList = new ArrayList<>();
        for (BookStoreRankNativeBean.ChildrenBean chidb : children) {
            // One trace per child ranking, built from the page trace, the section event id and the
            // child id. The header and all of this child's book rows share it.
            final String bookTrace = BiLogEngine.getInstance().buildEventKey(trace, "34-2-1", chidb.getId() + "");
            // Children with style two or three, or without a book list, add no rows at all.
            if (chidb.getStyle() == rankStyleTwo || chidb.getStyle() == rankStyleThree) {
                continue;
            } else if (chidb.getList() == null) {
                continue;
            }
            //带背景图的排行榜
            else if (chidb.getStyle() == rankStyleFive && chidb.getList().size() == 3 && !TextUtils.isEmpty(chidb.getImageUrl())) {
                BookStoreRenderObject is_renderObject_multi = new BookStoreRenderObject();
                is_renderObject_multi.backgroundImg = chidb.getImageUrl();
                is_renderObject_multi.type = typeWithBackground;
                is_renderObject_multi.id = chidb.getId();
                is_renderObject_multi.mapKey = chidb.getId();
                is_renderObject_multi.mRankId = chidb.getId();
                is_renderObject_multi.addBlockTrace(chidb.getId(), trace);
                is_renderObject_multi.addSectionTrace(chidb.getId(), trace);
                is_renderObject_multi.addBookTrace(chidb.getId(), bookTrace);
                is_renderObject_multi.addRealRank(chidb.getId(), false);
                mapIndex = chidb.getId();
                is_renderObject_multi.map.put(mapIndex, Collections.singletonList(chidb));
                renderObjectList.add(is_renderObject_multi);
                continue;
            }
            // Any other child becomes a header row holding its name and intro, followed by one row
            // per book typed by mapRenderType.
            BookStoreHeaderOnlyText is_text = new BookStoreHeaderOnlyText();
            is_text.setId(chidb.getId());
            is_text.setDisplayName(chidb.getDisplayName());
            is_text.setSubTitle(chidb.getIntro());
            is_text.setHdMoreId(chidb.getId());
            BookStoreRenderObject is_renderObject_multi = new BookStoreRenderObject();
            is_renderObject_multi.type = typeHeaderOnly;
            is_renderObject_multi.id = chidb.getId();
            is_renderObject_multi.mapKey = chidb.getId();
            is_renderObject_multi.mRankId = chidb.getId();
            is_renderObject_multi.addBlockTrace(chidb.getId(), trace);
            is_renderObject_multi.addSectionTrace(chidb.getId(), trace);
            is_renderObject_multi.addBookTrace(chidb.getId(), bookTrace);
            is_renderObject_multi.addRealRank(chidb.getId(), false);
            mapIndex = chidb.getId();
            is_renderObject_multi.map.put(mapIndex, Collections.singletonList(is_text));
            renderObjectList.add(is_renderObject_multi);
            for (int i = 0; i < chidb.getList().size(); i++) {
                BookStoreRankNativeListBean chidlb = chidb.getList().get(i);
                BookStoreRenderObject is_RenderObject_ = new BookStoreRenderObject();
                is_RenderObject_.color = chidb.getColor();
                is_RenderObject_.type = mapRenderType(chidb.getStyle(), i);
                is_RenderObject_.id = chidlb.getId();
                is_RenderObject_.unit = chidlb.getUnits();
                is_RenderObject_.mapKey = chidlb.getId();
                // The traces and rank id here are written onto the book's own render object, keyed
                // by book id.
                is_RenderObject_.mRankId = chidlb.getId();
                is_RenderObject_.addBlockTrace(chidlb.getId(), trace);
                is_RenderObject_.addSectionTrace(chidlb.getId(), trace);
                is_RenderObject_.addBookTrace(chidlb.getId(), bookTrace);
                is_RenderObject_.addRealRank(chidlb.getId(), false);
                mapIndex = chidlb.getId();
                is_RenderObject_.map.put(mapIndex, Collections.singletonList(chidlb));
                renderObjectList.add(is_RenderObject_);
            }
        }
        // The tips row is appended only when some row was built. With no rows, setRankItems is not
        // called and the current list stays on screen.
        if (renderObjectList.size() > 0) {
            BookStoreRenderObject tips = new BookStoreRenderObject();
            tips.type = typeTips;
            tips.mapKey = 0;
            tips.map.put(0, new ArrayList<>());
            renderObjectList.add(tips);
            YYHandler.getInstance().runOnUi(() -> setRankItems(renderObjectList));
        }

    }

    /**
     * Fetches the rank tree for rankId. Calls made while a request is in flight return at once.
     * Both outcomes close the overlay and the refresh header.
     */
    public void getRankList() {
        if (requesting) {
            return;
        }
        requesting = true;
        //调用获取推荐排行榜接口
        BookStoreApi.instance().getTreeBookByRankId(activity, rankId, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 means success, and the data is converted into BookStoreRankNativeBean
                // through a Gson type token. finishSuccess is posted before the rows are built, so
                // the overlay and header close before setRankItems runs.
                if (response.getCode() == 0) {
                    BookStoreRankNativeBean result = AppHelper.convertObjectType(response.getData(), new TypeToken<BookStoreRankNativeBean>() {
                    }.getType());
                    YYHandler.getInstance().runOnUi(() -> finishSuccess());
                    analysisJsonData(result.getChildren());
                } else {
                    // Any non-zero code counts as empty. The empty view appears only when no rows
                    // are loaded, so a failed refresh keeps the old list.
                    YYHandler.getInstance().runOnUi(() -> finishEmpty());
                }
                requesting = false;
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> finishFailureWithContent());
                requesting = false;
            }

            private void finishSuccess() {
                LoadingShowOrHide(false);
                finishRefreshDelayed();
            }

            private void finishEmpty() {
                LoadingShowOrHide(false);
                finishRefreshDelayed();
                if (renderObjects.size() <= 0) {
                    showEmptyView();
                }
            }

            private void finishFailureWithContent() {
                LoadingShowOrHide(false);
                finishRefreshDelayed();
                if (renderObjects.size() <= 0) {
                    showContentView();
                }
            }
        }, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rankTitle = getIntent().getStringExtra("book_store_rank_title");
        rankId = getIntent().getStringExtra("book_store_rank_rankid");
        trace = getIntent().getStringExtra("book_store_rank_trace");
        try {
            // A null or non-numeric rankId makes parseInt throw. The exception is caught so only
            // this page show event is skipped.
            BiLogEngine.getInstance().trackEvent("34-1-1", "show", BiLogEngine.getInstance().buildParamMap(Integer.parseInt(rankId), trace, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.module_activity_book_store_rank);
        activity = this;

        ((TextView) findViewById(R.id.bsr_top_tool_bar_text)).setText(rankTitle);

        findViewById(R.id.bsr_top_tool_bar_back).setOnClickListener(this::onBackClick);

        renderObjects.clear();
        refreshLayout = findViewById(R.id.bsr_smart_refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        //下拉刷新
        refreshLayout.setOnRefreshListener(this::onRefresh);

        loadingImage = findViewById(R.id.loading_img);
        loadingRoot = findViewById(R.id.loading_root);
        noNetView = findViewById(R.id.view_no_net_layout);
        noContentView = findViewById(R.id.view_no_content_layout);

        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);

        noContentView.setOnClickListener(this::onNoContentClick);
        noNetView.setOnClickListener(this::onNoNetClick);

        recyclerView = findViewById(R.id.bsr_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Twelve spans match the column counts returned by the adapter's span lookup.
        layoutManager = new GridLayoutManager(this, 12, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling settles, the rows now on screen are compared with the last
                // reported set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasScrolled) {
                    hasScrolled = true;
                    reportExposure();
                }
            }
        });
        adapter = new RankListRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        disableFullscreen();

        LoadingShowOrHide(true);
        getRankList();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true).init();
        // Logged with an empty parameter map, unlike the 34-1-1 event, which carries the rank id
        // and trace.
        BiLogEngine.getInstance().trackEvent("33-14-2", "show", new HashMap<>());
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (settingInfo != null && settingInfo.isNight()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
                AppHelper.setNavigationBarColor7(R.color.readMenu, this);
            } else {
                findViewById(R.id.main_mask).setVisibility(View.GONE);
                AppHelper.setNavigationBarColor7(R.color.color_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
