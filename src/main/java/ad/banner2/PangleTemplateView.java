/*
 * Template banner that hosts a view the TemplateAdapter has already rendered, instead of building
 * one from ad fields. onInit fetches that view with the view context and adds it to the container
 * inherited from BaseTemplateView. The screen layout comes from ad_banner_template.
 */
package ad.banner2;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.template.BaseTemplateView;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

public class PangleTemplateView extends BaseTemplateView<TemplateAdapter> {
    public PangleTemplateView(Context context, TemplateAdapter adapter, TemplateViewListener callback) {
        super(context, adapter, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_banner_template;
    }

    @Override
    public void onInit() {
        // Move the ad's view out of any previous parent into this container
        View view = adData.getAdView(getViewContext());
        // A null view leaves the container empty and causes no error.
        if (view != null) {
            ViewParent parent = view.getParent();
            // An Android View can have only one parent, and addView on a view still attached
            // elsewhere throws IllegalStateException. Detaching it first lets the same ad view be
            // placed here again.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
        }
    }

    @Override
    public void applyTheme(int theme) {

    }

    @Override
    public void onBind() {

    }

    @Override
    public RectF getViewRect() {
        return null;
    }
}
