/*
 * Subclass of DelegatingRequest whose only override, onAdEvent, passes the context, request info
 * and callback unchanged to the superclass.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import app.ad.info.AdRequest2;
import app.ad.callback.AdCallback;

public class BannerAdRequest extends DelegatingRequest {

    @Override
    public void onAdEvent(Context context, AdRequest2 requestInfo, AdCallback callback) {
        super.onAdEvent(context, requestInfo,callback);
    }
}
