package pangleviews;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenLiveView;

import app.ad.render.AdSlotData;

/**
 * Live-commerce view of a Pangle ad on a splash feed slot of style 64.
 */
public class PangleBannerView extends MixScreenLiveView<AdSlotData> {
    public PangleBannerView(Context context, AdSlotData ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_live;
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }

    @Override
    public int getVideoStubLayoutId() {
        return 0;
    }
}
