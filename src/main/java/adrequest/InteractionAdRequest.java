/*
 * Subclass of DelegatingRequest that overrides only onRenderSkip and passes the context, request
 * info and native loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import app.ad.info.AdRequest2;

public class InteractionAdRequest extends DelegatingRequest {

    @Override
    public void onRenderSkip(Context context, AdRequest2 requestInfo, NativeLoader loader) {
        super.onRenderSkip(context, requestInfo,loader);
    }
}
