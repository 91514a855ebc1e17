/*
 * Keeps one static map from tag objects to callbacks, so one part of the code can register a
 * callback and another can fetch it by the same tag. Registering a tag that is already present
 * replaces its callback.
 */
package com.evveza.adreader.util.callback;

import java.util.HashMap;

public class CallbackManager2 {
    private static final HashMap<Object, Callback> callbacks = new HashMap<>();

    public static CallbackManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CallbackManager2 register(Object tag, Callback callback) {
        callbacks.put(tag, callback);
        return this;
    }

    public Callback getCallback(Object callbackTag) {
        return callbacks.get(callbackTag);
    }

    public void clear() {
        callbacks.clear();
    }

    public void unregister(Object callbackTag) {
        callbacks.remove(callbackTag);
    }

    private static class SingletonHolder {
        private static final CallbackManager2 INSTANCE = new CallbackManager2();
    }
}
