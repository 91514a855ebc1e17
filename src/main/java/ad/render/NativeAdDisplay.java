/*
 * Native-ad API. A caller creates or supplies an ad view, binds it with its click views and a
 * callback, then shows it.
 */
package ad.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeAdDisplay extends com.evveza.sea.api.response.basics.render.RenderAdApi {

    View createAdView(Context context);
    void bindView(View adView, List<View> list, AdInteractionCallback interactionCallback);
    void show(Activity activity);
    String getFirstImageUrl();
}
