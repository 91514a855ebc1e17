package ads.mix;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;

/**
 * Single-ad banner using the normal mix layout. It names no icon and no logo (0),
 * and videos use the height-wrapping layout.
 */
public class MixBannerNormal extends NormalMixBanner<NativeAd2> {

    public MixBannerNormal(Context context, NativeAd2 baseMixAd, SingleCallback callback) {
        super(context, baseMixAd, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_normal;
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
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
