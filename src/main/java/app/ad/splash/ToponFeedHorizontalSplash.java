/*
 * Horizontal splash feed view for a TopOnNativeFeedAd that supplies fixed resources to
 * SplashFeedHorizontalView. These are its splash layout, a video stub layout, and two mipmap
 * images returned through the layout and template id getters.
 */
package app.ad.splash;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.splash.SplashFeedHorizontalView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

public class ToponFeedHorizontalSplash extends SplashFeedHorizontalView<TopOnNativeFeedAd> {

    public ToponFeedHorizontalSplash(Context context, TopOnNativeFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_splash_feed_horizontal;
    }

    /**
     * This id and the template id below are mipmap image resources, not layout resources.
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
