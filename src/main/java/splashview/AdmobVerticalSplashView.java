/*
 * Vertical splash view for an AdMob feed ad. It gives MixSplashFeedVerticalView its layout and
 * video stub layout ids. After base initialization, it binds the ad's media content to the video
 * view. Both extra resource ids are 0, which Android never assigns to a real resource.
 */
package splashview;

import android.content.Context;

import com.google.android.gms.ads.nativead.MediaView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.splash.MixSplashFeedVerticalView;

public class AdmobVerticalSplashView extends MixSplashFeedVerticalView<AdMobFeedAd> {

    public AdmobVerticalSplashView(Context context, AdMobFeedAd adData, SingleCallback adViewListener) {
        super(context, adData, adViewListener);
    }

    @Override
    public int getVideoStubLayoutId() {
        // Returns a layout resource id.
        return R.layout.ad_video_height_wrap_layout;
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_admob_splash_feed_vertical;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Binding is skipped when the ad has no media content; otherwise videoView must be a
        // MediaView or the cast throws.
        if (adData.getMediaContent() != null) {
            ((MediaView) videoView).setMediaContent(adData.getMediaContent());
        }
    }

    @Override
    public int getFirstExtraResId() {
        return 0;
    }

    @Override
    public int getSecondExtraResId() {
        return 0;
    }

}
