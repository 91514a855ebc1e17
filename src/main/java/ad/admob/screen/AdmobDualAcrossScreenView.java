/*
 * Shows an AdMob native ad in the full-width horizontal screen layout by filling the
 * BaseScreenAdView resource hooks and connecting the base class's views to the AdMob NativeAdView.
 * bindAdResponse raises the asset views in z-order and registers them as the headline, body,
 * media, call-to-action and icon views. It then passes the listener to the base class. onInit runs
 * the base initialisation first and then puts the media content from render into the MediaView.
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
import com.evveza.sea.ad.partner.base.views.screen.BaseScreenAdView;

/**
 * <p>文件描述：admob 插屏通栏横图</p>
 */
public class AdmobDualAcrossScreenView extends BaseScreenAdView<AdMobFeedAd> {
    /**
     * The view is built from an AdMobFeedAd, and the callback is passed on to the base class
     * unchanged.
     */
    public AdmobDualAcrossScreenView(Context context, AdMobFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_admob_screen_dual_across;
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
        // rootView must be a NativeAdView or the cast above throws ClassCastException. Each
        // bringToFront call moves the view to the top of its parent's drawing order, so views
        // raised later sit above earlier ones and closeLayout ends up highest.
        adView.bringToFront();
        // 标题
        titleView.bringToFront();
        // 描述
        descView.bringToFront();
        // 视频容器
        getVideoView().bringToFront();
        // 图标
        iconView.bringToFront();
        // 详情按钮
        detailView.bringToFront();
        // 关闭按钮
        closeLayout.bringToFront();

        // All assets are registered with the NativeAdView before super.bindAdResponse runs, and
        // videoContainer must be a MediaView for the cast below.
        adView.setHeadlineView(titleView);
        adView.setBodyView(descView);
        adView.setMediaView((MediaView) videoContainer);
        adView.setCallToActionView(detailView);
        adView.setIconView(iconView);

        super.bindAdResponse(listener);
    }

    @Override
    public void onInit() {
        super.onInit();
        MediaContent mediaContent = render.getMediaContent();
        // When render has no media content, the MediaView is left empty and nothing else happens.
        if (mediaContent != null) {
            ((MediaView) videoContainer).setMediaContent(mediaContent);
        }
    }
}
