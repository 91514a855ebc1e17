/*
 * Floating ad view over an AdRenderTarget that supplies only its own outer layout resource. The
 * layout, template and video stub ids are all returned as 0, and everything else is inherited from
 * FloatingAdView.
 */
package app.ad.personal;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.floating.FloatingAdView;

import ad.render2.AdRenderTarget;

/**
 * 说明:个性化浮层广告
 */
public class PersonalFloatingAd extends FloatingAdView<AdRenderTarget> {

    public PersonalFloatingAd(Context context, AdRenderTarget render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_personal_floating_view;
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
        return 0;
    }
}
