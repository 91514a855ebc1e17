/*
 * Subclass of DelegatingRequest that overrides only onFullscreenShow and passes the context,
 * request info and full-screen loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import app.ad.info.AdRequest2;

public class FullScreenAdRequest extends DelegatingRequest {

    @Override
    public void onFullscreenShow(Context context, AdRequest2 requestInfo, FullScreenLoader loader) {
        super.onFullscreenShow(context, requestInfo,loader);
    }
}
