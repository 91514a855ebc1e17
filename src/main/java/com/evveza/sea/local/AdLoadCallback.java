/*
 * Receives the result of a local ad load: the built AdInfo, or an error code and message.
 */
package com.evveza.sea.local;

import com.evveza.sea.local.ad.AdInfo;

public interface AdLoadCallback {
    void onSuccess(AdInfo ad);
    void onError(int code, String message);
}
