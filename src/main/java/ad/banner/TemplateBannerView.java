/*
 * Shows a template banner whose content comes entirely from the TemplateAdapter held as adData.
 * onBind asks the adapter for its ad view and mounts it inside rootView. Init, theming and the
 * view rect add nothing of their own.
 */
package ad.banner;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.template.BaseTemplateView;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

/**
 * Banner 模版广告，直接获取 TemplateAdapter 作为 adData
 */
public class TemplateBannerView extends BaseTemplateView<TemplateAdapter> {
    public TemplateBannerView(Context context, TemplateAdapter bannerAd, TemplateViewListener listener) {
        super(context, bannerAd, listener);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_banner_template;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onBind() {
        View adView = adData.getAdView(getViewContext());
        if (adView != null) {
            // A View can have only one parent, so the ad view is first detached from any ViewGroup
            // still holding it. Without this, addView would throw IllegalStateException when the
            // same ad is bound again. A null ad view leaves rootView empty.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            ((ViewGroup) rootView).addView(adView);
        }
    }

    @Override
    public void applyTheme(int theme) {
        //没啥主题，不做
    }

    @Override
    public RectF getViewRect() {
        return null;
    }
}
