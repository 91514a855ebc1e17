/*
 * Builds an AdViewCallback for a context and model; ViewFactoryRegistry holds one instance.
 */
package com.evveza.sea.local.view;

import android.content.Context;

import com.evveza.sea.api.response.EmptyModel;

public interface AdViewFactory {

    AdViewCallback createView(Context context, EmptyModel model);
}
