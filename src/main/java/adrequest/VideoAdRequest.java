/*
 * Subclass of DelegatingRequest that overrides only onRenderDismiss and passes the context,
 * request info and native loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import app.ad.info.AdRequest2;

public class VideoAdRequest extends DelegatingRequest {

    @Override
    public void onRenderDismiss(Context context, AdRequest2 requestInfo, NativeLoader loader) {
        super.onRenderDismiss(context, requestInfo,loader);
    }
}
