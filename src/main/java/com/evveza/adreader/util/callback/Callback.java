/*
 * Single-method callback that receives a result which may be null.
 */
package com.evveza.adreader.util.callback;

import androidx.annotation.Nullable;

public interface Callback {
    void onResult(@Nullable Object result);
}
