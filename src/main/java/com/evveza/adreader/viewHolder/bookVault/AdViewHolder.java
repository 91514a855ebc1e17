/*
 * Renders an ad row from an ads bean's banner list. Two or more banners fill a left and a right
 * image, a single banner fills one large image, and a null or empty list leaves the row untouched.
 * Each image gets a click listener that logs a click event with the banner id and the trace
 * string, then hands the banner's jump URL and name to the deep-link helper. The trace comes in
 * through setTrace and is read only when a click happens.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import imageloader.ImageLoadUtil;

public class AdViewHolder extends BaseViewHolder {
    private ImageView adPicLeft, adPicRight, adPicBig;
    private String mTrace;

    public AdViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        adPicLeft = rootView.findViewById(R.id.iv_ad_pic_left);
        adPicRight = rootView.findViewById(R.id.iv_ad_pic_right);
        adPicBig = rootView.findViewById(R.id.iv_ad_pic_big);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        try {
            if (obj instanceof BookVaultBean.ItemsBean.AdsBean) {
                List<BookVaultBean.ItemsBean.AdsBean.BanListBean> banList = ((BookVaultBean.ItemsBean.AdsBean) obj).getBanList();
                // A null list returns at once; an empty list passes both size checks below and
                // binds nothing.
                if (banList == null) return;
                // With three or more banners only indexes 0 and 1 are shown, and the rest are
                // ignored.
                if (banList.size() > 1) {
                    ImageLoadUtil.loadCenterCropRounded(adPicLeft, banList.get(0).getImageUrl(), 6);
                    ImageLoadUtil.loadCenterCropRounded(adPicRight, banList.get(1).getImageUrl(), 6);
                    // Each lambda captures this render's banList, so a click acts on the banners
                    // bound by the render that set the listener.
                    adPicLeft.setOnClickListener(v -> {
                        int id1 = banList.get(0).getId();
                        BiLogEngine.getInstance().trackEvent("10-1-4", "click", BiLogEngine.getInstance().buildParamMap(id1, mTrace, ""));
                        AppHelper.handleDeepLink(activity, banList.get(0).getJumpUrl(), banList.get(0).getName(), "");
                    });
                    adPicRight.setOnClickListener(v -> {
                        int id2 = banList.get(1).getId();
                        BiLogEngine.getInstance().trackEvent("10-1-4", "click", BiLogEngine.getInstance().buildParamMap(id2, mTrace, ""));
                        AppHelper.handleDeepLink(activity, banList.get(1).getJumpUrl(), banList.get(1).getName(), "");
                    });
                } else if (banList.size() == 1) {
                    ImageLoadUtil.loadCenterCropRounded(adPicBig, banList.get(0).getImageUrl(), 6);
                    adPicBig.setOnClickListener(v -> {
                        int id = banList.get(0).getId();
                        BiLogEngine.getInstance().trackEvent("10-1-4", "click", BiLogEngine.getInstance().buildParamMap(id, mTrace, ""));
                        AppHelper.handleDeepLink(activity, banList.get(0).getJumpUrl(), banList.get(0).getName(), "");
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while loading or binding is printed and swallowed, so the row can stay
            // partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Stores the trace used by the click events; since it is read at click time, calling this
     * after renderView still takes effect.
     */
    public void setTrace(String trace) {
        mTrace = trace;
    }
}
