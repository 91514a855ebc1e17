/*
 * Loader event handler that can also be handed the insert response it produced.
 */
package com.evveza.sea.ad.base.response.insert;

import app.ad.core.AdEventHandler;

public interface InsertLoader extends AdEventHandler {
    void bindListener(InsertResponse adListener);
}
