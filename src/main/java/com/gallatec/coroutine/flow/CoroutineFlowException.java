package com.gallatec.coroutine.flow;

/**
 * Error raised by the flow machinery itself (e.g. every combined source failed).
 */
public class CoroutineFlowException extends RuntimeException {
    public CoroutineFlowException(String message) {
        super(message);
    }
}
