/*
 * Android Handler bound to a given Looper, carrying a name used only to build its toString text.
 */
package com.gallatec.coroutine.handler;

import android.os.Handler;
import android.os.Looper;

public class NamedHandler extends Handler {
    private final String name;

    public NamedHandler(Looper looper, String name) {
        super(looper);
        this.name = name;
    }


    @Override
    public String toString() {
        return "CoroutineHandler=" + name;
    }

}
