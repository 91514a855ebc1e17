/*
 * Subclass of DelegatingRequest that overrides only onTemplateClose and passes the context,
 * request info and template loader straight to the superclass, adding no extra behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import app.ad.info.AdRequest2;

public class TemplateBannerAdRequest extends DelegatingRequest {

    @Override
    public void onTemplateClose(Context context, AdRequest2 requestInfo, TemplateLoader loader) {
        super.onTemplateClose(context, requestInfo,loader);
    }
}
