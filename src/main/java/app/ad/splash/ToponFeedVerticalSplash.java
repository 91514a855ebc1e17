/*
 * Vertical splash feed view for a TopOnNativeFeedAd, built on MixSplashFeedVerticalView. It
 * returns a fixed splash layout and video stub layout, and two mipmap images through the layout
 * and template id getters.
 */
package app.ad.splash;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.splash.MixSplashFeedVerticalView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

public class ToponFeedVerticalSplash extends MixSplashFeedVerticalView<TopOnNativeFeedAd> {

    public ToponFeedVerticalSplash(Context context, TopOnNativeFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_splash_feed_vertical;
    }

    /**
     * As in the horizontal splash, this getter and the template getter return mipmap images rather
     * than layouts.
     */
    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_topon_video_height_wrap_layout;
    }
}
