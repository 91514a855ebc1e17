/*
 * Subclass of DelegatingRequest that overrides only onInsertShow and passes the context, request
 * info and insert loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import app.ad.info.AdRequest2;

public class InterstitialAdRequest extends DelegatingRequest {

    @Override
    public void onInsertShow(Context context, AdRequest2 requestInfo, InsertLoader loader) {
        super.onInsertShow(context, requestInfo,loader);
    }
}
