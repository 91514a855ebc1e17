package feed;

import android.app.Activity;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;

/**
 * A native ad that can be opened directly (show) or rendered into a floating view (render).
 */
public interface FeedAd extends NativeAd2 {
    void show(Activity activity);

    /**
     * Renders the ad's own view; the callback gets it once it is ready.
     */
    default void render(Activity activity, SingleCallback callback) {
        renderAd(activity, callback);
    }
}
