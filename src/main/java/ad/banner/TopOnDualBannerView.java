/*
 * Binds a native ad from the SDK into the dual-image banner layout. After super.onInit() has set
 * up the content views and the click list, onInit gathers them into an ATNativePrepareInfo. It
 * then renders the ad into rootView and prepares it with those views; no CTA view is registered.
 * getLayoutType gives the banner layout and getVideoStubLayoutId a video stub layout, while the
 * other two ids return 0.
 */
package ad.banner;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.DualMixBanner;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

/**
 * topon 双图样式
 * */
public class TopOnDualBannerView extends DualMixBanner<TopOnNativeFeedAd> {

    public TopOnDualBannerView(@NonNull Context context, @NonNull TopOnNativeFeedAd mixNativeAd, @Nullable SingleCallback bannerCallback) {
        super(context, mixNativeAd, bannerCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_banner_dual;
    }

    /**
     * 0 is Android's null resource id, so this names no layout.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInit() {
        super.onInit();

        ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();
        //设置logo控件
        prepareInfo.setAdLogoView(logoView);
        //设置标题控件
        prepareInfo.setTitleView(titleView);
        //设置描述控件
        prepareInfo.setDescView(descView);
        //设置主图控件
        prepareInfo.setMainImageView(imageView);

        // This replaces the main image set just above: the video view takes that slot when
        // present, otherwise the image view stays.
        if(videoView != null){
            prepareInfo.setMainImageView(videoView);
        }else {
            prepareInfo.setMainImageView(imageView);
        }

        if(iconView != null){
            prepareInfo.setIconView(iconView);
        }

        //设置可点击view
        prepareInfo.setClickViewList(clickViews);

        // rootView must be an ATNativeAdView or the casts below throw ClassCastException. The
        // container is rendered first; prepare, which registers the content and click views, comes
        // after it.
        NativeAd nativeAd = render.getNativeAd();
        //渲染广告
        nativeAd.renderAdContainer((ATNativeAdView) rootView, rootGroup);
        //准备渲染广告view，放入直接传入点击view
        nativeAd.prepare((ATNativeAdView) rootView, prepareInfo);
    }

    @Override
    public int getVideoStubLayoutId() {
        // This is a layout resource id.
        return R.layout.ad_topon_video_height_wrap_layout;
    }
}
