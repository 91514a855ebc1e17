/*
 * Gives the ranked-book banner a second card style by subclassing RankBanner and replacing its
 * adapter with RankBannerAdapterStyle3D. That adapter inflates the style3d layout and creates the
 * local ItemViewHolder. The holder re-points the inherited view fields to that layout, colours
 * each card by its index, and loads the cover through Glide into a TDCoverImageView. Click and
 * exposure logging keep the "33-8-1" event of the base holder, and viewRecycled clears the cover
 * bitmaps and background on top of the base cleanup.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.TDCoverImageView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

import app.bean.BookInfo2;

/**
 * 排行榜bannerVH
 */
public class RankBanner3D extends RankBanner{

    public RankBanner3D(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        // RankBanner.instantiateUI skips its own adapter when the object is a RankBanner3D, so
        // this adapter is the only one installed.
        super.instantiateUI(itemView,activity);
        adapter = new RankBannerAdapterStyle3D();
        recyclerView.setAdapter(adapter);
    }
    private static class RankBannerAdapterStyle3D extends RankBannerAdapter {

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The flag is always passed as true for this style, whatever the render object's
            // isRankBannerList says.
            itemViewHolder.renderView(objectList.get(position), null, position+1, objectList.size(), true);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_type_banner_item_style3d, parent, false);
            // Resolves to the private ItemViewHolder below, not RankBanner.ItemViewHolder, because
            // the nested class of this file shadows the inherited name.
            return new ItemViewHolder(itemView, null, nextTrace);
        }

    }


    private static class ItemViewHolder extends RankBanner.ItemViewHolder {

        TDCoverImageView coverIV;
        View bgView;
        View endEmptyView;

        public ItemViewHolder(@NonNull View itemView, Activity activity, String trace) {
            super(itemView, activity, trace);
        }

        @Override
        public void instantiateUI(View itemView, Activity activity) {
            // The base lookup runs first against this layout. The fields reassigned below are then
            // pointed at the style3d views, while fields not reassigned keep what the base lookup
            // returned.
            super.instantiateUI(itemView,activity);
            bgView  = itemView.findViewById(R.id.v_bg);
            bookTitle  = itemView.findViewById(R.id.tv_name);
            earLeft  = itemView.findViewById(R.id.iv_banner_rank_l);
            earRight  = itemView.findViewById(R.id.iv_banner_rank_r);
            bookTag  = itemView.findViewById(R.id.tv_banner_rank);
            currRank = itemView.findViewById(R.id.tv_page_num);
            totalRank = itemView.findViewById(R.id.tv_page_account);
            bookDes  = itemView.findViewById(R.id.tv_intro);
            endEmptyView = itemView.findViewById(R.id.v_empty);
            coverIV = itemView.findViewById(R.id.iv_cover);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void renderView(Object data, BaseViewHolder.ViewHolderListener viewHolderListener, int currIndex, int itemLimit, boolean isRankBannerList) {
            super.renderView(data,viewHolderListener);
            // For BookInfo2 data, the ear visibility set in this branch is replaced further down
            // by the exponentDesc check.
            if (itemLimit == 1) {
                currRank.setText("");
                totalRank.setText("");
                earLeft.setVisibility(View.GONE);
                earRight.setVisibility(View.GONE);
            } else {
                currRank.setText(currIndex + "");
                totalRank.setText("/" + itemLimit);
            }

            // The trailing spacer appears only on the last card, e.g. card 5 of 5.
            this.endEmptyView.setVisibility(currIndex == itemLimit ? View.VISIBLE : View.GONE);

            if(data instanceof BookInfo2){
                bean = (BookInfo2) data;
                // The ears frame the rank tag, so they are shown only when there is tag text to
                // frame.
                if(TextUtils.isEmpty(bean.exponentDesc)){
                    earLeft.setVisibility(View.GONE);
                    earRight.setVisibility(View.GONE);
                }else{
                    earLeft.setVisibility(View.VISIBLE);
                    earRight.setVisibility(View.VISIBLE);
                }
                // The colour order differs from the base holder: index 1 is blue, 2 is green, and
                // multiples of 3 are yellow.
                int code = currIndex % 3;
                if (code == 1) {
                    earLeft.setImageResource(R.drawable.vector_rank_banner_style1_blue_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_style1_blue_ear);
                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_3b59ab));
                    bgView.setBackgroundResource(R.drawable.bg_banner_style1_bg_blue);
                } else if (code == 2) {
                    earLeft.setImageResource(R.drawable.vector_rank_banner_style1_green_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_style1_green_ear);
                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_51a42b));
                    bgView.setBackgroundResource(R.drawable.bg_banner_style1_bg_green);
                } else {
                    earLeft.setImageResource(R.drawable.vector_rank_banner_style1_yellow_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_style1_yellow_ear);
                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_b6612a));
                    bgView.setBackgroundResource(R.drawable.bg_banner_style1_bg_yellow);
                }
                bookDes.setText(bean.introOrRec);
                bookTitle.setText(bean.bookName);
                bookTag.setText(bean.exponentDesc);
                HashMap<String, String> plvMap = new HashMap<>();
                plvMap.put("plv", String.valueOf(pageLevel));
                itemView.setOnClickListener(v -> {
                    String bklc_key = BiLogEngine.getInstance().buildEventKey(nextTrace, "33-8-1", String.valueOf(bean.bookId));
                    Map<String, Object> bookTraceMap = BiLogEngine.getInstance().buildExtraParams(bean.bookId, nextTrace, plvMap);
                    if (3 == bean.source)
                        bookTraceMap.put("book_store_recom", "1");

                    BiLogEngine.getInstance().trackEvent("33-8-1", "click", bookTraceMap);

                    AppHelper.handleDeepLinkInternal((Activity) (rootView.getContext()), bean.jumpUrl, "", bklc_key, pageLevel);
                });

                // The cover height grows as screen density falls below 3.5. For example, density
                // 3.0 gives (int)(0.5*2) = 1 and so 97 dp, density 2.0 gives 99 dp, and density
                // 4.0 gives (int)(-1.0) = -1 and so 95 dp. The width stays at 74 dp.
                float deltaDensity = 3.5f - DeviceInfoCache.getInstance().getDisplayMetrics().density;
                RequestOptions options = new RequestOptions()
                        .override(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 74), ReaderUtils.dpToPx(EvveZaApplication.getContext(), 96 + (int)(deltaDensity * 2)));

                // Because the request uses the application context, Glide ties it to the
                // application's lifecycle rather than an activity's.
                RequestBuilder<Drawable> requestBuilder = Glide.with(EvveZaApplication.getContext())
                        .load(bean.bookPic)
                        .format(TextUtils.isEmpty(bean.bookPic) ? DecodeFormat.PREFER_RGB_565 : bean.bookPic.endsWith(".gif") ?
                                DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);

                requestBuilder.apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target after the default cover is set.
                        if (coverIV != null) coverIV.loadDefaultCover();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only bitmap drawables are handed to setCoverImage, so an animated result
                        // skips that step. Returning false still lets Glide set the drawable into
                        // coverIV.
                        if (resource instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            if (coverIV != null) coverIV.setCoverImage(bitmapDrawable.getBitmap());
                        }
                        return false;
                    }
                }).into(coverIV);
            }
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            try {
                // Runs after the base cleanup, which clears the base image fields. An exception in
                // either call is logged under recycled_tag and not rethrown.
                coverIV.clearBitmaps();
                bgView.setBackground(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }

}
