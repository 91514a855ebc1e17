package renderview;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.splash.SplashFeedHorizontalView;

import ad.render2.AdRenderData;

/**
 * NewApi feed ad drawn as a horizontal splash card (plain splash feed slots).
 */
public class NormalAdView extends SplashFeedHorizontalView<AdRenderData> {

    public NormalAdView(Context context, AdRenderData adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_splash_feed_horizontal;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
