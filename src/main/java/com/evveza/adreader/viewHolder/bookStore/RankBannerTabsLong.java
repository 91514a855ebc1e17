/*
 * Renders a bookstore row that scrolls sideways through tall rank cards, where each card lists up
 * to nine numbered books. `renderView` sizes the row from the longest card and hands the cards to
 * `RankBannerAdapterTabsLong`, which builds an `ItemViewHolder` per card. Each holder binds its
 * cards to the `BannerTabLView` children found in its layout. Book taps go through `bookClick`,
 * which logs a click event and opens the book's deep link. After the data is set, a delayed
 * `findVisibleItem` call lets each visible holder log show events through `viewExpose`.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.bookstore.view.BannerTabLView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.BookInfo2;
import app.bean.FeedCard;

public class RankBannerTabsLong extends RankBannerTabs {
    RankBannerAdapterTabsLong adapter;
    /**
     * Height formula used by renderView: minHeight plus 60dp per rank line.
     */
    int minHeight = 96;  // base height in dp; each rank line adds 60dp

    public RankBannerTabsLong(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        adapter = new RankBannerAdapterTabsLong();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the largest entry count among the FeedCard items, capped at 9 to match the nine rows
     * a card can show. For example, cards with 5 and 12 entries give 9. Null, empty, or
     * non-FeedCard input gives 0.
     */
    private int getRankMaxLine(List <Object> objects) {
        int maxLine = 0;
        if (objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                Object object = objects.get(i);
                if (object instanceof FeedCard) {
                    List <BookInfo2> bookInfoList = ((FeedCard) object).entries;
                    if (!YYUtils.isEmptyOrNull(bookInfoList)) {
                        if (maxLine < bookInfoList.size()) {
                            maxLine = bookInfoList.size();
                        }
                    }

                }
            }
        }

        return maxLine > 9 ? 9 : maxLine;
    }

    @Override
    public void renderView(Object object, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject rObj = (BookStoreRenderObject) object;
        List <Object> objects = rObj.map.get(rObj.mapKey);

        //根据子项的最大行数计算高度   minHeight + 60 * 行数
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // With 9 lines this gives 96 + 9 * 60 = 636dp, and with no cards it gives 96dp. All cards
        // share this height, so shorter cards leave blank space.
        params.height = AppHelper.dpToPx(minHeight + getRankMaxLine(objects) * 60);
        itemView.setLayoutParams(params);

        if (objects != null && objects.size() > 0) {
            // Trace prefix handed to every item holder; each holder appends its own segment when
            // it logs events.
            String curTrace = rObj.preTrace + "_" + "33-16-3x" + rObj.id;
            adapter.setData(objects, rObj.isRankBannerList, curTrace);
            // The delay gives the RecyclerView a layout pass first, so
            // `findViewHolderForAdapterPosition` can find the new holders when exposure is
            // checked.
            recyclerView.postDelayed(this::findVisibleItem, 50);
        }
    }

    /**
     * Keeps its own copy of the card list; replacing the data always triggers a full rebind.
     */
    private static class RankBannerAdapterTabsLong extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected final List<Object> objectList = new ArrayList<>();
        protected boolean isRankBannerList = false;
        protected String nextTrace;

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            ((ItemViewHolder) holder).renderView(objectList.get(position), null, position, objectList.size(), true);
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_store_item_banner_tabs_l, parent, false);
            // The trace is fixed when the holder is created. A holder reused after a later setData
            // keeps the trace it was built with. The activity passed here is null, so code in the
            // holder gets an Activity from the root view's context.
            return new ItemViewHolder(view, null, nextTrace);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<Object> objectList, boolean isRankBannerList, String nextTrace) {
            this.isRankBannerList = isRankBannerList;
            this.nextTrace = nextTrace;
            this.objectList.clear();
            // Copies the references into the adapter's own list, so later changes to the caller's
            // list do not shift adapter positions.
            this.objectList.addAll(objectList);
            notifyDataSetChanged();
        }
    }

    private static class ItemViewHolder extends RankBaseBanner.BannerBaseViewHolder {
        ImageView topBgIV;
        TextView rankNameTV;
        FeedCard itemObject;
        ArrayList<BannerTabLView> itemViews;

        public ItemViewHolder(@NonNull View itemView, Activity activity, String nextTrace) {
            super(itemView, activity, nextTrace);
            topBgIV = itemView.findViewById(R.id.iv_top_bg);
            rankNameTV = itemView.findViewById(R.id.tv_rank_name);

            // One listener is shared by all book rows. The row index comes from the view's
            // tag_position tag, which renderView sets as a String. The card comes from the root
            // view's tag, so clicks always act on the card that was bound most recently.
            View.OnClickListener onClickListener = clickedView -> {
                if (ClickUtil.isFastDoubleClick(clickedView.getId()))
                    return;

                Object tag = clickedView.getTag(R.id.tag_position);
                if (tag instanceof String) {
                    FeedCard feCard = (FeedCard) rootView.getTag(R.id.tag_view_holder);
                    bookClick(feCard, YYUtils.str2Int(tag.toString()), nextTrace);
                }
            };

            // Book rows are collected in layout order, so index m in itemViews is rank m + 1. The
            // layout must hold at least nine BannerTabLView children, or renderView goes out of
            // bounds.
            ViewGroup vgRoot = itemView.findViewById(R.id.rank_banner_vh_root);
            int cCount = vgRoot.getChildCount();
            itemViews = new ArrayList<>(cCount);
            for (int i = 0; i < cCount; i++) {
                View view = vgRoot.getChildAt(i);
                if (view instanceof BannerTabLView) {
                    view.setOnClickListener(onClickListener);
                    itemViews.add((BannerTabLView)view);
                }
            }
        }

        private void bookClick(FeedCard card, int position, String traceInfo) {
            // Ignores taps whose index is no longer inside the card's entry list, for example
            // after the card has been rebound to fewer entries.
            if (position >= 0 && null != card && !YYUtils.isEmptyOrNull(card.entries) && position < card.entries.size()) {
                // Appends the card segment so the click trace matches the trace used by the card's
                // show events in viewExpose.
                traceInfo = traceInfo + "_" + "33-6-1x" + card.id;
                BookInfo2 bookInfo = card.entries.get(position);
                Map<String, Object> extraParams = BiLogEngine.getInstance().buildExtraParams(bookInfo.bookId, traceInfo, new HashMap<>());
                //扩展字段 ext{“book_store_recom”:”1”}
                if (3 == bookInfo.source){
                    extraParams.put("book_store_recom", "1");
                }
                BiLogEngine.getInstance().trackEvent("33-8-1", "click", extraParams);
                String eventKey = BiLogEngine.getInstance().buildEventKey(traceInfo, "33-8-1", String.valueOf(bookInfo.bookId));
                // The event key ties the page opened from the deep link back to this click event.
                AppHelper.handleDeepLinkInternal((Activity) rootView.getContext(), bookInfo.jumpUrl, "", eventKey, pageLevel);
            }
        }

        @Override
        public void instantiateUI(View view, Activity activity) {
            super.instantiateUI(view, activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void renderView(Object object, BaseViewHolder.ViewHolderListener listener, int position, int positionCount, boolean needRenderView) {
            super.renderView(object, listener);
            if (object instanceof FeedCard) {
                FeedCard rObj = (FeedCard) object;
                // Stores the card on the root view so the shared click listener can find it
                // without holding a reference to the holder.
                rootView.setTag(R.id.tag_view_holder, rObj);

                itemObject = rObj;
                rankNameTV.setText(rObj.displayName);

                // Cycles the header artwork every five cards. For example, position 7 gives index
                // 2, which maps to `bookstore_banner_long_tab_top1`.
                topBgIV.setImageResource(getTopBgResId(position % 5));

                if (!YYUtils.isEmptyOrNull(itemObject.entries)) {
                    // Shows at most nine books. Each row gets its 1-based rank and its index as a
                    // tag, and rows past the last book are hidden. If the card has no entries, the
                    // rows keep whatever visibility the previous bind left them with.
                    int showMax = Math.min(itemObject.entries.size(), 9);
                    for (int m = 0; m < showMax; m++) {
                        BookInfo2 info = itemObject.entries.get(m);
                        itemViews.get(m).setVisibility(View.VISIBLE);
                        itemViews.get(m).bind(m + 1, info);
                        itemViews.get(m).setTag(R.id.tag_position, String.valueOf(m));
                    }
                    for (int m = showMax; m < itemViews.size(); m++) {
                        itemViews.get(m).setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        protected void viewExpose(HashMap<String, String> originVisibleMap, HashMap<String, String> nowVisibleMap) {
            if (itemObject == null) {
                return;
            }
            // One key per card. The card logs show events only when it was not visible in the
            // previous exposure pass, so repeated passes while it stays on screen log nothing new.
            String key = "33-6-1" + itemObject.id;
            nowVisibleMap.put(key, key);
            if (!originVisibleMap.containsKey(key)) {
                HashMap<String, String> extraMap = new HashMap<>();
                extraMap.put("plv", String.valueOf(pageLevel));

                BiLogEngine.getInstance().trackEvent("33-6-1", "show", BiLogEngine.getInstance().buildExtraParams(itemObject.id, nextTrace, extraMap));

                if (YYUtils.isEmptyOrNull(itemObject.entries)) {
                    return;
                }
                // Logs a show event for every entry, including entries past the nine that are
                // drawn, each traced under the card's segment.
                for (int m = 0; m < itemObject.entries.size(); m++) {
                    String curTrace = nextTrace + "_" + "33-6-1x" + itemObject.id;
                    BookInfo2 info = itemObject.entries.get(m);
                    BiLogEngine.getInstance().trackEvent("33-8-1", "show",
                            BiLogEngine.getInstance().buildExtraParams(info.bookId, curTrace, new HashMap<>()));
                }
            }

        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            // A failure while clearing the background is logged instead of being thrown, so
            // recycling always continues.
            try {
                topBgIV.setBackground(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }

        /**
         * Index 1, and any value outside 0 to 4, falls through to top4. Index 2 maps to top1,
         * index 3 to top2, and index 4 to top3.
         */
        public int getTopBgResId(int index) {
            if (index == 0) {
                return R.mipmap.bookstore_banner_long_tab_top0;
            } else if (index == 2) {
                return R.mipmap.bookstore_banner_long_tab_top1;
            } else if (index == 3) {
                return R.mipmap.bookstore_banner_long_tab_top2;
            } else if (index == 4) {
                return R.mipmap.bookstore_banner_long_tab_top3;
            } else {
                return R.mipmap.bookstore_banner_long_tab_top4;
            }
        }
    }
}
