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
    public int getTouchSlop() {
        // This returns a layout resource and not a pixel distance.
        return R.layout.ad_video_height_wrap_layout;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // 绑定视图
        NativeAdView adView = (NativeAdView) rootView;
        // The asset views are raised in z-order so that buttonGroup and closeLayout stay on top
        // and can be tapped.
        adView.bringToFront();
        // 标题
        titleText.bringToFront();
        // 描述
        descText.bringToFront();
        // 视频容器
        videoView.bringToFront();
        // 按钮
        buttonGroup.bringToFront();
        // 图标
        iconImage.bringToFront();
        // 关闭按钮
        closeLayout.bringToFront();

        // All assets are registered before super.bindAdResponse. In this layout the whole
        // buttonGroup acts as the call-to-action view.
        adView.setHeadlineView(titleText);
        adView.setBodyView(descText);
        adView.setMediaView((MediaView) videoView);
        adView.setCallToActionView(buttonGroup);
        adView.setIconView(iconImage);

        super.bindAdResponse(listener);
    }

    @Override
    public void onInit() {
        super.onInit();
        // When media content is null, the media view is left as it is.
        MediaContent mediaContent = render.getMediaContent();
        if (mediaContent != null) {
            ((MediaView) videoView).setMediaContent(mediaContent);
        }
    }
}
