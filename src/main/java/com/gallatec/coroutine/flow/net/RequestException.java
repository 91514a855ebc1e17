package com.gallatec.coroutine.flow.net;

/**
 * A failed API request with its code (-2: the request must wait and be retried later).
 */
public class RequestException extends RuntimeException {

    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
