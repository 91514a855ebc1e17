/*
 * Shows an AdMob native ad in the vertical-image screen layout on top of DualVerticalScreenAd,
 * supplying its resource ids and connecting the inherited views to the AdMob NativeAdView.
 * bindAdResponse raises the title, description, video, icon and close views in z-order, registers
 * the asset views, and then passes the listener to the base class. onInit runs the base
 * initialisation first and then puts the media content from render into videoView.
 */
package ad.admob.screen;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;

/**
 * <p>文件描述：admob 插屏竖图</p>
 */
public class AdmobDualVerticalScreenView extends DualVerticalScreenAd<AdMobFeedAd> {

    /**
     * The view is built from an AdMobFeedAd, and the callback is passed on to the base class
     * unchanged.
     */
    public AdmobDualVerticalScreenView(Context context, AdMobFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_admob_screen_dual_vertical;
    }

    @Override
    public int getLayoutId() {
        // Returns 0, while the layout resource for this view comes from getLayoutType.
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_common_admob;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_video_height_wrap_layout;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // 绑定视图
        NativeAdView adView = (NativeAdView) rootView;
        // rootView must be a NativeAdView or the cast above throws. Views raised later are drawn
        // above earlier ones in the same parent, so closeLayout ends up highest.
        adView.bringToFront();
        // 标题
        title.bringToFront();
        // 描述
        desc.bringToFront();
        // 视频容器
        videoView.bringToFront();
        // 图标
        icon.bringToFront();
        // 关闭按钮
        closeLayout.bringToFront();

        // Only the headline, body, media and icon views are registered, and no call-to-action view
        // is set for this layout. videoView must be a MediaView for the cast.
        adView.setHeadlineView(title);
        adView.setBodyView(desc);
        adView.setMediaView((MediaView) videoView);
        adView.setIconView(icon);

        super.bindAdResponse(listener);
    }

    @Override
    public void onInit() {
        super.onInit();
        MediaContent mediaContent = render.getMediaContent();
        // When render has no media content, videoView is left without content.
        if (mediaContent != null) {
            ((MediaView) videoView).setMediaContent(mediaContent);
        }
    }
}
