/*
 * Shows an AdMob native feed ad in the book-shelf cover style by giving the base cover view its
 * resource ids and wiring AdMob's view classes. onInit hands the ad's media content to the video
 * view, and bindAdResponse registers the title and video views with the root before the base class
 * binds the listener. Both steps cast inherited views, so the inflated layout must make rootView a
 * NativeAdView and videoView a MediaView.
 */
package ad.admob;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;
import com.evveza.sea.ad.partner.base.views.library.BookShelfCoverView;

public class AdmobCoverView extends BookShelfCoverView<AdMobFeedAd> {
    public AdmobCoverView(Context context, AdMobFeedAd adSource, SingleCallback singleCallback) {
        super(context, adSource, singleCallback);
    }

    @Override
    public void onInit() {
        // The base setup runs first, and the media content is attached after it.
        super.onInit();
        MediaContent mediaContent = render.getMediaContent();
        // Ads without media content leave the MediaView empty rather than failing.
        if (mediaContent != null) {
            ((MediaView)videoView).setMediaContent(mediaContent);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_admob_book_shelf_cover;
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
        ((NativeAdView)rootView).setHeadlineView(titleView);
        ((NativeAdView)rootView).setMediaView((MediaView) videoView);
        // The headline and media views are registered with the NativeAdView before the base class
        // binds the response listener.
        super.bindAdResponse(listener);
    }
}
