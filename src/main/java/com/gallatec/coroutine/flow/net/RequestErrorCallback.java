/*
 * Error callback type whose errors are RequestException instances.
 */
package com.gallatec.coroutine.flow.net;

import com.gallatec.coroutine.flow.ErrorCallback;

public interface RequestErrorCallback extends ErrorCallback<RequestException> {
}
