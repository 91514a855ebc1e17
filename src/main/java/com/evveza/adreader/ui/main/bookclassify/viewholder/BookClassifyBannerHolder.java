/*
 * Shows a row of classify banners in an auto-playing BannerPager with a page indicator.
 * instantiateUI builds the pager, layout manager, inner adapter and indicator once. renderView
 * takes a BookClassifyRenderObj and sets tracking on the row, then optionally resets the adapter.
 * It then loads the banners with a trace key, sizes the indicator to the item count and starts the
 * pager. Banner taps go to the ViewHolderListener kept from the last renderView. A bound image
 * reports a show only when the FragmentStateListener says the fragment is shown.
 */
package com.evveza.adreader.ui.main.bookclassify.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import imageloader.ImageLoadUtil;
import com.evveza.adreader.fragment.FragmentStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookClassifyBannerHolder extends BaseViewHolder {

    private BannerPager bannerPager;

    private BannerItemAdapter adapter;

    private BannerIndicator indicator;

    private ViewHolderListener listener;

    /**
     * Optional; while null, binding a banner never reports a show.
     */
    private FragmentStateListener stateListener;

    public BookClassifyBannerHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {

        super.instantiateUI(rootView, activity);

        bannerPager = rootView.findViewById(R.id.view_holder_banner_pg);

        // 设置自动轮播间隔
        bannerPager.setDelayTime(3000);

        indicator = rootView.findViewById(R.id.view_holder_banner_bi);

        // The pager uses this layout manager, built from the holder's activity.
        BannerLayoutManager manager = new BannerLayoutManager(activity);
        bannerPager.setLayoutManager(manager);

        adapter = new BannerItemAdapter();
        bannerPager.setBannerAdapter(adapter);

        // Keeps the indicator dot on the pager's selected page.
        bannerPager.setOnPageSelectedListener(position -> {
            indicator.setCurrentIndicator(position);
        });

        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);


            }
        });

        // Starts at the first page before any data is rendered.
        bannerPager.setCurrentItem(0);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {

        super.renderView(obj, listener);

        BookClassifyRenderObj renderObj = (BookClassifyRenderObj) obj;

        // A null render object leaves the row as it was.
        if (renderObj == null) return;

        // Kept for the inner adapter's taps, so clicks go to the listener from the most recent
        // render.
        this.listener = listener;

        YYRelativeLayout rel = (YYRelativeLayout)rootView;
        rel.setTrackDataAndShow(renderObj.biKey, renderObj.biId, renderObj.biPreTrace, renderObj.biMap);

        if (renderObj.needRefresh) {

            // The flag is cleared first, so the reset below runs once per request and later
            // renders of the same object skip it.
            renderObj.needRefresh = false;

            // 重置banner数据
            bannerPager.setBannerAdapter(adapter);
        }

        // The trace key, built from the row's previous trace, key and id, becomes the from-trace
        // on each banner image's tracking.
        String fromTrace = BiLogEngine.getInstance().buildEventKey(renderObj.biPreTrace, renderObj.biKey, "" + renderObj.biId);
        // Items are set before the indicator count is read, so the count matches the new list;
        // null or empty gives 0.
        adapter.setItems(fromTrace, renderObj.banners);

        indicator.setIndicatorCount(adapter.getItemCount());

        // Started on each render, after data and indicator are in place.
        bannerPager.start();
    }

    public void setFragmentStateListener(FragmentStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Inner class so it can read the holder's activity, stateListener and listener.
     */
    class BannerItemAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {

        /**
         * Owned list: setItems clears and refills it, so the caller's list object is not kept.
         */
        List<BookClassifyBean.BannerBean.BannerItem> items = new ArrayList<>();

        /**
         * From-trace attached to each banner's tracking; replaced by every setItems call.
         */
        private String classifyTag = "";
        /**
         * Create new views (invoked by the layout manager)
         */
        @Override
        public BannerPager.BannerViewHolder2 onCreateView(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.module_book_classify_item_type_banner_item, viewGroup, false);
            BannerPager.BannerViewHolder2 holder = new BannerPager.BannerViewHolder2(v);
            return holder;
        }

        /**
         * Replace the contents of a view (invoked by the layout manager)
         */
        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {

            BookClassifyBean.BannerBean.BannerItem banner = items.get(position);
            holder.bind(banner);

            YYImageView imageView = holder.getView(R.id.banner_item_img);

            HashMap<String, String> biMap = new HashMap<>();
            biMap.put("jumpUrl", banner.jumpUrl);

            // Each image is tracked under a fixed event key with the banner id, the row's
            // from-trace and its jumpUrl.
            imageView.setTrackData("43-1-4", banner.id, classifyTag,biMap);

            // Shows are reported at bind only while the fragment is shown, so binds made off
            // screen are not counted.
            if (stateListener != null && stateListener.isShow()) {
                imageView.trackShow();
            }

            // The banner is captured per bind, so a recycled view reports the item it now shows.
            imageView.setOnClickListener((view, traceId) -> onItemClick(banner, view, traceId));

            // Centre-cropped and rounded with radius 5.
            ImageLoadUtil.loadCenterCropRounded(imageView, banner.imageUrl, 5);
        }

        public void setItems(String classifyTag, List<BookClassifyBean.BannerBean.BannerItem> items) {

            this.classifyTag = classifyTag;

            this.items.clear();

            // Null or empty input leaves the list empty, so getItemCount returns 0.
            if (items == null || items.isEmpty()) {
                return;
            }

            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onItemClick(BookClassifyBean.BannerBean.BannerItem o, View view, String traceId) {
            // Hands the banner and the image's trace id to the holder's ViewHolderListener.
            listener.onClickListener(o, traceId);
        }
    }
}
