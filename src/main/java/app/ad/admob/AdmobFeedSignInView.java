/*
 * Shows an AdMob native feed ad inside the sign-in ad view from its base class. The overrides name
 * the layouts the base class uses. onInit gives the media view the ad's media content once the
 * base init has run. bindAdResponse registers the body text and media views with the NativeAdView
 * container before the base class binds the response listener.
 */
package app.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.signin.SignInAdView;

public class AdmobFeedSignInView extends SignInAdView<AdMobFeedAd> {
    public AdmobFeedSignInView(Context context, AdMobFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ad_admob_sign_in;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_common_admob;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_video_height_wrap_layout;
    }

    @Override
    public void onInit() {
        // The base init runs first. The media view gets content only when the ad in render
        // supplies some, so an ad without media leaves it empty. videoView must be a MediaView, or
        // the cast throws ClassCastException.
        super.onInit();
        MediaContent mediaContent = render.getMediaContent();
        if (mediaContent != null) {
            ((MediaView) videoView).setMediaContent(mediaContent);
        }
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // containerView must be a NativeAdView and videoView a MediaView, or these casts throw.
        // The asset views are registered before super.bindAdResponse, so they are in place when
        // the base class binds the listener.
        NativeAdView adView = (NativeAdView) containerView;
        adView.setBodyView(desc);
        adView.setMediaView(((MediaView) videoView));
        super.bindAdResponse(listener);
    }
}
