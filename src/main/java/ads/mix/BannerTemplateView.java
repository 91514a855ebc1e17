/*
 * Banner template that puts the ad's own prebuilt view inside the ad_banner_template layout.
 * Binding and theming do nothing, and no view rectangle is reported.
 */
package ads.mix;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.template.BaseTemplateView;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

public class BannerTemplateView extends BaseTemplateView<TemplateAdapter> {

    public BannerTemplateView(Context context, TemplateAdapter adapter, TemplateViewListener listener) {
        super(context, adapter, listener);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_banner_template;
    }

    @Override
    public void onInit() {
        View view = adData.getAdView(getViewContext());
        // When the ad supplies no view, the container is left empty.
        if (view != null) {
            // An Android view can have only one parent, so it is detached first. Adding a view
            // that is still attached throws IllegalStateException.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
            container.addView(view);
        }
    }

    @Override
    public void onBind() {
        // 不用实现
    }

    @Override
    public void applyTheme(int theme) {
        // 不用实现
    }

    @Override
    public RectF getViewRect() {
        return null;
    }
}
