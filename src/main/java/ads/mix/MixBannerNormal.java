package ads.mix;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;

/**
 * Single-ad banner using the normal mix layout. It passes divider mode 0 and spacing 0 to the base
 * class, and videos use the height-wrapping layout.
 */
public class MixBannerNormal extends NormalMixBanner<NativeAd2> {

    public MixBannerNormal(Context context, NativeAd2 baseMixAd, SingleCallback callback) {
        super(context, baseMixAd, callback);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public int getDividerMode() {
        return 0;
    }

    @Override
    public int getSpacing() {
        return 0;
    }

    @Override
    public int getVideoLayoutResId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
