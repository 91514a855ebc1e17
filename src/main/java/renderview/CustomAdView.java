package renderview;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.splash.MixSplashFeedVerticalView;

import ad.render2.AdRenderData;

/**
 * NewApi feed ad drawn as a vertical splash card (splash feed slots with the interactive style).
 */
public class CustomAdView extends MixSplashFeedVerticalView<AdRenderData> {

    public CustomAdView(Context context, AdRenderData adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_splash_feed_vertical;
    }

    /**
     * Icon of the ad source: none, the ad brings its own images.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
