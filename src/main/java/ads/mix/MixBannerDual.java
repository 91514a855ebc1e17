package ads.mix;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.DualMixBanner;

/**
 * Two-ad variant with the same icon and logo (none) and video layout as MixBannerNormal. Only
 * the main layout differs.
 */
public class MixBannerDual extends DualMixBanner<NativeAd2> {


    public MixBannerDual(Context context, NativeAd2 baseMixAd, SingleCallback callback) {
        super(context, baseMixAd, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public int getVideoStubLayoutId() {
        return  R.layout.ad_mix_video_height_wrap_layout;
    }

}
