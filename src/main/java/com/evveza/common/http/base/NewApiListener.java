package com.evveza.common.http.base;

/**
 * Callback with the typed data of a successful reply, or a failure code and message.
 */
public interface NewApiListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String msg);
}
