/*
 * Supplies banner pages to a BannerPager from a list of ClassifyBanner entries. Each page is
 * inflated from the banner item layout, and its image is loaded with Glide, centre-cropped and
 * then rounded. A tap is passed with its position to an optional IndexedConsumer set through
 * setItemClickListener. The list is held as given. getItem and getItemCount handle a null list,
 * while onBindViewHolder reads entries by position directly.
 */
package com.evveza.adreader.ui.main.bookclassify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.R;
import com.evveza.adreader.util.IndexedConsumer;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.common.util.RoundedCornersTransform;

import classifydata.ClassifyListBean;

import java.util.List;

public class ClassifyBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {

    Context context;
    List<ClassifyListBean.ClassifyBanner> banners;
    /**
     * Optional; while null, taps on pages do nothing.
     */
    private IndexedConsumer<ClassifyListBean.ClassifyBanner> itemClickListener;

    public ClassifyBannerAdapter(Context context, List<ClassifyListBean.ClassifyBanner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public ClassifyListBean.ClassifyBanner getItem(int position) {
        // Returns null for a null list or an out-of-range position, e.g. size 3 with position 3 or
        // -1.
        if (banners != null && position < banners.size() && position >= 0) {
            return banners.get(position);
        }
        return null;
    }

    public void setItemClickListener(IndexedConsumer<ClassifyListBean.ClassifyBanner> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero pages.
        if (banners != null && banners.size() > 0) {
            return banners.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, final int position) {
        AppCompatImageView imageView = holder.getView(R.id.banner_iv);

        // CenterCrop runs before RoundedCornersTransform, so the rounding with radius 10 and the
        // four flags as passed applies to the cropped image.
        Glide.with(context)
                .load(banners.get(position).getImageUrl())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransform(context, 10, true, true, false, false)))
                .into(imageView);
        // The listener field is read at tap time, so one set after binding still gets taps; the
        // position is the one captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.accept(banners.get(position), position);
                }
            }
        });
    }

    @Override
    public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false, leaving it to the pager to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_classify_banner, parent, false);
        return new BannerPager.BannerViewHolder2(view);
    }


}
