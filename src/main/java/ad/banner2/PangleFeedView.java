/*
 * Banner view that shows one NativeAd2 through the NormalMixBanner base, which receives the
 * context, ad data and callback. This subclass only supplies resource IDs: the normal mix banner
 * layout, a wrap-height video stub, and two mipmap images from the getters named for layouts.
 */
package ad.banner2;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.NormalMixBanner;

public class PangleFeedView extends NormalMixBanner<NativeAd2> {

    public PangleFeedView(Context context, NativeAd2 adData, SingleCallback callback) {
        super(context, adData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }
}
