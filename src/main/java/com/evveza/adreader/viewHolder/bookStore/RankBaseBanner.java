/*
 * Base for bookstore rows that scroll ranked items sideways in a single horizontal
 * StaggeredGridLayoutManager span. Subclasses supply the adapter through getAdapter, and their
 * item holders extend BannerBaseViewHolder to log exposure. When scrolling stops, the row updates
 * its left and right edge indicators and runs an exposure pass. nowVisibleMap carries the visible
 * item keys from one pass to the next, so each holder logs only items that have newly come into
 * view.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.banner.CustomRecyclerView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;

/**
 * 该类为书城横向榜单Banner的基类。
 */


public abstract class RankBaseBanner extends BaseViewHolder {
    protected View leftImg;
    protected View rightImg;
    protected CustomRecyclerView recyclerView;
    protected StaggeredGridLayoutManager staggeredGridLayoutManager;
    protected final HashMap<String, String> nowVisibleMap = new HashMap<>();

    public RankBaseBanner(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter();

    /**
     * Only the scroll listener calls this, and that listener is added after the layout manager
     * exists. The item count is at least 1 here, so the arrays cover the single span, and only
     * index 0 is read.
     */
    private void setStartEndImage() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = getAdapter();
        if (null==adapter){
            return;
        }
        if (adapter.getItemCount() < 1)
            return;// 已经被清除数据
        int[] position1 = new int[adapter.getItemCount()];
        int[] position2 = new int[adapter.getItemCount()];
        int[] firstVisible = staggeredGridLayoutManager.findFirstVisibleItemPositions(position1);
        int[] lastVisible = staggeredGridLayoutManager.findLastVisibleItemPositions(position2);
        int start = firstVisible[0];
        int end = lastVisible[0];

        View startView = staggeredGridLayoutManager.findViewByPosition(start);
        View endView = staggeredGridLayoutManager.findViewByPosition(end);
        if (startView == null || endView == null) {
            return;
        }
        Rect startRect = new Rect();
        startView.getLocalVisibleRect(startRect);

        Rect endRect = new Rect();
        endView.getGlobalVisibleRect(endRect);
        boolean endViewReady = false;
        if (end == adapter.getItemCount() - 1 && endRect.right < DeviceInfoCache.getInstance().getDisplayMetrics().widthPixels) {
            endViewReady = true;
        }

        // A local visible rect with left 0 means the first visible item is not clipped on the
        // left, so there is nothing further to the left to hint at.
        leftImg.setVisibility(startRect.left == 0 ? View.GONE : View.VISIBLE);
        // The right indicator hides only when the last adapter item is visible and its right edge
        // ends before the screen width.
        rightImg.setVisibility(endViewReady ? View.GONE : View.VISIBLE);
    }

    public void findVisibleItem() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = getAdapter();
        if (null==adapter){
            return;
        }
        if (staggeredGridLayoutManager == null) {
            return;
        }
        if (adapter.getItemCount() < 1)
            return;// 已经被清除数据

        int[] position1 = new int[adapter.getItemCount()];
        int[] position2 = new int[adapter.getItemCount()];
        int[] firstVisible = staggeredGridLayoutManager.findFirstVisibleItemPositions(position1);
        int[] lastVisible = staggeredGridLayoutManager.findLastVisibleItemPositions(position2);
        int start = firstVisible[0];
        int end = lastVisible[0];

        // Takes a snapshot of the previous pass and then clears the shared map. Each visible
        // holder re-adds its key, so items that scroll off drop out and log again when they
        // return.
        HashMap<String, String> originVisibleMap = new HashMap<>(nowVisibleMap);
        nowVisibleMap.clear();
        for (int i = start; i <= end; i++) {
            // Every holder in the visible range must be a BaseViewHolder, or this cast fails.
            BaseViewHolder vh = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (vh instanceof BannerBaseViewHolder) {
                YYLog.logD("bookStore", "view holder=" + vh.getClass().getSimpleName());
                ((BannerBaseViewHolder) vh).viewExpose(originVisibleMap, nowVisibleMap);
            }
        }
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        // Views, layout manager, and spacing are set up only on the first call, which keeps item
        // decorations from stacking.
        if (leftImg == null) {
            leftImg = view.findViewById(R.id.item_type_rank_banner_l);
            rightImg = view.findViewById(R.id.item_type_rank_banner_r);
            recyclerView = view.findViewById(R.id.item_type_rank_banner_recycler);
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);

            // Spacing depends on the subclass: 2dp for RankBanner3D, 16dp for RankBannerTabs and
            // RankBannerSimple, and 20dp for the rest. The value is then converted to pixels.
            int margin = 16;
            if (this instanceof RankBanner3D) {
                margin = 2;
            } else if (this instanceof RankBannerTabs || this instanceof RankBannerSimple) {
                margin = 16;
            } else {
                margin = 20;
            }
            margin = AppHelper.dpToPx(margin);
            int finalMargin = margin;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // Only the first item gets left spacing, while every item gets right spacing,
                    // so the gaps are even and the row has padding at both ends.
                    if (childAdapterPosition == 0) {
                        outRect.left = finalMargin;
                    }
                    outRect.right = finalMargin;
                }
            });

        }
        // This sits outside the first-call guard, so each call to instantiateUI adds another
        // listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Indicators and exposure are updated only when scrolling stops, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setStartEndImage();
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void renderView(Object object, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(object, listener);
    }

    public abstract static class BannerBaseViewHolder extends BaseViewHolder {
        protected String nextTrace;

        public BannerBaseViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView, activity);
        }

        /**
         * Stores the trace prefix that subclasses extend when they log show and click events.
         */
        public BannerBaseViewHolder(@NonNull View itemView, Activity activity, String trace) {
            this(itemView, activity);
            this.activity = activity;
            nextTrace = trace;
        }

        /**
         * Implementations put their key into nowVisibleMap and log show events only for keys that
         * are missing from originVisibleMap.
         */
        protected abstract void viewExpose(HashMap<String, String> originVisibleMap, HashMap<String, String> nowVisibleMap);
    }
}
