/*
 * Renders a horizontal banner of books from a book-store render object. The outer holder takes the
 * first FeedCard in the keyed list and shows its display name as the header. It passes a copy of
 * the card's entries to a private adapter, together with a trace built from preTrace and id. The
 * adapter passes that trace to each item holder it creates. Each item holder draws a cover and
 * name, tags its root view with the BookInfo2, and on tap logs a click and opens the book's jump
 * URL. renderView relies on instantiateUI having created the adapter.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.BookInfo2;
import app.bean.FeedCard;
import imageloader.ImageLoadUtil;

public class RankBannerSimple extends RankBaseBanner {

    private TextView titleTV;
    /**
     * Created in instantiateUI and returned by getAdapter so the base banner can reach it; it is
     * null until then.
     */
    private RankBannerAdapterSimple adapter;
    public RankBannerSimple(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        // The base setup must run first, because recyclerView is used right after to attach the
        // adapter.
        super.instantiateUI(rootView, activity);
        titleTV = rootView.findViewById(R.id.header_with_title);
        adapter = new RankBannerAdapterSimple(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void renderView(Object object, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(object, listener);
        // The object is cast without a check, so anything other than a BookStoreRenderObject
        // throws here.
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        // An absent or empty list returns early, so the header and items keep what the previous
        // bind showed.
        if (list == null || list.size() <= 0) {
            return;
        }
        Object first = list.get(0);
        // Only the first element is used, and its entries become the banner items: a list like
        // [card, x, y] shows only card's books.
        if (!(first instanceof FeedCard)) {
            return;
        }
        FeedCard card = (FeedCard) first;
        if (card.entries == null) {
            return;
        }
        titleTV.setText(card.displayName);
        // Entries are copied into a new list because the adapter clears and refills its own list.
        // Trace example: preTrace "p" and id 7 give "p_33-16-2x7".
        adapter.setData(new ArrayList<>(card.entries), renderObject.isRankBannerList, renderObject.preTrace
                + "_33-16-2x" + renderObject.id);
        // 在数据设置后，延迟一下找到当前第一个可见item
        recyclerView.postDelayed(this::findVisibleItem, 100L);
    }


    //-----------adapter--------------
    private static class RankBannerAdapterSimple extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        protected boolean isRankBannerList = false;
        /**
         * The trace is read when a holder is created, so a recycled holder keeps the trace it was
         * built with even after a later setData.
         */
        protected String nextTrace;
        private final Activity activity;

        public RankBannerAdapterSimple(Activity activity) {
            this.activity = activity;
        }

        /**
         * Owned by the adapter; setData replaces its contents, and getItemCount and
         * onBindViewHolder read from it.
         */
        protected final List<Object> objectList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * The cast holds because onCreateViewHolder only ever builds SimpleItemViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SimpleItemViewHolder) holder).renderView(objectList.get(position),
                    null, position, objectList.size(), true);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.book_store_rank_banner_simple, parent, false);
            return new SimpleItemViewHolder(view, activity, nextTrace);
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
    private static class SimpleItemViewHolder extends BannerBaseViewHolder {

        ImageView picIV;
        ImageView bookTagIV;
        TextView nameTV;
        BookInfo2 bean;

        public SimpleItemViewHolder(@NonNull View itemView, Activity activity, String nextTrace) {
            super(itemView, activity, nextTrace);
            picIV = itemView.findViewById(R.id.iv_book_cover);
            bookTagIV = itemView.findViewById(R.id.iv_tag);
            nameTV = itemView.findViewById(R.id.tv_name);
            // The book comes from the root view's tag, which renderView sets, so a tap before the
            // first bind does nothing.
            itemView.setOnClickListener(v -> {
                // Taps repeated on the same view id within ClickUtil's double-click window are
                // dropped.
                if (ClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                Object object = v.getTag(R.id.tag_view_holder);
                if (object instanceof BookInfo2) {
                    bookClick((BookInfo2) object, nextTrace);
                }
            });
        }

        private void bookClick(BookInfo2 book, String nextTrace) {
            //点击上报
            Map<String, Object> params = BiLogEngine.getInstance().buildExtraParams(book.bookId, nextTrace, new HashMap<>());
            // Source 3 adds book_store_recom=1 to the click params; viewExpose adds the same flag
            // to show events.
            if (3 == bean.source) {
                params.put("book_store_recom", "1");
            }
            BiLogEngine.getInstance().trackEvent("33-8-1", "click", params);
            // The key combines the trace, the event code and the book id, and becomes the next
            // trace for the deep-link handler.
            String next = BiLogEngine.getInstance().buildEventKey(nextTrace,
                    "33-8-1", String.valueOf(bean.bookId));
            // The root view's context is cast to Activity, so the item layout must be inflated
            // with an Activity context.
            AppHelper.handleDeepLinkInternal((Activity) rootView.getContext(), bean.jumpUrl,
                    "", next, pageLevel);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void renderView(Object object, BaseViewHolder.ViewHolderListener listener, int position, int total, boolean valid) {
            super.renderView(object, listener);
            if (!(object instanceof BookInfo2)) {
                return;
            }
            bean = (BookInfo2) object;
            ImageLoadUtil.loadCenterCropRounded(picIV, bean.bookPic, 2);
            nameTV.setText(bean.bookName);
            // This tag is what lets the click listener find the book.
            rootView.setTag(R.id.tag_view_holder, bean);
        }

        @Override
        protected void viewExpose(HashMap<String, String> biViewId, HashMap<String, String> pendingExposeMap) {
            if (bean == null) {
                return;
            }
            // The code and id are joined with no separator, e.g. book 12 gives "33-8-112".
            String eventCode = "33-8-1" + bean.bookId;
            // The key is always recorded as pending, but the show event is sent only when biViewId
            // does not already hold it, so the caller's maps control de-duplication.
            pendingExposeMap.put(eventCode, eventCode);
            if (biViewId.containsKey(eventCode)) {
                return;
            }
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("plv", String.valueOf(pageLevel));
            if (3 == bean.source) {
                dataMap.put("book_store_recom", "1");
            }
            BiLogEngine.getInstance().trackEvent("33-8-1", "show",
                    BiLogEngine.getInstance().buildExtraParams(bean.bookId, nextTrace, dataMap));
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // The cover is cleared on recycle; any exception is logged under recycled_tag
                // rather than thrown.
                picIV.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
