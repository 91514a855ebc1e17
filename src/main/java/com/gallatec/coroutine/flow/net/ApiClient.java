package com.gallatec.coroutine.flow.net;

import java.util.Map;

/**
 * Performs the HTTP call of an ApiRequest and parses the answer into the given class. tag
 * identifies the calling flow (for cancelling). Failures throw RequestException.
 */
public interface ApiClient {

    Object requestDefault(String url, Map<String, String> headers, Class<?> type, Map<String, String> params, int tag);

    Object requestWithPath(String url, Map<String, String> headers, String path, Class<?> type, Map<String, String> params, int tag);

    Object request(String url, Map<String, String> headers, Class<?> type, Map<String, String> params, int tag);
}
