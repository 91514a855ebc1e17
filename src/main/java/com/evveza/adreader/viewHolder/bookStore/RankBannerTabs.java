/*
 * Renders a horizontal banner in which each item is a FeedCard ranking: a header, a background
 * chosen by position, and up to five book names. The outer holder passes the whole keyed list to a
 * private adapter, with a trace built from preTrace and id. It also clears idList and schedules
 * findVisibleItem 50 ms later. Each item holder stores its card on the root view and each row's
 * index as a string tag. A tap therefore resolves back to entries.get(index) before a click is
 * logged and the book's jump URL is opened. For RankBannerTabsLong instances, this class's adapter
 * setup and rendering are skipped.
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

public class RankBannerTabs extends RankBaseBanner {

    /**
     * Package-visible; instantiateUI never creates it for RankBannerTabsLong instances.
     */
    RankBannerAdapterTabs adapter;
    
    public RankBannerTabs(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        // RankBannerTabsLong instances keep the base setup but skip creating and attaching this
        // adapter.
        if (this instanceof RankBannerTabsLong) {
            return;
        }
        adapter = new RankBannerAdapterTabs();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void renderView(Object object, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(object, listener);
        // Matches the check in instantiateUI, so this render path only runs where this class's own
        // adapter was created.
        if (this instanceof RankBannerTabsLong) {
            return;
        }
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;

        // Raw list: every element goes to the adapter, and ItemViewHolder.renderView skips
        // non-FeedCard elements, leaving that row's views as they were.
        List list = renderObject.map.get(renderObject.mapKey);
        if (list == null || list.size() <= 0) {
            return;
        }

        // The inherited idList is cleared before the new data is set and before findVisibleItem
        // runs.
        idList.clear();
        // Trace example: preTrace "p" and id 9 give "p_33-16-1x9".
        adapter.setData(list, renderObject.isRankBannerList, renderObject.preTrace
                + "_33-16-1x" + renderObject.id);
        // findVisibleItem is queued on the RecyclerView to run 50 ms after the adapter has been
        // notified.
        recyclerView.postDelayed(this::findVisibleItem, 50L);
    }

    //-----------adapter--------------
    private static class RankBannerAdapterTabs extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        protected boolean isRankBannerList = false;
        protected String nextTrace;
        
        protected final List<Object> objectList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).renderView(objectList.get(position),
                    null, position, objectList.size(), true);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.book_store_item_banner_tabs, parent, false);
            // Holders get a null Activity; their click path uses the root view's context instead.
            return new ItemViewHolder(view, null, nextTrace);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<Object> list, boolean isRankBannerList, String nextTrace) {
            this.isRankBannerList = isRankBannerList;
            this.nextTrace = nextTrace;
            this.objectList.clear();
            this.objectList.addAll(list);
            notifyDataSetChanged();
        }

    }

    //-----------item view holder--------------
    private static class ItemViewHolder extends BannerBaseViewHolder {

        FeedCard itemObject;
        ImageView topBgIV;
        TextView headTV;
        TextView bookTV0;
        TextView bookTV1;
        TextView bookTV2;
        TextView bookTV3;
        TextView bookTV4;
        TextView num4TV;
        TextView num5TV;
        /**
         * Position i here pairs with entries index i and with the tag_position string on that
         * TextView, for i from 0 to 4.
         */
        ArrayList<TextView> booksTVS;

        public ItemViewHolder(@NonNull View itemView, Activity activity, String nextTrace) {
            super(itemView, activity, nextTrace);
            topBgIV = itemView.findViewById(R.id.iv_top_bg);
            headTV = itemView.findViewById(R.id.tv_rank_name);
            bookTV0 = itemView.findViewById(R.id.tv_book_name0);
            bookTV1 = itemView.findViewById(R.id.tv_book_name1);
            bookTV2 = itemView.findViewById(R.id.tv_book_name2);
            bookTV3 = itemView.findViewById(R.id.tv_book_name3);
            bookTV4 = itemView.findViewById(R.id.tv_book_name4);
            num4TV = itemView.findViewById(R.id.tv_num4);
            num5TV = itemView.findViewById(R.id.tv_num5);
            booksTVS = new ArrayList<>();
            booksTVS.add(bookTV0);
            booksTVS.add(bookTV1);
            booksTVS.add(bookTV2);
            booksTVS.add(bookTV3);
            booksTVS.add(bookTV4);
            // One listener serves all five rows. It reads the row index from tag_position and the
            // card from the root tag; rows whose tag was set to null fail the String check and do
            // nothing.
            View.OnClickListener clickListener = v -> {
                if (ClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                Object clickItem = v.getTag(R.id.tag_position);
                if (clickItem instanceof String) {
                    bookClick((FeedCard) rootView.getTag(R.id.tag_view_holder), YYUtils.str2Int(clickItem.toString()), nextTrace);
                }
            };
            bookTV0.setOnClickListener(clickListener);
            bookTV1.setOnClickListener(clickListener);
            bookTV2.setOnClickListener(clickListener);
            bookTV3.setOnClickListener(clickListener);
            bookTV4.setOnClickListener(clickListener);
            
        }

        private void bookClick(FeedCard feedCard, int index, String nextTrace) {
            // Checks the index against the card's current entries, e.g. index 4 with 3 entries
            // returns without logging.
            if (index < 0 || feedCard == null
                    || YYUtils.isEmptyOrNull(feedCard.entries)
                    || index >= feedCard.entries.size()) {
                return;
            }
            // The click trace extends the adapter trace with the card id, e.g. "t" and card 5 give
            // "t_33-6-1x5"; viewExpose uses the same suffix for book show events.
            String next = nextTrace +
                    "_33-6-1x" + feedCard.id;
            BookInfo2 bookInfo2 = feedCard.entries.get(index);
            //点击上报
            Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(bookInfo2.bookId, next, new HashMap<>());
            // Source 3 marks the click params with book_store_recom=1.
            if (3 == bookInfo2.source) {
                params.put("book_store_recom", "1");
            }
            BiLogEngine.getInstance().trackEvent("33-8-1", "click", params);
            // This key, built from the card-extended trace, the event code and the book id,
            // becomes the next trace for the deep link.
            String ne = BiLogEngine.getInstance().buildEventKey(next,
                    "33-8-1", String.valueOf(bookInfo2.bookId));
            AppHelper.handleDeepLinkInternal((Activity) rootView.getContext(), bookInfo2.jumpUrl,
                    "", ne, pageLevel);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void renderView(Object object, BaseViewHolder.ViewHolderListener listener, int position, int total, boolean valid) {
            super.renderView(object, listener);
            if (!(object instanceof FeedCard)) {
                return;
            }
            FeedCard item = (FeedCard) object;
            // The click listener reads the card from this tag, so it must be set before any early
            // return.
            rootView.setTag(R.id.tag_view_holder, item);
            itemObject = item;
            headTV.setText(item.displayName);
            // The background cycles every five items: position 7 gives remainder 2, which
            // getTopBgResId maps to its resource.
            topBgIV.setBackgroundResource(getTopBgResId(position % 5));
            // With no entries, the book rows keep their text, tags and visibility from any
            // previous bind.
            if (YYUtils.isEmptyOrNull(itemObject.entries)) {
                return;
            }
            // At most five books are shown; further entries are not drawn.
            int sizeReal = Math.min(itemObject.entries.size(), 5);
            for (int i = 0; i < sizeReal; i++) {
                BookInfo2 temp = itemObject.entries.get(i);
                booksTVS.get(i).setText(temp.bookName);
                booksTVS.get(i).setTag(R.id.tag_position, String.valueOf(i));
            }
            // Rows past the entry count are blanked and untagged, so a reused holder cannot open a
            // stale book.
            for (int i = sizeReal; i < 5; i++) {
                booksTVS.get(i).setText("");
                booksTVS.get(i).setTag(R.id.tag_position, null);
            }
            // The count decides rows four and five and their number labels: 5 shows both, 4 hides
            // only the fifth, 3 or fewer hide both. Rows 0 to 2 are never hidden, so with 2
            // entries the third row stays visible but empty.
            if (sizeReal == 4) {
                booksTVS.get(4).setVisibility(View.GONE);
                num5TV.setVisibility(View.GONE);

                booksTVS.get(3).setVisibility(View.VISIBLE);
                num4TV.setVisibility(View.VISIBLE);
            } else if (sizeReal <= 3) {
                booksTVS.get(4).setVisibility(View.GONE);
                num5TV.setVisibility(View.GONE);

                booksTVS.get(3).setVisibility(View.GONE);
                num4TV.setVisibility(View.GONE);
            } else {
                booksTVS.get(4).setVisibility(View.VISIBLE);
                num5TV.setVisibility(View.VISIBLE);

                booksTVS.get(3).setVisibility(View.VISIBLE);
                num4TV.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void viewExpose(HashMap<String, String> biViewId, HashMap<String, String> pendingExposeMap) {
            // Nothing is reported before the first bind.
            if (itemObject == null) {
                return;
            }
            // The card-level key is the code plus the card id. It is always recorded as pending,
            // and every show event below goes out only when biViewId lacks it.
            String eventCode = "33-6-1" + itemObject.id;
            pendingExposeMap.put(eventCode, eventCode);
            if (biViewId.containsKey(eventCode)) {
                return;
            }
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("plv", String.valueOf(pageLevel));
            BiLogEngine.getInstance().trackEvent("33-6-1", "show",
                    BiLogEngine.getInstance().buildExtraParams(itemObject.id, nextTrace, dataMap));
            if (YYUtils.isEmptyOrNull(itemObject.entries)) {
                return;
            }
            // One book show event is sent per entry, including entries beyond the five displayed
            // rows, each with the card-extended trace.
            for (int i = 0; i < itemObject.entries.size(); i++) {
                String next = nextTrace +
                        "_33-6-1x" + itemObject.id;
                BookInfo2 bookInfo2 = itemObject.entries.get(i);
                BiLogEngine.getInstance().trackEvent("33-8-1", "show",
                        BiLogEngine.getInstance().buildExtraParams(bookInfo2.bookId, next, new HashMap<>()));
            }
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // The header background is cleared on recycle; any exception is logged under
                // recycled_tag.
                topBgIV.setBackground(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
        
        /**
         * Maps the remainder from renderView to a background: 0, 2, 3 and 4 each have their own
         * resource, and any other value takes the last branch.
         */
        public int getTopBgResId(int position) {
            if (position == 0) {
                return R.mipmap.bookstore_banner_tab_top0;
            } else if (position == 2) {
                return R.mipmap.bookstore_banner_tab_top1;
            } if (position == 3) {
                return R.mipmap.bookstore_banner_tab_top2;
            } if (position == 4) {
                return R.mipmap.bookstore_banner_tab_top3;
            } else {
                return R.mipmap.bookstore_banner_tab_top4;
            }
        }
    }
}
