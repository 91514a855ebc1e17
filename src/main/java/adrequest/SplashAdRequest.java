/*
 * Subclass of DelegatingRequest that overrides only onSplashShow and passes the context, request
 * info and splash loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import app.ad.info.AdRequest2;

public class SplashAdRequest extends DelegatingRequest {

    @Override
    public void onSplashShow(Context context, AdRequest2 requestInfo, SplashLoader loader) {
        super.onSplashShow(context, requestInfo,loader);
    }
}
