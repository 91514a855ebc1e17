package admobbanner;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;

/**
 * AdMob banner in the normal mix style. The layout root is a NativeAdView and the video view a MediaView.
 */
public class AdmobHalfScreenView extends NormalMixBanner<AdMobFeedAd> {
    public AdmobHalfScreenView(Context context, AdMobFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_admob_banner_normal;
    }

    @Override
    public int getLayoutId() {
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
    public void onInit() {
        super.onInit();
        MediaContent mediaContent = render.getMediaContent();
        if (mediaContent != null && videoView != null) {
            ((MediaView) videoView).setMediaContent(mediaContent);
        }
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        NativeAdView adView = (NativeAdView) rootView;
        adView.setHeadlineView(titleView);
        adView.setBodyView(descView);
        adView.setCallToActionView(buttonGroup);
        if (videoView != null) {
            adView.setMediaView((MediaView) videoView);
        }
        super.bindAdResponse(listener);
    }
}
