/*
 * Callback for API calls, receiving either a failure code and message, or an ApiResponse.
 */
package com.evveza.adreader.service.api.base;

import com.evveza.common.http.base.ApiResponse;

public interface ApiListener extends com.evveza.common.http.base.ApiListener {

    void onFailure(int code, String msg);

    void onResponse(ApiResponse info);

}
