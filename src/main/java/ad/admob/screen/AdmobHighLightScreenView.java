package ad.admob.screen;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenHighLightView;

/**
 * <p>文件描述：admob 插屏上下图,高亮</p>
 */
public class AdmobHighLightScreenView extends MixScreenHighLightView<AdMobFeedAd> {

    /**
     * The view is built from an AdMobFeedAd, and the callback is passed on to the base class
     * unchanged.
     */
    public AdmobHighLightScreenView(Context context, AdMobFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        // This returns a layout resource and not a type code. The base class decides how to use
        // it.
        return R.layout.ad_admob_screen_high_light;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        // This returns the AdMob logo drawable and not a layout.
        return R.mipmap.yyad_logo_common_admob;
    }

    @Override
    public int getVideoStubLayoutId() {
        // This returns a layout resource and not a pixel distance.
        return R.layout.ad_video_height_wrap_layout;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // 绑定视图
        NativeAdView adView = (NativeAdView) rootView;
        // The asset views are raised in z-order so that buttonLayout and closeLayout stay on top
        // and can be tapped.
        adView.bringToFront();
        // 标题
        titleView.bringToFront();
        // 描述
        descView.bringToFront();
        // 视频容器
        getVideoView().bringToFront();
        // 按钮
        buttonLayout.bringToFront();
        // 图标
        iconView.bringToFront();
        // 关闭按钮
        closeLayout.bringToFront();

        // All assets are registered before super.bindAdResponse. In this layout the whole
        // buttonLayout acts as the call-to-action view.
        adView.setHeadlineView(titleView);
        adView.setBodyView(descView);
        adView.setMediaView((MediaView) videoContainer);
        adView.setCallToActionView(buttonLayout);
        adView.setIconView(iconView);

        super.bindAdResponse(listener);
    }

    @Override
    public void onInit() {
        super.onInit();
        // When media content is null, the media view is left as it is.
        MediaContent mediaContent = render.getMediaContent();
        if (mediaContent != null) {
            ((MediaView) videoContainer).setMediaContent(mediaContent);
        }
    }
}
