/*
 * Supplies the resources for the normal-style partner banner built on NormalMixBanner. It gives
 * its own banner layout, the shared wrap-height video layout and 0 as the plain layout id.
 */
package app.ad.banner2;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;

public class LiftoffBannerNormalAd extends NormalMixBanner<NativeAd2> {

    public LiftoffBannerNormalAd(Context context, NativeAd2 adRender, SingleCallback callback) {
        super(context, adRender, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_banner_normal;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        // Returns the partner logo mipmap, not a layout resource.
        return R.mipmap.yyad_logo_common_liftoff;
    }
}
