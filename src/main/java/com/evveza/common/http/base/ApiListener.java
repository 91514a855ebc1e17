package com.evveza.common.http.base;

/**
 * Callback for an API call: a failure code with a message, or the parsed response.
 */
public interface ApiListener {

    void onFailure(int code, String msg);

    void onResponse(ApiResponse response);
}
