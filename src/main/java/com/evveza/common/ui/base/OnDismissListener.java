package com.evveza.common.ui.base;

/**
 * Receives the result a dialog was closed with.
 */
public interface OnDismissListener<T> {
    void onDismiss(T result);
}
