/*
 * Two-slot banner view that shows a NativeAd2 through the DualMixBanner base, which receives the
 * context, ad data and callback. It supplies the dual mix banner layout and the same video stub
 * and mipmap images as PangleFeedView, so only the base class and layout differ.
 */
package ad.banner2;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.DualMixBanner;

public class PangleTemplateAdView extends DualMixBanner<NativeAd2> {

    public PangleTemplateAdView(Context context, NativeAd2 adData, SingleCallback callback) {
        super(context, adData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_dual;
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
