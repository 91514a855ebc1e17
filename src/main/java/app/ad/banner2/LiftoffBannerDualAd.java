/*
 * Supplies the resources for the dual-style partner banner built on DualMixBanner. It gives its
 * own banner layout, the shared wrap-height video layout and 0 as the plain layout id.
 */
package app.ad.banner2;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.DualMixBanner;

public class LiftoffBannerDualAd extends DualMixBanner<NativeAd2> {

    public LiftoffBannerDualAd(Context context, NativeAd2 adData, SingleCallback callback) {
        super(context, adData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_banner_dual;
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
