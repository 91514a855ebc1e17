/*
 * Shows a book-store feed block as a looping banner of book pages. The outer holder binds a
 * BookStoreRenderObject and caches its block id, module id and listener. Only when resetSelectItem
 * is set does it refill the inner adapter from map[mapKey] and restart the banner. The inner
 * adapter builds one FeedBannerViewHolder per RankList.RankBook and hands it the book trace before
 * rendering. Page taps read the outer holder's cached listener and ids when the tap happens, so
 * renderView on the outer holder must have run before any page can be clicked.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.banner2.Banner;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import app.bean.RankList;
import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBigBannerViewHolder extends BaseViewHolder {
    private Banner bigBanner;
    private FeedBigBannerAdapter adapter;
    /**
     * Kept as strings built from the render object's ids, and "0" until the first renderView; page
     * click handlers read them when the tap happens.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";
    /**
     * Set by each renderView and read when a page is clicked, not when it is bound, so a page
     * tapped after a rebind reports through the newest listener.
     */
    private ViewHolderListener mViewHolderListener;

    public FeedBigBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        bigBanner = view.findViewById(R.id.book_store_feed_big_banner_group);
        // The adapter keeps this same list instance for its lifetime, and setAdapterData refills
        // it in place.
        ArrayList<Object> bookList = new ArrayList<>();
        adapter = new FeedBigBannerAdapter(bookList, activity);
        // Pages advance every 5000 ms, which is five seconds.
        bigBanner.setLoopTime(5000L).setAdapter(adapter);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener mViewHolderListener) {
        super.renderView(renderObject, mViewHolderListener);
        this.mViewHolderListener = mViewHolderListener;
        BookStoreRenderObject bookstoreRenderObject = (BookStoreRenderObject) renderObject;

        feedBlockId = bookstoreRenderObject.feedBlockId + "";
        feedModuleId = bookstoreRenderObject.feedModuleId + "";

        // The flag is cleared before reloading, so a later bind of the same render object leaves
        // the running banner untouched and the data is reloaded only once per flagged object.
        if (bookstoreRenderObject.resetSelectItem) {
            bookstoreRenderObject.resetSelectItem = false;
            // The adapter is re-attached and its list refilled before start(), and setAdapterData
            // sends no change notification of its own.
            bigBanner.setAdapter(adapter);
            // A missing map entry gives null, and setAdapterData then leaves the banner with zero
            // pages.
            adapter.setAdapterData(bookstoreRenderObject.map.get(bookstoreRenderObject.mapKey));
            bigBanner.start();
        }

    }

    class FeedBigBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;
        private final List<Object> items;

        /**
         * Holds the caller's list by reference rather than a copy.
         */
        FeedBigBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // viewRenderObject here is the outer holder's field, cast to BookStoreRenderObject, so
            // the outer holder must have been bound with that type.
            if (holder instanceof FeedBannerViewHolder) {
                ((FeedBannerViewHolder) holder).setPreTrace(((BookStoreRenderObject) viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position), new ViewHolderListener() {
                @Override
                public void onClickListener(Object item, String trace, Object... itemClickCode) {

                }

                @Override
                public void onLongClick(Object item, String trace, Object... itemClickCode) {

                }

                @Override
                public void onReadBtnClickListener(Object item, String trace, Object... itemClickCode) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is inflated without a parent and then given MATCH_PARENT params so each
            // page fills the banner.
            View view = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_big_banner_img, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FeedBigBannerViewHolder.FeedBannerViewHolder holder = new FeedBigBannerViewHolder.FeedBannerViewHolder(view, activity);
            return holder;
        }

        /**
         * The list is cleared before the null or empty check, so such input empties the banner
         * instead of keeping the old pages.
         */
        public void setAdapterData(List<Object> newItem) {
            items.clear();

            if (newItem == null || newItem.isEmpty()) {
                return;
            }

            items.addAll(newItem);
        }

    }

    /**
     * Renders one banner page. As a non-static inner class it can reach the outer holder's
     * listener and ids.
     */
    class FeedBannerViewHolder extends BaseViewHolder {

        private TextView feedTitle;
        private TextView feedDes;
        private ImageView feedCover;
        private TextView feedTag1;
        private TextView feedTag2;
        private TextView feedUCount;
        private ImageView eyeImg;

        /**
         * Set by the adapter just before each renderView, and used as the prefix of the click
         * trace URL.
         */
        private String preTrace;

        public FeedBannerViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView, activity);
        }

        @Override
        public void instantiateUI(View view, Activity activity) {
            super.instantiateUI(view, activity);
            feedTitle = view.findViewById(R.id.book_store_feed_big_banner_img_title);
            feedDes = view.findViewById(R.id.book_store_feed_big_banner_img_des);
            feedCover = view.findViewById(R.id.book_store_feed_big_banner_img_cover);
            feedTag1 = view.findViewById(R.id.book_store_feed_big_banner_img_tag1);
            feedTag2= view.findViewById(R.id.book_store_feed_big_banner_img_tag2);
            feedUCount= view.findViewById(R.id.book_store_feed_big_banner_img_ucount);
            eyeImg = view.findViewById(R.id.book_store_big_banner_u_eye);
        }

        @Override
        public void renderView(Object item, ViewHolderListener listener) {
            super.renderView(item, listener);

            RankList.RankBook renderItem = (RankList.RankBook) item;
            // The title field goes to the description view, while the title view shows bookName,
            // or description when bookName is empty.
            feedDes.setText(renderItem.title);

            if (!TextUtils.isEmpty(renderItem.bookName)) {
                feedTitle.setText(renderItem.bookName);
            } else {
                feedTitle.setText(renderItem.description);
            }

            ImageLoadUtil.loadImage(feedCover, renderItem.imageUrl);

            // Both tags are hidden first because the holder is reused. For example, "A,B,C" shows
            // A and B, "A" shows only A, and "," splits to zero parts, so both tags stay hidden.
            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(renderItem.tags)) {
                String[] split = renderItem.tags.split(",");
                if (split.length >= 2) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag2.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                    feedTag2.setText(split[1]);
                } else if (split.length == 1) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                }
            }

            // The eye icon and the reader count are hidden or shown together, and appear only when
            // readerDesc is non-empty.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setVisibility(View.GONE);
            String readerDesc = renderItem.readerDesc;
            if (!TextUtils.isEmpty(readerDesc)) {
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setVisibility(View.VISIBLE);
                feedUCount.setText(readerDesc);
            }

            HashMap<String, String> extra = new HashMap<>();
            // The plv extra carries the inherited pageLevel into the click trace URL.
            extra.put("plv", String.valueOf(pageLevel));
            // clicks go to the outer holder's listener, not the adapter's placeholder listener
            this.rootView.setOnClickListener(v -> {
                // The URL is built from preTrace, code "33-9-2" and the item's rowId. The block
                // and module ids are read from the outer fields at tap time.
                FeedBigBannerViewHolder.this.mViewHolderListener.onClickListener(renderItem, BiLogEngine.getInstance().buildUrl(preTrace, "33-9-2", renderItem.rowId + "", extra), feedBlockId, feedModuleId);
            });

        }

        public void setPreTrace(String preTrace) {
            this.preTrace = preTrace;
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // Drops the cover bitmap on recycle. Any exception is logged under "recycled_tag"
                // and is not rethrown.
                feedCover.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
