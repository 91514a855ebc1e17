/*
 * Subclass of DelegatingRequest that overrides only onRenderSuccess and passes the context,
 * request info and native loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import app.ad.info.AdRequest2;

public class ExpressAdRequest extends DelegatingRequest {

    @Override
    public void onRenderSuccess(Context context, AdRequest2 requestInfo, NativeLoader loader) {
        super.onRenderSuccess(context, requestInfo,loader);
    }
}
