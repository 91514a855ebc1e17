/*
 * Shows a horizontally paging banner of book cards inside a book-store feed and routes taps on the
 * cards to the feed's click listener. The outer holder owns a Banner and a nested RecyclerView
 * adapter whose pages are inner holders. On each render the outer holder stores the block and
 * module ids and the listener in fields. It reloads the banner's pages only when the render object
 * asks for a refresh. Each page reads those fields when it is tapped, so a tap always reports the
 * values from the outer holder's latest render.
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
import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bean.RankList;

public class FeedSmallBannerViewHolder extends BaseViewHolder {

    /**
     * Created once in instantiateUI and reused across renders; its backing list is refilled in
     * place instead of being replaced.
     */
    private FeedSmallBannerAdapter adapter;
    private Banner smallBanner;
    /**
     * Set on every renderView; page click handlers read it at click time rather than capturing it
     * when the page is bound.
     */
    private ViewHolderListener mViewHolderListener;

    /**
     * Stays "0" until the first renderView; kept as fields so that page click handlers pick up the
     * latest ids.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";

    public FeedSmallBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        smallBanner = (Banner) view.findViewById(R.id.book_store_feed_small_banner_group);
        adapter = new FeedSmallBannerAdapter(new ArrayList<>(), activity);
        // setInterval returns the banner itself, which lets the adapter be attached in the same
        // statement.
        smallBanner.setInterval(5000L).setAdapter(adapter);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        this.mViewHolderListener = listener;

        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // Concatenating with an empty string turns the id into its text form whatever its type.
        feedBlockId = "" + renderObject.feedBlockId;
        feedModuleId = "" + renderObject.feedModuleId;

        // The flag is cleared here, so later renders of the same object skip reloading and keep
        // the banner where it is.
        if (renderObject.resetSelectItem) {//数据有刷新
            renderObject.resetSelectItem = false;
            // setAdapterData does not notify the adapter, so the adapter is reattached and the
            // banner refreshed after the data swap; the order is reattach, fill, refresh.
            smallBanner.setAdapter(adapter);
            adapter.setAdapterData(renderObject.map.get(renderObject.mapKey));
            smallBanner.refresh();
        }
    }

    /**
     * Backs the banner pages with a list of RankList.RankBook objects; every position uses the
     * same layout and holder type.
     */
    class FeedSmallBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> items;
        private final Activity activity;

        FeedSmallBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return this.items.size();

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The trace comes from the outer holder's viewRenderObject, cast to
            // BookStoreRenderObject, and is stored before the page renders so that its click
            // handler can use it.
            if (holder instanceof FeedSmllBannerViewHolder) {
                FeedSmllBannerViewHolder viewHolder = (FeedSmllBannerViewHolder) holder;
                viewHolder.setPreTrace(((BookStoreRenderObject) viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position),
                    new ViewHolderListener() {
                        // This listener does nothing; taps on a page are handled by the click
                        // handler that the page installs itself, which calls the outer holder's
                        // listener.
                        @Override
                        public void onClickListener(Object data, String adTrace, Object... viewId) {

                        }

                        @Override
                        public void onReadBtnClickListener(Object data, String adTrace, Object... viewId) {

                        }

                        @Override
                        public void onLongClick(Object bookTag, String tag, Object[] objects) {

                        }
                    });
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so it gets no layout params of its own;
            // MATCH_PARENT on both axes is set explicitly.
            View view = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_small_banner_img, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new FeedSmllBannerViewHolder(view, activity);
        }

        /**
         * Copies the entries into the final list that was passed to the constructor; a null or
         * empty list leaves the banner with zero pages.
         */
        public void setAdapterData(List<Object> list) {
            this.items.clear();
            if (list != null && !list.isEmpty()) {
                this.items.addAll(list);
            }
        }
    }

    /**
     * Renders one banner page from a RankList.RankBook and reports taps through the enclosing
     * holder's listener and ids.
     */
    class FeedSmllBannerViewHolder extends BaseViewHolder {

        private TextView feedDes;
        private TextView feedTitle;
        private ImageView feedCover;
        private TextView feedUCount;
        private ImageView eyeImg;
        private String preTrace;

        public FeedSmllBannerViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView, activity);
        }

        @Override
        public void instantiateUI(View view, Activity activity) {
            super.instantiateUI(view, activity);
            feedTitle = (TextView) view.findViewById(R.id.book_store_feed_small_banner_img_title);
            feedDes = (TextView) view.findViewById(R.id.book_store_feed_small_banner_img_des);
            feedCover = (ImageView) view.findViewById(R.id.book_store_feed_small_banner_img_cover);
            feedUCount = (TextView) view.findViewById(R.id.book_store_feed_small_banner_img_ucount);
            eyeImg = (ImageView) view.findViewById(R.id.book_store_feed_small_banner_u_eye);
        }

        @Override
        public void renderView(Object object, ViewHolderListener listener) {
            super.renderView(object, listener);
            RankList.RankBook bean = (RankList.RankBook) object;
            feedDes.setText(bean.title);
            // Uses the book name as the title and falls back to the description when the name is
            // empty.
            if (!TextUtils.isEmpty(bean.bookName))
                feedTitle.setText(bean.bookName);
            else {
                feedTitle.setText(bean.description);
            }

            ImageLoadUtil.loadImageWithPlaceholder(feedCover, bean.imageUrl, R.drawable.book_store_ad_default);
            // The eye icon and reader count are cleared first so that a reused page does not keep
            // the previous book's count; they are shown only when readerDesc has text.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setText("");
            String readerDesc = bean.readerDesc;
            if (!TextUtils.isEmpty(readerDesc)) {
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setText(readerDesc);
            }

            HashMap<String, String> ext = new HashMap<>();
            // The page level is sent as "plv" in the extra parameters of the trace URL.
            ext.put("plv", String.valueOf(pageLevel));

            rootView.setOnClickListener(v -> {
                // The trace URL is built from preTrace, the fixed "33-9-2" segment and the row id,
                // at the moment of the tap.
                FeedSmallBannerViewHolder.this.mViewHolderListener.onClickListener(bean, BiLogEngine.getInstance().buildUrl(preTrace, "33-9-2", "" + bean.rowId, ext),
                        FeedSmallBannerViewHolder.this.feedBlockId, FeedSmallBannerViewHolder.this.feedModuleId);
            });
        }

        public void setPreTrace(String preTrace) {
            this.preTrace = preTrace;
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // Drops the cover bitmap when the page is recycled; any exception is logged under
                // "recycled_tag" instead of being thrown.
                feedCover.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }

        }
    }
}
