package com.evveza.common.eventbus;

/**
 * Posted after a daily sign-in succeeded.
 */
public class SignSuccessEvent {
}
