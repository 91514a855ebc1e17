package com.evveza.common.http.base;

/**
 * Callback with the whole typed reply, or a failure code and message.
 */
public interface NewHttpListener<T> {

    void onResponse(NewApiResponse<T> response);

    void onFailure(int code, String msg);
}
