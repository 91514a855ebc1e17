/*
 * Hosts a template ad's view inside this banner's container, using the ad_banner_template layout.
 * onInit asks the adapter for the ad view, takes it out of any earlier parent and adds it at full
 * width, centred. When the adapter returns null, the container stays empty.
 */
package app.ad.banner2;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.template.BaseTemplateView;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

public class BannerTemplateAd extends BaseTemplateView<TemplateAdapter> {

    public BannerTemplateAd(Context context, TemplateAdapter adData, TemplateViewListener callback){
        super(context,adData,callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_banner_template;
    }

    @Override
    public RectF getViewRect() {
        // No rectangle is reported for this banner, so callers get null.
        return null;
    }

    @Override
    public void onInit() {
        View v = adData.getAdView(getViewContext());

        if(v != null){
            // detach from any previous parent before adding to this container
            ViewParent vp = v.getParent();
            if(vp instanceof ViewGroup){
                ((ViewGroup) vp).removeView(v);
            }
            // The width fills the container while the height follows the ad's own content, so the
            // banner is never stretched vertically.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Centring only shows when the container is taller than the wrapped ad view.
            layoutParams.gravity = Gravity.CENTER;
            v.setLayoutParams(layoutParams);
            // addView(v) keeps the params set just above, because the view already carries them.
            container.addView(v);
        }
    }

    /**
     * This does nothing. The ad view is only attached in onInit, once the container is set.
     */
    @Override
    public void onBind() {

    }

    @Override
    public void applyTheme(int theme) {

    }
}
