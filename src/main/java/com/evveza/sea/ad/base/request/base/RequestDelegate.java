/*
 * Adds a delegate setter and a type-based dispatcher to the AdEventListener callbacks, so an
 * implementation can turn a single load call into the matching render event.
 */
package com.evveza.sea.ad.base.request.base;

import com.evveza.sea.ad.base.AdEventListener;

public interface RequestDelegate extends AdEventListener {
    /**
     * Implementations decide what the AdEventListener methods do when this has not been called or
     * has been given null.
     */
    void setDelegate(AdEventListener delegate);

    /**
     * Starts a render-ad load, dispatched by the request's ad type the same way
     * AbsPoolManager.loadRender does; other types start nothing.
     */
    default void load(android.content.Context context, app.ad.info.AdRequest2 request, com.evveza.sea.ad.base.response.render.NativeLoader loader) {
        // The ad type is compared against eight values in turn, and the first match picks one
        // render callback. For example, adType 63 calls only onRenderSuccess. Any other value,
        // such as 64 or 0, matches nothing and the method returns without calling anything.
        int adType = request.adType;
        if (adType == 62) {
            onRenderShow(context, request, loader);
        } else if (adType == 63) {
            onRenderSuccess(context, request, loader);
        } else if (adType == 66) {
            onRenderFail(context, request, loader);
        } else if (adType == 61) {
            onRenderDismiss(context, request, loader);
        } else if (adType == 60) {
            onRenderClick(context, request, loader);
        } else if (adType == 67) {
            onRenderSkip(context, request, loader);
        } else if (adType == 68) {
            onRenderComplete(context, request, loader);
        } else if (adType == 70) {
            onRenderError(context, request, loader);
        }
    }
}
