/*
 * Binds a native ad from the SDK into the normal banner layout. After super.onInit() has set up
 * the content views, onInit collects them into an ATNativePrepareInfo. Besides logo, title and
 * description, it registers buttonGroup as the CTA and adds the icon only when one exists. It then
 * renders the ad into rootView and prepares it. getLayoutId and getTemplateLayoutId return 0,
 * Android's null resource id.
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
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

/**
 * TopOn 正常样式
 * */
public class TopOnNormalBannerView extends NormalMixBanner<TopOnNativeFeedAd> {

    public TopOnNormalBannerView(@NonNull Context context, @NonNull TopOnNativeFeedAd mixNativeAd, @Nullable SingleCallback bannerCallback) {
        super(context, mixNativeAd, bannerCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_banner_normal;
    }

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
        //设置cta按钮控件
        prepareInfo.setCtaView(buttonGroup);
        //设置主图控件
        if (videoView == null) {
            // Only reached with no video view; when videoView is non-null, the prepare info gets
            // no main image view at all.
            prepareInfo.setMainImageView(imageView);
        }

        if(iconView != null){
            prepareInfo.setIconView(iconView);
        }

        //设置可点击view
        prepareInfo.setClickViewList(clickViews);

        // rootView must be an ATNativeAdView or the casts below throw ClassCastException.
        // Rendering the container comes before prepare, which registers the content, CTA and click
        // views.
        NativeAd nativeAd = render.getNativeAd();
        //渲染广告
        nativeAd.renderAdContainer((ATNativeAdView) rootView, rootGroup);
        //准备渲染广告view，放入直接传入点击view
        nativeAd.prepare((ATNativeAdView) rootView, prepareInfo);
    }

    @Override
    public int getVideoStubLayoutId() {
        // This returns a layout resource id.
        return R.layout.ad_topon_video_height_wrap_layout;
    }
}
