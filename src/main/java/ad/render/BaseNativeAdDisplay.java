/*
 * Base native ad display built on the render response. bindView records the ad view, listener and
 * clickable views. show later reports a click through the render response. createAdView returns
 * null here, so callers supply the view passed to bindView.
 */
package ad.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evveza.sea.api.response.basics.render.AbstractRenderResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAdDisplay extends AbstractRenderResponse<AdInteractionCallback> implements NativeAdDisplay {
    public List<View> clickViews = new ArrayList<>();

    @Override
    public void bindView(View adView, List<View> clickView, AdInteractionCallback interactionCallback) {
        setAdView(adView);
        setListener(interactionCallback);
        // Click views accumulate across calls, so binding twice keeps views from both lists.
        if (clickView != null) {
            clickViews.addAll(clickView);
        }
        // Receives the list as given, which may be null even though the copy above was skipped.
        bindClickViews(clickView, 1);
    }

    @Override
    public View createAdView(Context context) {
        return null;
    }

    @Override
    public String getFirstImageUrl() {
        // Returns the first entry of nativeAd.getTrackUrls(), or "" when there is no native ad or
        // that list is empty.
        if (nativeAd != null) {
            if (nativeAd.getTrackUrls().size() > 0) {
                return nativeAd.getTrackUrls().get(0);
            }
        }
        return "";
    }

    @Override
    public void show(Activity activity) {
        // Both fields are set before reportClick so the report carries them.
        clickSource = 1;
        clickMode = 3;
        reportClick(activity, getBehavior());
    }
}
